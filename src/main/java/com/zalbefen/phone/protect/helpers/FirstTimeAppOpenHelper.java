/*
 * Obtains the subscription id and wipe auth token from the server's createtokens endpoint and
 * stores them in DataShared. There are four entry points: a POST with a purchase token or restore
 * marker, a GET with a purchase token or subscription id, a login check, and a background
 * registration. Each builds a Volley JsonObjectRequest whose response handler parses response_code
 * and the subscription and wipe objects. Results go to OnLoginSuccess, or in createTokens to a
 * dialog, a Toast and an activity switch. The IAP flow and createTokens retry themselves from a
 * Timer on network errors; the other two report the error.
 */
package com.zalbefen.phone.protect.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zalbefen.phone.protect.LoginIntroActivity;
import com.zalbefen.phone.protect.MainActivity;
import com.zalbefen.phone.protect.dialog.DialogUtil;
import com.zalbefen.phone.protect.enums.CreateTokensResponseCodes;
import com.zalbefen.phone.protect.services.StellarOSService;
import com.zalbefen.phone.protect.shared.DataShared;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every flow writes subscription_id, wipe_auth_token and subscription_status to DataShared when
 * response_code is OK. Any other code removes only subscription_id. Each call creates its own
 * Volley request queue, stopped once its request has finished.
 */
public class FirstTimeAppOpenHelper {

    // The JVM property protect.server points the app's three server addresses at another server.
    private static final String SERVER = System.getProperty("protect.server", "https://api.vendor-backend.example");
    private static final String API_URL_Qonversion_PURCHASE = SERVER + "/api/v1/protectcontroller/createtokens";
    private static final String API_URL_Qonversion_RESTORE = SERVER + "/api/v1/protectcontroller/createtokens?app_purchase_token=restore&expires_at=";
    private static final String API_URL = SERVER + "/api/v1/protectcontroller/createtokens";
    /**
     * Callers append the id directly, so an id of abc gives createtokens?subscription_id=abc; an
     * empty id leaves the parameter empty.
     */
    private static final String API_URL_GET_TOKEN = API_URL +"?subscription_id=";

    /**
     * Static, so one dialog reference is shared by all createTokens calls. A retry dismisses the
     * dialog it replaces, and an answer dismisses it.
     */
    private static Dialog loading = null;

    /**
     * createTokensOnLoginUsingIAP never calls onLoginFailed for network errors, because it retries
     * instead. createTokensOnLogin calls neither method when both values are already stored.
     */
    public interface OnLoginSuccess {
        void onLoginSuccess();
        void onLoginFailed(String err);
    }

    /**
     * When restoreBoolean is true, the body holds app_purchase_token "restore" and expires_at set
     * to data; otherwise it holds data as the purchase token. Both bodies are posted to the same
     * address.
     */
    public static void createTokensOnLoginUsingQonversion(boolean restoreBoolean, Context context, String data, OnLoginSuccess listener) {
        DataShared ds = new DataShared(context);
        SharedPreferences sp = ds.getShared();
        SharedPreferences.Editor editor = sp.edit();
        JSONObject jsonBody = new JSONObject();

        String apiUrl = API_URL_Qonversion_PURCHASE;

        if(restoreBoolean){
            try {
                jsonBody.put("app_purchase_token", "restore");
                jsonBody.put("expires_at",data);
            } catch ( JSONException e) {
                // The listener is called synchronously here, before any request exists.
                listener.onLoginFailed("(2) Error creating JSON request.");
                return;
            }
        } else {
            try {
                jsonBody.put("app_purchase_token", data);
            } catch (JSONException e) {
                listener.onLoginFailed("(2) Error creating JSON request.");
                return;
            }

        }



        JsonObjectRequest tokensRequest = new JsonObjectRequest(
                Request.Method.POST,
                apiUrl,
                jsonBody,
                response -> {

                    try {
                        // A missing response_code throws JSONException, which the catch below
                        // turns into the generic failure message.
                        int responseCode = response.getInt("response_code");
                        if (responseCode == CreateTokensResponseCodes.OK) {
                            JSONObject subscription = response.getJSONObject("subscription");
                            JSONObject wipeInfo = response.getJSONObject("wipe");
                            // The editor is local to this call, so if any field read below throws,
                            // apply() is skipped and none of the three values is saved.
                            editor.putString(DataShared.SUBSCRIPTION_ID, subscription.getString("id"));
                            editor.putString("wipe_auth_token", wipeInfo.getString("auth_token"));
                            editor.putInt("subscription_status", subscription.getInt("status"));
                            // apply() writes to disk asynchronously, but the new values are
                            // visible in memory at once, so onLoginSuccess can read them.
                            editor.apply();

                            listener.onLoginSuccess();
                        } else {
                            editor.remove(DataShared.SUBSCRIPTION_ID);
                            editor.apply();
                            // A missing response_message also throws and ends in the generic
                            // message, after the subscription id has already been removed.
                            listener.onLoginFailed(response.getString("response_message"));
                        }
                    } catch (JSONException e) {
                        listener.onLoginFailed("(1) Something went wrong. Please restart the app and try again. (1)");
                    }


                },
                error -> {
                    listener.onLoginFailed(error.getLocalizedMessage());
                });



        // Each call gets a fresh queue, and the finished listener stops it once this single
        // request completes, so its worker threads do not linger.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(tokensRequest);
    }

