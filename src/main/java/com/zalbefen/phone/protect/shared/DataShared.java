/*
 * Opens one named SharedPreferences file in device-protected storage, which Android can read
 * before the user first unlocks, after moving any existing copy out of normal credential-protected
 * storage, so callers share one file through getShared().
 */
package com.zalbefen.phone.protect.shared;

import android.content.Context;
import android.content.SharedPreferences;

import io.sentry.android.core.SentryLogcatAdapter;

public class DataShared {

    private SharedPreferences sharedPref;
    public static String SUBSCRIPTION_ID = "subscription_id";
    public static String EXPIRES_AT = "expires_at";
    public static String EXPIRED_IN = "expires_in";

    private final String MY_PREFS = "stellerphonesubscription";
    public DataShared(Context context) {
       Context deviceProtectedContext =  context.createDeviceProtectedStorageContext();
       // A false result is only logged; construction goes on and opens the device-protected file
       // anyway.
       if(!deviceProtectedContext.moveSharedPreferencesFrom(context, MY_PREFS)){
            SentryLogcatAdapter.w("DILLER", "Failed to migrate shared preferences.");
        }

        sharedPref = deviceProtectedContext.getSharedPreferences(MY_PREFS, Context.MODE_PRIVATE);
    }

    public SharedPreferences getShared() {

        return sharedPref;
    }

}
