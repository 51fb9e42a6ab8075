/*
 * Drives the main screen's two wipe-limit rows through the option picker bottom sheet and checks
 * where each choice ends up: the row's shown label, PrefManager, and an integer in
 * Settings.Global. The tries and days tests then zero that global and deliver a boot-completed
 * intent straight to StartupOnBootUpReceiver, which must write the stored value back. picker finds
 * the sheet that is currently attached, choose scrolls its list to tap a label, and shownChoice
 * reads the row's selected text. Every test idles the main looper before it looks at fragments or
 * views.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbefen.phone.protect.dialog.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The option picker of "wipe after N failed unlocks" and "wipe after N days without unlock". */
@RunWith(RobolectricTestRunner.class)
public class OptionPickerTest {
    /**
     * The Robolectric application; its content resolver is what both the app and these tests read
     * Settings.Global through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    private static OptionPickerBottomSheetDialog picker(MainActivity activity) {
        // Fragment show and dismiss are committed as posted transactions, so without this idle a
        // sheet just opened would not be listed yet, and one just dismissed would still be.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OptionPickerBottomSheetDialog && fragment.isAdded()) {
                return (OptionPickerBottomSheetDialog) fragment;
            }
        }
        // Null means no picker is attached, which the tests assert after a choice or after
        // switching a row off.
        return null;
    }

    /** Taps the picker's choice with this label. */
    private static void choose(MainActivity activity, int label) {
        // Assumes a picker is showing; with none, picker returns null and this line throws a
        // NullPointerException.
        RecyclerView options = picker(activity).requireView().findViewById(R.id.rvOptions);
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            // A RecyclerView only binds rows near the visible area, so each position is scrolled
            // to and laid out before its view holder is read; otherwise
            // findViewHolderForAdapterPosition could return null.
            options.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View option = options.findViewHolderForAdapterPosition(i).itemView;
            // Matches on the localized label text that the adapter put in txtDescripton, so a
            // label resource that no option uses never matches.
            if (activity.getString(label).equals(((TextView) option.findViewById(R.id.txtDescripton)).getText().toString())) {
                option.performClick();
                // Lets the click's effects (sheet dismissal, row refresh) run before the caller
                // asserts on them.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no choice " + activity.getString(label));
    }

    /**
     * Checks that the choice container is visible first, so a hidden choice fails the test instead
     * of returning leftover text.
     */
    private static String shownChoice(MainActivity activity, int title) {
        View row = TestApp.settingRow(activity, title);
        assertEquals(View.VISIBLE, row.findViewById(R.id.contSelectOption).getVisibility());
        return ((TextView) row.findViewById(R.id.txtSelectedOption)).getText().toString();
    }

    /**
     * Settings.Global.getInt throws SettingNotFoundException for a name never written, so a
     * missing write fails the test rather than reading a default.
     */
    private int global(String name) throws Settings.SettingNotFoundException {
        return Settings.Global.getInt(app.getContentResolver(), name);
    }

    /**
     * Switching the tries row on opens the picker; picking 5 attempts stores the count 5, stores
     * the label's resource id as its title, and writes 5 to the OS setting.
     */
    @Test
    public void switchingFailedUnlocksOnOpensThePickerAndTheChoiceIsWhatBootPushes() throws Exception {
        MainActivity activity = TestApp.openMainScreen();

        TestApp.settingRow(activity, R.string.msg_wipe_phone_afte).findViewById(R.id.btnCheckmark).performClick();
        choose(activity, R.string.lbl_5_attempts);

        assertNull(picker(activity));
        assertEquals("5 tries", shownChoice(activity, R.string.msg_wipe_phone_afte));
        PrefManager prefs = PrefManager.getInstance(app);
        assertEquals(5, prefs.getIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT));
        assertEquals(R.string.lbl_5_attempts, prefs.getIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE));
        assertEquals(5, global("max_unlock_tries_before_wipe"));

        // Zeroing the OS value means the next assertion passes only if the boot receiver writes
        // the count from PrefManager back into the global.
        Settings.Global.putInt(app.getContentResolver(), "max_unlock_tries_before_wipe", 0);
        new StartupOnBootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(5, global("max_unlock_tries_before_wipe"));
    }

    @Test
    public void tappingTheDaysOptionRowOpensThePickerAndTheChoiceIsWhatBootAndTheInactivityWipeRead() throws Exception {
        PrefManager.getInstance(app).setBooleanValue(PrefManager.WIPE_DATA_AFTER_CERTAIN_TIME, true);
        MainActivity activity = TestApp.openMainScreen();

        TestApp.settingRow(activity, R.string.msg_wipe_phone_afte2).findViewById(R.id.contSelectOption).performClick();
        choose(activity, R.string.lbl_3_days);

        assertNull(picker(activity));
        assertEquals("3 days", shownChoice(activity, R.string.msg_wipe_phone_afte2));
        // the count TimerWipeService reads
        assertEquals(3, PrefManager.getInstance(app).getIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS));
        assertEquals(3, global("device_wipe_unlock_timeout_in_days"));

        Settings.Global.putInt(app.getContentResolver(), "device_wipe_unlock_timeout_in_days", 0);
        new StartupOnBootUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(3, global("device_wipe_unlock_timeout_in_days"));
    }

    /**
     * Tapping the row title also opens the picker. For "never" the stored count is 0, yet the test
     * expects 21 in the OS setting.
     */
    @Test
    public void neverAsTheTriesChoiceLeavesTheOsAt21() throws Exception {
        MainActivity activity = TestApp.openMainScreen();

        TestApp.settingRow(activity, R.string.msg_wipe_phone_afte).findViewById(R.id.txtTitle).performClick();
        choose(activity, R.string.lbl_never);

        assertEquals(0, PrefManager.getInstance(app).getIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT));
        assertEquals(21, global("max_unlock_tries_before_wipe"));
    }

    /**
     * Dismissing the sheet without a choice still leaves both switches on, with the defaults of 20
     * tries and 14 days. A second tap switches the days row off without opening a picker, and sets
     * both the pref and the global to 0.
     */
    @Test
    public void switchingOnWithoutAChoiceGives20TriesOr14DaysAndOffGivesNever() throws Exception {
        MainActivity activity = TestApp.openMainScreen();

        TestApp.settingRow(activity, R.string.msg_wipe_phone_afte).findViewById(R.id.btnCheckmark).performClick();
        picker(activity).dismiss();
        TestApp.settingRow(activity, R.string.msg_wipe_phone_afte2).findViewById(R.id.btnCheckmark).performClick();
        picker(activity).dismiss();

        assertEquals("20 tries", shownChoice(activity, R.string.msg_wipe_phone_afte));
        assertEquals("14 days", shownChoice(activity, R.string.msg_wipe_phone_afte2));
        assertEquals(14, global("device_wipe_unlock_timeout_in_days"));

        // The row is on at this point, so this click turns it off.
        TestApp.settingRow(activity, R.string.msg_wipe_phone_afte2).findViewById(R.id.btnCheckmark).performClick();
        assertNull(picker(activity));
        assertEquals(View.GONE, TestApp.settingRow(activity, R.string.msg_wipe_phone_afte2)
                .findViewById(R.id.contSelectOption).getVisibility());
        assertEquals(0, PrefManager.getInstance(app).getIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS));
        assertEquals(0, global("device_wipe_unlock_timeout_in_days"));
    }
}
