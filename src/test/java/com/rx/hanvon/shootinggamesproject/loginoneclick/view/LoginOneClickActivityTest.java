/*
 * Covers LoginOneClickActivity with the umverify.phone property set to MOBILE: the first-start
 * agreement dialog with its two links, refusal and remembered acceptance, the auth page with the
 * masked number, the login it performs, and its WeChat, other-number and back-out buttons.
 * Clearing the property afterwards sends the activity straight to SMS login. setUp resets
 * ShadowDialog, so getLatestDialog only sees dialogs from the current test. Local helpers pop
 * started intents, search a view tree for a visible view of a class, render a view to a PNG,
 * return the auth-page dialog, and launch the activity with the agreement confirmed.
 */
package com.rx.hanvon.shootinggamesproject.loginoneclick.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.dialog.FirstAgreeDialog;
import com.rx.hanvon.shootinggamesproject.login.view.LoginActivity;
import com.rx.hanvon.shootinggamesproject.login.view.WebViewActivity;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** One-click login through the verify stand-in, its agreement dialog, SIM-less fallback and WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class LoginOneClickActivityTest {
    /**
     * The last four digits give the masked form 137****0004 that the auth page must show.
     */
    private static final String MOBILE = "13700000004";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        // The number offered to the one-click login; tearDown clears it again, and the last test
        // clears it earlier to simulate no SIM.
        System.setProperty("umverify.phone", MOBILE);
        MainActivity.mBleList.clear();
        PrefsHelper.setIsInform(false);
        PrefsHelper.setKET_NOIVICEE_READED(true);
        ShadowDialog.reset();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("umverify.phone");
        host.stop();
    }

    /**
     * Takes the oldest queued start intent off the application, so each call returns a different
     * activity start. It returns null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Walks the tree depth-first in child order and adds each match whose own visibility is
     * VISIBLE; a hidden parent does not exclude it. Returns the first match in that order, or null
     * if there is none.
     */
    private static <T extends View> T find(View root, Class<T> cls, List<T> all) {
        if (cls.isInstance(root) && root.getVisibility() == View.VISIBLE) all.add(cls.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), cls, all);
        }
        return all.isEmpty() ? null : all.get(0);
    }

    private static void screenshot(View view, File file) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out
        // still gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The auth page the verify stand-in shows (the last dialog). */
    private static Dialog authPage() {
        Dialog page = ShadowDialog.getLatestDialog();
        // Fails unless the newest dialog is open and is not the agreement dialog, so calling this
        // while the agreement is still pending fails the test.
        assertTrue(page != null && page.isShowing() && !(page instanceof FirstAgreeDialog));
        return page;
    }

    private static LoginOneClickActivity agreed() {
        LoginOneClickActivity activity = AppHost.launch(LoginOneClickActivity.class);
        // Confirming the agreement is what lets the auth page appear; the settle lets that
        // follow-up run before the caller looks for it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.settle();
        return activity;
    }

    @Test
    public void oneClickLoginOpensMain() throws Exception {
        agreed();
        Dialog page = authPage();
        List<String> texts = new ArrayList<>();
        AppHost.collect(page.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("137****0004"));
        screenshot(page.getWindow().getDecorView(), new File("target/screens/auth.png"));
        // Clicks the first visible Button found in the auth page's tree.
        find(page.getWindow().getDecorView(), Button.class, new ArrayList<>()).performClick();
        AppHost.settle();
        assertFalse(page.isShowing());
        assertEquals(MOBILE, PrefsHelper.getLoginInfo().getUserName());
        // Checks that both the local login info and the server's user record use the full,
        // unmasked number.
        assertEquals(host.server.user(MOBILE).userName, MOBILE);
        MainActivity main = (MainActivity) AppHost.next();
        assertEquals(MOBILE, ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void agreementDialogLinksRefusalAndOnlyOnFirstStart() {
        LoginOneClickActivity activity = AppHost.launch(LoginOneClickActivity.class);
        FirstAgreeDialog agree = (FirstAgreeDialog) ShadowDialog.getLatestDialog();
        assertTrue(agree.isShowing());
        Spanned text = (Spanned) ((TextView) agree.findViewById(R.id.text_main)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] titles = {"《用户协议》", "《隐私权政策》"};
        String[] pages = {"service.htm", "privacy.htm"};
        for (int i = 0; i < 2; i++) {
            // Each clickable span must cover exactly its bracketed title, in order: service
            // agreement first, then privacy policy.
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(agree.findViewById(R.id.text_main));
            // Each link click must queue a WebViewActivity start whose url extra ends with the
            // matching page name.
            Intent page = nextStarted();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("url").endsWith(pages[i]));
        }
        // Refusing leaves without asking for a token; accepting is remembered.
        agree.findViewById(R.id.cancel).performClick();
        AppHost.settle();
        assertFalse(agree.isShowing());
        assertTrue(activity.isFinishing());
        // Refusing closes the dialog and finishes the activity without storing agreement.
        assertFalse(PrefsHelper.getFirstAgreed());
        agreed();
        assertTrue(PrefsHelper.getFirstAgreed());
        authPage().cancel();
        // After the auth page is dismissed, dialogs are reset so the next authPage call can only
        // see what the new launch opens. Because agreement is now stored, that must be the auth
        // page and not a second agreement dialog.
        ShadowDialog.reset();
        AppHost.launch(LoginOneClickActivity.class);
        authPage();
    }

    @Test
    public void noSimFallsBackToSmsLoginAndOtherButtons() {
        // On the auth page: WeChat is missing; the other-number button opens the SMS login.
        agreed();
        View page = authPage().getWindow().getDecorView();
        page.findViewById(R.id.iv_wechat).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("失败：没有安装微信客户端"));
        page.findViewById(R.id.iv_phone).performClick();
        Intent other = nextStarted();
        assertEquals(LoginActivity.class.getName(), other.getComponent().getClassName());
        // getIntExtra defaults to 0, so this also holds if the other-number intent carries no type
        // extra.
        assertEquals(0, other.getIntExtra("type", 0));

        // Backing out of the auth page closes the screen.
        LoginOneClickActivity left = AppHost.launch(LoginOneClickActivity.class);
        authPage().cancel();
        AppHost.settle();
        // Cancelling the auth page, like the user backing out, must finish the activity.
        assertTrue(left.isFinishing());

        System.clearProperty("umverify.phone");
        AppHost.launch(LoginOneClickActivity.class);
        // With no number offered, the activity shows this toast and goes to SMS login with type 1
        // instead of opening an auth page; nothing is saved as login info.
        assertEquals("没有检测到手机卡，跳转到其他登录方式", ShadowToast.getTextOfLatestToast());
        Intent fallback = nextStarted();
        assertEquals(LoginActivity.class.getName(), fallback.getComponent().getClassName());
        assertEquals(1, fallback.getIntExtra("type", 0));
        assertNull(PrefsHelper.getLoginInfo());
    }
}
