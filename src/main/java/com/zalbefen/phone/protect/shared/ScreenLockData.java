/*
 * Saves and reads the last unlock time, in epoch seconds, under one key in the DataShared
 * preferences file, building a new DataShared on each call; getInstance lazily creates one shared
 * instance under a lock.
 */
package com.zalbefen.phone.protect.shared;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.Instant;

public class ScreenLockData {
   private static ScreenLockData screenLockData;
   private final String key = "last_unlock_timestamp";


    public ScreenLockData(){}

    public static synchronized ScreenLockData getInstance(){
       if(screenLockData == null) {
           screenLockData =new ScreenLockData();
       }
       return screenLockData;
    }

    public Long getLastUnlockTime(Context context) {
        DataShared sharedPrefs = new DataShared(context);
        SharedPreferences shared = sharedPrefs.getShared();
        // Returns 0 when no unlock time has been saved yet.
        return shared.getLong(key, 0);
    }

    public void setLast_unlock(Context context) {
        DataShared sharedPrefs = new DataShared(context);
        SharedPreferences shared = sharedPrefs.getShared();

        SharedPreferences.Editor editor = shared.edit();
        editor.putLong(key, Instant.now().getEpochSecond());
        // apply() writes in the background, so no success or failure is returned here.
        editor.apply();
    }

}
