/*
 * Checks, requests and uses notification permission. Permission requests either ask at runtime or
 * open this app's system settings page. areNotificationsEnabled checks both the app-wide switch
 * and every channel, and sendLocalNotification makes sure its one channel exists before posting to
 * it.
 */
package com.zalbefen.phone.protect.helpers;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.zalbefen.phone.protect.R;

import java.util.List;

public class NotificationHelper {
    private static final String CHANNEL_ID = "default_channel_id";
    private static final String CHANNEL_NAME = "Default Channel";
    /**
     * The runtime request and the settings screen both report back under this code, so results
     * arrive through the caller's result callbacks.
     */
    public static final int REQUEST_NOTIFICATION_PERMISSION = 21212;


    // Method to request notification permission
    public static void requestNotificationPermission(Activity mActivity) {
        // Opens the settings page; if that throws, the same intent is tried once more, and a
        // second exception reaches the caller.
        try {
            requestNotificationPermissionIntent(mActivity);
        } catch (Exception ignored){
            requestNotificationPermissionIntent(mActivity);
        }
    }

    // Method to request default notification permission
    public static void requestNotificationPermissionDefault(Activity mActivity) {
        try{
            // Asks for both permissions in one dialog; if the call throws, the user is sent to the
            // app settings page instead.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS,  Manifest.permission.ACCESS_NOTIFICATION_POLICY}, REQUEST_NOTIFICATION_PERMISSION);
        } catch (Exception exception){
            requestNotificationPermissionIntent(mActivity);
        }
    }

    // Method to check if rationale should be shown for notification permission
    private static boolean shouldShowNotificationRationale(Activity mActivity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_NOTIFICATION_POLICY);
    }

    // Method to open app settings for notification permission
    private static void requestNotificationPermissionIntent(Activity mActivity) {

        // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens this app's own details
        // page, where the user can switch notifications on.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        mActivity.startActivityForResult(intent, REQUEST_NOTIFICATION_PERMISSION);
    }

    // Method to check if notifications are enabled
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Check if notifications are enabled
        if (!notificationManager.areNotificationsEnabled()) {
            return false;
        }

        // Check that no channel is disabled
        List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        // One channel set to IMPORTANCE_NONE makes the result false, even when every other channel
        // is on; with no channels at all, the result is true.
        for (NotificationChannel channel : channels) {
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        // All notifications are enabled
        return true;
    }

    // Method to create a notification channel
    public static void createNotificationChannel(Context context) {
        // Creating a channel whose id already exists does not reset the importance the user chose,
        // so this can run before every notification.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    // Method to show a local notification
    public static void sendLocalNotification(Context context, String title, String message) {
        createNotificationChannel(context); // Create channel if not already created

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 13321 makes each new notification replace one still showing;
            // setAutoCancel removes it when tapped.
            notificationManager.notify(13321, builder.build());
        }
    }
}
