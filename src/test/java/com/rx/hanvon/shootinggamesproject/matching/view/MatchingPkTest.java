package com.rx.hanvon.shootinggamesproject.matching.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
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
import java.util.ArrayDeque;
import java.util.Deque;

/** J16 random-match PK: wait for an opponent (the server's robot), cancel, the match, its result and history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class MatchingPkTest {
    private AppHost host;
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login("13800000001");
        host.server.setPkTimes(300, new long[]{400, 600, 800, 1000}, 200, 55000);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<? extends Activity> c : screens) c.get().finish();
        host.stop();
    }

    @Test
    public void matchingPkAgainstRobot() throws Exception {
        connect();
        host.target.press(2);
        host.target.press(3);
        open();
        host.target.press(2);
        host.target.press(2);
        host.target.press(3);
        MatchingPkActivity lobby = (MatchingPkActivity) open();
        host.target.press(1);
        AppHost.settle();
        System.out.println("MPA: " + AppHost.texts(lobby));
        host.target.press(3);
        AppHost.advance(1000);
        System.out.println("MPA waiting: " + AppHost.texts(lobby));
        AppHost.screenshot(lobby, new File("target/j16-lobby.png"));
        Activity success = open();
        System.out.println("MPS: " + AppHost.texts(success));
        AppHost.advance(2000);
        Activity game = open();
        System.out.println("MPT: " + AppHost.texts(game));
        double[] mine = {9.87, 8.45, 0.0, 10.2, 7.0};
        for (int i = 0; i < 5; i++) {
            host.target.shoot(mine[i], 0.5 * (i + 1), -0.3);
            AppHost.settle();
        }
        for (int i = 0; i < 6; i++) AppHost.advance(500);
        System.out.println("MPT end: " + AppHost.texts(game));
        AppHost.screenshot(game, new File("target/j16-game.png"));
        Activity result = open();
        System.out.println("MPF: " + result + AppHost.texts(result));
        AppHost.screenshot(result, new File("target/j16-result.png"));
    }

    private void connect() {
        MainActivity.mBleList.clear();
        MainActivity.bleDevice.clear();
        MainActivity.deviceConnectIngAdress.clear();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        screens.push(c);
        AppHost.settle();
        c.get().findViewById(R.id.tv_refersh).performClick();
        for (int i = 0; i < 20 && !host.target.isNotifying(); i++) AppHost.advance(200);
        assertTrue(host.target.isNotifying());
        assertNotNull(PrefsHelper.getUserInfo());
    }

    private Activity open() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!screens.isEmpty() && !screens.peek().get().isFinishing()) screens.peek().pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.push(c);
        AppHost.settle();
        return c.get();
    }
}
