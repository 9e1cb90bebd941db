/*
 * Checks how the home screen finds and connects the target over Bluetooth, how the target's keys
 * move through and open its menu, and what an expired token does. setUp clears MainActivity's
 * static device lists and notify handle and fixes the IsInform and KET_NOIVICEE_READED
 * preferences. Because those members are static, they would otherwise carry over from one test to
 * the next. Tests read the first row's connect state through rowState and started screens through
 * nextStarted, and wait for the target by advancing the clock in 200 ms steps until it reports
 * notifications on.
 */
package com.rx.hanvon.shootinggamesproject.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rx.hanvon.shootinggamesproject.AppHost;
import com.rx.hanvon.shootinggamesproject.R;
import com.rx.hanvon.shootinggamesproject.activity.SingleTargetActivity;
import com.rx.hanvon.shootinggamesproject.event.ReferseConnectBle;
import com.rx.hanvon.shootinggamesproject.loginoneclick.view.LoginOneClickActivity;
import com.rx.hanvon.shootinggamesproject.pk.view.ModelChoiceNewActivity;
import com.rx.hanvon.shootinggamesproject.qualifying.view.AllLineMatchingPkActivity;
import com.rx.hanvon.shootinggamesproject.user.view.UserActivity;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;
import com.rx.hanvon.shootinggamesproject.utils.dialog.PrivacyVoiceDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.SimulatedTarget;

