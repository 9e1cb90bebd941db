/*
 * Covers single-device PK, where two to five players take turns at one target, along with the PK
 * mode chooser and the help pages, with no second phone involved. launch builds each screen from
 * the intent the app started and keeps only the latest controller in top; before building the next
 * screen it pauses that one. Setting top to null skips that pause when the front screen isn't the
 * tracked one. Time moves only through the main looper: idle runs what is due, and advance lets
 * countdowns, settlement dialogs and time limits fire. As the tests drive it, key 2 moves a
 * selection, key 3 confirms, and key 1 backs out or asks to exit.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.MyApp;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.ViewPageFragment;
import com.rx.hanvon.shootinggamesproject.ViewPageFragmentGunBtn;
import com.rx.hanvon.shootinggamesproject.ViewPageFragmentNoviceIn;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetActivity;
import com.rx.hanvon.shootinggamesproject.bean.PKSingleBean;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The PK mode and help choosers and the single-device PK for 2–5 players, run from the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class SinglePkTest {
    private AppHost host;
    /**
     * Controller of the screen launched last. It is the only one launch ever pauses, and null
     * means there is nothing to pause.
     */
    private ActivityController<? extends Activity> top;

    @Before
    public void setUp() throws Exception {
        cn.com.heaton.blelibrary.ble.Ble.getInstance().released();   // drops the last test's connection
        MainActivity.mBle = null;
        host = new AppHost().start();
        host.login("13800000001");
        // The static ring list and both LitePal tables are cleared, so each test starts counting
        // saved games and history rows from zero.
        MyApp.mRingNumListList.clear();
        LitePal.deleteAll(RingHistoryBean.class);
        LitePal.deleteAll(PKSingleBean.class);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** Launches MainActivity and connects the target as AppHost.connectTarget does, keeping its controller. */
    private MainActivity home() {
        // The static device lists are cleared so the scan starts with none known.
        MainActivity.mBleList.clear();
        MainActivity.bleDevice.clear();
        MainActivity.deviceConnectIngAdress.clear();
        MainActivity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.tv_refersh).performClick();
        // Polls in 200 ms steps, at most 20 times, until the target reports notifications on.
        for (int i = 0; i < 20 && !host.target.isNotifying(); i++) AppHost.advance(200);
        assertTrue(host.target.isNotifying());
        return main;
    }

    /** Opens the screen the app started last, pausing the one on top as the system does. */
    private <T extends Activity> T open(Class<T> expected) {
        // The started intent is consumed here. Its class must match expected before the screen is
        // built, so a wrong screen fails at once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(Intent intent) {
        // The previous screen is paused unless it is already finishing, as the system would do.
        if (top != null && !top.get().isFinishing()) top.pause();
        try {
            // setup() takes the new screen to resumed. A class name that can't be loaded becomes
            // an AssertionError, so the helper has no checked exception.
            top = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle();
        return (T) top.get();
    }

    /** Runs the main looper (these screens wait on no server answer, so AppHost.settle's waits are not needed). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void advance(long millis) {
        // idleFor runs every task due within the window, which lets countdowns and timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String dialogTexts() {
        // Collects every text in the latest dialog into one string. Callers search it with
        // contains, so a total like "47.5" is matched as a substring.
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> out = new java.util.ArrayList<>();
        AppHost.collect(d.getWindow().getDecorView(), out);
        return out.toString();
    }

    private void shootFive(double ring) {
        // Five shots of the same ring at (0,0), (0.5,-0.5) … (2,-2). The total is 5 × ring; for
        // example, 9.5 gives 47.5.
        for (int i = 0; i < 5; i++) host.target.shoot(ring, i * 0.5, -i * 0.5);
    }

    @Test
    public void twoPlayerGameToRankingAndHistory() throws Exception {
        home();
        host.target.press(2);                            // home selection → PK
        host.target.press(3);
        // open fails unless the chooser is the screen the app started.
        open(ModelChoiceNewActivity.class);
        host.target.press(3);                            // single PK is highlighted first
        SinglePeopleNumberChoiceActivity people = open(SinglePeopleNumberChoiceActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());   // help opens on the first visit
        host.target.press(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < 3; i++) host.target.press(2);          // 3 → 4 → 5 → 2 players
        AppHost.screenshot(people, new File("target/screens/single-pk-people.png"));
        // Confirms two players; the people screen stays below as the test's way back to history.
        host.target.press(3);

        PlayerComeOnActivity comeOn = open(PlayerComeOnActivity.class);
        // The prompt text starts with a space. layout_3 stays hidden in a two-player game.
        assertTrue(AppHost.texts(comeOn).toString(), AppHost.texts(comeOn).contains(" 请「选手A」上场"));
        assertEquals(View.GONE, comeOn.findViewById(R.id.layout_3).getVisibility());
        advance(4000);                           // the countdown starts the round
        SinglePkTargetActivity target = open(SinglePkTargetActivity.class);
        shootFive(9.5);
        AppHost.screenshot(target, new File("target/screens/single-pk-target.png"));
        // 5 × 9.5 = 47.5 appears on the target and in its settlement dialog.
        assertTrue(AppHost.texts(target).contains("47.5"));
        assertTrue(dialogTexts(), dialogTexts().contains("47.5"));       // settlement dialog
        // 2 s lets the settlement dialog move on to the next player's come-on screen.
        advance(2000);

        comeOn = open(PlayerComeOnActivity.class);
        List<String> texts = AppHost.texts(comeOn);
        // B's come-on screen already shows A's 47.5.
        assertTrue(texts.toString(), texts.contains(" 请「选手B」上场") && texts.contains("47.5"));
        comeOn.findViewById(R.id.confirm).performClick();             // skip the countdown
        target = open(SinglePkTargetActivity.class);
        // 5 × 10.2 = 51.0. B is the last player, so the finish screen opens rather than another
        // come-on screen.
        shootFive(10.2);
        advance(2000);

        SinglePkFinishAllActivity finish = open(SinglePkFinishAllActivity.class);
        AppHost.screenshot(finish, new File("target/screens/single-pk-finish.png"));
        texts = AppHost.texts(finish);
        // The ranking puts 51.0 ahead of 47.5, and 51.0 fills tv_1.
        assertTrue(texts.toString(), texts.indexOf("51.0") < texts.indexOf("47.5") && texts.indexOf("51.0") >= 0);
        assertEquals("51.0", ((TextView) finish.findViewById(R.id.tv_1)).getText().toString());
        // Key 1 closes the finish screen.
        host.target.press(1);
        assertTrue(finish.isFinishing());

        // The people screen is in front again but has no controller here, so launch must not pause
        // anything.
        top = null;
        people.findViewById(R.id.ll_ring_history).performClick();
        SinglePkRingHistoryActivity history = open(SinglePkRingHistoryActivity.class);
        AppHost.screenshot(history, new File("target/screens/single-pk-history.png"));
        RecyclerView list = history.findViewById(R.id.recycle);
        // One finished game gives exactly one history row.
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the row reopens the finish screen with the saved ranking.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl).performClick();
        finish = open(SinglePkFinishAllActivity.class);
        assertEquals("51.0", ((TextView) finish.findViewById(R.id.tv_1)).getText().toString());
        RecyclerView ranking = finish.findViewById(R.id.recycler_view);
        // Tapping the top ranking row opens the details for that player.
        ranking.getLayoutManager().findViewByPosition(0).performClick();
        SinglePkRingHistoryDetailsActivity details = open(SinglePkRingHistoryDetailsActivity.class);
        AppHost.screenshot(details, new File("target/screens/single-pk-details.png"));
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).contains("51.0"));
    }

    @Test
    public void modeChooserKeysAndHelpPages() throws Exception {
        MainActivity main = home();
        host.target.press(2);
        host.target.press(3);
        ModelChoiceNewActivity model = open(ModelChoiceNewActivity.class);
        AppHost.screenshot(model, new File("target/screens/single-pk-model.png"));
        host.target.press(2);                            // single → friends → matching
        host.target.press(2);
        host.target.press(3);
        // nextStarted consumes the intent without building the screen, so the chooser stays in
        // front for the next key.
        assertEquals(MatchingPkActivity.class.getName(), nextStarted());
        host.target.press(2);                            // wraps to single
        host.target.press(3);
        assertEquals(SinglePeopleNumberChoiceActivity.class.getName(), nextStarted());
        // Clicks work alongside the keys: each button starts its own screen.
        model.findViewById(R.id.tv_practise_pk).performClick();
        idle();
        assertEquals(SingleTargetActivity.class.getName(), nextStarted());
        model.findViewById(R.id.tv_firends_pk).performClick();
        idle();
        assertEquals(FriendsPkActivity.class.getName(), nextStarted());
        // Key 1 finishes the chooser.
        host.target.press(1);
        assertTrue(model.isFinishing());

        // The home screen is in front again and untracked, so nothing is paused.
        top = null;
        main.findViewById(R.id.iv_help).performClick();
        HelpChoiceNewActivity help = open(HelpChoiceNewActivity.class);
        help.findViewById(R.id.tv_firends_pk).performClick();
        ViewPageFragment pages = open(ViewPageFragment.class);
        AppHost.screenshot(pages, new File("target/screens/single-pk-pages.png"));
        // The first of five pages.
        assertTrue(AppHost.texts(pages).containsAll(java.util.Arrays.asList("玩法说明", "1/5", "下一页", "练习模式")));
        // Four next clicks reach 5/5, where the button reads 完成 and one more click finishes the
        // screen.
        for (int i = 0; i < 4; i++) {
            pages.findViewById(R.id.tv_next).performClick();
            idle();
        }
        assertTrue(AppHost.texts(pages).toString(), AppHost.texts(pages).containsAll(java.util.Arrays.asList("5/5", "完成", "全网PK")));
        pages.findViewById(R.id.tv_next).performClick();
        assertTrue(pages.isFinishing());
        idle();
        // The matching help opens the gun-key pages at 1/3.
        help.findViewById(R.id.tv_matching_pk).performClick();
        assertTrue(AppHost.texts(open(ViewPageFragmentGunBtn.class)).containsAll(java.util.Arrays.asList("枪键说明", "1/3")));
        idle();
        // The single help opens the novice pages.
        help.findViewById(R.id.tv_single_pk).performClick();
        idle();
        assertTrue(AppHost.texts(open(ViewPageFragmentNoviceIn.class)).contains("新手教学"));
    }

    /** Exits at each step of a three-player game, a miss and the time limit, then the ranking by sum. */
    @Test
    public void exitsTimeoutAndRanking() {
        home();
        // The extras start player 1 of 3 directly, skipping the choosers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerComeOnActivity.class);
        intent.putExtra(SinglePeopleNumberChoiceActivity.COUNT_ALL, 3);
        intent.putExtra(SinglePeopleNumberChoiceActivity.COUNT_NOW, 1);
        PlayerComeOnActivity comeOn = launch(intent);
        host.target.press(1);                            // exit prompt stops the countdown
        // After 5 s, longer than the 4 s used elsewhere for the countdown, the come-on screen must
        // still be alive.
        advance(5000);
        assertFalse(comeOn.isFinishing());
        host.target.press(1);                            // cancel: the countdown goes on
        // After cancelling, 4 s brings up the target.
        advance(4000);
        SinglePkTargetActivity target = open(SinglePkTargetActivity.class);
        // The 0.5 shot at (4.8, 4.8) counts as 脱靶 and adds nothing. The 9.06 shot shows as 9.0环,
        // so the total is 9.0 rather than 9.5.
        host.target.shoot(0.5, 4.8, 4.8);
        host.target.shoot(9.06, 1, 1);
        assertTrue(AppHost.texts(target).toString(), AppHost.texts(target).containsAll(java.util.Arrays.asList("脱靶", "9.0环", "9.0")));
        host.target.press(1);                            // exit prompt, then confirm: the round is settled
        host.target.press(3);
        // A's round is settled at 9.0 in the dialog.
        assertTrue(dialogTexts(), dialogTexts().contains("9.0"));
        advance(2000);

        comeOn = open(PlayerComeOnActivity.class);       // player B leaves before shooting
        // B exits from the come-on screen and confirms, and B's round settles at 0.0 without a
        // shot.
        comeOn.findViewById(R.id.tv_finish).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(dialogTexts(), dialogTexts().contains("0.0"));
        advance(2000);

        comeOn = open(PlayerComeOnActivity.class);       // player C lets the time run out
        // C's prompt lists A's 9.0 and B's 0.0.
        assertTrue(AppHost.texts(comeOn).containsAll(java.util.Arrays.asList(" 请「选手C」上场", "9.0", "0.0")));
        advance(4000);
        open(SinglePkTargetActivity.class);
        // One 7.5 shot, then 61 s of looper time for the time limit, then 2 s for the settlement
        // dialog.
        host.target.shoot(7.5, 0, 0);
        advance(61000);
        advance(2000);
        SinglePkFinishAllActivity finish = open(SinglePkFinishAllActivity.class);
        // The ranking goes by sum: 9.0, 7.5, 0.0.
        assertEquals("9.0", ((TextView) finish.findViewById(R.id.tv_1)).getText().toString());
        assertEquals("7.5", ((TextView) finish.findViewById(R.id.tv_2)).getText().toString());
        assertEquals("0.0", ((TextView) finish.findViewById(R.id.tv_3)).getText().toString());
        // Three rows of type 1 were saved, one per player.
        assertEquals(3, LitePal.where("type = 1").find(RingHistoryBean.class, false).size());
        // Each row shows the day its game was saved.
        for (RingHistoryBean saved : LitePal.where("type = 1").find(RingHistoryBean.class, false)) {
            saved.setTime(1577934000000L); // 2020-01-02
            saved.save();
        }
        // Relaunching with the same intent reloads the rows with the rewritten times.
        finish = launch(finish.getIntent());
        assertTrue(AppHost.texts(finish).toString(), AppHost.texts(finish).contains("2020-01-02"));
    }

    /** The game type reaches the long target; its players are named as the dialog knows and its game is listed. */
    @Test
    public void longTargetTypeNamesAndHistory() {
        home();
        // The extras start the long target directly as player 1 of 2, with type 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePkTargetLongActivity.class);
        intent.putExtra("COUNT", 2);
        intent.putExtra("COUNT_NOW", 1);
        intent.putExtra("type", 2);
        SinglePkTargetLongActivity target = launch(intent);
        shootFive(8.0);
        // A's 5 × 8.0 = 40.0 settles, and 2 s later B's come-on screen is started.
        advance(2000);
        PlayerComeOnActivity comeOn = open(PlayerComeOnActivity.class);
        advance(4000);
        open(SinglePkTargetLongActivity.class);          // the second player plays the same target
        shootFive(9.0);
        // B's settlement dialog marks B with the dialog_finish_b background, checked through the
        // resource the drawable came from.
        View name = ShadowDialog.getLatestDialog().findViewById(R.id.name);
        assertEquals(R.mipmap.dialog_finish_b, shadowOf(name.getBackground()).getCreatedFromResId());
        advance(2000);
        SinglePkFinishAllActivity finish = open(SinglePkFinishAllActivity.class);
        // 5 × 9.0 = 45.0 for B, above A's 40.0.
        assertTrue(AppHost.texts(finish).toString(), AppHost.texts(finish).containsAll(java.util.Arrays.asList("45.0", "40.0", "选手B")));
        ((RecyclerView) finish.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(AppHost.texts(open(SinglePkRingHistoryDetailsActivity.class)).contains("45.0"));
        // The details screen is left behind untracked, so the history launch pauses nothing.
        top = null;
        SinglePkRingHistoryActivity history = launch(new Intent(RuntimeEnvironment.getApplication(), SinglePkRingHistoryActivity.class));
        // The long-target game is listed like any other, as one row.
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    @Test
    public void historyEditAndDelete() {
        home();
        // Each row carries the logged-in user's id, a create time one millisecond apart and a
        // player count from 2 to 4.
        int user = com.rx.hanvon.shootinggamesproject.utils.PrefsHelper.getUserInfo().getId();
        for (int i = 0; i < 3; i++) {
            PKSingleBean bean = new PKSingleBean();
            bean.setCreateTime(System.currentTimeMillis() + i);
            bean.setCount(2 + i);
            bean.setUserId(user);
            bean.save();
        }
        SinglePkRingHistoryActivity history = launch(new Intent(RuntimeEnvironment.getApplication(), SinglePkRingHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.recycle);
        // The delete button only shows in edit mode, which tv_cancel_or_edit switches on.
        assertEquals(View.GONE, history.findViewById(R.id.tv_del).getVisibility());
        history.findViewById(R.id.tv_cancel_or_edit).performClick();
        idle();
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_del).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_check_all).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        history.findViewById(R.id.tv_del).performClick();         // nothing selected: no dialog
        idle();
        assertTrue(ShadowDialog.getLatestDialog() == before);
        // Selects the second row (position 1).
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.rl).performClick();
        idle();
        history.findViewById(R.id.tv_del).performClick();
        // tv_del_del is the confirm button in the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del_del).performClick();
        idle();
        // One row goes from both LitePal and the adapter, and edit mode ends, which hides the
        // delete button again.
        assertEquals(2, LitePal.findAll(PKSingleBean.class).size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.tv_del).getVisibility());

        history.findViewById(R.id.tv_cancel_or_edit).performClick();
        idle();
        // Here only the select icon on row 0 is clicked before the dialog's confirm, and one more
        // row goes.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del_del).performClick();
        idle();
        assertEquals(1, LitePal.findAll(PKSingleBean.class).size());
        history.findViewById(R.id.tv_cancel_or_edit).performClick();
        idle();
        // Check all, then delete, empties both the table and the list.
        history.findViewById(R.id.tv_check_all).performClick();
        idle();
        history.findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del_del).performClick();
        idle();
        assertEquals(0, LitePal.findAll(PKSingleBean.class).size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static String nextStarted() {
        // Consumes the intent; returns null when nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
