/*
 * Plays random-match PK through the host's server and target. Each test moves from screen to
 * screen by taking the next started intent and building it with a controller kept on the screens
 * stack. open pauses the live top screen, builds and pushes the next one. backTo pops the finished
 * screens and resumes the one below, and tearDown destroys all that remain. All tests but one
 * reach the lobby through target key presses from a connected home screen. setPkTimes in setUp
 * fixes the server's timings, and a later test passes -1 as the first value to get no robot.
 */
package com.rx.hanvon.shootinggamesproject.matching.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.PkPhone;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.main.bean.UserInfoBean;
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
import java.util.Arrays;
import java.util.List;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Random-match PK: wait for an opponent (the server's robot), cancel, the match, its result and history. */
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
        for (ActivityController<? extends Activity> c : screens) c.destroy(); // a live game screen would take the next test's shots
        host.stop();
    }

    @Test
    public void matchingPkAgainstRobot() throws Exception {
        MatchingPkActivity lobby = openLobby();
        // After 1 s the waiting text counts one second.
        host.target.press(3); // start matching
        AppHost.advance(1000);
        assertTrue(AppHost.texts(lobby).toString(), AppHost.texts(lobby).contains("等待对手入场(1s)"));
        AppHost.screenshot(lobby, new File("target/screens/matching-lobby.png"));
        // The success screen has been started by now and lists both players.
        Activity success = open();
        assertTrue(AppHost.texts(success).containsAll(Arrays.asList("匹配成功", "13800000001", "PK机器人")));
        // 2 s on the success screen lead on to the game screen.
        AppHost.advance(2000);
        Activity game = open();
        assertTrue(game instanceof MatchingPkTargetActivity);
        // The shown total is 35.4, not 35.52, so each ring is cut to one decimal before adding:
        // 9.8 + 8.4 + 0 + 10.2 + 7.0 = 35.4; the 0.0 shot shows as a miss label.
        double[] mine = {9.87, 8.45, 0.0, 10.2, 7.0};
        for (int i = 0; i < 5; i++) {
            host.target.shoot(mine[i], 0.5 * (i + 1), -0.3);
            AppHost.settle();
        }
        while (!started()) AppHost.advance(500);
        List<String> t = AppHost.texts(game);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("35.4环", "45.9环", "脱靶", "7.6环")));
        AppHost.screenshot(game, new File("target/screens/matching-game.png"));
        Activity result = open();
        assertTrue(result instanceof MatchingPkFinishActivity);
        // The robot's 45.9 beats 35.4, so the win label goes to the robot and the loss label to
        // this user.
        assertTrue(AppHost.texts(result).toString(), AppHost.texts(result).containsAll(Arrays.asList("PK机器人", "45.9", "胜", "13800000001", "35.4", "负")));
        AppHost.screenshot(result, new File("target/screens/matching-result.png"));

        result.findViewById(R.id.tv_finish).performClick(); // leaves; the lobby is ready again
        backTo();
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.tv_start).getVisibility());
        lobby.findViewById(R.id.ll_ring_history).performClick();
        Activity history = open();
        RecyclerView list = history.findViewById(R.id.recycle);
        assertEquals(1, list.getAdapter().getItemCount());
        // The same pkType the second phone's raw messages send for this mode.
        assertEquals(2, host.server.history().get(0).pkType);
        list.getChildAt(0).findViewById(R.id.rl).performClick();
        assertTrue(AppHost.texts(open()).containsAll(Arrays.asList("PK机器人", "45.9", "13800000001", "35.4")));
    }

    @Test
    public void waitCancelNoOpponentAndHumanOpponent() throws Exception {
        host.server.setPkTimes(-1, new long[]{400, 600, 800, 1000}, 200, 55000); // no robot
        MatchingPkActivity lobby = openLobby();
        lobby.findViewById(R.id.tv_start).performClick();
        // With no robot, the start button stays hidden for 3 s of waiting.
        AppHost.advance(3000);
        assertEquals(View.GONE, lobby.findViewById(R.id.tv_start).getVisibility());
        lobby.findViewById(R.id.tv_waiting_cancel).performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, lobby.findViewById(R.id.tv_start).getVisibility());
        assertEquals(View.GONE, lobby.findViewById(R.id.tv_waiting).getVisibility());
        PkPhone bob = new PkPhone(host.server, "13900000002");
        bob.ws.send("{\"command\":9,\"token\":\"" + bob.token + "\",\"deviceId\":1,\"pkType\":2}");
        // Commands 9 and 10 put the second phone into the queue and take it out again, so the
        // server's queue is empty before the app starts again.
        assertNull("the app left the queue", bob.poll("3", 1));
        bob.ws.send("{\"command\":10,\"token\":\"" + bob.token + "\",\"deviceId\":1,\"pkType\":2}");
        lobby.findViewById(R.id.tv_start).performClick();
        // 60 s with no opponent ends in the no-opponent text, yet the app stays queued on the
        // server, as the pairing below shows.
        AppHost.advance(60000);
        assertTrue(AppHost.texts(lobby).contains("暂时没有对手，请过一会再试试"));
        bob.ws.send("{\"command\":9,\"token\":\"" + bob.token + "\",\"deviceId\":1,\"pkType\":2}"); // still queued: a second phone is paired with the app
        org.json.JSONObject start = bob.poll("3", 1);
        assertNotNull(start);
        AppHost.settle();
        Activity success = open();
        assertTrue(success instanceof MatchingPkSuccessActivity);
        AppHost.advance(2000);
        assertTrue(open() instanceof MatchingPkTargetActivity);
        // The opponent shoots all five first; the app's last shot ends the match.
        for (int i = 0; i < 5; i++) {
            // The opponent's five shots total 45.0 on the result screen.
            bob.shootNine(start.getJSONObject("data").getString("invitationCode"), i);
            AppHost.settle();
        }
        // Five 10.0 shots make 50.0, so the app wins.
        for (int i = 0; i < 5; i++) host.target.shoot(10.0, 0.5 * (i + 1), -0.3);
        while (!started()) AppHost.advance(500);
        List<String> r = AppHost.texts(open());
        assertTrue(r.toString(), r.containsAll(Arrays.asList("13900000002", "45.0", "负", "13800000001", "50.0", "胜")));
    }

    @Test
    public void timeLimitEndsMatchAndResultScoresLiveShots() throws Exception {
        // The last timing drops from 55000 to 4000 and the robot scores 1.5 per shot, so the
        // server's limit ends the match after the app's two shots.
        host.server.setPkTimes(300, new long[]{400, 600, 800, 1000}, 200, 4000);
        host.server.setRobotRings(1.5, 1.5, 1.5, 1.5, 1.5);
        Activity game = startMatch();
        host.target.shoot(10.0, 1, 1);
        host.target.shoot(10.0, -1, 1);
        for (int i = 0; i < 12 && host.server.history().isEmpty(); i++) AppHost.settle(); // the server's time limit
        AppHost.settle();
        AppHost.advance(61000); // the screen's own time runs out
        AppHost.advance(2000);
        Activity result = open();
        assertTrue(result instanceof MatchingPkFinishActivity);
        ViewGroup board = result.findViewById(R.id.fragmentLayout);
        int holes = board.getChildCount();
        // The result screen still takes shots and lists the newest first.
        host.target.shoot(0.0, 2, 2); // a miss
        AppHost.settle();
        assertEquals("脱靶", firstRing(result));
        host.target.shoot(9.56, 2, 2);
        AppHost.settle();
        // 9.56 shows as 9.5: cut, not rounded.
        assertEquals("9.5", firstRing(result));
        // Two shots but one more hole: the miss draws none.
        assertEquals(holes + 1, board.getChildCount());
        // The result screen's own 61 s end the play there too: the win panels show.
        assertEquals(View.GONE, result.findViewById(R.id.layout_win_left).getVisibility());
        AppHost.advance(61_000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_win_left).getVisibility());
    }

    @Test
    public void rejoinRunningMatchUploadsThroughMatchingSocket() throws Exception {
        // Two 8.0 shots, then leaving, leaves the match running on the server.
        startMatch();
        host.target.shoot(8.0, 1, 1);
        host.target.shoot(8.0, 2, 1);
        AppHost.settle();
        screens.peek().get().onBackPressed(); // leaves the running match
        backTo();
        MatchingPkActivity lobby = (MatchingPkActivity) screens.peek().get();
        lobby.findViewById(R.id.tv_waiting_cancel).performClick();
        AppHost.settle();
        lobby.findViewById(R.id.tv_start).performClick(); // the server answers "in a match": the app rejoins
        while (!started()) AppHost.settle();
        Activity rejoined = open();
        // The rejoin goes through the friends PK game screen.
        assertTrue(rejoined instanceof com.rx.hanvon.shootinggamesproject.pk.view.FriendsPkTargetActivity);
        assertTrue(AppHost.texts(rejoined).contains("16.0环")); // the shots before leaving are back
        host.target.shoot(9.0, 0, 1);
        AppHost.settle();
        // The time goes on from the restored shots' time.
        String time = ((TextView) rejoined.findViewById(R.id.tv_ring_time_mine)).getText().toString();
        // Strips everything but digits and dots so that a suffixed time parses.
        assertTrue(time, Double.parseDouble(time.replaceAll("[^0-9.]", "")) < 60);
        // The two restored 8.0 shots plus three 9.0 shots make five shots and 43.0 in total.
        for (int i = 1; i < 3; i++) host.target.shoot(9.0, i, 1);
        for (int i = 0; i < 8 && host.server.history().isEmpty(); i++) AppHost.settle();
        assertEquals(1, host.server.history().size()); // the server got all five shots and ended the match
        assertTrue(host.server.history().get(0).entries.get(0).toString().contains("totalRing=43.0"));
        assertTrue(open() instanceof MatchingPkFinishActivity);
    }

    /** A server that announces the match with code 1 (room announcement) instead of code 3. */
    @Test
    public void roomAnnouncementOpensOneSuccessScreen() throws Exception {
        // A bare socket server that answers any message with one code-1 announcement listing this
        // user, with no nickname, and the robot.
        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                String entry = "{\"userId\":\"%s\",\"nickname\":\"%s\",\"headImage\":\"\",\"admin\":%s,\"isRobot\":\"%s\"}";
                webSocket.send("{\"code\":\"1\",\"msg\":\"\",\"data\":{\"invitationCode\":\"123456\",\"userList\":["
                        + String.format(entry, "1001", "", "true", "0") + "," + String.format(entry, "900001", "PK机器人", "false", "1") + "]}}");
            }
        }));
        other.start();
        // Points the PK socket at this server through the shoot.pk.socket property.
        System.setProperty("shoot.pk.socket", "ws://127.0.0.1:" + other.getPort() + "/pkgun/api/pk");
        // Id 1001 matches the announcement's admin entry, so the lobby finds its own row and falls
        // back to the user name.
        UserInfoBean me = new UserInfoBean();
        me.setId(1001);
        me.setUserName("13800000001");
        PrefsHelper.setUserInfo(me);
        MatchingPkActivity lobby = AppHost.launch(MatchingPkActivity.class);
        lobby.findViewById(R.id.tv_start).performClick();
        for (int i = 0; i < 6 && !started(); i++) AppHost.settle();
        AppHost.settle();
        assertEquals("13800000001", ((TextView) lobby.findViewById(R.id.tv_me)).getText().toString()); // own entry, no nickname
        assertTrue(AppHost.next() instanceof MatchingPkSuccessActivity);
        assertNull("one success screen", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // This lobby isn't on screens, so tearDown would not destroy it; it is finished here by
        // hand.
        lobby.finish();
        other.shutdown();
    }

    /**
     * Moves from home to the lobby with target keys alone; the first open takes the screen in
     * between, which is paused when the lobby opens.
     */
    private MatchingPkActivity openLobby() throws Exception {
        connect();
        host.target.press(2);
        host.target.press(3);
        open();
        host.target.press(2);
        host.target.press(2);
        host.target.press(3);
        MatchingPkActivity lobby = (MatchingPkActivity) open();
        host.target.press(1); // closes the first-time help
        return lobby;
    }

    /**
     * Lobby start, 1 s to the success screen, then 2 s on to the game screen, which is returned.
     */
    private Activity startMatch() throws Exception {
        openLobby().findViewById(R.id.tv_start).performClick();
        AppHost.advance(1000);
        open();
        AppHost.advance(2000);
        return open();
    }

    private static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /**
     * Ring text of the newest shot row on the result screen.
     */
    private static String firstRing(Activity result) {
        RecyclerView list = result.findViewById(R.id.recycle2);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString();
    }

    /** Destroys the finished screens on top and resumes the one below. */
    private void backTo() {
        while (screens.peek().get().isFinishing()) screens.pop().pause().stop().destroy();
        screens.peek().resume();
        AppHost.settle();
    }

    /**
     * Clears MainActivity's statics as MainActivityTest does, then connects the target from a
     * fresh home screen kept on screens.
     */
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
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the novice guide
    }

    private Activity open() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Only a live top screen is paused; a finishing one is left for backTo to tear down.
        if (!screens.isEmpty() && !screens.peek().get().isFinishing()) screens.peek().pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.push(c);
        AppHost.settle();
        return c.get();
    }
}
