/*
 * Stores the app's feature switches and settings as typed key-value pairs in one SharedPreferences
 * file kept in device-protected storage, so the values can be read before the user first unlocks
 * the device. Callers get the single instance from getInstance. They then pass the public key
 * constants to the boolean, string and int getters and setters, and each setter commits at once.
 * getValueForInvalidPasswordAttempts ties three wipe keys together and fills in a default count
 * when needed.
 */
package com.zalbefen.phone.protect.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalbefen.phone.protect.R;

public class PrefManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static PrefManager instance;

    // shared pref mode
    int PRIVATE_MODE = 0;
    // Shared pref file name
    private static final String PREF_NAME = "androidhive-welcome";
    // All Shared Preferences Keys


    public static String ADDON_BRUTEFORCE_PROTECTION  = "HAS_BRUTEFORCE_PROTECTION";
    public static String BLUETOOTH_DATA_EXTRACTION = "bluetooth_data_extraction";
    public static String SCREEN_ALIVE_PROTECT = "SCREEN_ALIVE_PROTECT";
    public static String HAS_DISABLED_TIMEINACTIVITYBEFORE = "HAS_DISABLED_TIMEINACTIVITYBEFORE";
    public static String USB_DATA_EXTRACTION = "usb_data_extraction";


    //detect usb connection
    public static String USB_CONNECTION_DETECT = "usb_connection_detect";
    //shortcut to activate / deactivate protect mode

    public static String SHORTCUT = "SHORTCUT";
    public static String GLOBALVPN = "globalvpn";
    public static String CONTROLCENTER = "controlcenter";
    public static String BOOT_ANIMATION = "BOOT_ANIMATION";

    //dropped phone boolean
    public static String DROPPED_PHONE = "msg_phone_dropped_d";
    public static String DROPPED_PHONE_ULTRA = "msg_phone_dropped_d_ultra";


    public static final String ENABLE_WIFI = "enable_wifi";
    public static String DURESS_DATA_WIPE = "DURESS_DATA_WIPE";
    public static String WIPE_DATA_AFTER_CERTAIN_TIME = "msg_wipe_phone_afte2";
    public static String WIPE_DATA_2_DURATION = "msg_wipe_phone_afte2_duration";
    public static String WIPE_DATA_2_DURATION_IN_DAYS = "msg_wipe_phone_after_days";
    /**
     * The fail-attempt wipe uses three keys: this boolean switch, the int count below and its
     * string label, linked together in getValueForInvalidPasswordAttempts.
     */
    public static String WIPE_DATA_PASSWORD_FAIL_ATTEMPS = "msg_wipe_phone_afte";
    public static String WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT = "msg_wipe_phone_afte_selected";
    public static String WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE = "msg_wipe_phone_afte_selected_text";


    public static String ULTRA_SECURE_MODE = "ultra_secure_mode";
    public static final String ENABLE_MICROPHONE = "enable_microphone";
    public static final String ENABLE_CAMERA = "enable_camera";
    public static final String ENABLE_GPS = "enable_gps";
    public static final String ENABLE_BLUETOOTH = "enable_bluetooth";


    public static final String REMOTE_DATA_WIPE = "remote_data_wipe";







    public static String EMERGENCY_DELETE = "emergency_delete";
    public static final String EMERGENCY_REBOOT_ON_NO_INTERNET = "NO_INTERNET_DETECTION";

    public static String PHONE_SHAKE = "msg_phone_shake_det";






    private PrefManager(Context context) {


        // Settings live in device-protected storage. moveSharedPreferencesFrom carries an existing
        // file of the same name over from normal credential-protected storage, and it runs before
        // getSharedPreferences opens the device-protected copy below.
        Context deviceProtectedContext = context.createDeviceProtectedStorageContext();

        /*moving shared prefs*/
        deviceProtectedContext.moveSharedPreferencesFrom(context,PREF_NAME);
        this._context = context;
        pref = deviceProtectedContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * synchronized so two threads cannot each build an instance. Only the context from the first
     * call is kept; later context arguments are ignored.
     */
    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return this.pref;
    }

    /**
     * commit() writes synchronously, so the value is on disk when this returns; its boolean result
     * is not checked. All setters share the one editor created in the constructor.
     */
    public void setBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Missing keys read as false here, as an empty string in getStringValue and as -1 in
     * getIntValue.
     */
    public boolean getBooleanValue(String key){
        return this.pref.getBoolean(key,false);
    }

    public void setStringValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getStringValue(String key){
        return this.pref.getString(key,"");
    }

    public void setIntValue(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntValue(String key){
        return this.pref.getInt(key,-1);
    }



    /**
     * Returns the stored failed-attempt limit. With none stored (-1) and the
     * WIPE_DATA_PASSWORD_FAIL_ATTEMPS switch on, it saves 20 and its label, then returns 20. With
     * the switch off it returns -1 and saves nothing. A stored 5 is returned as 5 without reading
     * the switch.
     */
    public int getValueForInvalidPasswordAttempts(){
        int attempts = getIntValue(WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT);
        if (attempts == -1){
            if (getBooleanValue(WIPE_DATA_PASSWORD_FAIL_ATTEMPS)){
                setIntValue(WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT,20);
                setStringValue(WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE,_context.getString(R.string.lbl_20_attempts));
            }
            return getIntValue(WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT);
        } else {
            return attempts;
        }

    }
}
