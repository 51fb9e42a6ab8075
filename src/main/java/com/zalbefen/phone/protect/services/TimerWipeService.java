/*
 * Runs a check every 20 seconds, starting at once, on a java.util.Timer thread. The check tracks
 * the last unlock time and wipes the phone after a set number of days without an unlock. Each tick
 * refreshes the last unlock whenever notifications are off or the device is unlocked. It also
 * turns off USB data extraction when the device lacks the rights for it, then compares the stored
 * last unlock with now minus the configured days. Each call to run starts its own timer, so two
 * calls schedule two checks.
 */
package com.zalbefen.phone.protect.services;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.enums.WipedBy;
import com.zalbefen.phone.protect.helpers.NotificationHelper;
import com.zalbefen.phone.protect.helpers.PermissionHelper;
import com.zalbefen.phone.protect.shared.ScreenLockData;

import java.time.Instant;
import java.util.Timer;
import java.util.TimerTask;

public class TimerWipeService {

    private final long secondsInADay = 86400;
    private final int recallTimerInMS = 20000;
    KeyguardManager keyguardManager;

    public void run(Context context){
        Timer timer = new Timer();
        timer.schedule( new TimerTask() {
            public void run() {
                // The KeyguardManager is fetched on the first tick and kept in the field for later
                // ones.
                if(keyguardManager == null) {
                    keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                }

                boolean notificationEnabled = NotificationHelper.areNotificationsEnabled(context);
                if(!notificationEnabled){ // If notification is not enabled, then reset their last_unlock time
                    ScreenLockData.getInstance().setLast_unlock(context);
                }
                if(PrefManager.getInstance(context).getBooleanValue(PrefManager.USB_DATA_EXTRACTION)){
                    // The preference is cleared on Android 14 and later only when the app has
                    // neither the REBOOT permission nor device-owner status.
                    if(!PermissionHelper.hasPermission(context, Manifest.permission.REBOOT) && !PermissionHelper.checkDeviceOwnerStatus(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                        PrefManager.getInstance(context).setBooleanValue(PrefManager.USB_DATA_EXTRACTION, false);
                    }
                }

                // If device is unlocked at any time, then set last unlock
                if(!keyguardManager.isDeviceLocked()) {
                    ScreenLockData.getInstance().setLast_unlock(context);
                }
                long days = PrefManager.getInstance(context).getIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS);
                long last_unlock = ScreenLockData.getInstance().getLastUnlockTime(context);
                // Example: with days = 3 the cutoff is now minus 259200 seconds; a last unlock at
                // or before that cutoff qualifies.
                long check_time = Instant.now().getEpochSecond() - (secondsInADay * days);

                // A wipe also needs notifications on (otherwise the last unlock was just
                // refreshed), a last unlock above 100000 so a near-zero time never triggers, and
                // at least 2 days configured.
                if (PrefManager.getInstance(context).getBooleanValue(PrefManager.WIPE_DATA_AFTER_CERTAIN_TIME) && notificationEnabled && last_unlock > 100000 && days >=2 && last_unlock <= check_time)
                {
                    // Device not unlocked for X days
                    WipeServiceAPI wipeService = new WipeServiceAPI(context);
                    wipeService.updateToWiped(WipedBy.PROTECT_APP_INACTIVITY);
                }
            }
        }, 0, recallTimerInMS);
    }

}
