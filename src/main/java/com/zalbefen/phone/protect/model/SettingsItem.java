/*
 * Describes one row of the settings screen and builds the full list of rows. Each SettingsItem
 * pairs an icon drawable resource ID and title and description string resource IDs with a
 * PrefManager key, an optional second key, a list of SettingsOptionsItem choices, a starting
 * selected flag and a link from VIDEO_URLS. getSettingData creates each item anew in a fixed
 * order: twelve feature rows with video links, then seven device-control rows with empty links,
 * then four rows only when the app holds the REBOOT permission. Only the password-attempt and
 * wipe-after-days rows carry options and a non-empty second key; every other row gets an empty
 * list and an empty string.
 */
package com.zalbefen.phone.protect.model;

import android.Manifest;

import com.zalbefen.phone.protect.MainActivity;
import com.zalbefen.phone.protect.R;
import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.enums.VIDEO_URLS;
import com.zalbefen.phone.protect.helpers.PermissionHelper;

import java.util.ArrayList;

public class SettingsItem {
    /**
     * Holds an R.drawable resource ID, not an image, so it has to be resolved through resources
     * before it can be drawn.
     */
    int displayImage;
    /**
     * R.string resource ID of the row title; it is an int, so code that needs the text must look
     * it up with getString or a similar call.
     */
    int title;
    /**
     * R.string resource ID of the longer explanation shown for the row.
     */
    int description;
    /**
     * Starting selection state taken from the constructor; getSettingData sets it to true only for
     * the last three REBOOT-gated rows and to false for all others.
     */
    boolean isSelected;
    /**
     * Choices offered for the row; in getSettingData it is never null, and an empty list marks a
     * plain on/off row without options.
     */
    ArrayList<SettingsOptionsItem> settingsOptionsItemArrayList;
    /**
     * PrefManager key constant that ties the row to a stored preference value.
     */
    String key;
    /**
     * Second PrefManager key, set only for the two rows that have options; for every other row it
     * is an empty string rather than null, so a check against null will not tell these rows apart.
     */
    private String durationKey;
    /**
     * Final and without a setter, so it is fixed at construction; it is an empty string for the
     * seven device-control rows and the four REBOOT-gated rows.
     */
    private final String videoLink;


    public int getDisplayImage() {
        return displayImage;
    }

    public void setDisplayImage(int displayImage) {
        this.displayImage = displayImage;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * Returns the stored list itself, so changes made through the result change this item's
     * options too.
     */
    public ArrayList<SettingsOptionsItem> getSettingsOptionsItemArrayList() {
        return settingsOptionsItemArrayList;
    }

    /**
     * Keeps the reference that is passed in; two items given the same list would share every later
     * change to it.
     */
    public void setSettingsOptionsItemArrayList(ArrayList<SettingsOptionsItem> settingsOptionsItemArrayList) {
        this.settingsOptionsItemArrayList = settingsOptionsItemArrayList;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDurationKey() {
        return durationKey;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setDurationKey(String durationKey) {
        this.durationKey = durationKey;
    }

    /**
     * Builds a fresh list on every call, so edits to the returned items are not seen by the next
     * call. Its length depends on the permission state at call time: 19 rows without REBOOT and 23
     * with it.
     */
    public static ArrayList<SettingsItem> getSettingData() {
        ArrayList<SettingsItem> settingsItemArrayList = new ArrayList<>();

        //add remote access
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_wipe_data_remotly,
                R.string.remoteAccessAlert,
                R.string.description_remote_access,
                false,
                new ArrayList<>(),
                PrefManager.REMOTE_DATA_WIPE, "",
                VIDEO_URLS.INSTANCE.getREMOTE_DATA_WIPE_VIDEO_LINK()));
        //add dropped phone
        settingsItemArrayList.add(new SettingsItem(R.drawable.img_lock_gray_50,
                R.string.msg_phone_dropped_d,
                R.string.msg_if_your_phone_d,
                false,
                new ArrayList<>(),
                PrefManager.DROPPED_PHONE, "",
                VIDEO_URLS.INSTANCE.getDROPPED_PHONE_VIDEO_LINK()));
        //add the shake phone
        settingsItemArrayList.add(new SettingsItem(R.drawable.img_trash,
                R.string.msg_phone_shake_det,
                R.string.msg_if_you_shake_yo,
                false,
                new ArrayList<>(),
                PrefManager.PHONE_SHAKE, "",
                VIDEO_URLS.INSTANCE.getPHONE_SHAKE_VIDEO_LINK()));
        //add the usb data protection
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_usb_protection,
                R.string.msg_usb_detection_title, R.string.msg_usb_detection_description,
                false,
                new ArrayList<>(), PrefManager.USB_DATA_EXTRACTION, "",
                VIDEO_URLS.INSTANCE.getUSB_DATA_EXTRACTION_VIDEO_LINK()));

