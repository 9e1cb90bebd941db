/*
 * Drives the about screen's update check and the update download through an AppHost that is
 * started and logged in before each test and stopped after it. The first test has the host's
 * server advertise a newer version and taps the update entry. It accepts the prompt and passes the
 * view intent's address to UpdateService. It then polls the notification manager until the
 * download thread has finished, and checks the installer intent and the saved bytes. The second
 * test checks the up-to-date toast and a prompt that has no cancel button and ignores back.
 */
package com.rx.hanvon.shootinggamesproject.main.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.user.view.UserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The about screen's version check, the update prompt and the APK download service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class AboutJobsTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login("13800000000");
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void manualCheckOpensTheDownloadAndTheServiceInstallsIt() throws Exception {
        AboutActivity about = openAbout();
        assertTrue(AppHost.texts(about).contains("当前版本：1.0"));
        AppHost.screenshot(about, new File("target/screens/about.png"));
        // The newest version is above the installed 1.0 and the lowest allowed is 0.9, so the
        // prompt can be dismissed; the notes hold a literal backslash-n, which the dialog must
        // show as a real line break.
        host.server.setAppVersion("1.1", "0.9", host.server.apkUrl(), "修复问题\\n更稳定");
        tap(about, R.id.tv_soft_update);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("修复问题\n更稳定", ((TextView) d.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.cancel).getVisibility());
        d.findViewById(R.id.confirm).performClick();
        // Confirming is checked only through the view intent it starts on the APK address; the
        // test then hands that address to UpdateService itself.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(host.server.apkUrl(), view.getDataString());

        // the download of that address, with its progress notification, ends in the installer
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // FileSrc carries the address and AppName the file name: pkgun is saved as pkgun.apk in
        // the app's external files directory, as the final assertions read.
        Intent start = new Intent(about, UpdateService.class).putExtra("FileSrc", view.getDataString()).putExtra("AppName", "pkgun");
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // the download thread reports its progress before the main looper installs
        NotificationManager nm = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        // At most 200 polls of 10 ms, about 2 s, since the download runs off the main thread; the
        // loop stops once notification 0 carries the big text that the assertions below expect.
        for (int i = 0; i < 200 && (n == null || !n.extras.containsKey(Notification.EXTRA_BIG_TEXT)); i++) {
            Thread.sleep(10);
            n = shadowOf(nm).getNotification(0);
        }
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("下载100%", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("下载完成,点击安装", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // Running the main looper lets the posted install step run, which starts the installer and
        // clears the notification.
        AppHost.settle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK goes out through the app's FileProvider authority, not as a file path, hence the
        // read-grant flag checked next.
        assertEquals("content://com.rx.hanvon.shootinggamesproject.fileprovider/external_files/pkgun.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(about.getExternalFilesDir(null), "pkgun.apk");
        assertArrayEquals(host.server.apkBytes(), Files.readAllBytes(apk.toPath()));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty()); // cleared once the installer is asked
    }

    @Test
    public void upToDateAndForcedUpdate() throws Exception {
        AboutActivity about = openAbout();
        // Before any setAppVersion call the check only shows the up-to-date toast.
        tap(about, R.id.tv_soft_update);
        assertEquals("您的app已是最新版。", ShadowToast.getTextOfLatestToast());
        // Installed 1.0 is below the lowest allowed 1.5, which makes the update forced.
        host.server.setAppVersion("2.0", "1.5", host.server.apkUrl(), "");
        tap(about, R.id.tv_soft_update);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(View.GONE, d.findViewById(R.id.cancel).getVisibility()); // below the lowest version: no way out
        d.onBackPressed();
        assertTrue(d.isShowing());
    }

    /**
     * Reaches the about screen the way a user does: the my tab on home, then help and about in the
     * user centre; each later screen is built from the intent the previous click started.
     */
    private static AboutActivity openAbout() {
        MainActivity main = AppHost.launch(MainActivity.class);
        tap(main, R.id.ll_my);
        UserActivity user = AppHost.launch(UserActivity.class, started(UserActivity.class));
        tap(user, R.id.ll_help);
        tap(user, R.id.ll_about);
        return AppHost.launch(AboutActivity.class, started(AboutActivity.class));
    }

    /**
     * Settling after the click runs the work the click posted before the caller asserts.
     */
    private static void tap(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.settle();
    }

    private static Intent started(Class<?> cls) {
        Intent i;
        // Drains started intents until one names cls, skipping screens opened on the way; if the
        // queue runs out first it returns null.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
        }
        return i;
    }
}
