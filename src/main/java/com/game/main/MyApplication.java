/*
 * Keeps the Application in a static field when it is created, so code without a context, such as
 * Configure.getIdModel, can reach the assets.
 */
package com.game.main;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
