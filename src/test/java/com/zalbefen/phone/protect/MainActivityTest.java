/*
 * Tests the main screen after sign-in: the biometric unlock gate, the account card with its expiry
 * colour, copying the wipe token, the subscription ID prompt that fetches tokens, the device-admin
 * and battery dialog, the permission lines and the share rows. setUp starts a TestApp backend and
 * tearDown restores it. Most tests go through signedInAndUnlocked, which stores credentials and an
 * expiry before start() and passes the unlock prompt after it. That order matters: with no stored
 * ID, the screen asks for one instead. Results are read from started intents, toasts, dialogs and
 * stored preferences.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DeviceAdminInfo;
import android.app.admin.DevicePolicyManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.services.StartupService;
import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for every test, so each test gets the application Robolectric set
     * up for it.
     */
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

    /** Starts the main screen as the intro screen starts it; the unlock prompt is then showing. */
    private MainActivity start() {
        // Runs setup, so the activity reaches a resumed, visible state before it is returned.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private MainActivity signedInAndUnlocked(String expiresIn) {
        TestApp.signIn(app, "sub-1", "token-1");
        // EXPIRED_IN holds the remaining days as a string, shown on the card as Expires in N days.
        new DataShared(app).getShared().edit().putString(DataShared.EXPIRED_IN, expiresIn).commit();
        MainActivity activity = start();
        // Called after start because the prompt only exists once the screen is up.
        TestApp.unlock();
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unlockShowsTheAccountCardWithARedLineBelow15Days() {
        MainActivity activity = signedInAndUnlocked("14");

        assertEquals("ID: sub-1", text(activity, R.id.id_subscription_id));
        assertEquals("token-1", text(activity, R.id.id_wipe_token));
        TextView duration = activity.findViewById(R.id.txtDuration);
        assertEquals("Expires in 14 days", duration.getText().toString());
        // Below 15 days the duration is red and the info icon shows; 14 is red, while the next
        // test's 15 is green.
        assertEquals(activity.getColor(R.color.red), duration.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivInfo).getVisibility());
        // Unlocking also starts StartupService.
        assertEquals(StartupService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Tapping the wipe token opens SubScriptionDetail.
        activity.findViewById(R.id.id_wipe_token).performClick();
        assertNotNull(TestApp.started(activity, SubScriptionDetail.class.getName()));
    }

    @Test
    public void fifteenDaysOrMoreIsGreenWithoutTheInfoIcon() {
        MainActivity activity = signedInAndUnlocked("15");

        TextView duration = activity.findViewById(R.id.txtDuration);
        assertEquals(activity.getColor(R.color.green_300), duration.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.ivInfo).getVisibility());
    }

    @Test
    public void copyPutsTheWipeTokenOnTheClipboard() {
        MainActivity activity = signedInAndUnlocked("30");

        // The clip holds the raw token, without the ID: prefix the card uses for the subscription.
        activity.findViewById(R.id.ivCopy).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("token-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unlockErrorsWithoutBiometricsOrCredentialLetInOthersAndFailureClose() {
        // For each of these three codes the screen must stay open and show the card.
        for (int code : new int[] {BiometricPrompt.ERROR_NO_BIOMETRICS,
                BiometricPrompt.ERROR_HW_NOT_PRESENT, BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL}) {
            TestApp.signIn(app, "sub-1", "token-1");
            MainActivity activity = start();
            // Answers the current prompt with the error, then idles the main looper so the
            // callback's work has run.
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(code, "none");
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("error " + code, activity.isFinishing());
            assertEquals("ID: sub-1", text(activity, R.id.id_subscription_id));
        }

        // A user cancel closes the screen, and the toast appends the numeric error code.
        MainActivity cancelled = start();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "cancel");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals("Authentication failed. " + BiometricPrompt.ERROR_USER_CANCELED, ShadowToast.getTextOfLatestToast());

        // One failed attempt also closes it, with a hint to restart.
        MainActivity failed = start();
        ShadowBiometricPrompt.failCurrentSessionOnce();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failed.isFinishing());
        assertEquals("Authentication failed. Please restart the app.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoredIdTheIdPromptStoresItAsksForTokensAndStartsProtection() throws Exception {
        AtomicReference<String> asked = new AtomicReference<>();
        // Records the query string, so the test can check the ID went out as subscription_id.
        TestApp.serve("createtokens", exchange -> {
            asked.set(exchange.getRequestURI().getQuery());
            byte[] body = ("{\"response_code\":200,\"subscription\":{\"id\":\"sub-9\",\"status\":1},"
                    + "\"wipe\":{\"auth_token\":\"token-9\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // No ID is stored, so after unlock the screen must ask for one.
        MainActivity activity = start();
        TestApp.unlock();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enter Subscription ID To Access", shadowOf(prompt).getTitle().toString());
        // The prompt's view is a LinearLayout whose first child is the ID field.
        EditText id = (EditText) ((LinearLayout) shadowOf(prompt).getView()).getChildAt(0);
        // Submitting an empty field keeps the prompt open and starts no service.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // With an ID entered, submit closes the prompt, stores the ID under subscription_id and
        // starts StartupService.
        id.setText("sub-9");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(prompt.isShowing());
        assertEquals("sub-9", new DataShared(app).getShared().getString("subscription_id", ""));
        assertEquals(StartupService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The token request ends later, so the test waits until a non-empty wipe_auth_token is
        // stored.
        TestApp.idleUntil(() -> !new DataShared(app).getShared().getString("wipe_auth_token", "").isEmpty());
        assertEquals("subscription_id=sub-9", asked.get());
        assertEquals("token-9", new DataShared(app).getShared().getString("wipe_auth_token", ""));
    }

    @Test
    public void adminDialogSubmitAsksForDeviceAdminAndBatteryOptimisationLeave() throws Exception {
        MainActivity activity = signedInAndUnlocked("30");

        // Signed in without admin or REBOOT, the latest dialog is the admin dialog, and its submit
        // button dismisses it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnSubmit).performClick();

        assertFalse(dialog.isShowing());
        // Submit starts two requests: the admin request naming AdminReceiver, and a
        // battery-optimisation exemption for this package as a package: URI.
        List<Intent> started = TestApp.startedActivities(activity);
        Intent admin = TestApp.find(started, DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        ComponentName receiver = admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(new ComponentName(app, AdminReceiver.class), receiver);
        Intent battery = TestApp.find(started, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        assertEquals(Uri.parse("package:" + app.getPackageName()), battery.getData());

        // The receiver the request names is a device admin that may lock and wipe.
        ResolveInfo info = new ResolveInfo();
        // GET_META_DATA is needed because DeviceAdminInfo parses the declared policies from the
        // receiver's meta-data.
        info.activityInfo = app.getPackageManager().getReceiverInfo(receiver, PackageManager.GET_META_DATA);
        assertEquals("android.permission.BIND_DEVICE_ADMIN", info.activityInfo.permission);
        DeviceAdminInfo adminInfo = new DeviceAdminInfo(app, info);
        assertTrue(adminInfo.usesPolicy(DeviceAdminInfo.USES_POLICY_FORCE_LOCK));
        assertTrue(adminInfo.usesPolicy(DeviceAdminInfo.USES_POLICY_WIPE_DATA));
    }

    @Test
    public void noAdminDialogWhenTheAppIsDeviceAdminOrHasReboot() {
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // An active admin alone is enough to skip the dialog.
        shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        signedInAndUnlocked("30");
        assertNull(ShadowDialog.getLatestDialog());

        // With admin removed but REBOOT granted, a fresh screen also shows no dialog.
        dpm.removeActiveAdmin(new ComponentName(app, AdminReceiver.class));
        shadowOf(app).grantPermissions("android.permission.REBOOT");
        start();
        TestApp.unlock();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionLinesOpenTheAppSettingsAndTheDeviceOwnerGuide() {
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications off and USB protection on, without REBOOT, so both permission lines are
        // expected.
        shadowOf(nm).setNotificationsEnabled(false);
        PrefManager.getInstance(app).setBooleanValue(PrefManager.USB_DATA_EXTRACTION, true);
        MainActivity activity = signedInAndUnlocked("30");

        View notifications = activity.findViewById(R.id.tvNotificationPermission);
        assertEquals(View.VISIBLE, notifications.getVisibility());
        notifications.performClick();
        Intent settings = TestApp.started(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's details page, with the URI built by Uri.fromParts.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        View owner = activity.findViewById(R.id.tvDeviceOwnerPermission);
        assertEquals(View.VISIBLE, owner.getVisibility());
        // Showing the device-owner line has switched USB protection off, although the test set it
        // on.
        assertFalse(PrefManager.getInstance(app).getBooleanValue(PrefManager.USB_DATA_EXTRACTION));
        owner.performClick();
        // The device-owner line opens its guide in a browser through ACTION_VIEW.
        assertEquals("https://blog.vendor.example/enabling-device-owner/",
                TestApp.started(activity, Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void permissionLinesHideWithNotificationsOnAndReboot() {
        shadowOf(app).grantPermissions("android.permission.REBOOT");
        PrefManager.getInstance(app).setBooleanValue(PrefManager.USB_DATA_EXTRACTION, true);
        MainActivity activity = signedInAndUnlocked("30");

        // With REBOOT granted and notifications not switched off, both lines hide and the USB
        // option keeps its value.
        assertEquals(View.GONE, activity.findViewById(R.id.tvNotificationPermission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvDeviceOwnerPermission).getVisibility());
        assertTrue(PrefManager.getInstance(app).getBooleanValue(PrefManager.USB_DATA_EXTRACTION));
    }

    @Test
    public void shareOpensTheMessengerWebPageWhenItIsNotInstalled() {
        MainActivity activity = signedInAndUnlocked("30");

        // No messenger package is installed, so share falls back to the web page.
        activity.findViewById(R.id.llShareViewSecret).performClick();

        assertEquals("https://messenger.example/", TestApp.started(activity, Intent.ACTION_VIEW).getDataString());
    }

    @Test
    public void shareLaunchesTheMessengerWhenInstalled() {
        // Installs a package with an activity that has a MAIN/LAUNCHER filter, so a launch intent
        // for it can be resolved.
        ComponentName launcher = new ComponentName("stellar.secret.app", "stellar.secret.app.Main");
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = launcher.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(messenger);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        MainActivity activity = signedInAndUnlocked("30");

        activity.findViewById(R.id.llShareViewSecret).performClick();

        // Share starts the launcher activity of the installed package.
        Intent launch = TestApp.started(activity, Intent.ACTION_MAIN);
        assertEquals("stellar.secret.app", launch.getComponent().getPackageName());
    }

    @Test
    public void infoRowOpensTheMessengerScreenWhichClosesAndShares() {
        MainActivity activity = signedInAndUnlocked("30");
        activity.findViewById(R.id.llInfoShareViewSecret).performClick();
        // The info row opens the about screen. That screen's share row opens the same web page,
        // and its close icon finishes it.
        Intent about = TestApp.started(activity, AboutStellarSecretActivity.class.getName());

        AboutStellarSecretActivity screen = Robolectric.buildActivity(AboutStellarSecretActivity.class, about).setup().get();
        screen.findViewById(R.id.llShareViewSecret).performClick();
        assertEquals("https://messenger.example/", TestApp.started(screen, Intent.ACTION_VIEW).getDataString());
        screen.findViewById(R.id.ivCloss).performClick();
        assertTrue(screen.isFinishing());
    }
}
