/*
 * Builds and shows the app's modal dialogs: subscription and error notices, remote wipe
 * credentials, the duress code, USB detection, admin permission, update prompts and embedded
 * video. Each method inflates a layout into a new Dialog, wires its buttons and shows it, mostly
 * as non-cancelable so only the buttons close it. Every builder except appLoadingFirstTime wraps
 * construction in a try block. Most builders keep the dialog in one shared static field that their
 * click handlers dismiss, while the admin prompt keeps its own field so it can be checked and
 * closed separately. Button presses persist choices through StellarOSService, PrefManager or
 * WipeServiceAPI, or report through OnDialogClickListener.
 */
package com.zalbefen.phone.protect.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.Hashing;
import com.zalbefen.phone.protect.R;
import com.zalbefen.phone.protect.helpers.AppHelper;
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper;
import com.zalbefen.phone.protect.services.StellarOSService;
import com.zalbefen.phone.protect.services.WipeServiceAPI;
import com.zalbefen.phone.protect.shared.DataShared;

import java.nio.charset.StandardCharsets;

public class DialogUtil {

    /**
     * Shared by every dialog except the admin prompt, and each builder overwrites it. Click
     * handlers read this field when clicked, not when built, so they dismiss whichever dialog it
     * holds at that moment.
     */
    private static Dialog dialog;
    /**
     * Kept apart from dialog so adminPermissionRequestDialog can tell whether its prompt is still
     * on screen and dismissAdminPermissionAlert can close it.
     */
    private static Dialog adminPermissionDialog;

