/*
 * Runs the main settings screen of a device-protection app. onCreate shows a biometric or
 * device-credential prompt, and only a successful login, or a device with no enrolled lock method,
 * leads to init(). init() fills the subscription and token views, seeds default preferences,
 * builds the settings list and starts StartupService once a subscription ID is stored. Each toggle
 * in the list comes back through onItemClicked, which writes PrefManager values, pushes matching
 * global settings through StellarOSService or StellarFeature, shows feedback and then refreshes
 * the adapter. The static sContextReference exposes the authenticated instance through
 * getContext() from init() until onDestroy. onResume refreshes the permission hint rows on each
 * return.
 */
package com.zalbefen.phone.protect;

import android.Manifest;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.internal.stellar.feature.StellarFeature;
import com.qonversion.android.sdk.Qonversion;
import com.zalbefen.phone.protect.dialog.DialogUtil;
import com.zalbefen.phone.protect.dialog.OnDialogClickListener;
import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper;
import com.zalbefen.phone.protect.helpers.NotificationHelper;
import com.zalbefen.phone.protect.helpers.PermissionHelper;
import com.zalbefen.phone.protect.helpers.ShortCutHelper;
import com.zalbefen.phone.protect.model.SettingsItem;
import com.zalbefen.phone.protect.services.StartupService;
import com.zalbefen.phone.protect.services.StellarOSService;
import com.zalbefen.phone.protect.shared.DataShared;

import java.util.concurrent.Executor;

/**
 * Implements the adapter's listener, so SettingsAdapter calls onItemClicked, updateUI and
 * onPlayVideoClick on this activity.
 */
public class MainActivity extends AppCompatActivity implements SettingsAdapter.OnSettingItemClickListener {

    /**
     * Built once in biometricDialog(). Its callbacks decide whether init() ever runs for this
     * instance.
     */
    private BiometricPrompt biometricPrompt;
    private Executor executor;  // Executor instance for running callbacks
    /**
     * Configuration that biometricDialog() builds and hands to authenticate().
     */
    private BiometricPrompt.PromptInfo promptInfo;
    /**
     * Null until init() creates it. updateUI() checks for null, so a refresh before authentication
     * does nothing.
     */
    private SettingsAdapter adapter;
    /**
     * Static handle to the authenticated instance. It is set in init() and read through
     * getContext(), for example when saving the subscription ID and when pushing global settings.
     * onDestroy() clears it only if it still points at this instance, so a newer instance that
     * already replaced it keeps its reference.
     */
    public static MainActivity sContextReference;
    /**
     * Looked up in onCreate, but it only gets a layout manager and adapter in init(), after
     * authentication.
     */
    private RecyclerView rvSettingOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setStatusBarColor(getColor(R.color.blue));
        // Pads the root view by the system bar insets so content stays clear of the status and
        // navigation bars. The insets are returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Starts authentication; the rest of the setup waits for a callback to call init().
        // Callbacks are delivered through the main executor after onCreate returns, so
        // rvSettingOption below is assigned before init() uses it.
        biometricDialog();
        findViewById(R.id.llInfoShareViewSecret).setOnClickListener(view -> {
            final Intent intent = new Intent(this, AboutStellarSecretActivity.class);
            startActivity(intent);
        });
        // The profile icon and the subscription info row both open the subscription detail screen,
        // as do several views wired in init().
        findViewById(R.id.ivProfile).setOnClickListener(view -> {
            final Intent intent = new Intent(this, SubScriptionDetail.class);
            startActivity(intent);
        });
        findViewById(R.id.subInfo).setOnClickListener(view -> {
            final Intent intent = new Intent(this, SubScriptionDetail.class);
            startActivity(intent);
        });
        findViewById(R.id.llShareViewSecret).setOnClickListener(view -> {
            shareViewStellerSecret();
        });
        // Asks for notification permission on tap. onResume hides this row once notifications are
        // enabled.
        findViewById(R.id.tvNotificationPermission).setOnClickListener(view -> {
            NotificationHelper.requestNotificationPermission(this);
        });

