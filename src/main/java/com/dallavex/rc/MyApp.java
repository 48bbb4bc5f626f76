package com.dallavex.rc;

import android.app.Activity;
import android.app.Application;

import org.xutils.x;

public class MyApp extends Application {
    public static MyApp mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any screen runs, because PowerActivity calls setting through it.
        mInstance = this;
        // Must run before any x.http, x.getDb or x.view call.
        x.Ext.init(this);
    }

    /** Before the main screen, once past the first-run screen: start-up that waits for it (none yet). */
    public void setting(Activity activity) {
    }
}