        //attempts password
        ArrayList<SettingsOptionsItem> passwordAttemps = new ArrayList<>();
        // Each option pairs a label resource with a number; the first entry, labelled never,
        // carries 0, and the rest are attempt counts in ascending order, 5, 7, 10, 13, 15 and 20,
        // so index 3 gives 10 attempts.
        passwordAttemps.add(new SettingsOptionsItem(R.string.lbl_never,0));
        passwordAttemps.add(new SettingsOptionsItem(R.string.lbl_5_attempts,5));
        passwordAttemps.add(new SettingsOptionsItem(R.string.lbl_7_attempts,7));
        passwordAttemps.add(new SettingsOptionsItem(R.string.lbl_10_attempts,10));
        passwordAttemps.add(new SettingsOptionsItem(R.string.lbl_13_attempts,13));
        passwordAttemps.add(new SettingsOptionsItem(R.string.lbl_15_attempts,15));
        passwordAttemps.add(new SettingsOptionsItem(R.string.lbl_20_attempts,20));


        // The attempts list is attached here with WIPE_DATA_PASSWORD_FAIL_ATTEMPS as the main key
        // and the attempts-count key as the second key.
        settingsItemArrayList.add(new SettingsItem(R.drawable.img_clock,
                R.string.msg_wipe_phone_afte,
                R.string.msg_the_phone_will,
                false,
                passwordAttemps,
                PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS,
                PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE,
                VIDEO_URLS.INSTANCE.getWIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE_VIDEO_LINK()));

        // Add the screen alive feature
        settingsItemArrayList.add(new SettingsItem(R.drawable.img_volume,
                R.string.msg_screen_alive_protect_title,
                R.string.msg_screen_alive_protect_description,
                false,
                new ArrayList<>(),
                PrefManager.SCREEN_ALIVE_PROTECT, "",
                VIDEO_URLS.INSTANCE.getSCREEN_ALIVE_PROTECT_VIDEO_LINK()));


