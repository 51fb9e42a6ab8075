/*
 * Talks to the remote wipe server through Volley to register a user, replace a user's credentials,
 * and report a wipe before erasing the device. The base URL comes from the protect.server system
 * property, with a default host. addUser and patch store the auth_token from the reply as
 * wipe_auth_token in the DataShared preferences, and updateToWiped later reads it and sends it.
 * Each call builds its own request queue and stops it once that call's single request finishes.
 */
package com.zalbefen.phone.protect.services;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zalbefen.phone.protect.helpers.AppHelper;
import com.zalbefen.phone.protect.shared.DataShared;

import org.json.JSONException;
import org.json.JSONObject;

public class WipeServiceAPI {
    /**
     * The path ends in a slash, so each method appends only the endpoint name and its query.
     */
    private final String apiUrl = System.getProperty("protect.server", "https://wipe-service.example") + "/api/v1/protectcontroller/";
    private final Context context;

    public WipeServiceAPI(Context context){
        this.context = context;
    }

    public void patch(String wipe_token, String username, String password){
        // The wipe token is URL-encoded into the query, while the username and password travel in
        // the JSON body.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.PATCH, apiUrl + "patchUsernameAndPassword?wipe_token=" + Uri.encode(wipe_token), credentials(username, password),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without auth_token makes getString throw a JSONException,
                            // which is rethrown unchecked from the response callback.
                            String token = response.getString("auth_token");
                            DataShared dshare = new DataShared(context);
                            SharedPreferences.Editor edit = dshare.getShared().edit();
                            edit.putString("wipe_auth_token", token);
                            edit.apply();

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the stored token is left unchanged.
                        Toast.makeText(context, "Remote wipe credentials could not be updated. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(context);
        // Each call makes a fresh queue, so stopping it after its only request ends that queue's
        // dispatcher threads.
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(jsonRequest);
    }

    public void updateToWiped(int wipedBy) {
        DataShared dshare = new DataShared(context);
        // A value that was never stored is null and is appended to the query as the text null by
        // string concatenation.
        String wipe_token = dshare.getShared().getString("wipe_auth_token", null);
        String subscription_id = dshare.getShared().getString(DataShared.SUBSCRIPTION_ID, null);

        SharedPreferences.Editor edit = dshare.getShared().edit();
        // The flag is written before any network call, so it stays set even if the report or the
        // wipe fails.
        edit.putBoolean("should_wipe_phone", true);
        edit.apply();


        // PATCH with no body; the token, the reason code, the subscription ID and the app version
        // all go in the query string.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.PATCH, apiUrl + "updateToWiped?wipe_token=" + wipe_token + "&wiped_by=" + wipedBy + "&subscription_id=" + subscription_id + "&app_version=" + AppHelper.APP_VERSION, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("PROTECT", "UPDATED.");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // Add the request to the RequestQueue. The phone is wiped once the report has gone out
        // and been answered or has failed.
        RequestQueue queue = Volley.newRequestQueue(context);
        // The finished listener runs after both success and failure, so the wipe goes ahead
        // whether or not the server was told.
        queue.addRequestFinishedListener(request -> {
            queue.stop();
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            try {
                // Android 14 and later use wipeDevice and older releases use wipeData, both with
                // no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    devicePolicyManager.wipeDevice(0);
                } else {
                    devicePolicyManager.wipeData(0);
                }
            } catch (SecurityException e) {
                // Without the needed admin rights the wipe throws a SecurityException, which is
                // only logged, so the device keeps its data while should_wipe_phone stays set.
                Log.d("wipewipe", "Could not wipe Device " + e.getMessage());
            }
        });
        queue.add(jsonRequest);

    }

    /**
     * Registers a new user with POST and stores the returned token the same way patch does, then
     * confirms success with a toast.
     */
    public void addUser(String username, String password) {
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, apiUrl + "adduser", credentials(username, password),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String token = response.getString("auth_token");
                            DataShared dshare = new DataShared(context);
                            SharedPreferences.Editor edit = dshare.getShared().edit();
                            edit.putString("wipe_auth_token", token);
                            edit.apply();

                            Toast.makeText(context, "Remote wipe has been enabled!", Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "Remote wipe could not be enabled. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(context);
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(jsonRequest);
    }

    /** The credentials go in the request body, so that no log of a request's URL holds the password. */
    private static JSONObject credentials(String username, String password) {
        JSONObject body = new JSONObject();
        try {
            body.put("username", username);
            body.put("password", password);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return body;
    }
}
