package com.obvizo.v2.core.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import com.obvizo.v2.GBApplication;

/**
 * Runtime permissions. The answer of a request comes back through the activity's
 * onRequestPermissionsResult.
 */
public class PermissionsUtils {

    public static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;

    public static boolean isLocationPermissionGranted() {
        // checkPermission answers on every API level (before 23, permissions are granted at install)
        return GBApplication.getAppContext().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationPermissionFromActivity(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                LOCATION_PERMISSION_REQUEST_CODE);
    }
}
