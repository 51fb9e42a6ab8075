/*
 * Tests main-screen switches that work through dialogs or need the OS: remote wipe with its
 * credentials dialog and backend calls, the USB protection warning, the duress code, and the
 * OS-only switches. Whether those switches act or only show an OS-only dialog depends on the
 * REBOOT permission being granted. flip taps a row's switch, switchOn reads it, click taps a view
 * in a dialog, and global reads a Settings.Global string. Each test looks at the newest dialog
 * through ShadowDialog, and a fake backend runs for each test.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.stellar.feature.StellarFeature;
import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

/** Remote wipe, USB protection, the duress code and the switches that work only on the OS. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.restoreBackend();
    }

    private PrefManager prefs() {
        return PrefManager.getInstance(app);
    }

    /**
     * Every flip goes through the switch itself, not the row's other views.
     */
    private static void flip(MainActivity activity, int title) {
        TestApp.settingRow(activity, title).findViewById(R.id.btnCheckmark).performClick();
    }

    private static boolean switchOn(MainActivity activity, int title) {
        return ((CompoundButton) TestApp.settingRow(activity, title).findViewById(R.id.btnCheckmark)).isChecked();
    }

    private static void click(Dialog dialog, int view) {
        dialog.findViewById(view).performClick();
    }

    /**
     * Settings.Global.getString returns null for a name never written, so tests can assert that a
     * value is absent; the Object return type lets the results be compared with Strings and null.
     */
    private Object global(String name) {
        return Settings.Global.getString(app.getContentResolver(), name);
    }

    @Test
    public void remoteWipeOnNeedsBothCredentialsAndAddsTheAccountOnTheWipeService() throws Exception {
        // Registers a JSON reply for the adduser call. The reference holds the request as method,
        // the token part (null when none was sent) and the body, as the two assertions below show.
        AtomicReference<String> add = TestApp.serveJson("adduser", "{\"auth_token\":\"new-token\"}");
        MainActivity activity = TestApp.openMainScreen();
        // With no token stored, the submit creates the account; once a token is stored, it patches
        // the account instead.
        new DataShared(app).getShared().edit().remove("wipe_auth_token").commit();

        flip(activity, R.string.remoteAccessAlert);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText username = dialog.findViewById(R.id.edUsername);
        EditText password = dialog.findViewById(R.id.ed_password);
        // Username is checked before password, and the dialog stays open until both are filled.
        click(dialog, R.id.btnSubmit);
        assertEquals(app.getString(R.string.required), username.getError().toString());
        username.setText("me");
        click(dialog, R.id.btnSubmit);
        assertEquals(app.getString(R.string.required), password.getError().toString());
        assertTrue(dialog.isShowing());
        password.setText("secret");
        click(dialog, R.id.btnSubmit);

        assertFalse(dialog.isShowing());
        // The token is saved after an asynchronous reply, so the test runs the looper until it
        // changes.
        TestApp.idleUntil(() -> "new-token".equals(new DataShared(app).getShared().getString("wipe_auth_token", "")));
        assertEquals("POST null {\"username\":\"me\",\"password\":\"secret\"}", add.get());
        assertTrue(prefs().getBooleanValue("remote_data_wipe"));

        // With a token stored, switching it on again patches the account with the token.
        AtomicReference<String> patch = TestApp.serveJson("patchUsernameAndPassword", "{\"auth_token\":\"patched-token\"}");
        // The switch is on, so this flip opens the confirm-off dialog, and submitting turns remote
        // wipe off; the next flip turns it on again while new-token is still stored.
        flip(activity, R.string.remoteAccessAlert);
        click(ShadowDialog.getLatestDialog(), R.id.btnSubmit);
        flip(activity, R.string.remoteAccessAlert);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edUsername)).setText("you");
        ((EditText) dialog.findViewById(R.id.ed_password)).setText("other");
        click(dialog, R.id.btnSubmit);

        TestApp.idleUntil(() -> "patched-token".equals(new DataShared(app).getShared().getString("wipe_auth_token", "")));
        // The patch carries the stored token and the new credentials.
        assertEquals("PATCH wipe_token=new-token {\"username\":\"you\",\"password\":\"other\"}", patch.get());
    }

    @Test
    public void remoteWipeCancelTurnsItOffAndTurningItOffAsksToConfirm() {
        MainActivity activity = TestApp.openMainScreen();

        flip(activity, R.string.remoteAccessAlert);
        // Cancelling the credentials dialog leaves the switch off and the pref false.
        click(ShadowDialog.getLatestDialog(), R.id.btnCancel);
        assertFalse(prefs().getBooleanValue("remote_data_wipe"));
        assertFalse(switchOn(activity, R.string.remoteAccessAlert));

        // Marks the feature on and refreshes the list, so the switch shows on without going
        // through the dialog.
        prefs().setBooleanValue("remote_data_wipe", true);
        activity.updateUI();
        flip(activity, R.string.remoteAccessAlert);
        // Cancelling the confirm-off dialog keeps remote wipe on.
        click(ShadowDialog.getLatestDialog(), R.id.btnCancel);
        assertTrue(prefs().getBooleanValue("remote_data_wipe"));
        assertTrue(switchOn(activity, R.string.remoteAccessAlert));

        flip(activity, R.string.remoteAccessAlert);
        click(ShadowDialog.getLatestDialog(), R.id.btnSubmit);
        assertFalse(prefs().getBooleanValue("remote_data_wipe"));
        assertEquals("Warning: Remote-wipe has been disabled.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void usbProtectionWarningSubmitTurnsItOnAndCancelOrOffTurnItOff() {
        MainActivity activity = TestApp.openMainScreen();

        // Turning USB protection on shows a warning, and submitting it sets the pref, writes "1"
        // and shows the enabled toast; turning it off needs no dialog.
        flip(activity, R.string.msg_usb_detection_title);
        click(ShadowDialog.getLatestDialog(), R.id.btnSubmit);
        assertTrue(prefs().getBooleanValue(PrefManager.USB_DATA_EXTRACTION));
        assertEquals("1", global("usb_detection_factory_reset"));
        assertEquals(app.getString(R.string.toast_msg_usbdetection_enabled), ShadowToast.getTextOfLatestToast());

        flip(activity, R.string.msg_usb_detection_title);
        assertFalse(prefs().getBooleanValue(PrefManager.USB_DATA_EXTRACTION));
        assertEquals("0", global("usb_detection_factory_reset"));
        assertEquals(app.getString(R.string.toast_msg_usbdetection_disabled), ShadowToast.getTextOfLatestToast());

        flip(activity, R.string.msg_usb_detection_title);
        // Cancelling the warning leaves the feature off and the switch unchecked.
        click(ShadowDialog.getLatestDialog(), R.id.btnCancel);
        assertFalse(prefs().getBooleanValue(PrefManager.USB_DATA_EXTRACTION));
        assertEquals("0", global("usb_detection_factory_reset"));
        assertFalse(switchOn(activity, R.string.msg_usb_detection_title));
    }

    @Test
    public void duressCodeNeedsFourCharactersTypedTwiceAndStoresItsSha256() throws Exception {
        // REBOOT is granted so the duress switch opens its code dialog instead of the OS-only
        // notice shown in the next test.
        shadowOf(app).grantPermissions("android.permission.REBOOT");
        MainActivity activity = TestApp.openMainScreen();

        flip(activity, R.string.msg_duress_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.ed_password);
        EditText again = dialog.findViewById(R.id.ed_confirm_password);
        code.setText("123");
        again.setText("123");
        // A three-character code is rejected on the first field even though both fields match.
        click(dialog, R.id.btnSubmit);
        assertEquals(app.getString(R.string.required), code.getError().toString());
        code.setText("1234");
        again.setText("1243");
        click(dialog, R.id.btnSubmit);
        // Four characters that differ are reported on the confirm field, and nothing is written.
        assertEquals(app.getString(R.string.mismatch), again.getError().toString());
        assertNull(global("security_duress_code"));

        again.setText("1234");
        click(dialog, R.id.btnSubmit);
        assertFalse(dialog.isShowing());
        // The expected value is the SHA-256 of the UTF-8 bytes, written as 64 lowercase hex
        // digits; BigInteger(1, …) reads the digest as positive, and %064x puts back any leading
        // zeros.
        byte[] sha = MessageDigest.getInstance("SHA-256").digest("1234".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%064x", new BigInteger(1, sha)), global("security_duress_code"));
        assertTrue(switchOn(activity, R.string.msg_duress_password));

        // Turning the code off removes the global and clears the duress pref.
        flip(activity, R.string.msg_duress_password);
        assertNull(global("security_duress_code"));
        assertFalse(prefs().getBooleanValue(PrefManager.DURESS_DATA_WIPE));
    }

    /**
     * Without REBOOT, each of these 11 switches shows a dialog titled with its row and the OS-only
     * text, and stays off after the dialog is submitted.
     */
    @Test
    public void withoutRebootTheOsOnlySwitchesShowTheOsOnlyDialogAndStayOff() {
        MainActivity activity = TestApp.openMainScreen();
        int[] titles = {R.string.msg_screen_altra_secure_mode, R.string.msg_screen_emergency_delete_title,
                R.string.msg_endable_camera, R.string.msg_enable_microphone, R.string.msg_endable_wifi,
                R.string.msg_enable_gps, R.string.msg_endable_bluetooth, R.string.msg_controlcenter_title,
                R.string.msg_globalvpn_title, R.string.no_signal_detection_title, R.string.msg_duress_password};
        for (int title : titles) {
            flip(activity, title);

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(app.getString(title), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(app.getString(R.string.msg_alert_error_only_stellaros),
                    ((TextView) dialog.findViewById(R.id.tvDescription)).getText().toString());
            click(dialog, R.id.btnSubmit);
            // The row title is the failure message, so a failing row is named.
            assertFalse(app.getString(title), switchOn(activity, title));
        }
    }

    @Test
    public void withRebootTheOsOnlySwitchesSetTheirGlobalSettingAndSaySo() {
        shadowOf(app).grantPermissions("android.permission.REBOOT");
        MainActivity activity = TestApp.openMainScreen();
        // Each row holds the title, the global it writes (or null), the toast when switched on,
        // and the toast when switched off. For camera, switching on shows the camera-disabled
        // toast and writes "1" to stellar_disallow_camera.
        Object[][] rows = {
                {R.string.msg_screen_emergency_delete_title, "power_button_quintuple_factory_reset",
                        R.string.toast_msg_emergencywipe_enabled, R.string.toast_msg_emergencywipe_disabled},
                {R.string.msg_endable_camera, "stellar_disallow_camera",
                        R.string.toast_msg_camera_disabled, R.string.toast_msg_camera_enabled},
                {R.string.msg_enable_microphone, "stellar_disallow_microphone",
                        R.string.toast_msg_microphone_disabled, R.string.toast_msg_microphone_enabled},
                {R.string.msg_endable_wifi, "stellar_disallow_wifi",
                        R.string.toast_msg_wifi_disabled, R.string.toast_msg_wifi_enabled},
                {R.string.msg_enable_gps, "stellar_disallow_location",
                        R.string.toast_msg_gps_disabled, R.string.toast_msg_gps_enabled},
                {R.string.msg_endable_bluetooth, "stellar_disallow_bluetooth",
                        R.string.toast_msg_bluetooth_disabled, R.string.toast_msg_bluetooth_enabled},
                {R.string.msg_controlcenter_title, "disable_qs_on_secure_lockscreen",
                        R.string.toast_msg_controlcenter_disabled, R.string.toast_msg_controlcenter_enabled},
                {R.string.no_signal_detection_title, null,
                        R.string.toast_msg_zeroantenna_enabled, R.string.toast_msg_zeroantenna_disabled},
        };
        for (Object[] row : rows) {
            int title = (Integer) row[0];
            String name = (String) row[1];
            flip(activity, title);
            assertTrue(app.getString(title), switchOn(activity, title));
            assertEquals(app.getString((Integer) row[2]), ShadowToast.getTextOfLatestToast());
            // The setting name is the assertion message; the no-signal row has no global, so only
            // its toasts are checked.
            if (name != null) assertEquals(name, "1", global(name));

            flip(activity, title);
            assertFalse(app.getString(title), switchOn(activity, title));
            assertEquals(app.getString((Integer) row[3]), ShadowToast.getTextOfLatestToast());
            if (name != null) assertEquals(name, "0", global(name));
        }

        // These three have no toast row; they are checked through the ultra-secure pref and the
        // StellarFeature singleton, and each flipped pair must return to off.
        flip(activity, R.string.msg_screen_altra_secure_mode);
        assertTrue(prefs().getBooleanValue(PrefManager.ULTRA_SECURE_MODE));
        flip(activity, R.string.msg_globalvpn_title);
        assertTrue(StellarFeature.getInstance().isGlobalVpnEnabled());
        flip(activity, R.string.msg_bootanimation_title);
        assertEquals(1, StellarFeature.getInstance().getBootAnimation());
        flip(activity, R.string.msg_globalvpn_title);
        assertFalse(StellarFeature.getInstance().isGlobalVpnEnabled());
        flip(activity, R.string.msg_bootanimation_title);
        assertEquals(0, StellarFeature.getInstance().getBootAnimation());
    }

    @Test
    public void bruteForceProtectionCannotBeTurnedOff() {
        shadowOf(app).grantPermissions("android.permission.REBOOT");
        MainActivity activity = TestApp.openMainScreen();

        // With REBOOT this row starts on; flipping it only shows the notice, and both the pref and
        // the switch stay on.
        flip(activity, R.string.msg_bruteforceprotection_title);

        assertEquals("This setting cannot be turned off for security reasons.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDescription)).getText().toString());
        assertTrue(prefs().getBooleanValue(PrefManager.ADDON_BRUTEFORCE_PROTECTION));
        assertTrue(switchOn(activity, R.string.msg_bruteforceprotection_title));
    }
}
