/*
 * Sticky service that, once a subscription ID is stored, starts the foreground protection service,
 * the background service and the inactivity wipe timer. It returns START_STICKY in either case, so
 * the system may recreate it after killing it.
 */
package com.zalbefen.phone.protect.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zalbefen.phone.protect.ForegroundService;
import com.zalbefen.phone.protect.R;
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper;

public class StartupService extends Service {
    private TimerWipeService timer = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!FirstTimeAppOpenHelper.subscriptionID(getApplicationContext()).isEmpty()) {
            Intent serviceIntent = new Intent(this, ForegroundService.class);
            serviceIntent.putExtra("inputExtra", R.string.notification_protection_text);
            ContextCompat.startForegroundService(this, serviceIntent);
            startService(new Intent(this, BackgroundService.class));

            // Repeated start commands to the same instance schedule only one timer; a recreated
            // instance starts with null and schedules another.
            if (timer == null) {
                timer = new TimerWipeService();
                timer.run(getApplicationContext());
            }
        }
        return START_STICKY;
    }
}
