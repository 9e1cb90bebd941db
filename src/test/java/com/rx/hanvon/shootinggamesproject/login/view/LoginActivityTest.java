/*
 * Drives LoginActivity under Robolectric on a landscape 800x400dp screen. One test goes from
 * MainActivity through the one-click screen's agreement dialog to a successful SMS-code login. The
 * other checks each refusal toast and the code button's countdown. Before each test a fresh
 * AppHost is started, the umverify.phone property is cleared, MainActivity.mBleList is emptied and
 * two PrefsHelper flags are preset; the host is stopped afterwards. The type and tap helpers fill
 * an EditText or click a view and return the toast that the click raised.
 */
package com.rx.hanvon.shootinggamesproject.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.loginoneclick.view.LoginOneClickActivity;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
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

/** SMS-code login on LoginActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class LoginActivityTest {
    /**
     * Eleven digits starting with 139; the same value must come back as the stored user name and
     * the name shown on the main screen.
     */
    private static final String MOBILE = "13912345678";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        System.clearProperty("umverify.phone");
        MainActivity.mBleList.clear();
        PrefsHelper.setIsInform(false);
        PrefsHelper.setKET_NOIVICEE_READED(true);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Resetting first means the returned text comes only from this click; it is null when the
     * click raised no toast.
     */
    private static String tap(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        AppHost.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loggedOutStartLogsInBySmsCode() throws Exception {
        // Not signed in, no SIM: home -> one-click login (agreement) -> SMS login.
        AppHost.launch(MainActivity.class);
        Activity oneClick = AppHost.next();
        assertTrue(oneClick instanceof LoginOneClickActivity);
        Dialog agree = ShadowDialog.getLatestDialog();
        agree.findViewById(R.id.confirm).performClick();
        AppHost.settle();
        LoginActivity login = (LoginActivity) AppHost.next();
        // The back arrow is hidden when LoginActivity is reached through the one-click flow, but
        // visible when it is launched directly.
        assertEquals(View.GONE, login.findViewById(R.id.iv_back).getVisibility());

        type(login, R.id.et_phone, MOBILE);
        tap(login, R.id.tv_code);
        TextView code = login.findViewById(R.id.tv_code);
        // The countdown may already have ticked once while settling, so either (59s) or (58s) is
        // accepted.
        assertTrue(code.getText().toString(), code.getText().toString().matches("\\(5[89]s\\)"));
        assertFalse(code.isEnabled());
        // Reads back the code the server recorded for this number, so the login step uses whatever
        // code was actually issued.
        type(login, R.id.et_code, host.server.lastCode(MOBILE));
        ((CheckBox) login.findViewById(R.id.iv_agree_select)).setChecked(true);
        AppHost.screenshot(login, new File("target/screens/login.png"));
        assertEquals("登陆成功", tap(login, R.id.iv_login));

        assertEquals(MOBILE, PrefsHelper.getLoginInfo().getUserName());
        assertTrue(login.isFinishing());
        MainActivity main = (MainActivity) AppHost.next();
        assertEquals(MOBILE, ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void refusalsAndCountdown() {
        LoginActivity login = AppHost.launch(LoginActivity.class);
        // Launched on its own, without MainActivity underneath, so the back arrow shows.
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_back).getVisibility());
        TextView code = login.findViewById(R.id.tv_code);
        // Code request: empty or malformed phone numbers are refused before the server is asked.
        assertEquals("手机号不能为空", tap(login, R.id.tv_code));
        // These are eight digits, ten digits, a 12 prefix and a comma inside eleven characters;
        // each must give the malformed-number toast.
        for (String bad : new String[]{"12345678", "1391234567", "12912345678", "1,912345678"}) {
            type(login, R.id.et_phone, bad);
            assertEquals(bad, "请输入正确手机号", tap(login, R.id.tv_code));
        }
        // No code was recorded for the eight-digit number, which shows the refusal happened before
        // any request reached the server.
        assertNull(host.server.lastCode("12345678"));
        assertEquals("获取验证码", code.getText().toString());

        // Login: the agreement comes first, then the phone, then the code.
        type(login, R.id.et_phone, MOBILE);
        // The agreement box is checked first: with a valid phone and an empty code, the agreement
        // toast still wins.
        assertEquals("请同意服务条款", tap(login, R.id.iv_login));
        ((CheckBox) login.findViewById(R.id.iv_agree_select)).setChecked(true);
        type(login, R.id.et_phone, "");
        assertEquals("手机号不能为空", tap(login, R.id.iv_login));
        type(login, R.id.et_phone, "1391234567");
        assertEquals("请输入正确手机号", tap(login, R.id.iv_login));
        type(login, R.id.et_phone, MOBILE);
        assertEquals("请输入验证吗", tap(login, R.id.iv_login));

        tap(login, R.id.tv_code);
        String sent = host.server.lastCode(MOBILE);
        // Picks a six-digit code that is sure to differ from the one sent: if 000000 was sent,
        // 111111 is typed instead.
        type(login, R.id.et_code, sent.equals("000000") ? "111111" : "000000");
        assertEquals("输入信息不正确，请检查", tap(login, R.id.iv_login));
        assertNull(PrefsHelper.getLoginInfo());
        assertFalse(login.isFinishing());
        // A wrong code must neither save login info, finish the screen nor start another activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The code button comes back after 59 s.
        AppHost.advance(30000);
        assertFalse(code.isEnabled());
        AppHost.advance(30000);
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());
    }
}
