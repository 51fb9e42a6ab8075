/*
 * Locks the screen through the device policy service, but only while the screen is interactive. If
 * locking throws a SecurityException, it asks for device-admin rights for AdminReceiver instead.
 * It starts that screen from the running MainActivity if one is returned, or else from the given
 * context as a new task. Any failure to start that screen is swallowed, so the caller gets no sign
 * of whether the lock happened.
 */
package com.zalbefen.phone.protect.services;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.zalbefen.phone.protect.AdminReceiver;
import com.zalbefen.phone.protect.MainActivity;

public class LockService {
    public static void lock(Context context){
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isInteractive();

        if (isScreenOn) {
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            try {
                dpm.lockNow();
            } catch (SecurityException e) {
                ComponentName deviceAdmin = new ComponentName ( context, AdminReceiver.class );
                Intent adminIntent = new Intent ( DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN )
                        .putExtra ( DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin );
                Activity activity = MainActivity.getContext();
                try{
                    if(activity != null){
                        activity.startActivity ( adminIntent );
                    }else{
                        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start
                        // an activity.
                        context.startActivity( adminIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) );
                    }

                }catch(Exception e2){
                    //could not get access to do this
                }

            }

        }
    }
}
