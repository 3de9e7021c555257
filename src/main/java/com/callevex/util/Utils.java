/*
 * Looks up resource ids by name and type in the app's own package at run time, with one shortcut
 * per resource type.
 */
package com.callevex.util;

import android.content.Context;

/** Resource ids by name, for code that has no R class. */
public class Utils {

    public static int getId(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource matches, so callers get 0 instead of an
        // exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getId(context, "string", name);
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, "drawable", name);
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, "layout", name);
    }

    public static int getfindId(Context context, String name) {
        return getId(context, "id", name);
    }

    public static String getString(Context context, int id) {
        // An id of 0, or any id that matches no string, throws Resources.NotFoundException.
        return context.getString(id);
    }
}
