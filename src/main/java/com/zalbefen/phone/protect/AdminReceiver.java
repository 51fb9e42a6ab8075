package com.zalbefen.phone.protect;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device-admin component (xml/polices: force-lock, wipe-data), which LockService and
 * WipeServiceAPI use through DevicePolicyManager.
 */
public class AdminReceiver extends DeviceAdminReceiver {
}