        // add the shortcut on home screen feature
        settingsItemArrayList.add(new SettingsItem(R.drawable.img_shortcut,
                R.string.msg_screen_shortcut_title,
                R.string.msg_screen_shortcut_message,
                false,
                new ArrayList<>(),
                PrefManager.SHORTCUT, "",
                VIDEO_URLS.INSTANCE.getSHORTCUT_VIDEO_LINK()));

//    wipe after certain days
        ArrayList<SettingsOptionsItem> wipeAfterCertainDays = new ArrayList<>();
        // As in the attempts list, 0 goes with the never label, but the remaining day counts run
        // in descending order from 28 down to 2, so index 1 gives 28 days and index 8 gives 2
        // days.
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_never,0));
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_28_days,28));
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_21_days,21));
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_14_days,14));
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_10_days,10));
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_7_days,7));
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_5_days,5));
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_3_days,3));
        wipeAfterCertainDays.add(new SettingsOptionsItem(R.string.lbl_2_days,2));

        // Second row that has options; WIPE_DATA_2_DURATION is passed as its second key.
        settingsItemArrayList.add(new SettingsItem(R.drawable.img_volume,
                R.string.msg_wipe_phone_afte2,
                R.string.msg_the_phone_shoul,
                false,
                wipeAfterCertainDays,
                PrefManager.WIPE_DATA_AFTER_CERTAIN_TIME, PrefManager.WIPE_DATA_2_DURATION,
                VIDEO_URLS.INSTANCE.getWIPE_DATA_AFTER_CERTAIN_TIME_VIDEO_LINK()));

        // add the ultra secure feature
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_ultra_secure,
                        R.string.msg_screen_altra_secure_mode,
                        R.string.msg_screen_ultra_secure_mode_message,
                        false,
                        new ArrayList<>(),
                        PrefManager.ULTRA_SECURE_MODE, "",
                VIDEO_URLS.INSTANCE.getULTRA_SECURE_MODE_VIDEO_LINK()));


        // add the emergency delete feature
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_emergency_settings,
                        R.string.msg_screen_emergency_delete_title,
                        R.string.msg_screen_emergency_delete_message,
                        false,
                        new ArrayList<>(),
                        PrefManager.EMERGENCY_DELETE, "",
                VIDEO_URLS.INSTANCE.getEMERGENCY_DELETE_VIDEO_LINK()));

        // add the no internet access feature detection
        settingsItemArrayList.add(new SettingsItem(R.drawable.no_connection_lock,
                R.string.no_signal_detection_title,
                R.string.no_signal_detection_title_msg,
                false,
                new ArrayList<>(),
                PrefManager.EMERGENCY_REBOOT_ON_NO_INTERNET, "",
                VIDEO_URLS.INSTANCE.getEMERGENCY_REBOOT_ON_NO_INTERNET_VIDEO_LINK()));


        //duress password
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_panic_duress,
                R.string.msg_duress_password,
                R.string.msg_duress_password_description,
                false,
                new ArrayList<>(),
                PrefManager.DURESS_DATA_WIPE, "",
                VIDEO_URLS.INSTANCE.getDURESS_DATA_WIPE_VIDEO_LINK()));


        // admin features
        //add bluetooth settings
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_disable_bluetooth,
                R.string.msg_endable_bluetooth,
                R.string.msg_bluetooth_description,
                false,
                new ArrayList<>(),
                PrefManager.ENABLE_BLUETOOTH, "", ""));
        // allow/disable camera
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_disable_camera,
                R.string.msg_endable_camera,
                R.string.msg_camera_description,
                false,
                new ArrayList<>(),
                PrefManager.ENABLE_CAMERA, "", ""));
        // allow/disable microphone
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_disable_camera,
                R.string.msg_enable_microphone,
                R.string.msg_microphone_description,
                false,
                new ArrayList<>(),
                PrefManager.ENABLE_MICROPHONE, "", ""));
        // enable disable wifi
        settingsItemArrayList.add(new SettingsItem(R.drawable.disable_wifi,
                R.string.msg_endable_wifi,
                R.string.msg_wifi_description,
                false,
                new ArrayList<>(),
                PrefManager.ENABLE_WIFI, "", ""));
        // disabled gps
        settingsItemArrayList.add(new SettingsItem(R.drawable.disable_dps,
                R.string.msg_enable_gps,
                R.string.msg_gps_description,
                false,
                new ArrayList<>(),
                PrefManager.ENABLE_GPS, "", ""));
        // control center
        settingsItemArrayList.add(new SettingsItem(R.drawable.ic_disable_controll_center,
                R.string.msg_controlcenter_title,
                R.string.msg_controlcenter_description,
                false,
                new ArrayList<>(),
                PrefManager.CONTROLCENTER, "", ""));

        // global vpn
        settingsItemArrayList.add(new SettingsItem(R.drawable.disable_wifi,
                R.string.msg_globalvpn_title,
                R.string.msg_globalvpn_description,
                false,
                new ArrayList<>(),
                PrefManager.GLOBALVPN, "", ""));

        // The permission check runs against whatever context MainActivity.getContext() returns
        // when this method is called. REBOOT is normally granted only to system-level apps, so on
        // an ordinary install the four rows below are left out.
        if (PermissionHelper.hasPermission(MainActivity.getContext(), Manifest.permission.REBOOT))
        {
            // enable the boot animation for the logo
            settingsItemArrayList.add(new SettingsItem(R.drawable.img_logo,
                    R.string.msg_bootanimation_title,
                    R.string.msg_bootanimation_description,
                    false,
                    new ArrayList<>(),
                    PrefManager.BOOT_ANIMATION, "", ""));

            // add the flightmode
            settingsItemArrayList.add(new SettingsItem(R.drawable.no_connection_lock,
                    R.string.msg_flightmode_title_protection,
                    R.string.msg_flightmode_description_protection,
                    true,
                    new ArrayList<>(),
                    PrefManager.ADDON_BRUTEFORCE_PROTECTION, "", ""));
            //bruteforceprotection
            settingsItemArrayList.add(new SettingsItem(R.drawable.ic_disable_controll_center,
                    R.string.msg_bruteforceprotection_title,
                    R.string.msg_bruteforceprotection_description,
                    true,
                    new ArrayList<>(),
                    PrefManager.ADDON_BRUTEFORCE_PROTECTION, "", ""));
            //usbcharger reboot
            settingsItemArrayList.add(new SettingsItem(R.drawable.ic_usb_protection,
                    R.string.msg_usb_charger_reboot_title, R.string.msg_usb_charger_reboot_description,
                    true,
                    new ArrayList<>(), PrefManager.ADDON_BRUTEFORCE_PROTECTION, "", ""));
        }
        // The caller receives the rows in the order they were added above.
        return settingsItemArrayList;
    }

    /**
     * The options list is stored as passed, not copied. videoLink has no setter and cannot change
     * after this point.
     */
    public SettingsItem(int displayImage, int title, int description, boolean isSelected, ArrayList<SettingsOptionsItem> settingsOptionsItemArrayList, String key, String durationKey, String videoLink) {
        this.displayImage = displayImage;
        this.title = title;
        this.description = description;
        this.isSelected = isSelected;
        this.settingsOptionsItemArrayList = settingsOptionsItemArrayList;
        this.key = key;
        this.durationKey = durationKey;
        this.videoLink = videoLink;
    }
}
