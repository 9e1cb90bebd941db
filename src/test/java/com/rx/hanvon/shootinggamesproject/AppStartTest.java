/*
 * Checks what MainActivity shows at start, against the game server that AppHost runs: the header
 * name, the three-entry menu, the novice guide it starts, the update dialog, and the notice dialog
 * that leads to a web page. Each test logs in one fixed mobile in setUp, so the header and the
 * server's answers belong to that user. AppHost.launch runs the looper until the server's answers
 * have posted back, so assertions can follow it directly. The first test also launches a second
 * time to check that the notice and the guide do not come back.
 */
package com.rx.hanvon.shootinggamesproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rx.hanvon.shootinggamesproject.dialog.UpdateAppDialog;
import com.rx.hanvon.shootinggamesproject.login.view.WebViewActivity;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.dialog.RDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The app starts on MainActivity with its home menu, user header, one-time notice and guide, version check. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class AppStartTest {
    /**
     * Both the login and the server's user record are keyed by this number, and the header shows
     * it when the user has no nickname.
     */
    private static final String MOBILE = "13800000001";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // start must come before login, because login reads host.server, which start sets.
        host = new AppHost().start();
        host.login(MOBILE);
        // The static BLE list would otherwise carry devices over from an earlier test in the same
        // JVM.
        MainActivity.mBleList.clear();
        // Clears the dialogs recorded by earlier tests, so that shown only finds this test's
        // dialogs.
        ShadowDialog.reset();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * Returns the first recorded dialog of the class that is still showing, or null. A dismissed
     * dialog stays in the recorded list, which is why isShowing is checked too.
     */
    private static <T extends Dialog> T shown(Class<T> cls) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (cls.isInstance(d) && d.isShowing()) return cls.cast(d);
        }
        return null;
    }

    private static String userName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString();
    }

    @Test
    public void firstStartShowsMenuHeaderNoticeGuideAndForcedUpdate() throws Exception {
        // The nickname is set before launch because the header is filled from the server's answer
        // at launch.
        host.server.user(MOBILE).nickName = "Alice";
        // The arguments are newest 2.0 and minimum 1.5. The installed 1.0 is below the minimum, so
        // the update is forced and its cancel button is GONE. The description carries an escaped
        // backslash-n, which the dialog must show as a real line break.
        host.server.setAppVersion("2.0", "1.5", "http://127.0.0.1/app.apk", "修复问题\\n新玩法");
        MainActivity main = AppHost.launch(MainActivity.class);
        List<String> texts = AppHost.texts(main);
        assertTrue(texts.toString(), texts.contains("Alice"));
        // the three modes' words (练习, PK, 全网) are on their art: the menu shows its three entries
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recycle_function)).getAdapter().getItemCount());
        // Drawing into a bitmap works here only because the class runs in NATIVE graphics mode.
        AppHost.screenshot(main, new File("target/screens/main.png"));

        // Each call removes the intent it returns, so the later call finds the intent the notice
        // click started rather than the guide.
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewPageFragmentNoviceActivity.class.getName(), guide.getComponent().getClassName());

        UpdateAppDialog update = shown(UpdateAppDialog.class);
        assertEquals("修复问题\n新玩法", ((TextView) update.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.cancel).getVisibility());

        RDialog notice = shown(RDialog.class);
        // One click on the detail view must both dismiss the notice and start WebViewActivity with
        // an http url extra.
        notice.findViewById(R.id.iv_look_detail).performClick();
        assertFalse(notice.isShowing());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("http"));

        // The next start shows neither the notice nor the guide.
        ShadowDialog.reset();
        // Only the recorded dialogs were reset, while the login and stored state remain. The null
        // intent therefore shows that the second start opened neither the guide nor any other
        // screen.
        AppHost.launch(MainActivity.class);
        assertNull(shown(RDialog.class));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void versionCheckAndHeaderRules() {
        // Newer above the minimum: the update can be put off; the header falls back to the user name.
        host.server.setAppVersion("1.1", "1.0", "http://127.0.0.1/app.apk", "");
        // Minimum 1.0 equals the installed version, so the newer 1.1 is optional and cancel stays
        // VISIBLE. No nickname is set here, so the header shows the mobile.
        MainActivity main = AppHost.launch(MainActivity.class);
        assertEquals(MOBILE, userName(main));
        UpdateAppDialog update = shown(UpdateAppDialog.class);
        assertEquals(View.VISIBLE, update.findViewById(R.id.cancel).getVisibility());
        update.findViewById(R.id.cancel).performClick();
        assertFalse(update.isShowing());

        // Same version as installed (1.0): no dialog.
        ShadowDialog.reset();
        // The url and description may be empty because no dialog should appear when the newest
        // equals the installed version.
        host.server.setAppVersion("1.0", "1.0", "", "");
        AppHost.launch(MainActivity.class);
        assertNull(shown(UpdateAppDialog.class));
    }
}
