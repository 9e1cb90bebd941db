/*
 * Tests the user centre, UserActivity, and the places it leads to: renaming and removing the gun,
 * the avatar's camera permission, the help links, logout and account cancellation, the target's
 * firmware update, and WebViewActivity. Each test logs in, connects the target from MainActivity
 * and opens the user centre through the main screen's my tab. It then drives views with tap, so
 * the looper runs after each click. The firmware tests compare the target's recorded writes and
 * stored image with what the server serves. Logout is checked on the server itself by a direct
 * OkHttp call in known.
 */
package com.rx.hanvon.shootinggamesproject.user.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.login.view.WebViewActivity;
import com.rx.hanvon.shootinggamesproject.loginoneclick.view.LoginOneClickActivity;
import com.rx.hanvon.shootinggamesproject.main.view.AboutActivity;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.question.view.QuestionActivity;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.SimulatedTarget;

/** The user centre, the target's firmware update and the web page viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class UserJobsTest {
    private static final String MOBILE = "13800000000";
    private AppHost host;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login(MOBILE);
        // main is kept because openUserCentre starts from its my tab, and the connected target
        // supplies the gun entry that the removal test deletes.
        main = host.connectTarget();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void userCentreRenamesGunOpensHelpLinksAndLogsOut() throws Exception {
        UserActivity user = openUserCentre();
        List<String> texts = AppHost.texts(user);
        // The header shows the logged-in number and the server's user ID 1001.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("个人中心", MOBILE, "用户ID：1001", "编辑资料")));
        AppHost.screenshot(user, new File("target/screens/user.png"));
        tap(user, R.id.ll_equipment);
        tap(user, R.id.iv_eq_name_edit);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("设备名称修改", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) d.findViewById(R.id.et_nickname)).setText("一号枪");
        d.findViewById(R.id.confirm).performClick();
        AppHost.settle();
        assertEquals("一号枪", ((TextView) user.findViewById(R.id.tv_eq_name)).getText().toString());
        // Finishing and reopening the screen proves the new name is stored and not only drawn.
        user.finish();
        user = openUserCentre(); // the new name is kept
        assertEquals("一号枪", ((TextView) user.findViewById(R.id.tv_eq_name)).getText().toString());
        // The avatar's camera row: explained, asked for (10011), and a grant opens the camera.
        shadowOf(user.getApplication()).denyPermissions(android.Manifest.permission.CAMERA);
        tap(user, R.id.iv_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        AppHost.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.settle();
        // Robolectric records the permission request as an activity started for result, which is
        // how its request code can be read.
        assertEquals(10011, shadowOf(user).getNextStartedActivityForResult().requestCode);
        // The grant is delivered by calling the callback directly, as the system would after the
        // dialog.
        user.onRequestPermissionsResult(10011, new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(5001, shadowOf(user).getNextStartedActivityForResult().requestCode);

        tap(user, R.id.ll_help);
        assertTrue(AppHost.texts(user).containsAll(Arrays.asList("隐私政策", "用户协议", "联系我们", "关于", "固件升级", "退出登录", "注销账号")));
        // Each row holds the view to tap, the screen it must start and the expected url extra; the
        // null rows expect no url extra at all.
        Object[][] links = {
                {R.id.ll_privacy, WebViewActivity.class, "https://api.vendor.example/pkgun/static/agreement/privacy.htm"},
                {R.id.ll_useragrement, WebViewActivity.class, "http://api.vendor.example/pkgun/static/agreement/service.htm"},
                {R.id.ll_contact_us, QuestionActivity.class, null},
                {R.id.ll_about, AboutActivity.class, null},
        };
        for (Object[] link : links) {
            tap(user, (Integer) link[0]);
            // Looking for the row's screen drains any other screens started before it.
            Intent i = started((Class<?>) link[1]);
            assertNotNull(link[1].toString(), i);
            assertEquals(link[2], i.getStringExtra("url"));
        }
        tap(user, R.id.ll_account_cancel0);
        d = ShadowDialog.getLatestDialog();
        assertEquals("确认退出当前账号？", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        // The token is read before confirming, because logout clears the stored login.
        String token = PrefsHelper.getLoginInfo().getToken();
        d.findViewById(R.id.confirm).performClick();
        AppHost.settle();
        assertNull(PrefsHelper.getLoginInfo());
        assertTrue(user.isFinishing());
        assertNotNull(started(LoginOneClickActivity.class));
        // The server itself no longer accepts the old token.
        assertFalse(known(token));
    }

    @Test
    public void gunRemovalAccountCancelAndExpiredToken() throws Exception {
        UserActivity user = openUserCentre();
        tap(user, R.id.ll_equipment);
        tap(user, R.id.iv_eq_del);
        // Confirming the delete removes the gun: the empty placeholder appears and the target is
        // disconnected.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del_del).performClick();
        AppHost.settle();
        assertEquals(View.VISIBLE, user.findViewById(R.id.tv_eq_new_empty).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.rl_eq_new_connect).getVisibility());
        assertFalse(host.target.isConnected());
        // After removal, the first entry of MainActivity's device list carries connection state 3.
        assertEquals(3, MainActivity.mBleList.get(0).isConnect());
        // account cancellation asks twice; "取消" keeps the account
        tap(user, R.id.ll_help);
        tap(user, R.id.ll_account_cancel);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("账户注销后，用户信息都将被清除，您确定要注销吗？", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.cancel).performClick();
        AppHost.settle();
        assertNotNull(PrefsHelper.getLoginInfo());
        // with a token the server no longer knows, the logout is refused (401) and the app signs out all the same
        host.server.expireToken(PrefsHelper.getLoginInfo().getToken());
        tap(user, R.id.ll_account_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.settle();
        assertNull(PrefsHelper.getLoginInfo());
        assertTrue(user.isFinishing());
        assertNotNull(started(LoginOneClickActivity.class));
    }

    @Test
    public void firmwareUpdateRunsToItsEnd() throws Exception {
        UserActivity user = openUserCentre();
        tap(user, R.id.ll_help);
        // Clearing first leaves only the update's own writes in the list.
        host.target.clearWrites();
        tap(user, R.id.ll_firmware_ota);
        assertEquals(Arrays.asList(
                "a55a0403001c0000000000000014000102030405060708090a0b0c0d0e0f1011121300",
                "a55a0403001c00000014000000141415161718191a1b1c1d1e1f202122232425262700",
                "a55a04030012000000280000000a28292a2b2c2d2e2f303100",
                "a55a0404000000", "a55a0201000000"), host.target.getWrites());
        // The target must end up with the 50 bytes 0 to 49 that the server serves by default, and
        // with version {1, 0, 1, 1}.
        byte[] image = new byte[50];
        for (int i = 0; i < 50; i++) image[i] = (byte) i;
        assertArrayEquals(image, host.target.getFirmware());
        assertArrayEquals(new int[]{1, 0, 1, 1}, host.target.getVersion());
        assertEquals("固件升级完成", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // "固件升级中…" closed on the 02 01 ack
    }

    @Test
    public void firmwareTailsUnderEightBytesAndASecondUpdate() throws Exception {
        UserActivity user = openUserCentre();
        tap(user, R.id.ll_help);
        // Runs two updates in one session, 45 bytes and then a smaller 23, each with its own
        // version string, 1.0.45 and 1.0.23.
        for (int size : new int[]{45, 23}) {
            byte[] image = new byte[size];
            for (int i = 0; i < size; i++) image[i] = (byte) (0xa0 + i);
            host.server.setFirmware(image, "1.0." + size);
            host.target.clearWrites();
            tap(user, R.id.ll_firmware_ota);
            List<String> writes = host.target.getWrites();
            // The third write from the end is the last data write, coming before the two closing
            // writes.
            String tail = writes.get(writes.size() - 3);
            // The length field in its header must be 8 plus the tail size: 45 % 20 = 5 gives 13
            // (000d), and 23 % 20 = 3 gives 11 (000b).
            assertEquals(tail, "a55a0403" + String.format("%04x", 8 + size % 20), tail.substring(0, 12));
            // An even hex length means the write holds whole bytes.
            assertEquals(0, tail.length() % 2);
            assertArrayEquals(image, host.target.getFirmware()); // the smaller second image leaves no bytes of the first
            assertEquals("a55a0201000000", writes.get(writes.size() - 1));
        }
    }

    @Test
    public void webPageViewerShowsTheLinkedPage() {
        UserActivity user = openUserCentre();
        tap(user, R.id.ll_help);
        tap(user, R.id.ll_privacy);
        WebViewActivity web = AppHost.launch(WebViewActivity.class, started(WebViewActivity.class));
        android.webkit.WebView view = web.findViewById(R.id.webView);
        assertEquals("https://api.vendor.example/pkgun/static/agreement/privacy.htm", shadowOf(view).getLastLoadedUrl());
        // The viewer has JavaScript enabled.
        assertTrue(view.getSettings().getJavaScriptEnabled());
        tap(web, R.id.tv_finish);
        assertTrue(web.isFinishing());
    }

    /** A tap on the view, then the looper runs (ButterKnife takes one tap per frame). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        AppHost.settle();
    }

    /** Whether the server still takes the token. */
    private boolean known(String token) throws Exception {
        // Posts an empty JSON object with the token header. Only a body holding code "200" as a
        // string counts as known, so a 401 or any other code gives false.
        okhttp3.Request request = new okhttp3.Request.Builder().url(host.server.baseUrl() + "user/getuserinfo")
                .header("token", token).post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{}")).build();
        // try-with-resources closes the response once the body has been read.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string().contains("\"code\":\"200\"");
        }
    }

    private UserActivity openUserCentre() {
        // The tap starts UserActivity, and launch builds it from that Intent.
        tap(main, R.id.ll_my);
        return AppHost.launch(UserActivity.class, started(UserActivity.class));
    }

    /** Drains the activities the app started until one of cls; returns its intent or null. */
    private static Intent started(Class<?> cls) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && (i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName()))) {
        }
        return i;
    }
}
