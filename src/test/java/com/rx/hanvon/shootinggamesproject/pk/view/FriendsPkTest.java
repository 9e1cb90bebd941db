/*
 * Runs the friends PK flow against AppHost's server and gun target, with a PkPhone acting as the
 * second device over its own web socket. Tests reach screens as a user would, through gun key
 * presses and clicks. The open helper builds whatever activity the app started last and pushes its
 * controller onto the screens stack. That stack is the state the tests share: its head is the
 * front screen, pop walks back, and tearDown destroys whatever is left. Server messages reach bob
 * and are waited for by their command string.
 */
package com.rx.hanvon.shootinggamesproject.pk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.PkPhone;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.matching.view.MatchingPkFinishActivity;
import com.rx.hanvon.shootinggamesproject.pk.bean.PKFriendsHistory.PkInfoListDTO;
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
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;


/** Friends PK: room, invite, join, kick, start, a whole match against a second phone, result and history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class FriendsPkTest {
    /**
     * Started fresh and logged in before each test and stopped after it; every test reads its
     * server and target.
     */
    private AppHost host;
    /**
     * Controllers of the screens opened so far, newest at the head. open and connect push onto it,
     * the first test pops it to walk back, and tearDown destroys every one still on it.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        // Logging in before any screen exists lets connect assert that PrefsHelper already holds
        // the user info.
        host.login("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<? extends Activity> c : screens) {
            c.destroy(); // a live game screen would take a later test's frames and shots
        }
        host.stop();
    }

    @Test
    public void friendsPkAgainstSecondPhone() throws Exception {
        // openRoom leaves the room screen's controller at the head of screens.
        String code = openRoom();
        FriendsPkActivity room = (FriendsPkActivity) screens.peek().get();
        AppHost.screenshot(room, new File("target/screens/friends-room.png"));
        PkPhone bob = new PkPhone(host.server, "13900000002");
        // bob joins with the code the app stored. The test waits for bob's own "2" reply before it
        // checks the app's player list.
        bob.ws.send("{\"command\":2,\"invitationCode\":\"" + code + "\",\"deviceId\":2,\"token\":\"" + bob.token + "\"}");
        bob.await("2");
        AppHost.settle();
        assertTrue(AppHost.texts(room).contains("13900000002"));
        // With an opponent in the room, start begins the match; roomInviteKickAndOpponentLeaving
        // shows it inviting when the room is empty.
        room.findViewById(R.id.tv_start).performClick();
        AppHost.settle();
        bob.await("3");
        Activity game = open();
        assertTrue(game instanceof FriendsPkTargetActivity);
        // Each shot is shown cut to one decimal, not rounded: 9.87 shows as 9.8 and 8.45 as 8.4.
        // After two shots the total is 9.8 + 8.4 = 18.2, not 18.3, and the friend's nines give 9.0
        // and 18.0. The five-shot totals are 35.4 for the app and 45.0 for the friend.
        double[] mine = {9.87, 8.45, 0.0, 10.2, 7.0};
        for (int i = 0; i < 5; i++) { // the friend shoots first each time, so the app's last shot ends the match
            bob.shootNine(code, i);
            AppHost.settle();
            // The x offset grows with i (0.5, 1.0 … 2.5), so the shots land on different points.
            host.target.shoot(mine[i], 0.5 * (i + 1), -0.3);
            // After the fifth shot bob receives "7" instead of "4". Either way, the first user's
            // shootInfoList must hold i + 1 shots.
            assertEquals(i + 1, bob.await(i < 4 ? "4" : "7").getJSONObject("data").getJSONArray("userList").getJSONObject(0)
                    .getJSONArray("shootInfoList").length()); // the app's shots reach the other phone
            AppHost.settle();
            // The check comes after the second round, when both single shots and both two-shot
            // totals are on screen.
            if (i == 1) {
                List<String> t = AppHost.texts(game);
                assertTrue(t.toString(), t.containsAll(Arrays.asList("8.4环", "9.8环", "9.0环", "18.2环", "18.0环")));
                AppHost.screenshot(game, new File("target/screens/friends-game.png"));
            }
        }
        Activity result = open();
        assertTrue(result instanceof MatchingPkFinishActivity);
        List<String> r = AppHost.texts(result);
        // 45.0 beats 35.4, so the friend is marked 胜 and the app's user 负. The 0.0 shot must be
        // listed as 脱靶.
        assertTrue(r.toString(), r.containsAll(Arrays.asList("13900000002", "45.0", "胜", "13800000001", "35.4", "负", "脱靶")));
        AppHost.screenshot(result, new File("target/screens/friends-result.png"));
        // The server kept exactly one history entry for this match, with pkType 1.
        assertEquals(1, host.server.history().size());
        assertEquals(1, host.server.history().get(0).pkType);

        result.findViewById(R.id.tv_finish).performClick(); // leaves; FinishEvent closes the room
        AppHost.settle();
        // The room beneath the result closes as well, not only the result screen.
        assertTrue(room.isFinishing());
        // The three pops remove the result, the game and the old room, which leaves the mode
        // chooser at the head. It is resumed so it is the front screen before its friends button
        // is clicked.
        screens.pop().destroy();
        screens.pop().destroy();
        screens.pop().destroy();
        screens.peek().resume();
        screens.peek().get().findViewById(R.id.tv_firends_pk).performClick();
        // This is a new room screen, opened from the chooser again.
        room = (FriendsPkActivity) open();
        room.findViewById(R.id.ll_ring_history).performClick();
        Activity history = open();
        assertTrue(history instanceof FriendsPkRingHistoryActivity);
        RecyclerView list = history.findViewById(R.id.recycle);
        // The single finished match gives exactly one history row.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.rl).performClick();
        Activity details = open();
        // The details screen repeats both players and their totals from the match.
        assertTrue(AppHost.texts(details).containsAll(Arrays.asList("13800000001", "35.4", "13900000002", "45.0")));
    }

    @Test
    public void roomInviteKickAndOpponentLeaving() throws Exception {
        // bob stays out at first, so the start button acts as an invite.
        String code = openRoom();
        FriendsPkActivity room = (FriendsPkActivity) screens.peek().get();
        // With no opponent the start button invites: the WeChat SDK is asked and answers that WeChat is missing.
        ShadowLog.clear();
        room.findViewById(R.id.tv_start).performClick();
        AppHost.settle();
        assertTrue(wechatAsked());
        PkPhone bob = new PkPhone(host.server, "13900000002");
        bob.ws.send("{\"command\":2,\"invitationCode\":\"" + code + "\",\"deviceId\":2,\"token\":\"" + bob.token + "\"}");
        AppHost.settle();
        // The kick icon only shows while an opponent is in the room.
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_del).getVisibility());
        room.findViewById(R.id.iv_del).performClick(); // kick
        // The kick reaches bob as an "8" message. After it the room must show the invite prompt
        // again and hide the kick icon.
        bob.await("8");
        AppHost.settle();
        assertEquals("请邀请对手", ((TextView) room.findViewById(R.id.tv_opponent)).getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.iv_del).getVisibility());
        ShadowLog.clear();
        room.findViewById(R.id.tv_start).performClick(); // invites again, does not ask for a start
        AppHost.settle();
        assertTrue(wechatAsked());
        // The opponent joins again and then leaves the room (closes the app).
        bob.ws.send("{\"command\":2,\"invitationCode\":\"" + code + "\",\"deviceId\":2,\"token\":\"" + bob.token + "\"}");
        AppHost.settle();
        assertEquals("13900000002", ((TextView) room.findViewById(R.id.tv_opponent)).getText().toString());
        // Cancelling bob's socket takes him out of the room. The room resets to the invite prompt
        // and stays open, unlike joinByInvitationCodeAndOwnerLeaving, where the owner leaves and
        // the room closes.
        bob.ws.cancel();
        AppHost.settle();
        assertEquals("请邀请对手", ((TextView) room.findViewById(R.id.tv_opponent)).getText().toString());
        assertFalse(room.isFinishing());
    }

    @Test
    public void joinByInvitationCodeAndOwnerLeaving() throws Exception {
        PkPhone bob = new PkPhone(host.server, "13900000002");
        // bob creates the room here, so bob is the owner. The code comes from the data of his "1"
        // reply.
        bob.ws.send("{\"command\":1,\"deviceId\":1,\"token\":\"" + bob.token + "\"}");
        String code = bob.await("1").getJSONObject("data").getString("invitationCode");
        connect();
        screens.peek().newIntent(new Intent().putExtra("invitationCode", code)); // the invitation link opens the app
        FriendsPkActivity room = (FriendsPkActivity) open();
        // After this key press the app's joining reaches bob as a "2" message.
        host.target.press(1);
        bob.await("2");
        AppHost.settle();
        List<String> t = AppHost.texts(room);
        // Both players and the text that waits for the owner must be on screen.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("13900000002", "13800000001", "等待房主开始pk")));
        bob.ws.cancel(); // the owner leaves: the room is gone
        AppHost.settle();
        assertTrue(room.isFinishing());
    }

    @Test
    public void targetFinishShowsResultPanels() throws Exception {
        connect();
        // The first entry has no nickname, and the test expects the logged-in mobile to stand in
        // its place. Totals and times come as strings; "45" must show as 45.0, and each time gets
        // an "s" suffix.
        PkInfoListDTO record = new Gson().fromJson("{\"creator\":1001,\"pkResult\":\"1\",\"userShotInfoList\":["
                + "{\"userId\":\"1001\",\"totalRing\":\"35.4\",\"totalTime\":\"12.5\"},"
                + "{\"userId\":\"1002\",\"nickname\":\"Bob\",\"totalRing\":\"45\",\"totalTime\":\"20.1\"}]}", PkInfoListDTO.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsPkTargetFinishActivity.class).putExtra("PKFriendsHistory", record);
        FriendsPkTargetFinishActivity screen = AppHost.launch(FriendsPkTargetFinishActivity.class, intent);
        // For this two-player record the win panels show and the list is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_win_left).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recycle).getVisibility());
        // The record's players, totals and times fill the panels; the higher total gets the badge.
        List<String> t = AppHost.texts(screen);
        assertTrue(t.toString(), t.containsAll(Arrays.asList("13800000001", "35.4", "12.5s", "Bob", "45.0", "20.1s")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_pk_win_right).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_pk_win_left).getVisibility());
    }

    @Test
    public void timeRunningOutBeforeAnyShotEndsTheMatch() throws Exception {
        String code = openRoom();
        FriendsPkActivity room = (FriendsPkActivity) screens.peek().get();
        PkPhone bob = new PkPhone(host.server, "13900000002");
        bob.ws.send("{\"command\":2,\"invitationCode\":\"" + code + "\",\"deviceId\":2,\"token\":\"" + bob.token + "\"}");
        bob.await("2");
        AppHost.settle();
        room.findViewById(R.id.tv_start).performClick();
        AppHost.settle();
        assertTrue(open() instanceof FriendsPkTargetActivity);
        // 61 s of looper time with no shot from either side must still end the match and open the
        // result screen.
        AppHost.advance(61_000);
        assertTrue(open() instanceof MatchingPkFinishActivity);
    }

    /** From the home screen by the gun's keys: PK, then friends PK; closes the first-time help; returns the room code. */
    private String openRoom() throws Exception {
        connect();
        // Key 2 then key 3 picks PK on the home screen; the same pair picks friends PK on the
        // chooser. Key 1 then closes the help.
        host.target.press(2);
        host.target.press(3);
        open();
        host.target.press(2);
        host.target.press(3);
        open();
        host.target.press(1);
        // The code is polled from prefs because the room reply arrives only after the looper has
        // run.
        return waitFor(PrefsHelper::getInvitationCode);
    }

    /**
     * Returns true once any log line starts with "sendReq failed", which is what the invite click
     * is expected to leave. Callers clear ShadowLog first, so a line from an earlier click can't
     * pass.
     */
    private static boolean wechatAsked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("sendReq failed")) return true;
        }
        return false;
    }

    private void connect() {
        // MainActivity's device lists are static, so they are cleared and the scan starts with
        // none known.
        MainActivity.mBleList.clear();
        MainActivity.bleDevice.clear();
        MainActivity.deviceConnectIngAdress.clear();
        // setup() runs create, start and resume, leaving MainActivity in front.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        screens.push(c);
        AppHost.settle();
        c.get().findViewById(R.id.tv_refersh).performClick();
        // Polls in 200 ms steps, at most 20 times (4 s of looper time), until the target reports
        // notifications on.
        for (int i = 0; i < 20 && !host.target.isNotifying(); i++) AppHost.advance(200);
        assertTrue(host.target.isNotifying());
        assertNotNull(PrefsHelper.getUserInfo());
    }

    /** Opens the activity the app started last, pausing the one below as the system would. */
    private Activity open() throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The head is paused only if it isn't already finishing.
        if (!screens.isEmpty() && !screens.peek().get().isFinishing()) screens.peek().pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.push(c);
        AppHost.settle();
        return c.get();
    }

    /**
     * Tries up to 40 settle passes and counts null and empty values as not set yet. It throws
     * AssertionError if the value never appears.
     */
    private static String waitFor(java.util.function.Supplier<String> value) {
        for (int i = 0; i < 40; i++) {
            String v = value.get();
            if (v != null && !v.isEmpty()) return v;
            AppHost.settle();
        }
        throw new AssertionError("timed out");
    }
}
