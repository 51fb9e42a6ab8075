/*
 * Static helpers over Settings.Global that read a subscription ID and a protect ID and write int
 * or string settings. Each method catches SecurityException, so a write that is not allowed fails
 * silently and a refused read falls back to a default.
 */
package com.zalbefen.phone.protect.services;

import android.content.Context;
import android.provider.Settings;

public class StellarOSService {
    public static String getStellarOSSubscriptionId(Context context){
        String toRet = "";
        try {
            // Settings.Global.getString returns null for an absent key, so callers can get null
            // here; the empty string comes back only when access is refused.
            toRet = Settings.Global.getString(context.getContentResolver(), "stellar_subscription_id");
        }catch(SecurityException exception){
            return toRet;
        }

        return toRet;
    }

    public static void updateGlobalSettingInt(String name, int val, Context context){
        try{
            Settings.Global.putInt(context.getContentResolver(), name, val);
        }catch  (SecurityException e){

        }
    }

    public static void updateGlobalSettingString(String name, String val, Context context){
        try{
            Settings.Global.putString(context.getContentResolver(), name, val);
        }catch  (SecurityException e){

        }
    }

    public static boolean allowRegistration(Context context){
        try{
            String  result = Settings.Global.getString(context.getContentResolver(), "stellar_protect_id");
            // Registration is refused only when a protect ID of two or more characters is set; a
            // missing, one-character or unreadable value allows it.
            if(result != null && result.length() > 1){
                return false;
            }
        }catch  (SecurityException e){

        }
        return true;
    }
}
