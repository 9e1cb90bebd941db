/*
 * Drives the three flip-plate activities through the simulated target and checks their scores,
 * ring list, hole images, end panel, timers and keys. It then runs them inside a PK chain and
 * checks the LitePal records they write and the activity each one starts next. setUp connects the
 * target through MainActivity, empties both LitePal tables and drains started intents, so the
 * counts and getNextStartedActivity checks see only what the test itself caused. Time moves only
 * through AppHost.advance, which moves the main looper's clock. The helpers read all state back
 * from views: text, rings, holes and holesPerPlate, while fivePlates plays a whole five-plate
 * round.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.bean.PKSingleBean;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.pk.view.PlayerComeOnActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.SinglePkFinishAllActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.SinglePkRingHistoryActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.SinglePkTargetLongActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The flip-plate games. Nothing in the app opens them for a single player, so they are started as the host
 * does (an explicit Intent); in the PK chain they are opened with the extras their callers send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class FlipPlateGamesTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login("13800000009");
        // connectTarget fails unless the target is notifying, so every later shoot and press call
        // reaches the app.
        host.connectTarget();
        // Emptying the tables lets the findAll counts and indexes see only this test's rows, and
        // lets pkHistoryEmpty start out true.
        LitePal.deleteAll(RingHistoryBean.class);
        LitePal.deleteAll(PKSingleBean.class);
        Application app = RuntimeEnvironment.getApplication();
        // The loop body is empty: each call removes one intent, and the loop stops at null.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the home screen started (novice guide and the like)
        }
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void plateRoundScoresFivePointsAHitFor20Seconds() throws Exception {
        // Null extras mean a single-player round with no singleOrPk or PK extras.
        Activity screen = open(SingleTargetOverTurnActivity.class, null);
        host.target.shoot(10.9, 0, 0);
        host.target.shoot(9.87, 1.5, -0.75);
        host.target.shoot(0.5, 1, 1);
        // 10.9 and 9.87 score 5 each, giving 10, while 0.5 is a miss. The list shows the newest
        // first, and 9.87 appears as 9.8, which is cut off rather than rounded.
        assertEquals("10", text(screen, R.id.tv_ring_sum));
        assertEquals(Arrays.asList("脱靶 环", "9.8 环", "10.9 环"), rings(screen));
        // Each hit leaves its hole on the plate it hit; the bull's eye keeps its centre image.
        List<ImageView> holes = holes(screen);
        // Three shots leave two holes, so the miss leaves none.
        assertEquals(2, holes.size());
        assertSame(image(screen, R.drawable.iv_bullet_hole_select_centre), state(holes.get(0)));
        assertSame(image(screen, R.mipmap.bullet_now), state(holes.get(1)));
        AppHost.screenshot(screen, new File("target/screens/overturn.png"));

        // Moving the clock past the 20 s round shows the end panel with the round's points.
        AppHost.advance(20_000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_end).getVisibility());
        assertEquals("10 Points", text(screen, R.id.tv_end_score));
        host.target.shoot(9.0, 2, 2);
        // A shot after the end changes nothing.
        assertEquals("10", text(screen, R.id.tv_ring_sum));
        // Key 03 starts the next round, without the last round's holes and rings.
        host.target.press(3);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_end).getVisibility());
        assertTrue(holes(screen).isEmpty());
        assertTrue(rings(screen).isEmpty());
        host.target.shoot(9.1, 2, 2);
        // After key 3, one hit gives 5 rather than 15, which shows the new round started from
        // zero.
        assertEquals("5", text(screen, R.id.tv_ring_sum));
        host.target.press(1);
        // Key 1 finishes the activity.
        assertTrue(screen.isFinishing());
        // pkHistoryEmpty opens the history screen, which stays empty because no PK record was
        // written.
        assertTrue(pkHistoryEmpty()); // a single player's round is no PK
    }

    @Test
    public void plateRulesAndTargetSize() {
        Activity screen = open(SingleTargetOverTurnActivity.class, null);
        View board = screen.findViewById(R.id.rl);
        // The width is measured after launch has settled the layout, and it is the full size the
        // later sizes are computed from.
        int full = board.getWidth();
        assertTrue(full > 0);
        // Exactly 1.0 scores and leaves a hole; three newest above 10 show the "gun god" images for 2 s.
        host.target.shoot(1.0, 1, 1);
        // A shot of exactly 1.0 still counts as a hit and scores 5.
        assertEquals("5", text(screen, R.id.tv_ring_sum));
        assertEquals(1, holes(screen).size());
        host.target.shoot(10.1, 1, 1);
        host.target.shoot(10.2, 1, 1);
        host.target.shoot(10.3, 1, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_shoot_gun_god).getVisibility());
        // 2100 ms is just past the 2 s that the "gun god" image stays up.
        AppHost.advance(2100);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_shoot_gun_god).getVisibility());

        // Size cycles 3 → 1 → 2 → 3 (½, ¾, full of the first measured plate area) and clears the list
        // and the holes; the points shown stay.
        host.target.press(2);
        // The first press of key 2 gives half the full width.
        assertEquals(full / 2, board.getWidth());
        assertTrue(rings(screen).isEmpty());
        assertTrue(holes(screen).isEmpty());
        // Four hits at 5 points each keep 20 through the size change, even though the list and
        // holes were cleared.
        assertEquals("20", text(screen, R.id.tv_ring_sum));
        screen.findViewById(R.id.tv_change_size).performClick();
        AppHost.settle();
        // The expected width truncates three quarters of full to an int, as (int) (full * 0.75f).
        assertEquals((int) (full * 0.75f), board.getWidth());
        host.target.press(2);
        assertEquals(full, board.getWidth());
        // The points of the round carry on through a size change.
        host.target.shoot(9.0, 1, 1);
        // One more hit gives 20 + 5 = 25.
        assertEquals("25", text(screen, R.id.tv_ring_sum));
    }

    @Test
    public void onePointAHitUntilTheLastGunFalls() throws Exception {
        Activity screen = open(SingleTargetOverTurn2Activity.class, null);
        host.target.shoot(9.87, 1, 1);
        // This game gives 1 point a hit, not 5.
        assertEquals("1", text(screen, R.id.tv_ring_sum));
        assertEquals(Arrays.asList("9.8 环"), rings(screen));
        // The 1100 ms pauses move the clock between hits. The holes-per-plate check below expects
        // one hole on each plate.
        AppHost.advance(1100);
        host.target.shoot(0.3, 1, 1);
        assertEquals("1", text(screen, R.id.tv_ring_sum));
        for (int i = 2; i <= 5; i++) {
            // The panel stays hidden before each of hits 2 to 5, and appears only after the fifth,
            // giving 5 points.
            assertEquals(View.GONE, screen.findViewById(R.id.rl_end).getVisibility());
            host.target.shoot(10.9, 0.1 * i, 0);
            AppHost.advance(1100);
        }
        AppHost.screenshot(screen, new File("target/screens/overturn2.png"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_end).getVisibility());
        assertEquals("5 Points", text(screen, R.id.tv_end_score));
        // Each hole is on the plate whose gun was up when it was hit.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1), holesPerPlate(screen));

        // Again: the 50 s clock ends a round with fewer hits.
        screen.findViewById(R.id.tv_end_count).performClick();
        // After the restart, a single hit followed by the full 50 s ends the round with 1 point
        // and the clock at 50s.
        host.target.shoot(9.5, 2, 2);
        AppHost.advance(50_000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_end).getVisibility());
        assertEquals("1 Points", text(screen, R.id.tv_end_score));
        assertEquals("50s", text(screen, R.id.tv_time));
    }

    @Test
    public void fastestRoundOfFivePlatesScoresFiftyLessTheSeconds() throws Exception {
        Activity screen = open(SingleTargetOverTurn22Activity.class, null);
        // A score below 50 shows that the round took at least one second.
        assertTrue(fivePlates(screen) < 50);
        AppHost.screenshot(screen, new File("target/screens/overturn22.png"));
        assertEquals(Arrays.asList(1, 1, 1, 1, 1), holesPerPlate(screen));
        // The sum label counts 5 per hit, so five hits give 25, apart from the end score.
        assertEquals("25", text(screen, R.id.tv_ring_sum));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_end).getVisibility());
        host.target.shoot(9.0, 2, 2);
        assertEquals("25", text(screen, R.id.tv_ring_sum));
        // Key 03 restarts; running out of time scores 0.
        host.target.press(3);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_end).getVisibility());
        // Key 3 resets the sum to 0. Letting the 50 s run out then gives 0 points and 50 seconds,
        // which add up to 50.
        assertEquals("0", text(screen, R.id.tv_ring_sum));
        AppHost.advance(50_000);
        assertEquals("0 Points\n50 Seconds", text(screen, R.id.tv_end_score));
        assertTrue(pkHistoryEmpty());
    }

    @Test
    public void typeFiveChainAddsEachGameToOneRecord() {
        // The first game of the chain has saved the record that the later ones add to.
        PKSingleBean pk = new PKSingleBean();
        // Two players, and COUNT_NOW is also 2 in the intent. The record saved here stands for the
        // chain's first game, and its id goes on as beanId.
        pk.setCount(2);
        pk.save();
        RingHistoryBean record = new RingHistoryBean();
        record.setType(1);
        record.setPkId(pk.getId());
        record.save();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePkTargetLongActivity.class)
                .putExtra("COUNT", 2).putExtra("COUNT_NOW", 2).putExtra("PK_ID", pk.getId())
                .putExtra("type", 5).putExtra("beanId", record.getId());
        AppHost.launch(SinglePkTargetLongActivity.class, intent);
        // Five 9.0 hits end SinglePkTargetLongActivity, which starts the plate game with type 5
        // and singleOrPk 2.
        for (int i = 1; i <= 5; i++) host.target.shoot(9.0, 1, i);

        Activity plates = AppHost.next();
        assertTrue(plates instanceof SingleTargetOverTurnActivity);
        assertEquals(5, plates.getIntent().getIntExtra("type", 0));
        assertEquals(2, plates.getIntent().getIntExtra("singleOrPk", 0));
        host.target.shoot(9.5, 1, 1);
        host.target.shoot(9.6, 1, 1);
        AppHost.advance(20_000);
        // 55 = 5 × 9.0 = 45 from the long-target game, plus two plate hits at 5 points each.
        assertEquals(55.0, LitePal.find(RingHistoryBean.class, record.getId()).getSumRing(), 1e-6);

        Activity fastest = AppHost.next();
        assertTrue(fastest instanceof SingleTargetOverTurn22Activity);
        assertEquals(record.getId(), fastest.getIntent().getLongExtra("beanId", 0));
        int left = fivePlates(fastest);
        // The five-plate points are added to the same record, and no new row is inserted.
        assertEquals(55.0 + left, LitePal.find(RingHistoryBean.class, record.getId()).getSumRing(), 1e-6);
        assertEquals(1, LitePal.findAll(RingHistoryBean.class).size());
        // The finish screen is started only after about 2 s, with the PK id passed along.
        AppHost.advance(2100);
        Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SinglePkFinishAllActivity.class.getName(), last.getComponent().getClassName());
        assertEquals(pk.getId(), last.getLongExtra("PK_ID", 0));
    }

    @Test
    public void pkRoundsSaveTheirPointsAndHandOn() {
        // Player 1 of 2 on the plates (type 3): a record of its own, then the next player's turn.
        Activity plates = open(SingleTargetOverTurnActivity.class, new Intent().putExtra("singleOrPk", 2)
                .putExtra("type", 3).putExtra("COUNT", 2).putExtra("COUNT_NOW", 1));
        // One 9.5 hit gives 5 points, and the record's list keeps the ring as "9.5".
        host.target.shoot(9.5, 1, 1);
        AppHost.advance(20_000);
        // Only one row exists here, because setUp emptied the table.
        RingHistoryBean saved = LitePal.findAll(RingHistoryBean.class).get(0);
        assertEquals(5.0, saved.getSumRing(), 1e-6);
        assertEquals(Arrays.asList("9.5"), saved.getList());
        // In PK mode the end panel stays hidden, and nothing is started until the 2 s pause has
        // passed.
        assertEquals(View.GONE, plates.findViewById(R.id.rl_end).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHost.advance(2100);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerComeOnActivity.class.getName(), next.getComponent().getClassName());
        // The next player's turn gets COUNT_NOW raised to 2, while type and PK_ID are passed on
        // unchanged.
        assertEquals(2, next.getIntExtra("COUNT_NOW", 0));
        assertEquals(3, next.getIntExtra("type", 0));
        assertEquals(saved.getPkId(), next.getLongExtra("PK_ID", 0));

        // Player 2 of 2 on the five plates (type 4): 50 less the seconds, then the ranking.
        Activity fastest = open(SingleTargetOverTurn22Activity.class, new Intent().putExtra("singleOrPk", 2)
                .putExtra("type", 4).putExtra("COUNT", 2).putExtra("COUNT_NOW", 2).putExtra("PK_ID", saved.getPkId()));
        int left = fivePlates(fastest);
        List<RingHistoryBean> both = LitePal.findAll(RingHistoryBean.class);
        assertEquals(2, both.size());
        RingHistoryBean second = both.get(1);
        assertEquals(saved.getPkId(), second.getPkId());
        // The second player's sum is the points, and userTimes holds the seconds used: 50 less the
        // points.
        assertEquals(left, second.getSumRing(), 1e-6);
        assertEquals(50 - left, second.getUserTimes(), 1e-6);
        AppHost.advance(2100);
        Intent end = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SinglePkFinishAllActivity.class.getName(), end.getComponent().getClassName());
        assertFalse(pkHistoryEmpty()); // the PK game is listed
    }

    private static boolean pkHistoryEmpty() {
        // Launching the history screen and reading its empty view tells whether any PK game is
        // listed.
        return AppHost.launch(SinglePkRingHistoryActivity.class).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE;
    }

    /**
     * Hits the five plates of SingleTargetOverTurn22Activity a second apart; checks that the end text gives 50 less
     * the seconds used, the seconds shown by the clock at the last hit; returns that score.
     */
    private int fivePlates(Activity screen) {
        int left = 0;
        for (int i = 1; i <= 5; i++) {
            // Reading the clock before each shot leaves, after the loop, the seconds shown just
            // before the fifth hit.
            left = Integer.parseInt(text(screen, R.id.tv_time).replace("s", ""));
            host.target.shoot(9.0, 0.5, i);
            AppHost.advance(1000);
        }
        // The split turns "20 Points\n30 Seconds" into ["20", "30"]. Points and seconds must add
        // up to 50.
        String[] end = text(screen, R.id.tv_end_score).split(" Points\n| Seconds");
        int points = Integer.parseInt(end[0]);
        assertEquals(50, points + Integer.parseInt(end[1]));
        // A one-second tolerance allows for the clock ticking between the read and the fifth hit
        // being scored.
        assertTrue(points + " at " + left, points <= left && points >= left - 1);
        return points;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // putExtras copies only the extras bundle, so the component set above is kept.
        if (extras != null) intent.putExtras(extras);
        return AppHost.launch(cls, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rings as the list shows them, newest first. */
    private static List<String> rings(Activity activity) {
        List<String> texts = new ArrayList<>();
        // collect flattens the list's visible texts.
        AppHost.collect(activity.findViewById(R.id.recycle), texts);
        List<String> out = new ArrayList<>();
        // Each row gives two texts and the ring is the second, so only the texts at index 1, 3, 5
        // and so on are taken.
        for (int i = 1; i < texts.size(); i += 2) out.add(texts.get(i));
        return out;
    }

    /** The hole images on the plates (views without an id), in the order they were added per plate. */
    private static List<ImageView> holes(Activity activity) {
        List<ImageView> out = new ArrayList<>();
        for (int id : new int[]{R.id.rl_all1, R.id.rl_all2, R.id.rl_all3, R.id.rl_all4, R.id.rl_all5}) {
            ViewGroup plate = activity.findViewById(id);
            for (int i = 0; i < plate.getChildCount(); i++) {
                View child = plate.getChildAt(i);
                // Hole images have no id, which separates them from the plate's own child views
                // that do have one.
                if (child.getId() == View.NO_ID && child instanceof ImageView) out.add((ImageView) child);
            }
        }
        return out;
    }

    /** How many holes each plate holds, plate 1 first. */
    private static List<Integer> holesPerPlate(Activity activity) {
        List<Integer> plates = Arrays.asList(R.id.rl_all1, R.id.rl_all2, R.id.rl_all3, R.id.rl_all4, R.id.rl_all5);
        List<Integer> out = new ArrayList<>(Arrays.asList(0, 0, 0, 0, 0));
        for (ImageView hole : holes(activity)) {
            // The parent plate's id gives the index into the five counts.
            int k = plates.indexOf(((View) hole.getParent()).getId());
            out.set(k, out.get(k) + 1);
        }
        return out;
    }

    private static Drawable.ConstantState image(Activity activity, int res) {
        // Drawables loaded from one resource share a ConstantState, so assertSame on these
        // compares which image is shown.
        return ContextCompat.getDrawable(activity, res).getConstantState();
    }

    private static Drawable.ConstantState state(ImageView view) {
        return view.getDrawable().getConstantState();
    }
}
