package com.rx.hanvon.shootinggamesproject;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README: mvn -q test -Dtest=Start): the host's part. Starts the stand-in game server and the simulated
 * target, points the app's settings at them, launches MainActivity as the launcher does, follows the screens the
 * app opens, prints each one's texts and saves the last one to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class Start {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost().start();
        Activity screen = AppHost.launch(MainActivity.class);
        for (int i = 0; screen != null && i < 4; i++) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppHost.texts(screen));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && owner(dialog) == screen) {
                List<String> texts = new ArrayList<>();
                AppHost.collect(dialog.getWindow().getDecorView(), texts);
                System.out.println("   dialog: " + texts);
            }
            AppHost.screenshot(screen, new File("target/start.png"));
            screen = AppHost.next();
        }
        host.stop();
    }

    private static Context owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
