/*
 * Finds which runtime permissions an activity lacks and asks for them. verifyPermissions is true
 * only when getDenyPermissions returns an empty array.
 */
package com.pridavel.game.protocol;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission helpers for the permissions the app asks for.
 */
public class PermissionUtil {

    /**
     * ProtocolActivityTest expects a request for exactly this one permission, with request code 1.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        return getDenyPermissions(activity, permissions).length == 0;
    }

    public static String[] getDenyPermissions(Activity activity, String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // checkSelfPermission needs API 23. The denied list keeps the input order and keeps
            // duplicates.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denyPermissions.add(permission);
            }
        }
        return denyPermissions.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The answer arrives later in the activity's onRequestPermissionsResult, with the same
        // requestCode.
        activity.requestPermissions(permissions, requestCode);
    }
}
