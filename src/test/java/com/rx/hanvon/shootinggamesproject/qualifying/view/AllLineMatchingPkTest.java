/*
 * Checks the all-network PK: the lobby's board and own-score panels, a timed five-shot round whose
 * total and time go to the GameServer, and the upload of results saved locally. host.server's
 * records list shows what was uploaded, and addRecord seeds other players. The RingAllOnlineBean
 * table holds results that are still waiting to upload. openLobby reaches the lobby through the
 * home menu, and openNext returns controllers so the lobby can be paused and resumed around a
 * round.
 */
package com.rx.hanvon.shootinggamesproject.qualifying.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetAllLineActivity;
import com.rx.hanvon.shootinggamesproject.bean.RingAllOnlineBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import standin.GameServer;

/** The all-network lobby, its timed 5-shot round and the result screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class AllLineMatchingPkTest {
    /**
     * The logged-in mobile, expected on the user's own record.
     */
    private static final String MOBILE = "13800000001";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login(MOBILE);
        // Rows left over would be uploaded when the lobby opens and would change the server's
        // record count.
        LitePal.deleteAll(RingAllOnlineBean.class);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** Opens the screen the app started last with a controller (so it can be paused and resumed as under a screen). */
    private static <T extends Activity> ActivityController<T> openNext(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent fails here with a NullPointerException, and a different class fails the
        // equality check.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        AppHost.settle();
        return c;
    }

    /** MainActivity (it caches the user info the lobby reads), then the lobby as its home menu opens it. */
    private static ActivityController<AllLineMatchingPkActivity> openLobby(MainActivity main) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        RecyclerView menu = main.findViewById(R.id.recycle_function);
        // The lobby is the third item of the home menu (adapter position 2).
        menu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_bg).performClick();
        AppHost.settle();
        return openNext(AllLineMatchingPkActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roundIsUploadedAndShownInLeaderboard() throws Exception {
        // Another player with 48.0 in 20.000 s, so the board has one entry before the round.
        host.server.addRecord("13900000001", "48.0", "20.000");
        ActivityController<AllLineMatchingPkActivity> lobby = openLobby(host.connectTarget());
        AllLineMatchingPkActivity al = lobby.get();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.confirm).performClick();
        // 600 ms of looper time lets the help dialog close after confirm.
        AppHost.advance(600);
        assertFalse(help.isShowing());
        // No own score and no place yet, with the seeded 48.0 on the board.
        assertTrue(AppHost.texts(al).containsAll(Arrays.asList("暂无成绩", "未上榜", "48.0环")));

        al.findViewById(R.id.tv_start).performClick();
        AppHost.settle();
        // The lobby is paused while the round covers it.
        lobby.pause();
        Activity round = openNext(SingleTargetAllLineActivity.class).get();
        // 9.5 + 10.2 + 8.8 + 9.1 + 7.3 = 44.9, with 300 ms between shots.
        double[] rings = {9.5, 10.2, 8.8, 9.1, 7.3};
        for (int i = 0; i < 5; i++) {
            host.target.shoot(rings[i], 0.5 * i, -0.3 * i);
            AppHost.advance(300);
        }
        assertTrue(AppHost.texts(round).containsAll(Arrays.asList("本轮结束", "44.9")));
        String time = text(round, R.id.tv_end_time);
        List<GameServer.Record> records = host.server.records();
        // The seeded record plus this round makes 2. The new record holds the total, the end time
        // shown on screen and five shots, and the local table stays empty because the upload went
        // through.
        assertEquals(2, records.size());
        assertEquals("44.9", records.get(1).totalRings);
        assertEquals(time, records.get(1).totalTime);
        assertEquals(5, records.get(1).shots);
        assertTrue(LitePal.findAll(RingAllOnlineBean.class).isEmpty());
        // Another round uploads its own five shots, not ten.
        round.findViewById(R.id.tv_end_count).performClick();
        for (int i = 0; i < 5; i++) {
            host.target.shoot(8.0, 0.5 * i, 0);
            AppHost.advance(300);
        }
        assertEquals(5, host.server.records().get(2).shots); // below the best, which the board keeps

        round.findViewById(R.id.tv_exit).performClick();
        // Resuming the lobby reloads the board and the own panels.
        lobby.resume();
        AppHost.settle();
        AppHost.screenshot(al, new File("target/screens/all-network.png"));
        List<String> texts = AppHost.texts(al);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("44.9", time + "s", "48.0环", "44.9环")));
        // The board orders by total, so 48.0 comes above 44.9. tv_count_me is empty once the user
        // has a place.
        assertTrue(texts.indexOf("48.0环") < texts.indexOf("44.9环"));
        assertEquals("", text(al, R.id.tv_count_me));

        al.findViewById(R.id.ll_rank_me).performClick();
        AppHost.settle();
        // AppHost.next opens the screen the click started.
        Activity mine = AppHost.next();
        assertTrue(AppHost.texts(mine).containsAll(Arrays.asList("44.9环", time + "s", MOBILE)));
        RecyclerView board = al.findViewById(R.id.recycle);
        // The top board row is the 48.0 record.
        board.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_bg).performClick();
        AppHost.settle();
        Activity first = AppHost.next();
        assertTrue(AppHost.texts(first).containsAll(Arrays.asList("48.0环", "20.000s", "13900000001")));
    }

    /** Rows saved by rounds whose upload failed go up one by one, oldest first, when the lobby shows; the board follows. */
    @Test
    public void savedResultsAreUploadedBeforeTheBoard() throws Exception {
        // Two rows of the kind a round leaves behind when its upload fails.
        for (String[] row : new String[][]{{"40.1", "9.000"}, {"47.5", "12.000"}}) {
            RingAllOnlineBean bean = new RingAllOnlineBean();
            bean.setRing(row[0]);
            bean.setTime(row[1]);
            bean.save();
        }
        AllLineMatchingPkActivity al = openLobby(AppHost.launch(MainActivity.class)).get();
        List<GameServer.Record> records = host.server.records();
        // Uploaded in saved order: 40.1 first, then 47.5 with 12.000. The table is empty
        // afterwards.
        assertEquals(2, records.size());
        assertEquals("40.1", records.get(0).totalRings);
        assertEquals("12.000", records.get(1).totalTime);
        assertTrue(LitePal.findAll(RingAllOnlineBean.class).isEmpty());
        // The best uploaded result, 47.5 with its 12.000 s, fills the own panel.
        assertEquals("47.5", text(al, R.id.tv_has_rank2));
        assertEquals("12.000s", text(al, R.id.tv_time_best));
    }

    /** No own record: "未上榜", "暂无成绩", and tapping the own row only tells so; a record below the top 50 stays "未上榜". */
    @Test
    public void ownRowWithoutRecordOrPlaceOnTheBoard() throws Exception {
        host.server.addRecord("13900000001", "48.0", "20.000");
        ActivityController<AllLineMatchingPkActivity> lobby = openLobby(AppHost.launch(MainActivity.class));
        AllLineMatchingPkActivity al = lobby.get();
        assertEquals("未上榜", text(al, R.id.tv_count_me));
        assertEquals(View.VISIBLE, al.findViewById(R.id.tv_no_score).getVisibility());
        assertEquals(View.GONE, al.findViewById(R.id.ll_has_rank).getVisibility());
        al.findViewById(R.id.ll_rank_me).performClick();
        // Without a record, tapping the own row only shows a toast and starts no screen.
        assertEquals("您还没有参加过全网pk", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Adds 50 records at 49.0, then the user's own 30.5. With the 48.0 record, 51 results beat
        // it, so it falls below the top 50.
        for (int i = 10; i < 60; i++) host.server.addRecord("139000000" + i, "49.0", "10.000");
        host.server.addRecord(MOBILE, "30.5", "15.000");
        // Pausing and resuming reloads the lobby from the server.
        lobby.pause();
        lobby.resume();
        AppHost.settle();
        assertEquals("未上榜", text(al, R.id.tv_count_me));
        // The own result panel shows 30.5, while the place stays 未上榜.
        assertEquals(View.VISIBLE, al.findViewById(R.id.ll_has_rank).getVisibility());
        assertEquals("30.5", text(al, R.id.tv_has_rank2));
    }
}
