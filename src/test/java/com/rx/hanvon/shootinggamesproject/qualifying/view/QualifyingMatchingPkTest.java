/*
 * Drives the ranked PK lobby, QualifyingMatchingPkActivity, under Robolectric against the
 * AppHost's GameServer and connected target. Each test logs in with a tier that is written both to
 * the server's user and to the stored LoginBean, then opens the lobby by an explicit Intent. From
 * there it follows the screens the app starts on its own: waitFor takes each started Intent and
 * builds that activity, while AppHost.advance moves time so that server replies and timers run.
 * Pausing the lobby, changing the stored tier and resuming it is what brings up the level-up
 * overlay, and the tests check both the shown tier and that overlay.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkFinishActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkSuccessActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkTargetActivity;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import standin.GameServer;

/** The ranked PK lobby (started by an explicit Intent, as nothing in the app starts it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class QualifyingMatchingPkTest {
    /**
     * Every test uses this one account for the login, for the server's user lookup and for the
     * star asserts.
     */
    private static final String MOBILE = "13800000002";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        // Every test starts from these PK timings, and the no-opponent test replaces them with its
        // own values before it waits.
        host.server.setPkTimes(300, new long[]{400, 500, 600, 700}, 300, 55000);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** Logs in and stores the tier with the token, as the login screens store the login answer. */
    private void login(int level, int leve2, int star) {
        host.login(MOBILE);
        // The tier goes onto the server's user as well as into prefs, so the star the server
        // awards after a match starts from the same tier the lobby shows.
        GameServer.User user = host.server.user(MOBILE);
        user.level = level;
        user.leve2 = leve2;
        user.star = star;
        setTier(level, leve2, star);
    }

    private static void setTier(int level, int leve2, int star) {
        // This is a read-modify-write of the stored login answer: the token and the other fields
        // are kept and only the three tier values change. It needs a stored login, because
        // getLoginInfo returns null once the user has logged out.
        LoginBean bean = PrefsHelper.getLoginInfo();
        bean.setLevel(level);
        bean.setLeve2(leve2);
        bean.setStar(star);
        PrefsHelper.setLoginInfo(bean);
    }

    /** Opens the lobby by an explicit Intent, after dropping the screens MainActivity started (the novice guide). */
    private static ActivityController<QualifyingMatchingPkActivity> openLobby() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The empty loop above drains every pending started Intent, so a later waitFor sees only
        // the screens the lobby starts. setup() runs create, start and resume, and settle then
        // lets the first requests answer.
        ActivityController<QualifyingMatchingPkActivity> c = Robolectric.buildActivity(QualifyingMatchingPkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QualifyingMatchingPkActivity.class)).setup();
        AppHost.settle();
        return c;
    }

    /** Lets the looper and the stand-in run until the app has started the given screen, then opens it. */
    private static <T extends Activity> ActivityController<T> waitFor(Class<T> cls) throws Exception {
        // Polls at most 20 times and advances 500 ms each time, which gives the app about 10 s of
        // simulated time to start cls. The first Intent found must be for cls, so any other screen
        // started before it fails the assert instead of being skipped.
        for (int i = 0; i < 20; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                assertEquals(cls.getName(), next.getComponent().getClassName());
                ActivityController<T> c = Robolectric.buildActivity(cls, next).setup();
                AppHost.settle();
                return c;
            }
            AppHost.advance(500);
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rankedPkAgainstRobotEndsInResultAndNewTier() throws Exception {
        // Starting at zero stars makes the single win later show as exactly one star gained.
        login(1, 3, 0);
        // The robot's five rings of 5 add up to the 25.0 that the result screen must show.
        host.server.setRobotRings(5, 5, 5, 5, 5);
        // A connected target is needed so that host.target can shoot during the game.
        host.connectTarget();
        ActivityController<QualifyingMatchingPkActivity> lobby = openLobby();
        QualifyingMatchingPkActivity qm = lobby.get();
        assertEquals("入门射手III", text(qm, R.id.tv_level_me));
        assertEquals("× 0", text(qm, R.id.tv_star_me));

        // Start puts the lobby into waiting, and the counter in its text reads 0s right after the
        // click.
        qm.findViewById(R.id.tv_start).performClick();
        AppHost.settle();
        assertTrue(AppHost.texts(qm).toString(), AppHost.texts(qm).contains("等待对手入场(0s)"));
        // The lobby is paused here, so when it resumes after the result it reads the stored tier
        // again and compares it.
        Activity success = waitFor(MatchingPkSuccessActivity.class).get();
        lobby.pause();
        assertTrue(AppHost.texts(success).contains("PK机器人"));
        AppHost.advance(2000);
        ActivityController<MatchingPkTargetActivity> game = waitFor(MatchingPkTargetActivity.class);
        // Five shots of 9.5 add up to 47.5, the player's score on the result screen, and the 200
        // ms between shots lets each one be handled.
        for (int i = 0; i < 5; i++) {
            host.target.shoot(9.5, 0.2 * i, -0.1 * i);
            AppHost.advance(200);
        }
        // The robot's shots reach the game through the lobby's socket (codes 4 and 7).
        Activity result = waitFor(MatchingPkFinishActivity.class).get();
        game.destroy(); // the game has finished itself; the host destroys it
        List<String> texts = AppHost.texts(result);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("47.5", "25.0", "胜", "负")));
        // Each verdict must come after its own score in view order, which ties 胜 to the player's
        // 47.5 and 负 to the robot's 25.0.
        assertTrue(texts.indexOf("胜") > texts.indexOf("47.5") && texts.indexOf("负") > texts.indexOf("25.0"));
        // The win added one star both on the server and in the stored login.
        assertEquals(1, host.server.user(MOBILE).star);
        assertEquals(1, PrefsHelper.getLoginInfo().getStar());

        // The stored star went from 0 to 1 while the lobby was paused, so on resume the overlay
        // reports a star gained and the star count shows × 1.
        result.findViewById(R.id.tv_finish).performClick();
        lobby.resume();
        AppHost.settle();
        AppHost.screenshot(qm, new File("target/screens/qualifying.png"));
        assertEquals(View.VISIBLE, qm.findViewById(R.id.rl_level_up).getVisibility());
        assertEquals("星星+1", text(qm, R.id.tv_up_right_bottom));
        assertEquals("× 1", text(qm, R.id.tv_star_me));
    }

    /** The tier text and the board from user/getrank, and the overlay after a stored tier change. */
    @Test
    public void tierDisplayAndPromotionOverlay() throws Exception {
        // The player starts at (2, 2, 1). A second user with a higher tier is added so that the
        // board from user/getrank has another row.
        login(2, 2, 1);
        host.server.login("13900000009");
        host.server.user("13900000009").nickName = "Top";
        host.server.user("13900000009").level = 7;
        host.server.user("13900000009").star = 12;
        host.server.user("13900000009").leve2 = 4;
        host.connectTarget();
        ActivityController<QualifyingMatchingPkActivity> lobby = openLobby();
        QualifyingMatchingPkActivity qm = lobby.get();
        List<String> texts = AppHost.texts(qm);
        // Both rows appear: the other user's name, stars and tier, and the player's own tier and
        // star count.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Top", "× 12", "超凡射手IV", "进阶射手II", "× 1")));
        assertEquals(View.GONE, qm.findViewById(R.id.rl_level_up).getVisibility());

        // Each step holds level, leve2, star and the expected overlay text, applied in order from
        // (2, 2, 1). One star lost at the same level and leve2 gives 星星-1, leve2 going from 2 to 3
        // gives 段位-1, and level going from 2 to 3 gives 段位+1.
        String[][] steps = {{"2", "2", "0", "星星-1"}, {"2", "3", "2", "段位-1"}, {"3", "4", "0", "段位+1"}};
        for (String[] step : steps) {
            // The change is stored while the lobby is paused so that resume sees a difference, and
            // a click on the overlay hides it again.
            lobby.pause();
            setTier(Integer.parseInt(step[0]), Integer.parseInt(step[1]), Integer.parseInt(step[2]));
            lobby.resume();
            AppHost.settle();
            assertEquals(View.VISIBLE, qm.findViewById(R.id.rl_level_up).getVisibility());
            assertEquals(step[3], text(qm, R.id.tv_up_right_bottom));
            qm.findViewById(R.id.rl_level_up).performClick();
            assertEquals(View.GONE, qm.findViewById(R.id.rl_level_up).getVisibility());
        }
        // The last step's tier (3, 4, 0) is now shown as the player's own tier.
        assertEquals("职业射手IV", text(qm, R.id.tv_level_me));
        // A pause and resume with no stored change leaves the overlay hidden, so it reacts to tier
        // changes rather than to every resume.
        lobby.pause();
        lobby.resume();
        AppHost.settle();
        assertEquals(View.GONE, qm.findViewById(R.id.rl_level_up).getVisibility());
    }

    /** Waiting can be cancelled (no match follows); without any opponent the wait ends in "暂时没有对手". */
    @Test
    public void matchingCancelledOrWithoutOpponent() throws Exception {
        login(1, 3, 0);
        // The first timing is raised so that the cancel below comes before the server's robot
        // joins.
        host.server.setPkTimes(1500, new long[]{400, 500, 600, 700}, 300, 55000);
        // MainActivity is launched first here, and openLobby drops whatever it started.
        AppHost.launch(com.rx.hanvon.shootinggamesproject.main.view.MainActivity.class);
        QualifyingMatchingPkActivity qm = openLobby().get();
        AppHost.advance(200);
        qm.findViewById(R.id.tv_start).performClick();
        AppHost.settle();
        qm.findViewById(R.id.tv_waiting_cancel).performClick();
        Thread.sleep(1500); // past the stand-in's robot delay
        AppHost.settle();
        assertEquals(View.VISIBLE, qm.findViewById(R.id.tv_start).getVisibility());
        assertEquals(View.GONE, qm.findViewById(R.id.tv_waiting).getVisibility());
        // No screen was started, because the cancelled wait never reached the match screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With -1 as the first timing the wait gets no opponent, and 60 s of simulated time lets
        // the lobby's wait run out.
        host.server.setPkTimes(-1, new long[]{400, 500, 600, 700}, 300, 55000);
        qm.findViewById(R.id.tv_start).performClick();
        AppHost.advance(60000);
        assertEquals("暂时没有对手，请过一会再试试", text(qm, R.id.tv_waiting));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