/** Connecting the target and token expiry, from the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class MainActivityTest {
    private static final String MOBILE = "13800000002";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost().start();
        host.login(MOBILE);
        MainActivity.mBleList.clear();
        MainActivity.bleDevice.clear();
        MainActivity.deviceConnectIngAdress.clear();
        MainActivity.setNotify(null);
        PrefsHelper.setIsInform(false);
        PrefsHelper.setKET_NOIVICEE_READED(true);
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /**
     * The lists are cleared in setUp, so this row comes from launching MainActivity; the tests see
     * 3 before a connection or after giving up, 1 while scanning and 2 once connected.
     */
    private static int rowState() {
        return MainActivity.mBleList.get(0).isConnect();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void permissionScanConnectAndGunKeysDriveHomeMenu() throws Exception {
        // With scan and connect denied, refresh first shows the privacy dialog, and confirming it
        // leads to a permission request rather than a scan.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity main = AppHost.launch(MainActivity.class);
        assertEquals(3, rowState());
        main.findViewById(R.id.tv_refersh).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof PrivacyVoiceDialog && ask.isShowing());
        assertTrue(AppHost.texts(main).size() > 0);
        ask.findViewById(R.id.confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Granting in the shadow and answering with an all-zero array, where PERMISSION_GRANTED is
        // 0, acts as the user accepting every requested permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(1, rowState());
        assertEquals(View.GONE, main.findViewById(R.id.tv_refersh).getVisibility());
        // Up to 20 steps of 200 ms, 4 s of clock, for connecting and enabling notifications to
        // finish.
        for (int i = 0; i < 20 && !host.target.isNotifying(); i++) AppHost.advance(200);
        assertTrue(host.target.isNotifying());
        assertEquals(2, rowState());
        assertTrue(MainActivity.haveBluetoothGun);
        assertTrue(AppHost.texts(main).contains("PKGUN"));
        AppHost.screenshot(main, new File("target/screens/connected.png"));

        main.findViewById(R.id.tv_device_update).performClick();
        AppHost.settle();
        // Only the last write is compared, so writes made while connecting don't matter.
        assertEquals("a55a0101000000", host.target.getWrites().get(host.target.getWrites().size() - 1));

        // Keys come in through the target's notifications: NEXT moves selectFunction from 0 to 1,
        // and START opens the entry for that index.
        host.target.press(SimulatedTarget.KEY_NEXT);
        assertEquals(1, main.selectFunction);
        host.target.press(SimulatedTarget.KEY_START);
        assertEquals(ModelChoiceNewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionScanFilterGiveUpAndRescan() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        MainActivity main = AppHost.launch(MainActivity.class);
        main.findViewById(R.id.tv_refersh).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // One denied result is enough for the refusal toast, and the row falls back to 3.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请在应用设置打开附近设备权限后再使用", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rowState());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);

        // The filter is case-sensitive and needs "hanvon-pkgun" in the name: neither of these is connected.
        for (String name : new String[]{"PKGUN-0001", "HANVON-PKGUN-0001"}) {
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedTarget.ADDRESS)).setName(name);
            EventBus.getDefault().post(new ReferseConnectBle());
            // 5 s per name gives the scan time to see the renamed device and pass it over.
            AppHost.advance(5000);
            assertFalse(name, host.target.isConnected());
        }
        assertEquals(1, rowState());
        // Another 10 s, 15 s after the last rescan, ends the scan: the row returns to 3,
        // haveBluetoothGun turns false and a toast is shown.
        AppHost.advance(10000);
        assertEquals(3, rowState());
        assertFalse(MainActivity.haveBluetoothGun);
        assertEquals("请检查智能枪的蓝牙和手机的位置开关", ShadowToast.getTextOfLatestToast());

        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedTarget.ADDRESS)).setName(SimulatedTarget.NAME);
        EventBus.getDefault().post(new ReferseConnectBle());
        for (int i = 0; i < 20 && !host.target.isNotifying(); i++) AppHost.advance(200);
        assertTrue(host.target.isNotifying());
        assertEquals(2, rowState());
        // Once connected, 15 s more leaves the row at 2, so the scan timeout doesn't undo a live
        // connection.
        AppHost.advance(15000);
        assertEquals(2, rowState());
    }

    @Test
    public void gunKeysOnlyStepAndOpenWhileHomeIsOnTop() {
        // Built with a controller rather than AppHost.launch so that the test can pause it later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.tv_refersh).performClick();
        for (int i = 0; i < 20 && !host.target.isNotifying(); i++) AppHost.advance(200);
        // BACK and a shot leave the selection at 0, so START still opens the first entry.
        host.target.press(SimulatedTarget.KEY_BACK);
        host.target.shoot(9.5, 0, 0);
        assertEquals(0, main.selectFunction);
        host.target.press(SimulatedTarget.KEY_START);
        assertEquals(SingleTargetActivity.class.getName(), nextStarted().getComponent().getClassName());
        // NEXT cycles through three entries, 0 to 1 to 2 and back to 0; the loop ends on 2, where
        // START opens AllLineMatchingPkActivity with a time extra.
        for (int expected : new int[]{1, 2, 0, 1, 2}) {
            host.target.press(SimulatedTarget.KEY_NEXT);
            assertEquals(expected, main.selectFunction);
        }
        host.target.press(SimulatedTarget.KEY_START);
        Intent allLine = nextStarted();
        assertEquals(AllLineMatchingPkActivity.class.getName(), allLine.getComponent().getClassName());
        assertTrue(allLine.hasExtra("time"));

        // Another screen on top (the host pauses the home screen): the keys leave the home menu alone.
        main.findViewById(R.id.ll_my).performClick();
        home.pause();
        assertTrue(AppHost.next() instanceof UserActivity);
        host.target.press(SimulatedTarget.KEY_NEXT);
        host.target.press(SimulatedTarget.KEY_START);
        // Still 2 from before the pause, and no new screen: neither key reached the home menu.
        assertEquals(2, main.selectFunction);
        assertNull(nextStarted());
    }

    @Test
    public void removingTheGunInTheUserCentreShowsRefreshAgain() {
        // connectTarget gives a home screen that is already connected, with refresh hidden.
        MainActivity main = host.connectTarget();
        assertEquals(View.GONE, main.findViewById(R.id.tv_refersh).getVisibility());
        main.findViewById(R.id.ll_my).performClick();
        Activity user = AppHost.next();
        user.findViewById(R.id.ll_equipment).performClick();
        AppHost.settle();
        RecyclerView devices = user.findViewById(R.id.recycle);
        // Deleting the first device in the equipment list disconnects it; the same MainActivity
        // underneath then shows row state 3 and refresh again.
        devices.getChildAt(0).findViewById(R.id.iv_del).performClick();
        AppHost.settle();
        assertEquals(3, rowState());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_refersh).getVisibility());
    }

    @Test
    public void expiredTokenClearsLoginAndOpensOneClickLogin() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Settling lets the user info load so that the name view shows the mobile number.
        AppHost.settle();
        MainActivity main = home.get();
        assertEquals(MOBILE, ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertTrue(PrefsHelper.getUserInfo() != null);
        // From now on the server rejects the stored token.
        host.server.expireToken(PrefsHelper.getLoginInfo().getToken());
        // Back on the home screen (from another screen) it asks for the user again.
        home.pause().resume();
        AppHost.settle();
        // The failed check clears the stored login and user info, finishes home and opens
        // one-click login.
        assertNull(PrefsHelper.getLoginInfo());
        assertNull(PrefsHelper.getUserInfo());
        assertTrue(main.isFinishing());
        assertTrue(AppHost.next() instanceof LoginOneClickActivity);
    }
}
