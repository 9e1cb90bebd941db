/*
 * Tests the start-or-end practice screen, reached through home, user centre and about, and the
 * three trial screens. The start-or-end screen runs each round as a countdown, five counted shots
 * and an end layer with the total, after which a new countdown begins; shots during the countdown
 * or the end layer are dropped. The trial screens keep a running sheet of five shots and save it
 * when the sixth arrives. setUp empties Robolectric's queue of started activities so that
 * openFromAbout reads only the intent the version text starts. Holes are identified by comparing
 * drawable constant states.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;
import com.rx.hanvon.shootinggamesproject.main.view.AboutActivity;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.user.view.UserActivity;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start-or-end practice loop (from the about screen) and the moving-target trial screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class PracticeTrialsTest {
    private AppHost host;
    /**
     * The home screen returned by connectTarget; openFromAbout starts its clicks here.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login("13800000010");
        main = host.connectTarget();
        LitePal.deleteAll(RingHistoryBean.class);
        Application app = RuntimeEnvironment.getApplication();
        // Every pending started-activity intent is popped so that the getNextStartedActivity call
        // in openFromAbout sees the version click's intent and not one left over from the home
        // screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the home screen started (novice guide and the like)
        }
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void startOrEndLoopFromTheAboutScreen() throws Exception {
        ActivityController<SingleTargetStartOrEndActivity> controller = openFromAbout();
        Activity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_start).getVisibility());
        assertTrue(text(screen, R.id.tv_start).contains("注意:瞄准射击时请远离眼睛!"));
        // Still in the countdown, so this shot is not listed.
        host.target.shoot(9.5, 1, 1);
        assertTrue(rings(screen).isEmpty());
        // At 4 s the start text reads 开始; at 5 s the start layer is gone and shots begin to count.
        AppHost.advance(4000);
        assertEquals("开始", text(screen, R.id.tv_start));
        AppHost.advance(1000);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_start).getVisibility());

        // Rings 9.0, 9.2 … 9.8. The fifth ends the round, and the end layer shows their total:
        // 47.0环.
        for (int i = 0; i < 5; i++) host.target.shoot(9.0 + 0.2 * i, 1, i);
        assertEquals(Arrays.asList("9.8环", "9.6环", "9.4环", "9.2环", "9.0环"), rings(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_end).getVisibility());
        assertEquals("47.0环", text(screen, R.id.tv_end_score));
        AppHost.screenshot(screen, new File("target/screens/start-or-end.png"));
        // Shots while the end screen is up are ignored; after it, the next round counts down afresh.
        host.target.shoot(9.9, 2, 2);
        // After 4 s the end layer gives way to a new countdown. 5 s later the list and sum have
        // been reset, and the 9.9 fired during the end layer was not kept.
        AppHost.advance(4000);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_end).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_start).getVisibility());
        AppHost.advance(5000);
        assertTrue(rings(screen).isEmpty());
        assertEquals("0.0", text(screen, R.id.tv_ring_sum));
        // First counted shot of the new round.
        host.target.shoot(9.9, 2, 2);
        assertEquals(Arrays.asList("9.9环"), rings(screen));

        // Leaving the screen while a countdown runs stops it.
        for (int i = 1; i <= 4; i++) host.target.shoot(9.0, 3, i);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_end).getVisibility());
        screen.findViewById(R.id.iv_finish).performClick();
        assertTrue(screen.isFinishing());
        // There is no assertion after the 20 s advance; the test passes as long as no leftover
        // callback throws against the destroyed screen.
        controller.pause().stop().destroy();
        AppHost.advance(20_000);
    }

    @Test
    public void startOrEndHolesAndEffects() {
        ActivityController<SingleTargetStartOrEndActivity> controller = openFromAbout();
        Activity screen = controller.get();
        // Waits out the 5 s countdown so that the shots that follow count.
        AppHost.advance(5000);
        host.target.shoot(10.9, 0, 0);
        // The bull's eye shows the hit-eye image and hides the sum until the 2 s effect ends.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_shoot_hit_eye).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_ring_sum).getVisibility());
        AppHost.advance(2100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_ring_sum).getVisibility());
        host.target.shoot(10.0, 1, 1);
        host.target.shoot(10.5, -1, -1);
        // Three above 9.9 in a row: the "gun god" images, score views hidden for 2 s.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_shoot_gun_god).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recycle).getVisibility());
        AppHost.advance(2100);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_shoot_gun_god).getVisibility());
        // The bull's-eye hole keeps its centre image when the later holes turn the earlier ones to "before".
        FrameLayout holes = screen.findViewById(R.id.fragmentLayout);
        // One hole per scoring shot so far, with children in shot order and the oldest at index 0.
        assertEquals(3, holes.getChildCount());
        assertSame(image(screen, R.drawable.iv_bullet_hole_select_centre), state(holes.getChildAt(0)));
        assertSame(image(screen, R.mipmap.bullet_brfore), state(holes.getChildAt(1)));
        assertSame(image(screen, R.mipmap.bullet_now), state(holes.getChildAt(2)));
        // A miss uses a bullet and draws nothing; the fifth shot (1.0) scores and ends the round
        // before a hole is drawn.
        host.target.shoot(0.4, 1, 1);
        host.target.shoot(1.0, 1, 1);
        // Still three holes: the 0.4 miss drew none, and the 1.0 shot ended the round before its
        // hole was drawn.
        assertEquals(3, holes.getChildCount());
        assertEquals(Arrays.asList("1.0环", "脱靶", "10.5环", "10.0环", "10.9环"), rings(screen));
        // 10.9 + 10.0 + 10.5 + 1.0 = 32.4; the miss adds nothing.
        assertEquals("32.4环", text(screen, R.id.tv_end_score));
        // The screen was built through its own controller, so the test destroys it explicitly.
        controller.pause().stop().destroy();
    }

    @Test
    public void trialScreensScoreAndSaveEachSheet() throws Exception {
        // The three trial screens share one script. The class name is passed as the assertion
        // message so that a failure names the screen.
        List<Class<? extends Activity>> screens = Arrays.asList(SingleTargetTestActivity.class,
                SingleTargetTest2Activity.class, SingleTargetTest3Activity.class);
        for (Class<? extends Activity> cls : screens) {
            // Cleared for each screen so that each one's record count starts at zero.
            LitePal.deleteAll(RingHistoryBean.class);
            Activity screen = AppHost.launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
            host.target.shoot(10.9, 0, 0);
            host.target.shoot(9.87, 1.5, -0.75);
            // 9.87 shows as 9.8 and 0.5 is a miss, so the sum is 10.9 + 9.8 + 10.2 + 10.3 = 41.2环,
            // with four holes.
            host.target.shoot(0.5, 4.8, 4.8);
            host.target.shoot(10.2, -1, 1);
            host.target.shoot(10.3, -1, -1);
            assertEquals(cls.getSimpleName(), "41.2环", text(screen, R.id.tv_ring_sum));
            // In these screens the first collected text is the newest ring itself, so the raw
            // texts are read here instead of going through rings().
            assertEquals("10.3环", texts(screen.findViewById(R.id.recycle)).get(0));
            FrameLayout holes = screen.findViewById(R.id.fragmentLayout);
            assertEquals(4, holes.getChildCount());
            assertSame(cls.getSimpleName(), image(screen, R.drawable.iv_bullet_hole_select_centre),
                    state(holes.getChildAt(0)));
            // Child 1, the second hole (the 9.8), has the unselected image, and child 3, the
            // newest, has the selected one; child 2 is not checked.
            assertSame(image(screen, R.drawable.iv_bullet_hole_un_select), state(holes.getChildAt(1)));
            assertSame(image(screen, R.drawable.iv_bullet_hole_select), state(holes.getChildAt(3)));
            // Only the first screen is captured to a file.
            if (cls == SingleTargetTestActivity.class) AppHost.screenshot(screen, new File("target/screens/trial.png"));
            // Five shots on their own never save a record.
            assertTrue(LitePal.findAll(RingHistoryBean.class).isEmpty());

            // The sixth shot saves the five as a record and starts the sum again.
            host.target.shoot(9.0, 1, 1);
            List<RingHistoryBean> saved = LitePal.findAll(RingHistoryBean.class);
            assertEquals(1, saved.size());
            // On these screens the stored ring text carries the 环 unit, and the numeric sum is
            // stored alongside it.
            assertEquals("41.2环", saved.get(0).getRing());
            assertEquals(41.2, saved.get(0).getSumRing(), 1e-6);
            assertEquals(Arrays.asList("10.3环", "10.2环", "脱靶", "9.8环", "10.9环"), saved.get(0).getList());
            // The sheet's picture is stored as a hex string and is checked only by its leading
            // characters.
            assertTrue(saved.get(0).getHex().startsWith("89504e47"));
            // The sixth shot opens the new sheet, so the sum shown is its own 9.0.
            assertEquals("9.0环", text(screen, R.id.tv_ring_sum));

            // Every later sheet is saved the same way.
            for (int i = 0; i < 5; i++) host.target.shoot(9.5, 1, -1);
            saved = LitePal.findAll(RingHistoryBean.class);
            assertEquals(cls.getSimpleName(), 2, saved.size());
            assertEquals(Arrays.asList("9.5环", "9.5环", "9.5环", "9.5环", "9.0环"), saved.get(1).getList());
            assertEquals("9.5环", text(screen, R.id.tv_ring_sum));
        }
    }

    /** Home → user centre → about → the version text, as a user does; returns the opened screen's controller. */
    private ActivityController<SingleTargetStartOrEndActivity> openFromAbout() {
        // ll_my on the home screen opens the user centre.
        main.findViewById(R.id.ll_my).performClick();
        AppHost.settle();
        Activity user = AppHost.next();
        assertTrue(user instanceof UserActivity);
        user.findViewById(R.id.ll_about).performClick();
        Activity about = AppHost.next();
        assertTrue(about instanceof AboutActivity);
        about.findViewById(R.id.tv_now_version).performClick();
        // Taken from Robolectric's started-activity queue rather than through AppHost.next, so the
        // test builds the screen itself and holds its controller for pause, stop and destroy.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleTargetStartOrEndActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SingleTargetStartOrEndActivity> controller =
                Robolectric.buildActivity(SingleTargetStartOrEndActivity.class, intent).setup();
        AppHost.settle();
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        AppHost.collect(view, out);
        return out;
    }

    /** The rings as the list shows them (rows of number and ring), newest first. */
    private static List<String> rings(Activity activity) {
        List<String> texts = texts(activity.findViewById(R.id.recycle));
        List<String> out = new ArrayList<>();
        for (int i = 1; i < texts.size(); i += 2) out.add(texts.get(i));
        return out;
    }

    private static Drawable.ConstantState image(Activity activity, int res) {
        // Drawables loaded from the same resource share one ConstantState through the resource
        // cache, so comparing it with assertSame tells which image a hole view shows.
        return ContextCompat.getDrawable(activity, res).getConstantState();
    }

    private static Drawable.ConstantState state(View view) {
        return ((ImageView) view).getDrawable().getConstantState();
    }
}
