package com.rx.hanvon.shootinggamesproject;

import static org.junit.Assert.assertTrue;

import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app starts: MainActivity is resumed and shows its home menu of three modes. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void mainActivityShowsHomeMenu() {
        MainActivity main = AppHost.launch(MainActivity.class);
        assertTrue(main.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("练习", "PK", "全网")));
    }
}
