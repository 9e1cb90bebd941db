/*
 * Covers the single-target practice screen opened by key 3 on the simulated gun. It checks how
 * each shot is scored, that a five-shot sheet is saved to LitePal when the sixth shot arrives, the
 * images shown for a bull's eye and for a streak, number formatting under a comma-decimal locale,
 * and the board-size cycle with its hole placement. Shots and keys go through host.target. Results
 * are read from the screen's text views, the ring list and the hole views in the board's
 * FrameLayout.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Single-target practice, opened from the home menu by the gun's start key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class SingleTargetActivityTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login("13800000006");
        host.connectTarget();
        // Wiped after login so that the empty and single-record checks see only this test's
        // sheets.
        LitePal.deleteAll(RingHistoryBean.class);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void practiceSheetIsScoredSavedAndListed() throws Exception {
        host.target.press(3);
        Activity screen = AppHost.next();
        assertTrue(screen instanceof SingleTargetActivity);
        host.target.shoot(10.9, 0, 0);
        host.target.shoot(9.87, 1.5, -0.75);
        // 0.5 is a miss: it is listed as 脱靶, gets no hole and adds nothing. 9.87 is shown as 9.8,
        // so the sheet totals 10.9 + 9.8 + 10.1 + 10.1 = 40.9.
        host.target.shoot(0.5, 4.8, 4.8);
        host.target.shoot(10.1, -2, 2);
        host.target.shoot(10.1, 2, -2);
        List<String> texts = AppHost.texts(screen);
        AppHost.screenshot(screen, new File("target/screens/single-target.png"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("10.1环", "脱靶", "9.8环", "10.9环", "40.9")));
        // Only the 用时 prefix of the elapsed-time label is checked, since the time itself varies.
        assertTrue(text(screen, R.id.tv_ring_time).startsWith("用时"));
        assertEquals(4, holes(screen).getChildCount());
        assertTrue(LitePal.findAll(RingHistoryBean.class).isEmpty());

        // The sixth shot saves the sheet and starts a new one with itself.
        host.target.shoot(9.0, 1, 1);
        List<RingHistoryBean> saved = LitePal.findAll(RingHistoryBean.class);
        assertEquals(1, saved.size());
        RingHistoryBean bean = saved.get(0);
        // This screen stores the sum without the 环 unit.
        assertEquals("40.9", bean.getRing());
        assertEquals(40.9, bean.getSumRing(), 1e-9);
        assertEquals(Arrays.asList("10.1环", "10.1环", "脱靶", "9.8环", "10.9环"), bean.getList());
        // The record is tied to the logged-in user's id.
        assertEquals(PrefsHelper.getUserInfo().getId(), bean.getUserId());
        assertTrue(bean.getHex().startsWith("89504e47"));
        assertEquals("9.0", text(screen, R.id.tv_ring_sum));
        // The board keeps only the new sheet's single hole.
        assertEquals(1, holes(screen).getChildCount());

        screen.findViewById(R.id.ll_ring_history).performClick();
        Activity history = AppHost.next();
        assertTrue(history instanceof RingHistoryActivity);
        assertTrue(AppHost.texts(history).contains("40.9"));
    }

    @Test
    public void scoringRules() {
        host.target.press(3);
        Activity screen = AppHost.next();
        // The bull's eye (10.9 and above) gets the centre hole and the hit-eye images for 2 s, and keeps its
        // centre hole when later shots turn the earlier holes to "before"; below 1.0 is a miss without hole.
        host.target.shoot(9.5, 1, 1);
        // 10.95 is shown as 10.9环 and counts as a bull's eye.
        host.target.shoot(10.95, 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_shoot_hit_eye).getVisibility());
        host.target.shoot(0.2, 0, 0);
        host.target.shoot(8.0, -1, -1);
        FrameLayout holes = holes(screen);
        // Four shots give three holes, since the 0.2 miss has none; children are in shot order.
        assertEquals(3, holes.getChildCount());
        assertSame(image(screen, R.mipmap.bullet_brfore), state(holes.getChildAt(0)));
        assertSame(image(screen, R.drawable.iv_bullet_hole_select_centre), state(holes.getChildAt(1)));
        assertSame(image(screen, R.mipmap.bullet_now), state(holes.getChildAt(2)));
        AppHost.advance(2100);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_shoot_hit_eye).getVisibility());
        // 0.999 is still below 1.0, so it is a miss. As the fifth shot it completes the sheet: 9.5
        // + 10.9 + 8.0 = 28.4.
        host.target.shoot(0.999, 1, 1);
        assertEquals(Arrays.asList("脱靶", "8.0环", "脱靶", "10.9环", "9.5环"), rings(screen));
        assertEquals("28.4", text(screen, R.id.tv_ring_sum));

        // Next sheet: exactly 1.0 scores and gets a hole; 9.87 is cut to 9.8.
        host.target.shoot(1.0, 1, 1);
        host.target.shoot(9.87, 1, 1);
        assertEquals(Arrays.asList("9.8环", "1.0环"), rings(screen));
        assertEquals("10.8", text(screen, R.id.tv_ring_sum));
        // Only the new sheet's two holes remain.
        assertEquals(2, holes.getChildCount());
        // Three shots above 10 in a row: the "gun god" images for 2 s.
        host.target.shoot(10.1, 1, 1);
        host.target.shoot(10.1, 2, 2);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_shoot_gun_god).getVisibility());
        host.target.shoot(10.1, 3, 3);
        // 1.0 + 9.8 + 10.1 × 3 = 41.1, with the floating-point sum shown rounded.
        assertEquals("41.1", text(screen, R.id.tv_ring_sum));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_shoot_gun_god).getVisibility());
        AppHost.advance(2100);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_shoot_gun_god).getVisibility());
    }

    @Test
    public void aDeviceWithDecimalCommasScoresToo() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, yet the labels must still use a point.
        // The old locale is restored in finally so that later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            host.target.press(3);
            Activity screen = AppHost.next();
            host.target.shoot(9.87, 1, 1);
            host.target.shoot(10.1, 2, 2);
            assertEquals(Arrays.asList("10.1环", "9.8环"), rings(screen));
            // 9.8 + 10.1 = 19.9.
            assertEquals("19.9", text(screen, R.id.tv_ring_sum));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void targetSizeCyclesAndClearsTheSheet() {
        host.target.press(3);
        Activity screen = AppHost.next();
        View board = screen.findViewById(R.id.fragmentLayout);
        // Board width as first laid out at full size.
        int full = board.getWidth();
        assertTrue(full > 0);
        host.target.shoot(9.5, 1, 1);
        host.target.shoot(9.6, 1, 1);
        host.target.press(2);
        // The size key and the size button step through full, half, three-quarters and full again,
        // and each step clears the rings, holes and sum.
        assertEquals(full / 2, board.getWidth());
        assertTrue(rings(screen).isEmpty());
        assertEquals(0, holes(screen).getChildCount());
        assertEquals("0.0", text(screen, R.id.tv_ring_sum));
        screen.findViewById(R.id.tv_change_size).performClick();
        AppHost.settle();
        assertEquals((int) (full * 0.75f), board.getWidth());
        // Holes are placed on the measured (smaller) board: x 1 → 2 units right of the centre.
        host.target.shoot(9.7, 1, 0);
        View hole = holes(screen).getChildAt(0);
        int half = hole.getLayoutParams().width / 2;
        // The board is taken as 20 units wide with its centre at unit 10, so x 1 lands at unit 12.
        // On a 400 px board that is 400 / 20 × 12 = 240 px, less half the hole's width so that the
        // hole is centred there.
        assertEquals((int) (board.getWidth() / 20.0 * 12) - half, ((FrameLayout.LayoutParams) hole.getLayoutParams()).leftMargin);
        host.target.press(2);
        assertEquals(full, board.getWidth());
        // None of the size changes saved the sheets they cleared.
        assertTrue(LitePal.findAll(RingHistoryBean.class).isEmpty());
        host.target.press(1);
        assertTrue(screen.isFinishing());

        // A size key that comes before the board was first laid out leaves the board its size.
        ActivityController<SingleTargetActivity> early = Robolectric.buildActivity(SingleTargetActivity.class).create().start().resume();
        host.target.press(2);
        early.visible();
        AppHost.settle();
        // Once laid out, the board still has a real width.
        assertTrue(early.get().findViewById(R.id.fragmentLayout).getWidth() > 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static FrameLayout holes(Activity activity) {
        return activity.findViewById(R.id.fragmentLayout);
    }

    /** The rings of the sheet as the list shows them, newest first. */
    private static List<String> rings(Activity activity) {
        List<String> texts = new java.util.ArrayList<>();
        // Every second collected text from index 1 is a ring; the text before each one is skipped.
        AppHost.collect(activity.findViewById(R.id.recycle), texts);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 1; i < texts.size(); i += 2) out.add(texts.get(i));
        return out;
    }

    private static Drawable.ConstantState image(Activity activity, int res) {
        return ContextCompat.getDrawable(activity, res).getConstantState();
    }

    private static Drawable.ConstantState state(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        // Fails plainly if a hole has no image, instead of throwing a NullPointerException on the
        // next line.
        assertNotNull(drawable);
        return drawable.getConstantState();
    }
}
