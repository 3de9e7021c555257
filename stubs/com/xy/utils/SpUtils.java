// Small working replacement for the maker's library com.xy.utils: values kept in one SharedPreferences file.
package com.xy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private static SharedPreferences sp(Context ctx) {
        return ctx.getSharedPreferences("xy_sp", Context.MODE_PRIVATE);
    }

    public static void put(Context ctx, String key, boolean value) {
        sp(ctx).edit().putBoolean(key, value).apply();
    }

    public static void put(Context ctx, String key, int value) {
        sp(ctx).edit().putInt(key, value).apply();
    }

    public static void put(Context ctx, String key, long value) {
        sp(ctx).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key) {
        return sp(ctx).getBoolean(key, false);
    }

    public static int getInt(Context ctx, String key) {
        return sp(ctx).getInt(key, 0);
    }

    /** The stored value, of the default's type. */
    public static Object getKey(Context ctx, String key, Object def) {
        SharedPreferences sp = sp(ctx);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        return sp.getString(key, (String) def);
    }
}
