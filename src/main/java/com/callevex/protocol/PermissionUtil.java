/*
 * Checks runtime permissions, and PERMISSIONS holds the two that the consent screen requests.
 */
package com.callevex.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtil {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only when every permission is granted, stopping at the first missing one, and
     * an empty array gives true.
     */
    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
