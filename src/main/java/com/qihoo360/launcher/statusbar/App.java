package com.qihoo360.launcher.statusbar;

import android.app.Application;
import android.content.Context;

/**
 * The application; keeps the single instance for code that has no context of its own.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getContext return null until this runs.
        instance = this;
    }
}
