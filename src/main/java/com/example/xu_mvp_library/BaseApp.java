package com.example.xu_mvp_library;

import android.app.Application;
import android.content.Context;

/**
 * Application base of the MVP library: keeps the application context so that code without a
 * Context of its own (the network client, UIUtils, the upload interceptor) can reach it.
 */
public class BaseApp extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
    }

    /**
     * The application context; null before the application has been created.
     */
    public static Context getAppContext() {
        return sAppContext;
    }
}
