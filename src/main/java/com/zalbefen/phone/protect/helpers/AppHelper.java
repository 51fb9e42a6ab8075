/*
 * Reads app state from DataShared's SharedPreferences: whether the subscription counts as active,
 * and whether the device is in BFU mode.
 */
package com.zalbefen.phone.protect.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbefen.phone.protect.enums.SubscriptionStatus;
import com.zalbefen.phone.protect.shared.DataShared;

public class AppHelper {
    public final static double APP_VERSION = 3.8;
    public static  boolean APP_UPDATER_VISIBLE = false;

    public static boolean isSubscriptionActive(Context ctx){
        SharedPreferences sp = new DataShared(ctx).getShared();
        // A missing status defaults to ACTIVE, so a fresh install reports true; isBfuMode below
        // likewise defaults to true.
        int status = sp.getInt("subscription_status", SubscriptionStatus.ACTIVE);
        return status == SubscriptionStatus.ACTIVE;
    }

    public static boolean isBfuMode(Context context) {
        SharedPreferences sp = new DataShared(context).getShared();
        return sp.getBoolean("isBfu", true);
    }
}