        // onResume shows this row only when the app holds neither REBOOT nor device-owner status.
        // Tapping it opens a setup guide in the browser.
        findViewById(R.id.tvDeviceOwnerPermission).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.vendor.example/enabling-device-owner/"));
            startActivity(intent);
        });

        rvSettingOption = findViewById(R.id.rv_Settings);
        // Tags the Qonversion user with the stored subscription ID. Any exception from the SDK is
        // swallowed so it cannot stop the screen from loading.
        try {
            Qonversion.getSharedInstance().setCustomUserProperty("custom_user_id", FirstTimeAppOpenHelper.subscriptionID(this));
        }catch (Exception ignored) {}
    }

    /**
     * Opens the system screen that asks the user to activate AdminReceiver as device
     * administrator. No result is awaited; checkAdminPermissions reads the admin state directly
     * each time it runs.
     */
    private void setDeviceAdminPermission() {
        ComponentName componentName = new ComponentName(this, AdminReceiver.class);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
        startActivity(intent);
    }

    private void biometricDialog() {
        // Main-thread executor, so every authentication callback below can touch views and start
        // activities directly.
        executor = ContextCompat.getMainExecutor(this);
        biometricPrompt = new BiometricPrompt(MainActivity.this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // Devices without enrolled biometrics, biometric hardware or a device credential are let in;
                // every other error closes the app.
                if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS || errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL || errorCode == BiometricPrompt.ERROR_HW_NOT_PRESENT) {
                    // Same pair of calls as the success path, so such devices get the full screen
                    // without passing a prompt.
                    checkAdminPermissions();
                    init();
                } else {
                    // Ends the whole task, not just this activity. The toast uses the application
                    // context so it can still show after the activity is gone. Dismissing the
                    // prompt also arrives here as an error code, so backing out of the login
                    // closes the app.
                    finishAndRemoveTask();
                    Toast.makeText(getApplicationContext(), "Authentication failed. " + errorCode, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // This code indicates that the authentication was successful, and the user is authenticated.
                checkAdminPermissions();
                init();
            }
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // This code indicates that the authentication attempt failed.
                finishAndRemoveTask();
                Toast.makeText(getApplicationContext(), "Authentication failed. Please restart the app.", Toast.LENGTH_SHORT).show();
            }
        });

        // Allows weak and strong biometrics plus the device PIN, pattern or password. With
        // DEVICE_CREDENTIAL allowed, the library does not permit a negative button, so none is
        // set. setConfirmationRequired(false) lets passive biometrics such as face succeed without
        // an extra confirm tap.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.protect_login))
                .setSubtitle(getString(R.string.protect_login_description))
                .setConfirmationRequired(false)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK |
                        BiometricManager.Authenticators.DEVICE_CREDENTIAL |
                        BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
        // Shows the prompt at once. No list, token or subscription data is filled in until a
        // callback above calls init().
        biometricPrompt.authenticate(promptInfo);

    }
    /**
     * Populates the screen after authentication. It must run only after the prompt has passed,
     * because it sets sContextReference, builds the adapter that updateUI() and onItemClicked rely
     * on, and starts the background service.
     */
    private void init() {
        sContextReference = MainActivity.this;
        NotificationHelper.requestNotificationPermissionDefault(MainActivity.this);
        TextView tvSubscriptionId = findViewById(R.id.id_subscription_id);
        ImageView ivInfo = findViewById(R.id.ivInfo);
        TextView txtDuration = findViewById(R.id.txtDuration);
        // Both labels are read from FirstTimeAppOpenHelper through the application context each
        // time init() runs. The token shown here is also what the copy icon puts on the clipboard.
        tvSubscriptionId.setText(getString(R.string.id_text) + " " + FirstTimeAppOpenHelper.subscriptionID(getApplicationContext()));
        TextView tvWipeAuthToken = findViewById(R.id.id_wipe_token);
        tvWipeAuthToken.setText(FirstTimeAppOpenHelper.wipeAuthToken(getApplicationContext()));
        // EXPIRED_IN is stored as a string of days. The empty default means no value has been
        // saved yet.
        String expiredInString = new DataShared(this).getShared().getString(DataShared.EXPIRED_IN,"");
        // Every literal "..." in the template is replaced by the day count, so an empty value
        // simply removes the dots.
        txtDuration.setText(
                getString(R.string.msg_expires_in_days).replace("...", expiredInString)
        );
        // Under 15 days turns the text red and shows the info icon: "9" parses to 9 and takes the
        // red branch, while "30" or an empty string takes the green branch. The isEmpty test must
        // come first so an unset value never reaches parseInt; a non-numeric string throws
        // NumberFormatException there.
        if (!expiredInString.isEmpty() && Integer.parseInt(expiredInString) < 15) {
            txtDuration.setTextColor(getColor(R.color.red));
            ivInfo.setVisibility(View.VISIBLE);
        } else {
            txtDuration.setTextColor(getColor(R.color.green_300));
            ivInfo.setVisibility(View.GONE);
        }
        // The subscription ID, the wipe token and the arrow all open the same detail screen.
        tvSubscriptionId.setOnClickListener(view -> {
            final Intent intent = new Intent(this, SubScriptionDetail.class);
            startActivity(intent);
        });
        tvWipeAuthToken.setOnClickListener(view -> {
            final Intent intent = new Intent(this, SubScriptionDetail.class);
            startActivity(intent);
        });
        // Copies the wipe token as plain text with a null label and confirms with a long toast.
        findViewById(R.id.ivCopy).setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, FirstTimeAppOpenHelper.wipeAuthToken(getApplicationContext()));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied to clipboard.", Toast.LENGTH_LONG).show();
        });

        findViewById(R.id.ivArrow).setOnClickListener(view -> {
            final Intent intent = new Intent(this, SubScriptionDetail.class);
            startActivity(intent);
        });

        // Seeds a default when fail-attempt wiping is on but the count still reads -1. The title
        // becomes the 20-attempts label and the count becomes 20, the same default onItemClicked
        // applies when this feature is switched on.
        if (PrefManager.getInstance(MainActivity.this).getBooleanValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS) && PrefManager.getInstance(MainActivity.this).getIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT) == -1) {
            PrefManager.getInstance(MainActivity.this).setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE,R.string.lbl_20_attempts);
            PrefManager.getInstance(MainActivity.this).setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT,20);
        }
        // Brute-force protection is forced on each time the screen initialises. onItemClicked also
        // sets it back to true and refuses to turn it off.
        PrefManager.getInstance(MainActivity.this).setBooleanValue(PrefManager.ADDON_BRUTEFORCE_PROTECTION,true);
        rvSettingOption.setLayoutManager(new LinearLayoutManager(this));
        // The list is rebuilt from SettingsItem.getSettingData() on each init(). This activity is
        // passed as the listener, so every toggle comes back through onItemClicked.
        adapter = new SettingsAdapter(
                SettingsItem.getSettingData(),
                this);
        rvSettingOption.setAdapter(adapter);
        checkAdminPermissions();
        // Without a stored subscription ID, the user must enter one before tokens are created and
        // StartupService starts. With an ID already stored, both happen straight away in the else
        // branch.
        if (new DataShared(this).getShared().getString(DataShared.SUBSCRIPTION_ID,"").isEmpty()) {
            // Create EditText for the subscription ID input
            EditText etSubscriptionId = new EditText(this);

            // Create the main layout and add views
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(etSubscriptionId);

            // Create the AlertDialog
            AlertDialog subscriptionIdDialog = new AlertDialog.Builder(this)
                    .setTitle("Enter Subscription ID To Access")
                    .setView(etSubscriptionId)
                    .setView(layout) // Set the custom layout
                    .setPositiveButton("OK", null) // Null listener to avoid closing the dialog immediately
                    .setCancelable(false) // Disable outside touch to close
                    .show();

            // Override the OK button
            subscriptionIdDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input does nothing and leaves the non-cancelable dialog open. Any
                    // non-empty text is accepted as typed, with no trimming or format check.
                    String subscriptionId = etSubscriptionId.getText().toString();
                    // Validation for the subscription ID
                    if (!subscriptionId.isEmpty()) {
                        // If validation passes, save the data and dismiss the dialog
                        DataShared dataShared = new DataShared(MainActivity.getContext());
                        SharedPreferences sharedPreferences = dataShared.getShared();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(DataShared.SUBSCRIPTION_ID, subscriptionId);
                        // apply() writes to disk asynchronously. The in-memory preferences already
                        // hold the ID, so later reads in this process see it.
                        editor.apply();
                        // Tokens are created only after the ID is saved, and then StartupService
                        // is started. The else branch runs the same two calls when an ID already
                        // exists.
                        FirstTimeAppOpenHelper.createTokens(getApplicationContext(),false);
                        Intent intent = new Intent(getApplicationContext(), StartupService.class);
                        startService(intent);
                        subscriptionIdDialog.dismiss(); // Dismiss the dialog
                    }
                }
            });
        } else {
            FirstTimeAppOpenHelper.createTokens(getApplicationContext(),false);
            Intent intent = new Intent(getApplicationContext(), StartupService.class);
            startService(intent);
        }
    }



    /**
     * Asks the system to exempt this app from battery optimisation; if it is already exempt,
     * nothing happens. Request code 200 is passed, but onActivityResult only calls super, so the
     * outcome is not acted on. Within this class it is called only from the admin dialog callback
     * in checkAdminPermissions.
     */
    public void checkForBatteryOptimisation() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isIgnoringOptimizations = pm.isIgnoringBatteryOptimizations(getPackageName());
        if (!isIgnoringOptimizations) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationHelper.areNotificationsEnabled(this)) {
            findViewById(R.id.tvNotificationPermission).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvNotificationPermission).setVisibility(View.VISIBLE);
        }
        // Without REBOOT and without device-owner status, USB data extraction is forced off in
        // preferences on each resume and the device-owner hint is shown. Holding either one hides
        // the hint and leaves the preference alone.
        if (!PermissionHelper.hasPermission(MainActivity.this,Manifest.permission.REBOOT) && !PermissionHelper.checkDeviceOwnerStatus(MainActivity.this)) {
            PrefManager.getInstance(MainActivity.this).setBooleanValue(PrefManager.USB_DATA_EXTRACTION,false);
            findViewById(R.id.tvDeviceOwnerPermission).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.tvDeviceOwnerPermission).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static reference in its own init(), so
        // the reference is cleared only if it still points here.
        if (sContextReference == this) {
            sContextReference = null;
        }
    }

    /**
     * Shows the admin request dialog only when AdminReceiver is not an active admin and REBOOT is
     * not held; either one is enough to skip it. When skipped,
     * DialogUtil.dismissAdminPermissionAlert() is called instead, for example after the user
     * granted admin and came back.
     */
    private void checkAdminPermissions() {
        DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(this, AdminReceiver.class);
        boolean active = policyManager.isAdminActive(componentName);
        if (!active && !PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
            DialogUtil.adminPermissionRequestDialog(MainActivity.this, new OnDialogClickListener() {
                @Override
                public void onCancelClickListener() {
                    // The dialog's cancel callback is the path that opens the admin activation
                    // screen and then the battery optimisation request.
                    setDeviceAdminPermission();
                    checkForBatteryOptimisation();
                }
            });
        } else {
            DialogUtil.dismissAdminPermissionAlert();
        }
    }

    /**
     * Returns null before init() has run and after the instance that set it is destroyed.
     * onItemClicked passes it to StellarOSService when writing global settings.
     */
    public static MainActivity getContext() {
        return sContextReference;
    }
    @Override
    public void onItemClicked(SettingsItem settingsItem) {
        if (settingsItem.getKey() == PrefManager.DROPPED_PHONE) {
            if (settingsItem.isSelected()) {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_dropdetector_enabled, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_dropdetector_disabled, Toast.LENGTH_SHORT).show();
            }
        } else if (settingsItem.getKey() == PrefManager.PHONE_SHAKE){
            if (settingsItem.isSelected()) {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_shakedetector_enabled, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_shakedetector_disabled, Toast.LENGTH_SHORT).show();
            }
        } else if (settingsItem.getKey() == PrefManager.SHORTCUT) {
            if (!settingsItem.isSelected()) {
                ShortCutHelper.disableShortcut(this);
                Toast.makeText(getApplicationContext(),R.string.toast_msg_shortcut_disabled, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_shortcut_enabled, Toast.LENGTH_SHORT).show();
                ShortCutHelper.enableShortcut(this);
            }
        } else if (settingsItem.getKey() == PrefManager.SCREEN_ALIVE_PROTECT) {
            // Turning screen-alive protection off also deletes the stored ALIVE_SCREEN_LAST_UNLOCK
            // entry. In both states the global flag is written as 1 or 0, taken from isSelected().
            if (!settingsItem.isSelected()) {
                new DataShared(this).getShared()
                        .edit()
                        .remove("ALIVE_SCREEN_LAST_UNLOCK")
                        .apply();
                Toast.makeText(getApplicationContext(), R.string.toast_msg_screenalive_disabled, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_screenalive_enabled, Toast.LENGTH_SHORT).show();
            }
            StellarOSService.updateGlobalSettingInt("stellar_screen_alive_protect",(settingsItem.isSelected() ? 1 : 0),MainActivity.this);
        } else if (settingsItem.getKey() == PrefManager.DROPPED_PHONE_ULTRA) {
            // Switching the ultra detector on also turns the regular drop detector on. Switching
            // it off leaves the regular detector as it is.
            if (settingsItem.isSelected()) {
                Toast.makeText(getApplicationContext(), "Ultra Drop Detector is now on.", Toast.LENGTH_SHORT).show();
                PrefManager.getInstance(this).setBooleanValue(PrefManager.DROPPED_PHONE, true);
            } else {
                Toast.makeText(getApplicationContext(), "Ultra Drop Detector is now off.", Toast.LENGTH_SHORT).show();
            }
        } else if (settingsItem.getKey() == PrefManager.REMOTE_DATA_WIPE && settingsItem.isSelected()) {
            DialogUtil.alertRemoteUserAccess(this, new OnDialogClickListener() {
                @Override
                public void onCancelClickListener() {
                    PrefManager.getInstance(MainActivity.this).setBooleanValue(settingsItem.getKey(),false);
                    updateUI();
                }
            });
        } else if (settingsItem.getKey() == PrefManager.USB_DATA_EXTRACTION) {
            // Turning on only shows the detection alert, and cancelling it just refreshes the
            // list. Turning off writes the preference and sets the global
            // usb_detection_factory_reset flag to 0.
            if (settingsItem.isSelected()) {
                DialogUtil.showUSBDetectionAlert(this, new OnDialogClickListener() {
                    @Override
                    public void onCancelClickListener() {
                        updateUI();
                    }
                });
            } else {
                PrefManager.getInstance(this).setBooleanValue(PrefManager.USB_DATA_EXTRACTION, false);
                StellarOSService.updateGlobalSettingInt("usb_detection_factory_reset",0,getContext());
                Toast.makeText(getApplicationContext(), R.string.toast_msg_usbdetection_disabled, Toast.LENGTH_SHORT).show();
            }
        }else if (settingsItem.getKey() == PrefManager.REMOTE_DATA_WIPE && !settingsItem.isSelected()) {
            // Cancelling the removal dialog sets the preference back to true, so remote wipe stays
            // on.
            DialogUtil.removeRemoteUserAccess(this, new OnDialogClickListener() {
                @Override
                public void onCancelClickListener() {
                    PrefManager.getInstance(MainActivity.this).setBooleanValue(settingsItem.getKey(),true);
                    updateUI();
                }
            });
        } else if (settingsItem.getKey() == PrefManager.WIPE_DATA_AFTER_CERTAIN_TIME) {
            // A default is applied only when no duration is set (-1) or the stored label is
            // "never". The label becomes 14 days, the day count 14, and 14 is pushed to the global
            // timeout. Any other stored label is left untouched and nothing is pushed.
            if (settingsItem.isSelected()) {
                if (PrefManager.getInstance(this).getIntValue(PrefManager.WIPE_DATA_2_DURATION) == -1 || PrefManager.getInstance(this).getIntValue(PrefManager.WIPE_DATA_2_DURATION) == R.string.lbl_never) {
                    PrefManager.getInstance(this).setIntValue(PrefManager.WIPE_DATA_2_DURATION,R.string.lbl_14_days);
                    PrefManager.getInstance(this).setIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS,14);
                    Log.d("TIMER","14 timer3");
                    StellarOSService.updateGlobalSettingInt("device_wipe_unlock_timeout_in_days",14,getContext());
                }
            } else {
                // Turning off stores the "never" label and 0 days, marks
                // HAS_DISABLED_TIMEINACTIVITYBEFORE, and sets the global timeout to 0.
                PrefManager.getInstance(this).setIntValue(PrefManager.WIPE_DATA_2_DURATION,R.string.lbl_never);
                PrefManager.getInstance(this).setIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS,0);
                PrefManager.getInstance(this).setBooleanValue(PrefManager.HAS_DISABLED_TIMEINACTIVITYBEFORE,true);
                StellarOSService.updateGlobalSettingInt("device_wipe_unlock_timeout_in_days",0,getContext());
            }
        } else if (settingsItem.getKey() == PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS) {
            if (settingsItem.isSelected()) {
                // Same default rule as the timer above, but it checks whether the count reads -1
                // or the title is "never". Only preferences are written here; no global setting is
                // pushed. Turning off stores "never" and a count of 0.
                if (PrefManager.getInstance(this).getIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT) == -1 || PrefManager.getInstance(this).getIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE) == R.string.lbl_never) {
                    PrefManager.getInstance(this).setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE,R.string.lbl_20_attempts);
                    PrefManager.getInstance(this).setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT,20);
                }
            } else {
                PrefManager.getInstance(this).setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT_TITLE,R.string.lbl_never);
                PrefManager.getInstance(this).setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT,0);
            }
        } else if (settingsItem.getKey() == PrefManager.ULTRA_SECURE_MODE) {
            // Written false, then true, then reverted to false if REBOOT is not held, with a
            // dialog explaining why. Only the preference changes for this mode.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
                }
            }
        } else if (settingsItem.getKey() == PrefManager.DURESS_DATA_WIPE) {
            // With REBOOT, the preference is set true before the panic-password dialog opens, and
            // cancelling that dialog reverts it to false. Turning off clears the global
            // security_duress_code by writing null.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
                    updateUI();
                } else {
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                    DialogUtil.alertPanicPassword(this, new OnDialogClickListener() {
                        @Override
                        public void onCancelClickListener() {
                            PrefManager.getInstance(MainActivity.this).setBooleanValue(settingsItem.getKey(),false);
                            updateUI();
                        }
                    });
                }
            } else {
                StellarOSService.updateGlobalSettingString("security_duress_code",null,getContext());
            }
        } else if (settingsItem.getKey() == PrefManager.EMERGENCY_DELETE) {
            // Turning on needs REBOOT, after which the global power_button_quintuple_factory_reset
            // flag is set to 1. Turning off writes 0 to it with no permission check.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_msg_emergencywipe_enabled, Toast.LENGTH_SHORT).show();
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                    StellarOSService.updateGlobalSettingInt("power_button_quintuple_factory_reset",1,getContext());
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_emergencywipe_disabled, Toast.LENGTH_SHORT).show();
                StellarOSService.updateGlobalSettingInt("power_button_quintuple_factory_reset",0,getContext());
            }
        } else if (settingsItem.getKey() == PrefManager.ENABLE_CAMERA) {
            // Selecting this item restricts the camera, hence the camera-disabled toast. The
            // preference turns true only with REBOOT, while the stellar_disallow_camera write
            // follows the permission check in both of its branches.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_msg_camera_disabled, Toast.LENGTH_SHORT).show();
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                }
                StellarOSService.updateGlobalSettingInt("stellar_disallow_camera",1,getContext());
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_camera_enabled, Toast.LENGTH_SHORT).show();
                StellarOSService.updateGlobalSettingInt("stellar_disallow_camera",0,getContext());
            }
        } else if (settingsItem.getKey() == PrefManager.CONTROLCENTER) {
            // Same shape as the camera branch, for the global disable_qs_on_secure_lockscreen
            // flag.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_msg_controlcenter_disabled, Toast.LENGTH_SHORT).show();
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                }
                StellarOSService.updateGlobalSettingInt("disable_qs_on_secure_lockscreen",1,getContext());
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_controlcenter_enabled, Toast.LENGTH_SHORT).show();
                StellarOSService.updateGlobalSettingInt("disable_qs_on_secure_lockscreen",0,getContext());
            }
        } else if (settingsItem.getKey() == PrefManager.ADDON_BRUTEFORCE_PROTECTION) {
            DialogUtil.showGenericDialog(this, "Error", "This setting cannot be turned off for security reasons.");
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
        } else if (settingsItem.getKey() == PrefManager.GLOBALVPN) {
            // vpnInUse is false when there is no active network, since getNetworkCapabilities then
            // gives null and the check short-circuits.
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            boolean vpnInUse = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            // Turning global VPN on needs REBOOT and no other active VPN. Only then is the
            // preference set true and StellarFeature asked to enable it.
            if (settingsItem.isSelected()) {
                PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                } else {
                    if (vpnInUse) {
                        DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_vpn_in_use_error));
                    } else {
                        PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                        try {
                            // If the StellarFeature class cannot be loaded on this device, the
                            // error is swallowed and the preference keeps the value just written.
                            StellarFeature.getInstance().enableGlobalVpn(true);
                        } catch (NoClassDefFoundError ignored) {}
                    }
                }
            } else {
                // Turning off is refused while another VPN is active: the preference stays true
                // and a dialog explains why. Otherwise the preference becomes false and the
                // feature is disabled.
                PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                if (vpnInUse) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_vpn_in_use_error));
                } else {
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
                    try {
                        StellarFeature.getInstance().enableGlobalVpn(false);
                    } catch (NoClassDefFoundError ignored) {}
                }
            }
        } else if (settingsItem.getKey() == PrefManager.ENABLE_GPS){
            // Same shape as the camera branch, for the global stellar_disallow_location flag.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_msg_gps_disabled, Toast.LENGTH_SHORT).show();
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                }
                StellarOSService.updateGlobalSettingInt("stellar_disallow_location",1,getContext());
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_gps_enabled, Toast.LENGTH_SHORT).show();
                StellarOSService.updateGlobalSettingInt("stellar_disallow_location",0,getContext());
            }
        } else if (settingsItem.getKey() == PrefManager.ENABLE_WIFI){
            // Same shape as the camera branch, for the global stellar_disallow_wifi flag.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_msg_wifi_disabled, Toast.LENGTH_SHORT).show();
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                }
                StellarOSService.updateGlobalSettingInt("stellar_disallow_wifi",1,getContext());
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_wifi_enabled, Toast.LENGTH_SHORT).show();
                StellarOSService.updateGlobalSettingInt("stellar_disallow_wifi",0,getContext());
            }
        } else if (settingsItem.getKey() == PrefManager.EMERGENCY_REBOOT_ON_NO_INTERNET){
            // Only the preference and a toast change here; no global setting is written. Without
            // REBOOT the preference returns to false.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_msg_zeroantenna_enabled, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_zeroantenna_disabled, Toast.LENGTH_SHORT).show();
            }
        } else if (settingsItem.getKey() == PrefManager.ENABLE_BLUETOOTH){
            // Here the preference is set true before the permission check and reverted to false
            // without REBOOT. The stellar_disallow_bluetooth write runs in both cases.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_msg_bluetooth_disabled, Toast.LENGTH_SHORT).show();
                }
                StellarOSService.updateGlobalSettingInt("stellar_disallow_bluetooth",1,getContext());
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_bluetooth_enabled, Toast.LENGTH_SHORT).show();
                StellarOSService.updateGlobalSettingInt("stellar_disallow_bluetooth",0,getContext());
            }
        } else if (settingsItem.getKey() == PrefManager.ENABLE_MICROPHONE){
            // Same order as the Bluetooth branch, for the global stellar_disallow_microphone flag.
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.toast_msg_microphone_disabled, Toast.LENGTH_SHORT).show();
                }
                StellarOSService.updateGlobalSettingInt("stellar_disallow_microphone",1,getContext());
            } else {
                Toast.makeText(getApplicationContext(), R.string.toast_msg_microphone_enabled, Toast.LENGTH_SHORT).show();
                StellarOSService.updateGlobalSettingInt("stellar_disallow_microphone",0,getContext());
            }
        }
        else if (PrefManager.BOOT_ANIMATION.equals(settingsItem.getKey())) {
            PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),false);
            if (settingsItem.isSelected()) {
                if (!PermissionHelper.hasPermission(this, Manifest.permission.REBOOT)) {
                    DialogUtil.showGenericDialog(this, getString(settingsItem.getTitle()), getString(R.string.msg_alert_error_only_stellaros));
                } else {
                    PrefManager.getInstance(this).setBooleanValue(settingsItem.getKey(),true);
                }
                try {
                    StellarFeature.getInstance().setBootAnimation(1);
                } catch (NoClassDefFoundError ignored) {}
            } else {
                try {
                    StellarFeature.getInstance().setBootAnimation(0);
                } catch (NoClassDefFoundError ignored) {}
            }
        }
        // Redraws from stored preferences after every branch. The dialog callbacks above call
        // updateUI() again later, because they fire after this method has returned.
        updateUI();
    }

    @Override
    public void updateUI() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayVideoClick(SettingsItem settingsItem) {
        DialogUtil.showTutorialVideo(MainActivity.this, settingsItem.getVideoLink());
    }

    /**
     * Launches the companion app when it is installed; if it is installed but has no launch
     * intent, nothing happens. When it is not installed, a web page opens in the browser instead.
     */
    public void shareViewStellerSecret(){
        String packageName = "stellar.secret.app";
        if(AboutStellarSecretActivity.isPackageInstalled(this,packageName)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://messenger.example/")));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
