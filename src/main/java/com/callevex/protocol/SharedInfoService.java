/*
 * Reads and writes one boolean, isAgreeProtocol, in the private preferences file named protocol.
 */
package com.callevex.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's consent to the user agreement and privacy policy, kept in preferences. */
public class SharedInfoService {
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        // Using the application context keeps no activity referenced.
        preferences = context.getApplicationContext().getSharedPreferences("protocol", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        // Returns a new wrapper on each call, but the preferences underneath are shared, so every
        // instance sees the same value.
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        // Reads false until consent has been stored.
        return preferences.getBoolean("isAgreeProtocol", false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        // apply writes to disk in the background, while the in-memory value changes at once.
        preferences.edit().putBoolean("isAgreeProtocol", agree).apply();
    }
}