    public static void createTokensOnLoginUsingIAP(boolean restoreBoolean, Activity context, String data, OnLoginSuccess listener) {
        DataShared ds = new DataShared(context);
        SharedPreferences sp = ds.getShared();
        SharedPreferences.Editor editor = sp.edit();

        // data is appended as-is, without URL encoding.
        String apiUrl = API_URL + "?app_purchase_token=" + data;
        if(restoreBoolean){
            // In restore mode the lookup goes by subscription id instead of purchase token.
            apiUrl = API_URL_GET_TOKEN + data;
        }

        JsonObjectRequest tokensRequest = new JsonObjectRequest(
                Request.Method.GET,
                apiUrl,
                null,
                response -> {

                    try {
                        int responseCode = response.getInt("response_code");
                        if (responseCode == CreateTokensResponseCodes.OK) {
                            JSONObject subscription = response.getJSONObject("subscription");
                            JSONObject wipeInfo = response.getJSONObject("wipe");
                            editor.putString(DataShared.SUBSCRIPTION_ID, subscription.getString("id"));
                            editor.putString("wipe_auth_token", wipeInfo.getString("auth_token"));
                            editor.putInt("subscription_status", subscription.getInt("status"));
                            editor.apply();

                            listener.onLoginSuccess();
                        } else {
                            editor.remove(DataShared.SUBSCRIPTION_ID);
                            editor.apply();
                            listener.onLoginFailed(response.getString("response_message"));
                        }
                    } catch (JSONException e) {
                        listener.onLoginFailed("(1) Something went wrong. Please restart the app and try again. - ");
                    }


                },
                error -> {

                    // On any network error, the whole call is repeated once after 8000 ms on a
                    // Timer background thread; a retry that fails again schedules the next.
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            // The retry reuses the same arguments and listener. It runs from the
                            // Timer thread, but Volley still posts the response back to the main
                            // thread.
                            createTokensOnLoginUsingIAP(restoreBoolean, context,  data, listener );

                        }
                    };

                    timer.schedule(timerTask, 8000);
                });



        RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(tokensRequest);
    }

    /**
     * Returns at once, with no callback, when both the subscription id and the wipe token are
     * stored; otherwise it looks up the stored id, which may be empty.
     */
    public static void createTokensOnLogin(Activity activity, OnLoginSuccess listener) {


        DataShared ds = new DataShared(activity);

        SharedPreferences sp = ds.getShared();
        SharedPreferences.Editor editor = sp.edit();

        String subscriptionId = sp.getString(DataShared.SUBSCRIPTION_ID, "");
        String wipeAuthToken = sp.getString("wipe_auth_token", "");
        if (!subscriptionId.isEmpty() && !wipeAuthToken.isEmpty()) {
            return;
        }



        JsonObjectRequest tokensRequest = new JsonObjectRequest(
                Request.Method.GET,
                API_URL_GET_TOKEN + subscriptionId,
                null,
                response -> {
                    Log.d("jsonObjectRequest",response.toString());
                    try {
                        // This check runs on the response before response_code is read, so a
                        // rejected registration reports the fixed message and stores nothing, even
                        // when the server answered OK.
                        if (!StellarOSService.allowRegistration(activity.getApplicationContext())) {
                            listener.onLoginFailed("Stellar Protect for StellarOS can only be installed on a single user-profile. All settings on Stellar Protect effects the entire system for all users.");
                        } else {
                            int responseCode = response.getInt("response_code");
                            if (responseCode == CreateTokensResponseCodes.OK) {
                                JSONObject subscription = response.getJSONObject("subscription");
                                JSONObject wipeInfo = response.getJSONObject("wipe");
                                editor.putString(DataShared.SUBSCRIPTION_ID, subscription.getString("id"));
                                editor.putString("wipe_auth_token", wipeInfo.getString("auth_token"));
                                editor.putInt("subscription_status", subscription.getInt("status"));
                                editor.apply();
                                listener.onLoginSuccess();
                            } else {
                                editor.remove(DataShared.SUBSCRIPTION_ID);
                                editor.apply();
                                listener.onLoginFailed(response.getString("response_message"));
                            }
                        }
                    } catch (JSONException e) {
                        listener.onLoginFailed("(1) Something went wrong. Please restart the app and try again. --");
                    }
                },
                error -> {
                    // Every network error gives the same fixed message, and this flow does not
                    // retry.
                    listener.onLoginFailed("No internet connection or something happened. Please try again.");
                });

        RequestQueue queue = Volley.newRequestQueue(activity);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(tokensRequest);
    }

    /**
     * Registers in the background. With forceCreate the id is derived from StellarOSService;
     * otherwise any stored id is reused. An activity context also gets a loading dialog.
     */
    public static void createTokens(Context context, boolean forceCreate) {
        //create tokens only on stellar os
        if(!StellarOSService.allowRegistration(context)){
            return;
        }

        DataShared ds = new DataShared(context);

        SharedPreferences sp = ds.getShared();
        SharedPreferences.Editor editor = sp.edit();

        String subscriptionId = sp.getString(DataShared.SUBSCRIPTION_ID, "");
        String wipeAuthToken = sp.getString("wipe_auth_token", "");
        // Retries re-enter here too, so once another call has stored both values, the retry chain
        // ends.
        if (!subscriptionId.isEmpty() && !wipeAuthToken.isEmpty()) {
            return;
        }

        // If getStellarOSSubscriptionId returns X, the lookup id becomes X-stellaros; without
        // forceCreate the stored id, possibly empty, is used.
        subscriptionId = forceCreate ? StellarOSService.getStellarOSSubscriptionId(context) + "-stellaros" : subscriptionId;


        Activity currActivity = null;

        // Only these two activity types get a dialog or an activity switch; any other context,
        // such as a service, runs without UI.
        if (context instanceof MainActivity) {
            currActivity = (MainActivity) context;
        } else if (context instanceof LoginIntroActivity) {
            currActivity = (LoginIntroActivity) context;
        }

        // Both conditions are needed, so a retry started with forceCreate false shows no dialog.
        boolean showLoading = currActivity != null && forceCreate;
        // Effectively final copy for the Runnable and the response lambda.
        Activity finalCurrActivity = currActivity;
        if (showLoading) {
            currActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismisses the dialog of an earlier attempt before replacing the shared
                    // reference, so a retry does not stack dialogs.
                    if (loading != null) {
                        loading.dismiss();
                    }
                    loading = DialogUtil.appLoadingFirstTime(finalCurrActivity);
                    if (loading != null) {
                        loading.show();
                    }
                }
            });
        }

        JsonObjectRequest tokensRequest = new JsonObjectRequest(
                Request.Method.GET,
                API_URL_GET_TOKEN + subscriptionId,
                null,
                response -> {

                    try {
                        int responseCode = response.getInt("response_code");
                        if (responseCode == CreateTokensResponseCodes.OK) {
                            JSONObject subscription = response.getJSONObject("subscription");
                            JSONObject wipeInfo = response.getJSONObject("wipe");
                            editor.putString(DataShared.SUBSCRIPTION_ID, subscription.getString("id"));
                            editor.putString("wipe_auth_token", wipeInfo.getString("auth_token"));
                            editor.putInt("subscription_status", subscription.getInt("status"));
                            editor.apply();

                            //update global settings
                            StellarOSService.updateGlobalSettingString("stellar_protect_id",subscription.getString("id"),context);
                            StellarOSService.updateGlobalSettingString("stellar_wipe_token",wipeInfo.getString("auth_token"),context);

                            // Dismissal goes through runOnUiThread; without an activity no dialog
                            // was shown by this call.
                            if (finalCurrActivity != null) {
                                finalCurrActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loading != null) {
                                            loading.dismiss();
                                        }
                                    }
                                });

                            }

                            // From the login intro screen, success moves on to MainActivity and
                            // closes the intro, so the user cannot go back to it.
                            if (finalCurrActivity instanceof LoginIntroActivity) {
                                Intent i = new Intent(finalCurrActivity, MainActivity.class);
                                finalCurrActivity.startActivity(i);
                                finalCurrActivity.finish();
                            }

                        } else {
                            // On a non-OK code only the subscription id is removed; the wipe token
                            // and status stay as they were.
                            editor.remove(DataShared.SUBSCRIPTION_ID);
                            editor.apply();
                            // Volley delivers responses on the main thread, so the dialog can be
                            // dismissed and a Toast shown directly.
                            if (loading != null) {
                                loading.dismiss();
                            }
                            Toast.makeText(context, response.getString("response_message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        if (loading != null) {
                            loading.dismiss();
                        }
                        Toast.makeText(context, "(1) Something went wrong. Please restart the app and try again.", Toast.LENGTH_LONG).show();
                    }


                },
                error -> {
                    //keep trying every 10s
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            // Each retry starts a new Timer and cancels the old one first, so at
                            // most one retry thread lives per failed attempt.
                            createTokens(context, forceCreate);

                        }
                    };

                    // One retry after 10000 ms (10 s), passing forceCreate unchanged; a retry
                    // that fails again schedules the next.
                    timer.schedule(timerTask, 10000);

                });

        RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(tokensRequest);
    }

    /**
     * Returns an empty string when no subscription id is stored; wipeAuthToken below does the same
     * for the token.
     */
    public static String subscriptionID(Context ctx) {
        DataShared ds = new DataShared(ctx);
        SharedPreferences sp = ds.getShared();
        return sp.getString(DataShared.SUBSCRIPTION_ID, "");
    }

    public static String wipeAuthToken(Context ctx) {
        DataShared ds = new DataShared(ctx);
        SharedPreferences sp = ds.getShared();
        return sp.getString("wipe_auth_token", "");
    }
}
