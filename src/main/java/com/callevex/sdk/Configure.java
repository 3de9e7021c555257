/*
 * Loads assets/config.json once into a static JSONObject on first use and answers lookups from it.
 * It serves integers and on-off switches by key, and each platform's id group wrapped in an
 * IdModel. Manifest meta-data is read separately on every call. getIdModel reaches the file
 * through MyApplication.mContext, so it needs the Application's onCreate to have run, while the
 * other lookups use the caller's context.
 */
package com.callevex.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.game.main.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's settings: switches, numbers and ad position ids from assets/config.json, and the
 * manifest's meta-data.
 */
public class Configure {
    private static JSONObject config;

    private static JSONObject config(Context context) {
        if (config == null) {
            try (InputStream in = context.getAssets().open("config.json")) {
                // The \A delimiter makes next() return the whole stream as one token, and an empty
                // file throws, which turns into the exception below.
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                // A missing or malformed file makes the lookup fail, and config stays null, so the
                // next call tries to load it again.
                throw new IllegalStateException("config.json", e);
            }
        }
        return config;
    }

    public static String getMetaByKey(Context context, String key) {
        try {
            Object value = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            // An absent key gives an empty string, and a number comes back as its text, so 5 gives
            // "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getInt(Context context, String key) {
        // optInt gives 0 for a missing or non-numeric key and reads numeric strings, so "2" gives
        // 2.
        return config(context).optInt(key);
    }

    public static boolean isOpen(Context context, String key) {
        // Only exactly 1 counts as open, so 0, 2 or a missing key all count as closed.
        return getInt(context, key) == 1;
    }

    public static IdModel getIdModel(String platform) {
        JSONObject ids = config(MyApplication.mContext).optJSONObject(platform);
        // A missing platform gives an empty group whose getters all return empty strings.
        return new IdModel(ids == null ? new JSONObject() : ids);
    }

    /** A platform's ad position ids. */
    public static class IdModel {
        private final JSONObject ids;

        IdModel(JSONObject ids) {
            this.ids = ids;
        }

        public String getAppid() { return ids.optString("appid"); }
        public String getBid() { return ids.optString("bid"); }
        public String getSpoid() { return ids.optString("spoid"); }
        public String getSpoidvideo() { return ids.optString("spoidvideo"); }
        public String getNativeid() { return ids.optString("nativeid"); }
        public String getTemplateid() { return ids.optString("templateid"); }
        public String getSpsid() { return ids.optString("spsid"); }
        public String getAwardid() { return ids.optString("awardid"); }
        public String getNat1280id() { return ids.optString("nat1280id"); }
        public String getFloaticon() { return ids.optString("floaticon"); }

        /**
         * A missing array gives an empty list, and entries keep their order and any duplicates.
         */
        public List<String> getNativeidList() {
            List<String> list = new ArrayList<>();
            JSONArray array = ids.optJSONArray("nativeidList");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        }
    }
}
