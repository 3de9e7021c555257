package com.callevex.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** A local record of ad events: a count per type and action, kept in the app's preferences. */
public class RecordAd {
    public enum Type {Banner, Spot, SpotNat, Splash, ExitAd, Award}

    public enum Action {req, ready, show, click, fail, close}

    /**
     * Each call adds one to the stored count of this type and action pair.
     */
    public static void record(Activity activity, Type type, Action action) {
        SharedPreferences sp = activity.getSharedPreferences("RecordAd", Context.MODE_PRIVATE);
        // The key is the two enum names joined by an underscore: Spot and show give "Spot_show".
        String key = type + "_" + action;
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }
}
