/*
 * Handles a boot broadcast by starting StartupService and then, only if a subscription ID is
 * stored, finishing the boot work. That work records whether the boot finished before or after the
 * first unlock, stamps both unlock timestamps with the boot time in epoch seconds, and opens
 * MainActivity in a new task. Last, it copies four stored preferences into global settings through
 * StellarOSService.updateGlobalSettingInt.
 */
package com.zalbefen.phone.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper;
import com.zalbefen.phone.protect.services.StartupService;
import com.zalbefen.phone.protect.services.StellarOSService;
import com.zalbefen.phone.protect.shared.DataShared;

import java.time.Instant;

public class StartupOnBootUpReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The service starts before the subscription check, so it runs even when no subscription
        // ID is stored.
        Intent intentStartupService = new Intent(context.getApplicationContext(), StartupService.class);
        context.startService(intentStartupService);
        // An empty subscription ID ends the handler here, which skips the flag, the timestamps,
        // the activity launch and every global setting update.
        if (FirstTimeAppOpenHelper.subscriptionID(context).isEmpty()) return;
        if (intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                DataShared dataShared = new DataShared(context);
                // BOOT_COMPLETED arrives after user storage is unlocked, so isBfu is false; the
                // flag is written with its own apply, separate from the timestamp edit.
                dataShared.getShared().edit().putBoolean("isBfu", false).apply();
                SharedPreferences.Editor editor = dataShared.getShared().edit();
                // Both keys get the same epoch-second value, so each reads as if the last unlock
                // happened at boot.
                long currentTimestamp = Instant.now().getEpochSecond();
                editor.putLong("last_unlock_timestamp", currentTimestamp);
                editor.putLong("ALIVE_SCREEN_LAST_UNLOCK", currentTimestamp);
                editor.apply();
            }
            // LOCKED_BOOT_COMPLETED arrives before the first unlock, so isBfu is true; if both
            // broadcasts reach this receiver, the later BOOT_COMPLETED sets it back to false.
            if (intent.getAction().equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)) {
                DataShared dataShared = new DataShared(context);
                dataShared.getShared().edit().putBoolean("isBfu", true).apply();
                SharedPreferences.Editor editor = dataShared.getShared().edit();
                long currentTimestamp = Instant.now().getEpochSecond();
                editor.putLong("last_unlock_timestamp", currentTimestamp);
                editor.putLong("ALIVE_SCREEN_LAST_UNLOCK", currentTimestamp);
                editor.apply();
            }
        }
        Intent mainIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        // A receiver's context is not an activity, so starting one from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);

        //reset and update system global setting values on boot
        StellarOSService.updateGlobalSettingInt("usb_detection_factory_reset", (PrefManager.getInstance(context).getBooleanValue(PrefManager.USB_DATA_EXTRACTION) ? 1 : 0), context);
        int prefInvalidAttempt = PrefManager.getInstance(context).getValueForInvalidPasswordAttempts();
        // A stored value below 1, such as 0, falls back to 21 tries; any value of 1 or more, such
        // as 5, is sent unchanged.
        int invalidAttempt = (1 > prefInvalidAttempt) ? 21 : prefInvalidAttempt;
        StellarOSService.updateGlobalSettingInt("max_unlock_tries_before_wipe", invalidAttempt, context);
        // The day count is passed as stored, with no range check.
        StellarOSService.updateGlobalSettingInt("device_wipe_unlock_timeout_in_days", PrefManager.getInstance(context).getIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS), context);
        // The boolean preference is sent as 1 for true and 0 for false.
        StellarOSService.updateGlobalSettingInt("stellar_screen_alive_protect", (PrefManager.getInstance(context).getBooleanValue(PrefManager.SCREEN_ALIVE_PROTECT))? 1 : 0, context);

    }
}
