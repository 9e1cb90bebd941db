package com.rx.hanvon.shootinggamesproject;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.rx.hanvon.shootinggamesproject.login.bean.LoginBean;
import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;
import com.rx.hanvon.shootinggamesproject.utils.PrefsHelper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.GameServer;
import standin.SimulatedTarget;

/** Test support: plays the host (Robolectric) around the app, with the stand-ins of stubs/standin. */
public class AppHost {
    public GameServer server;
    public SimulatedTarget target;

    /** Starts the game server and the simulated target and grants the app's runtime permissions. */
    public AppHost start() throws Exception {
        server = GameServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        target = new SimulatedTarget().install();
        // ButterKnife re-enables clicks through a main-looper post, which is lost when a test ends right after a click.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // PictureSelector's double-tap guard keeps a time from a previous test's clock.
        java.lang.reflect.Field lastClick = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        return this;
    }

    public void stop() throws Exception {
        if (server != null) server.stop();
    }

    /** Logs the user in on the server and stores the loginInfo as the login screens do. */
    public void login(String mobile) {
        LoginBean bean = new LoginBean();
        bean.setToken(server.login(mobile));
        bean.setUserName(mobile);
        PrefsHelper.setLoginInfo(bean);
    }

    /** Launches MainActivity and connects the simulated target as a user does with the refresh button. */
    public MainActivity connectTarget() {
        MainActivity.mBleList.clear();
        MainActivity.bleDevice.clear();
        MainActivity.deviceConnectIngAdress.clear();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tv_refersh).performClick();
        for (int i = 0; i < 20 && !target.isNotifying(); i++) advance(200);
        if (!target.isNotifying()) throw new AssertionError("target not connected");
        return main;
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper and waits briefly for the network threads (server answers) to post back. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Opens the next activity the app started, newest first (as Robolectric hands them out), or returns null. */
    public static Activity next() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews of an activity's window, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : 1280, h = decor.getHeight() > 0 ? decor.getHeight() : 720;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
