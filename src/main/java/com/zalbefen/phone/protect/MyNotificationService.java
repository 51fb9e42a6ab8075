package com.zalbefen.phone.protect;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalbefen.phone.protect.helpers.NotificationHelper;

/**
 * Posts the dashboard's message ("NotificationMessage") as a local notification, then stops.
 */
public class MyNotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationHelper.sendLocalNotification(this, getString(R.string.app_name), intent.getStringExtra("NotificationMessage"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
