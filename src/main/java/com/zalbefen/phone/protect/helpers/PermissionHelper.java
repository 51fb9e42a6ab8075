package com.zalbefen.phone.protect.helpers;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionHelper {

    /**
     * Check if the given permission is granted to the caller or this app
     * @param context
     * @return
     */
    public static boolean hasPermission(Context context, String permission) {
        // During an IPC call this checks the calling process. Otherwise it checks this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /***
     * Checking if the app is running in Device Owner mode or not
     */
    public static boolean checkDeviceOwnerStatus(Context context) {
        // check if this app is device owner
        // For android 14 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager)
                    context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            return devicePolicyManager.isDeviceOwnerApp(context.getPackageName());
        } else {
            return true;
        }

    }


}
