/*
 * Checks the settings list on the main screen: it has 19 rows, or 23 when REBOOT is granted, and
 * each row's switch shows the stored value. It also checks that the title, description, image and
 * switch each toggle a row, that the video link opens a player dialog without toggling, and that
 * the screen-alive switch writes a global and clears the last-unlock time when turned off. Each
 * test starts from TestApp.reset() and opens the screen after setting any pref it needs.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.enums.VIDEO_URLS;
import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings list and its plain switches (the shortcut's in ShortcutActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    private PrefManager prefs() {
        return PrefManager.getInstance(app);
    }

    /**
     * Reads only the switch, so a row's state can be checked without clicking it.
     */
    private static boolean switchOn(View row) {
        return ((CompoundButton) row.findViewById(R.id.btnCheckmark)).isChecked();
    }

    @Test
    public void listHas19RowsEachShowingItsStoredState() {
        // Set before the screen opens, so the list is built with shake detection already on.
        PrefManager.getInstance(app).setBooleanValue(PrefManager.PHONE_SHAKE, true);

        MainActivity activity = TestApp.openMainScreen();

        assertEquals(19, ((RecyclerView) activity.findViewById(R.id.rv_Settings)).getAdapter().getItemCount());
        assertTrue(switchOn(TestApp.settingRow(activity, R.string.msg_phone_shake_det)));
        assertFalse(switchOn(TestApp.settingRow(activity, R.string.msg_phone_dropped_d)));
    }

    @Test
    public void rebootHostAddsFourRowsThatStartOn() {
        shadowOf(app).grantPermissions("android.permission.REBOOT");

        MainActivity activity = TestApp.openMainScreen();

        // Granting REBOOT gives four more rows, 23 against 19; brute-force and charger reboot
        // start on, boot animation starts off.
        assertEquals(23, ((RecyclerView) activity.findViewById(R.id.rv_Settings)).getAdapter().getItemCount());
        assertTrue(switchOn(TestApp.settingRow(activity, R.string.msg_bruteforceprotection_title)));
        assertTrue(switchOn(TestApp.settingRow(activity, R.string.msg_usb_charger_reboot_title)));
        assertFalse(switchOn(TestApp.settingRow(activity, R.string.msg_bootanimation_title)));
    }

    @Test
    public void titleDescriptionImageAndSwitchEachToggleTheDropDetector() {
        MainActivity activity = TestApp.openMainScreen();
        int[] views = {R.id.txtTitle, R.id.txtDescripton, R.id.imageLock, R.id.btnCheckmark};
        // on flips on each pass, so the title turns the detector on, the description turns it off,
        // the image turns it on, and the switch turns it off; each view must toggle, and none may
        // only set.
        boolean on = false;
        for (int view : views) {
            on = !on;
            // The row is looked up again each pass, so the check reads whatever the list shows now
            // for that title.
            View row = TestApp.settingRow(activity, R.string.msg_phone_dropped_d);
            row.findViewById(view).performClick();

            assertEquals(on, prefs().getBooleanValue(PrefManager.DROPPED_PHONE));
            assertEquals(on, switchOn(TestApp.settingRow(activity, R.string.msg_phone_dropped_d)));
            assertEquals(activity.getString(on ? R.string.toast_msg_dropdetector_enabled
                    : R.string.toast_msg_dropdetector_disabled), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void videoRowOpensTheTutorialWithoutToggling() {
        MainActivity activity = TestApp.openMainScreen();

        TestApp.settingRow(activity, R.string.msg_phone_dropped_d).findViewById(R.id.llVideoAvailable).performClick();

        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        WebView player = video.findViewById(R.id.webView);
        // The player is checked through the HTML data it loaded, which must contain the
        // drop-detector video link.
        assertTrue(shadowOf(player).getLastLoadData().data.contains(VIDEO_URLS.INSTANCE.getDROPPED_PHONE_VIDEO_LINK()));
        // Opening the video must leave the detector off.
        assertFalse(prefs().getBooleanValue(PrefManager.DROPPED_PHONE));
        video.findViewById(R.id.btnCancel).performClick();
        assertFalse(video.isShowing());
    }

    @Test
    public void rowsWithoutAVideoLinkHideTheVideoRow() {
        MainActivity activity = TestApp.openMainScreen();

        assertEquals(View.GONE, TestApp.settingRow(activity, R.string.msg_endable_camera)
                .findViewById(R.id.llVideoAvailable).getVisibility());
    }

    @Test
    public void screenAliveSetsTheGlobalSettingAndOffForgetsTheLastUnlock() throws Exception {
        MainActivity activity = TestApp.openMainScreen();
        // A last-unlock time is stored first: turning protection on keeps it, and turning it off
        // must remove the key.
        new DataShared(app).getShared().edit().putLong("ALIVE_SCREEN_LAST_UNLOCK", 1234L).commit();

        TestApp.settingRow(activity, R.string.msg_screen_alive_protect_title).findViewById(R.id.btnCheckmark).performClick();
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "stellar_screen_alive_protect"));
        assertTrue(new DataShared(app).getShared().contains("ALIVE_SCREEN_LAST_UNLOCK"));

        TestApp.settingRow(activity, R.string.msg_screen_alive_protect_title).findViewById(R.id.btnCheckmark).performClick();
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "stellar_screen_alive_protect"));
        assertFalse(new DataShared(app).getShared().contains("ALIVE_SCREEN_LAST_UNLOCK"));
        // Turning it off also clears the pref, along with the global set to 0.
        assertFalse(prefs().getBooleanValue(PrefManager.SCREEN_ALIVE_PROTECT));
    }
}
