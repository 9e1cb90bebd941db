/*
 * Drives the moving-target and long-target practice screens through AppHost's simulated target.
 * Each test launches a screen, fires shots given as a ring value and an x/y position, then reads
 * back the board size, the ring list, the running sum, the bullet-hole views and the records
 * LitePal saved. A sheet holds five shots, and the sixth shot saves those five as one
 * RingHistoryBean and starts the next sheet with itself. Size changes clear the sheet, and key 1
 * closes the screen.
 */
package com.rx.hanvon.shootinggamesproject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.bean.RingHistoryBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Moving target and long target practice. Nothing in the app opens these screens, so they are started
 * as the host does: an explicit Intent to the declared activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class MovingAndLongTargetTest {
    /**
     * Started afresh for every test and stopped after it; host.target is the simulated gun and
     * target that every shot and key press goes through.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login("13800000007");
        host.connectTarget();
        // Saved records are wiped after login so that each test's count of saved sheets starts at
        // zero.
        LitePal.deleteAll(RingHistoryBean.class);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void movingTargetPractice() throws Exception {
        SingleTargetLeftRightActivity screen = AppHost.launch(SingleTargetLeftRightActivity.class);
        View board = screen.findViewById(R.id.fragmentLayout);
        // The board is set to 75 % of its first measured size (280 dp).
        int size = (int) (280 * screen.getResources().getDisplayMetrics().density * 0.75f);
        assertEquals(size, board.getWidth());
        assertTrue(text(screen, R.id.tv_width_height).contains(String.valueOf(size)));
        host.target.shoot(10.1, 1, 1);
        // 0.5 counts as a miss: it is listed as 脱靶 but adds nothing to the sum and no hole to the
        // board, which is why four shots leave three holes.
        host.target.shoot(0.5, 2, 2);
        host.target.shoot(10.1, -1, 1);
        host.target.shoot(10.1, 1, -1);
        AppHost.screenshot(screen, new File("target/screens/moving-target.png"));
        assertEquals(Arrays.asList("10.1环", "10.1环", "脱靶", "10.1环"), rings(screen));
        // 10.1 + 10.1 + 10.1 is 30.2999... in double: shown rounded, as the other practice screens do.
        assertEquals("30.3", text(screen, R.id.tv_ring_sum));
        assertEquals(3, ((FrameLayout) board).getChildCount());
        host.target.shoot(9.0, 0, 0);
        // This sixth shot closes the sheet: the saved sum is 10.1 × 3 + 9.0 = 39.3. The 8.0 itself
        // is left out and becomes the new sheet's sum.
        host.target.shoot(8.0, 0, 0);
        List<RingHistoryBean> saved = LitePal.findAll(RingHistoryBean.class);
        assertEquals(1, saved.size());
        assertEquals("39.3", saved.get(0).getRing());
        assertEquals(Arrays.asList("9.0环", "10.1环", "10.1环", "脱靶", "10.1环"), saved.get(0).getList());
        assertEquals("8.0", text(screen, R.id.tv_ring_sum));
        // The size button starts a new sheet: sum and ring list are cleared.
        screen.findViewById(R.id.tv_change_size).performClick();
        AppHost.settle();
        assertEquals("0.0", text(screen, R.id.tv_ring_sum));
        assertTrue(rings(screen).isEmpty());
        // Key 1 closes the screen.
        host.target.press(1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void longTargetPractice() throws Exception {
        SingleTargetLongActivity screen = AppHost.launch(SingleTargetLongActivity.class);
        FrameLayout board = screen.findViewById(R.id.fragmentLayout);
        // Width before any size key, used to check that key 02 halves it.
        int full = board.getWidth();
        host.target.shoot(10.9, 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_overseas_shoot_good).getVisibility());
        // 9.87 is cut, not rounded, to 9.8, and 0.3 is a miss. This screen labels rings with a
        // space and shows a miss as "miss 环".
        host.target.shoot(9.87, 1.5, -0.75);
        host.target.shoot(0.3, 4, 4);
        AppHost.screenshot(screen, new File("target/screens/long-target.png"));
        assertEquals(Arrays.asList("miss 环", "9.8 环", "10.9 环"), rings(screen));
        // 10.9 + 9.8 = 20.7; the miss adds nothing.
        assertEquals("20.7", text(screen, R.id.tv_ring_sum));
        // The bull's-eye hole keeps its centre image after the next shot.
        assertSame(ContextCompat.getDrawable(screen, R.drawable.iv_bullet_hole_select_centre).getConstantState(),
                ((ImageView) board.getChildAt(0)).getDrawable().getConstantState());
        // Just past the 2 s that the bull's-eye image stays up.
        AppHost.advance(2100);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_overseas_shoot_good).getVisibility());

        // Key 02 halves the board and clears the sheet without saving it.
        host.target.press(2);
        assertEquals(full / 2, board.getWidth());
        assertTrue(rings(screen).isEmpty());
        assertEquals(0, board.getChildCount());
        // Rings run from 9.0 to 9.5 in steps of 0.1. The first five make 46.0 and are saved when
        // the sixth (9.5) arrives, while the three shots cleared by key 02 go into no record.
        for (int i = 0; i < 6; i++) host.target.shoot(9 + i * 0.1, i - 2, 1);
        List<RingHistoryBean> saved = LitePal.findAll(RingHistoryBean.class);
        assertEquals(1, saved.size());
        assertEquals("46.0", saved.get(0).getRing());
        assertEquals(Arrays.asList("9.5 环"), rings(screen));
        host.target.press(1);
        assertTrue(screen.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rings of the sheet as the list shows them, newest first. */
    private static List<String> rings(Activity activity) {
        List<String> texts = new java.util.ArrayList<>();
        // Each list row yields two texts, so taking every second text from index 1 keeps the ring
        // of each row and skips the text before it.
        AppHost.collect(activity.findViewById(R.id.recycle), texts);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 1; i < texts.size(); i += 2) out.add(texts.get(i));
        return out;
    }
}
