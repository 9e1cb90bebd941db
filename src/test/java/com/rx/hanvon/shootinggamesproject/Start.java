package com.rx.hanvon.shootinggamesproject;

import android.app.Activity;

import com.rx.hanvon.shootinggamesproject.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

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
            AppHost.screenshot(screen, new File("target/start.png"));
            screen = AppHost.next();
        }
        host.stop();
    }
}