    /**
     * This dialog has no buttons, is not cancelable, and nothing in this method dismisses it. Any
     * failure while building it is swallowed without a message.
     */
    public static void alertPopupExpiredSubscription(Activity context) {
        try {
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_expired_subscription);

            TextView subscriptionText = dialog.findViewById(R.id.txtStellerSubscription);
            subscriptionText.setText("Subscription ID: " + FirstTimeAppOpenHelper.subscriptionID(context));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        } catch (Exception e) {
        }
    }

    public static void alertRemoteUserAccess(Activity context, final OnDialogClickListener listener) {
        DataShared sharedData = new DataShared(context.getApplicationContext());
        SharedPreferences preferences = sharedData.getShared();
        // The token is read once, when the dialog is built. An empty value makes submit call
        // addUser; any other value makes it call patch with this token.
        String authToken = preferences.getString("wipe_auth_token", "");

        try {
            dialog = new Dialog(context, R.style.CustomBottomSheetDialogTheme);
            dialog.setContentView(R.layout.dialog_remote_user_access);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            EditText edUserName = dialog.findViewById(R.id.edUsername);
            EditText edPassword = dialog.findViewById(R.id.ed_password);

            // Username is checked before password. Each failed check marks the field, shows a
            // toast and returns, leaving the dialog open for another try.
            btnSubmit.setOnClickListener(view -> {
                // validate

                if (edUserName.getText() == null || TextUtils.isEmpty(edUserName.getText())) {
                    edUserName.setError(context.getString(R.string.required));
                    Toast.makeText(context.getApplicationContext(), "Please enter a username.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (edPassword.getText() == null || TextUtils.isEmpty(edPassword.getText())) {
                    edPassword.setError(context.getString(R.string.required));
                    Toast.makeText(context.getApplicationContext(), "Please enter a password.", Toast.LENGTH_SHORT).show();
                    return;
                }
                WipeServiceAPI wipeServiceAPI = new WipeServiceAPI(context.getApplicationContext());
                Toast.makeText(context.getApplicationContext(), "Remote wipe is now enabled.", Toast.LENGTH_SHORT).show();
                if (authToken.isEmpty()) {
                    Log.d("PROTECT", "ADDING...");
                    wipeServiceAPI.addUser(edUserName.getText().toString(), edPassword.getText().toString());
                } else {
                    Log.d("PROTECT", "PATCHING...");
                    wipeServiceAPI.patch(authToken, edUserName.getText().toString(), edPassword.getText().toString());

                }

                dialog.dismiss();
            });

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            // Cancel tells the listener, if one was given, before closing; submit never calls it.
            btnCancel.setOnClickListener(view -> {
                if (listener != null)
                    listener.onCancelClickListener();

                dialog.dismiss();
            });

            dialog.show();

        } catch (Exception e) {
            // An exception while building the dialog ends here with a generic toast, and no dialog
            // is shown.
            Toast.makeText(context.getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void alertPanicPassword(Activity context, final OnDialogClickListener listener) {
        try {
            dialog = new Dialog(context, R.style.CustomBottomSheetDialogTheme);
            dialog.setContentView(R.layout.dialog_panic_duruss);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            EditText edConfirmPwd = dialog.findViewById(R.id.ed_confirm_password);
            EditText edPassword = dialog.findViewById(R.id.ed_password);

            // This handler runs after alertPanicPassword has returned, so the surrounding try does
            // not catch exceptions thrown inside it.
            btnSubmit.setOnClickListener(v -> {

                if (edPassword.getText() == null || TextUtils.isEmpty(edPassword.getText())) {
                    edPassword.setError(context.getString(R.string.required));
                    return;
                }

                // Codes shorter than four characters get the same required error, so "123" stops
                // here while "1234" moves on to the match check.
                if (edPassword.getText() != null && edPassword.getText().length() < 4) {
                    edPassword.setError(context.getString(R.string.required));
                    return;
                }

                // The two fields are compared as strings, and a mismatch is flagged on the confirm
                // field, not the first one.
                if (!edPassword.getText().toString().equals(edConfirmPwd.getText().toString())) {
                    edConfirmPwd.setError(context.getString(R.string.mismatch));
                    return;
                }

                // The code itself stays local. Guava's HashCode.toString writes the 32-byte digest
                // as 64 lowercase hex characters, and that string is what gets stored.
                String pin = edPassword.getText().toString();

                // store the SHA-256 hash of the duress code in global settings
                StellarOSService.updateGlobalSettingString("security_duress_code", Hashing.sha256()
                        .hashString(pin, StandardCharsets.UTF_8)
                        .toString(), context.getApplicationContext());

                // The dialog closes only after the setting update returns, and only when every
                // check above has passed.
                dialog.dismiss();
            });

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(view -> {
                if (listener != null)
                    listener.onCancelClickListener();

                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            Toast.makeText(context.getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Submit only shows the warning and closes; it calls no service here. The listener hears only
     * about cancel.
     */
    public static void removeRemoteUserAccess(Activity context, final OnDialogClickListener listener) {
        try {
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_remove_remote_user_access);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(view -> {
                Toast.makeText(context.getApplicationContext(), "Warning: Remote-wipe has been disabled.", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            });

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(view -> {
                if (listener != null)
                    listener.onCancelClickListener();

                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void adminPermissionRequestDialog(Activity context, final OnDialogClickListener listener) {
        try {

            // Returns early while an earlier admin prompt is still showing, so repeated calls do
            // not stack copies.
            if (adminPermissionDialog != null && adminPermissionDialog.isShowing())
                return;

            adminPermissionDialog = new Dialog(context, R.style.RoundedCornersDialog);
            adminPermissionDialog.setContentView(R.layout.dialog_admin_permission);
            adminPermissionDialog.setCancelable(false);
            adminPermissionDialog.setCanceledOnTouchOutside(false);

            TextView btnSubmit = adminPermissionDialog.findViewById(R.id.btnSubmit);
            // The single button calls onCancelClickListener, the interface's only callback, before
            // closing.
            btnSubmit.setOnClickListener(view -> {
                if (listener != null)
                    listener.onCancelClickListener();

                adminPermissionDialog.dismiss();
            });

            // show dialog

            adminPermissionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field lets the next request build a fresh dialog; with no prompt open this does
     * nothing.
     */
    public static void dismissAdminPermissionAlert() {
        if (adminPermissionDialog != null) {
            adminPermissionDialog.dismiss();
            adminPermissionDialog = null;
        }
    }

    public static void showUSBDetectionAlert(Activity context, OnDialogClickListener listener) {
        try {
            dialog = new Dialog(context, R.style.CustomBottomSheetDialogTheme);
            dialog.setContentView(R.layout.dialog_usb_detection_warning);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            // Enabling writes the preference as true and the global setting as 1, and cancel below
            // writes false and 0. Either button leaves both stores in step.
            btnSubmit.setOnClickListener(v -> {
                PrefManager.getInstance(context).setBooleanValue(PrefManager.USB_DATA_EXTRACTION, true);
                Toast.makeText(context.getApplicationContext(), R.string.toast_msg_usbdetection_enabled, Toast.LENGTH_SHORT).show();
                StellarOSService.updateGlobalSettingInt("usb_detection_factory_reset", 1, context.getApplicationContext());
                dialog.dismiss();
            });

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> {
                if (listener != null)
                    listener.onCancelClickListener();

                // set shared pref
                PrefManager.getInstance(context).setBooleanValue(PrefManager.USB_DATA_EXTRACTION, false);
                StellarOSService.updateGlobalSettingInt("usb_detection_factory_reset", 0, context.getApplicationContext());
                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the loading dialog but does not show it, so the caller must show and dismiss it. The
     * method returns null for a finishing or destroyed activity, and there is no try block here,
     * so callers must check for null.
     */
    public static Dialog appLoadingFirstTime(Activity context) {
        if (context.isDestroyed() || context.isFinishing()) {
            return null;
        }

        dialog = new Dialog(context, R.style.RoundedCornersDialog);
        dialog.setContentView(R.layout.dialog_app_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public static void appUpdateAvailable(Activity context) {
        // APP_UPDATER_VISIBLE blocks a second update prompt. It is set before building and cleared
        // by either button or by a build failure, so a failed attempt does not block later ones.
        if (AppHelper.APP_UPDATER_VISIBLE)
            return;

        try {
            AppHelper.APP_UPDATER_VISIBLE = true;

            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_app_update_available);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            // Submit opens the download page with a view intent, then clears the guard and closes.
            btnSubmit.setOnClickListener(v -> {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.vendor.example/")));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://downloads.vendor.example/")));
                }
                AppHelper.APP_UPDATER_VISIBLE = false;
                dialog.dismiss();
            });


            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> {
                AppHelper.APP_UPDATER_VISIBLE = false;

                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            AppHelper.APP_UPDATER_VISIBLE = false;
            e.printStackTrace();
        }
    }

    // generic alert dialog

    public static void showGenericDialog(Activity context, String title, String description) {
        // Title and description are shown exactly as passed in, and the single button only closes
        // the dialog.
        try {
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_generic_alert);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            TextView tvDescription = dialog.findViewById(R.id.tvDescription);

            // set values
            tvTitle.setText(title);
            tvDescription.setText(description);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(v -> {
                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This variant is non-cancelable and keeps the layout's own text; both buttons only close it.
     */
    public static void showSubscriptionFailDialog(Activity context) {

        try {
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_subscription_fail);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(v -> {
                dialog.dismiss();
            });

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout, but the text is replaced by message, and back press or an outside touch also
     * closes it.
     */
    public static void showSubscriptionFailDialog(Activity context, String message) {

        try {
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_subscription_fail);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            TextView txtStellerProtect = dialog.findViewById(R.id.txtStellerProtect);
            txtStellerProtect.setText(message);
            btnSubmit.setOnClickListener(v -> {
                dialog.dismiss();
            });

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the subscription-failure layout as a plain error box. Submit is hidden and the dialog
     * is non-cancelable, so only cancel closes it.
     */
    public static void showErrorAlert(Activity context, String message) {
        try {
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_subscription_fail);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
            TextView txtStellerProtect = dialog.findViewById(R.id.txtStellerProtect);
            txtStellerProtect.setText(message);
            btnSubmit.setVisibility(View.GONE);
            btnSubmit.setOnClickListener(v -> {
                dialog.dismiss();
            });

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showTutorialVideo(Activity context) {
        try {
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_youtube);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            WebView webView = dialog.findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            // JavaScript is required for the embedded player. Turning off the gesture requirement
            // lets playback start without a tap.
            webSettings.setJavaScriptEnabled(true);

            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webView.setWebChromeClient(new WebChromeClient());
            String videoId = "-pC9rrJDvaY?si=g6FVdURlx_GQYuRL";

            String frameVideo = "<html><body style='margin:0;padding:0;'>" +
                    "<iframe width=\"100%\" height=\"100%\" " +
                    "src=\"https://www.youtube.com/embed/" + videoId + "\" " +
                    "frameborder=\"0\" allowfullscreen></iframe></body></html>";

            // loadData renders the small wrapper page inline, and the iframe then fetches the
            // player from its remote source.
            webView.loadData(frameVideo, "text/html", "utf-8");

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });

            DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            // Width is the full display width and height is 80 percent of the display height,
            // truncated; a 2400-pixel-tall display gives a 1920-pixel dialog. The size is applied
            // to the window after setContentView and before show.
            int dialogHeight = (int) (displayMetrics.heightPixels * 0.8);  // 80% of screen height

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(screenWidth, dialogHeight);
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like the other overload, but videoUrl is inserted verbatim into the iframe src
     * attribute, so it must be a complete embed URL with no double quotes.
     */
    public static void showTutorialVideo(Activity context, String videoUrl) {
        try {
            dialog = new Dialog(context, R.style.RoundedCornersDialog);
            dialog.setContentView(R.layout.dialog_youtube);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            WebView webView = dialog.findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webView.setWebChromeClient(new WebChromeClient());

            String frameVideo = "<html><body style='margin:0;padding:0;'>" +
                    "<iframe width=\"100%\" height=\"100%\" " +
                    "src=\"" + videoUrl + "\" " +
                    "frameborder=\"0\" allowfullscreen></iframe></body></html>";

            webView.loadData(frameVideo, "text/html", "utf-8");

            TextView btnCancel = dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
            });

            DisplayMetrics displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int dialogHeight = (int) (displayMetrics.heightPixels * 0.8);  // 80% of screen height

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(screenWidth, dialogHeight);
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
