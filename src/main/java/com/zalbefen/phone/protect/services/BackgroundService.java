/*
 * Keeps the phone-protection logic running in the background. onCreate registers a preference
 * listener; the first onStartCommand creates the Volley queue, starts a server poll that
 * reschedules itself, and registers a USB-state receiver and an unlock receiver with a check that
 * runs once a minute, while later starts only reapply the shake and fall preferences. Each poll
 * reads the subscription, lock, wipe and notification fields, updates views on MainActivity when
 * that activity is present, saves subscription data in DataShared and sets the delay before the
 * next poll. onDestroy tears all of this down, and a non-null queue is what marks the setup as
 * done.
 */
package com.zalbefen.phone.protect.services;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.seismic.ShakeDetector;
import com.zalbefen.phone.protect.MainActivity;
import com.zalbefen.phone.protect.MyNotificationService;
import com.zalbefen.phone.protect.R;
import com.zalbefen.phone.protect.dialog.DialogUtil;
import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.enums.SubscriptionStatus;
import com.zalbefen.phone.protect.enums.WipeStatus;
import com.zalbefen.phone.protect.enums.WipedBy;
import com.zalbefen.phone.protect.helpers.AppHelper;
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper;
import com.zalbefen.phone.protect.shared.DataShared;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundService extends Service implements ShakeDetector.Listener, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The server base comes from the protect.server system property, with a fixed default host
     * used when it is unset; the dashboard path is appended to it.
     */
    private final String url=System.getProperty("protect.server", "https://protect-api.example") + "/api/v1/protectcontroller/dashboard";
    private RequestQueue volleyQueue = null;
    /**
     * Delay in milliseconds before the next poll. It is 0 at first, so the first poll runs at
     * once, and is then replaced by the server's timer value or by 10000 after a request error.
     */
    private int pollDelay = 0;
    private int failedApiCallsTimes = 0;
    /**
     * Bound to the main looper; it runs the 3-second retries made while there is no subscription
     * ID, and onDestroy clears any retry still waiting.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stops the expired-subscription popup from reopening on every poll; it resets only when a
     * poll finds the subscription not expired or finds no activity.
     */
    private boolean expiredDialogVisible = false;
    NotificationManager notificationManager;
    /**
     * Minutes of use without an unlock before screenAliveProtect locks the device.
     */
    private final int ALIVE_PROTECT_BEFORE_LOCK = 15;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    /**
     * The first start creates the request queue, schedules a poll, registers both receivers and
     * starts the screen-alive timer; onDestroy undoes them. START_STICKY asks the system to
     * recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(this);
            scheduler();
            //register the receiver
            usbEventReceiver();
            screenAliveProtect();
        }
        // Runs on every start, not only the first, because the listener fires only on changes; a
        // value set before the service started would otherwise never start its sensor. The start
        // methods return early when already running, so repeating these calls is harmless.
        this.onSharedPreferenceChanged(null, PrefManager.PHONE_SHAKE);
        this.onSharedPreferenceChanged(null, PrefManager.DROPPED_PHONE);
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrefManager.getInstance(getApplicationContext()).getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // sharedPreferences is null when called from onStartCommand, so the value is always read
        // through PrefManager. Keys other than these two are ignored.
        if (PrefManager.PHONE_SHAKE.equals(key)) {
            if (PrefManager.getInstance(getApplicationContext()).getBooleanValue(PrefManager.PHONE_SHAKE)) {
                startShakeSensor();
            } else {
                stopShakeSensor();
            }
        } else if (PrefManager.DROPPED_PHONE.equals(key)) {
            if (PrefManager.getInstance(getApplicationContext()).getBooleanValue(PrefManager.DROPPED_PHONE)) {
                startFallSensor();
            } else {
                stopFallSensor();
            }
        }
    }


    private ShakeDetector mShakeDetector = null;
    private void startShakeSensor() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The early return keeps a single detector listening, so repeated starts do not register a
        // second listener.
        if (mShakeDetector != null) {
            return;
        }

        mShakeDetector = new ShakeDetector(this);
        // SENSOR_DELAY_GAME sets the sampling rate at which the accelerometer feeds the detector.
        mShakeDetector.start(sensorManager, SensorManager.SENSOR_DELAY_GAME);
    }

    private void stopShakeSensor() {
        if (mShakeDetector == null) {
            return;
        }
        mShakeDetector.stop();
        mShakeDetector = null;
    }

    @Override
    public void hearShake() {
        // The preference is checked again at the moment of the shake, so a shake that arrives
        // after the setting is turned off does not lock.
        if (PrefManager.getInstance(this).getBooleanValue(PrefManager.PHONE_SHAKE)) {
            LockService.lock(this);
        }
    }


    // Fall detector
    private FallDetectorService mFallDetector = null;
    private void startFallSensor() {
        if (mFallDetector != null) {
            return;
        }
        mFallDetector = new FallDetectorService(getApplicationContext());
        mFallDetector.startListen();
    }

    private void stopFallSensor() {
        if (mFallDetector == null) {
            return;
        }
        mFallDetector.stopListen();
        mFallDetector = null;
    }

    private Timer pollTimer = null;
    private void scheduler()
    {
        // Each call makes a new Timer with one one-shot task, not a repeating one; the next poll
        // is queued only from the response handlers, so polling is a chain whose gap is pollDelay.
        // The task runs on the Timer's own thread, while Volley delivers its callbacks on the main
        // thread, which is why the response handler can touch views.
        pollTimer=new Timer();
        TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                httpRequest();
            }
        };
        pollTimer.schedule(timerTask,pollDelay);
    }
    private void httpRequest()
    {
        String subscriptionId= FirstTimeAppOpenHelper.subscriptionID(BackgroundService.this);
        String wipeToken= FirstTimeAppOpenHelper.wipeAuthToken(BackgroundService.this);
        // While no subscription ID exists, no request is sent and the chain pauses; the handler
        // tries again every 3 seconds until an ID appears.
        if(subscriptionId.isEmpty())
        {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    httpRequest();
                }
            }, 3000);
            return;
        }

        DataShared dataShared = new DataShared(this);
        SharedPreferences preferences = dataShared.getShared();
        // The local should_wipe_phone flag starts a wipe call on every poll, before and separate
        // from anything the server answers.
        boolean shouldWipe = preferences.getBoolean("should_wipe_phone", false);
        if (shouldWipe) {
            WipeServiceAPI wipeServiceAPI = new WipeServiceAPI(getApplicationContext());
            wipeServiceAPI.updateToWiped(-1);
        }

        // Captured when the request is built; it is null when MainActivity is not running, and all
        // view updates below are then skipped.
        Activity context = MainActivity.getContext();

        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest
                (Request.Method.GET, url+"?subscription_id="+subscriptionId+"&app_version="+AppHelper.APP_VERSION+"&wipe_token="+wipeToken, null, response -> {
                    try {
                        JSONObject phone=response.getJSONObject("phone");
                        JSONObject subscription=response.getJSONObject("subscription");
                        String expires_at=subscription.getString("expires_at");
                        boolean subscriptionExpired = subscription.getInt("status") == SubscriptionStatus.INACTIVE;

                        // For polls that report inactive, inactive, active, inactive with the
                        // activity present, the popup opens on the first and fourth poll only.
                        if (subscriptionExpired && context != null) {
                            if (!expiredDialogVisible) {
                                expiredDialogVisible = true;
                                DialogUtil.alertPopupExpiredSubscription(context);
                            }
                        } else {
                            expiredDialogVisible = false;
                        }

                        LocalDate today = LocalDate.now();
                        LocalDate expiryDate = LocalDate.parse(expires_at);
                        // LocalDate.parse expects an ISO yyyy-MM-dd string. An expiry ten days
                        // ahead gives 10, the same day gives 0, and a past date gives a negative
                        // count.
                        long expired_in = ChronoUnit.DAYS.between(today, expiryDate);
                        if (context != null) {
                            TextView durationTxt = context.findViewById(R.id.txtDuration);
                            String expiredTxt = getString(R.string.msg_expires_in_days);
                            // The string resource holds a literal "..." placeholder, which is
                            // replaced by the day count, for example "..." becoming "10".
                            expiredTxt = expiredTxt.replace("...", expired_in + "");
                            durationTxt.setText(expiredTxt);
                            // add red color to txt if duration below 15 days
                            if (expired_in < 15) {
                                durationTxt.setTextColor(getColor(R.color.red));
                                context.findViewById(R.id.ivInfo).setVisibility(View.VISIBLE);
                            } else {
                                durationTxt.setTextColor(getColor(R.color.green_300));
                                context.findViewById(R.id.ivInfo).setVisibility(View.GONE);
                            }
                            TextView dateTxt = context.findViewById(R.id.txtDate);
                            dateTxt.setText(expires_at);
                        }

                        JSONObject wipe=response.getJSONObject("wipe");

                        int wipe_status=wipe.getInt("status");

                        // Subscription status, expiry date and day count are saved on every
                        // successful poll; the day count is stored as a String, not a number.
                        SharedPreferences data = dataShared.getShared();
                        SharedPreferences.Editor editor = data.edit();
                        editor.putInt("subscription_status", subscription.getInt("status"));
                        editor.putString(DataShared.EXPIRES_AT, expires_at);
                        editor.putString(DataShared.EXPIRED_IN, "" + expired_in);
                        editor.apply();

                        // The server can ask for a lock on any poll, whatever the subscription
                        // state.
                        if(phone.getBoolean("should_lock"))
                        {
                            LockService.lock(getApplicationContext());
                        }

                        // Either WIPING or WIPED on the server side starts the same wipe call as
                        // the local flag above.
                        if(wipe_status==WipeStatus.WIPING||wipe_status==WipeStatus.WIPED)
                        {
                            WipeServiceAPI wipeServiceAPI=new WipeServiceAPI(getApplicationContext());
                            wipeServiceAPI.updateToWiped(-1);
                        }
                        JSONObject notification=response.getJSONObject("notification");
                        // The server's timer value becomes the delay in milliseconds before the
                        // next poll. A missing key anywhere above this line throws JSONException
                        // before it is reached, so the catch reschedules with the previous delay.
                        pollDelay=notification.getInt("timer");

                        // An empty message sends nothing; type 1 shows a toast, type 2 creates a
                        // channel and hands the text to MyNotificationService, and any other type
                        // is ignored.
                        if(!notification.getString("notification_message").isEmpty())
                        {
                            if(notification.getInt("notification_type")==1)
                            {
                                Toast.makeText(getApplicationContext(),
                                        notification.getString("notification_message"),Toast.LENGTH_LONG).show();
                            }
                            if(notification.getInt("notification_type")==2)
                            {
                                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                createNotificationChannel("com.zalbefen.phone.protect", "DeviceShield",
                                        notification.getString("notification_message"));
                                Intent serviceIntent=new Intent(getApplicationContext(), MyNotificationService.class);
                                serviceIntent.putExtra("NotificationMessage",notification.getString("notification_message"));
                                startService(serviceIntent);
                            }
                        }
                        // Queues the next poll only after the whole response has been handled;
                        // without this the chain would stop after one poll.
                        scheduler();
                        failedApiCallsTimes = 0;
                    } catch (JSONException e) {
                        // Reschedules even when parsing fails, so a bad response does not end
                        // polling.
                        scheduler();
                    }
                }, error -> {
                    // A network or HTTP error retries after 10 seconds, and that delay stays in
                    // effect until a successful response sets a new one.
                    pollDelay=10000;
                    scheduler();
                });

            volleyQueue.add(jsonObjectRequest);
    }

    /**
     * Sends an explicit start intent when the app is swiped from recents; if this instance
     * survives, onStartCommand sees a non-null queue and does not repeat the setup.
     */
    public void onTaskRemoved(Intent rootIntent) {
        // restart the service if removed from recents

        Intent restartServiceIntent = new Intent(this, this.getClass());
        restartServiceIntent.setPackage(getPackageName());
        startService(restartServiceIntent);

        super.onTaskRemoved(rootIntent);
    }


    protected void createNotificationChannel(String id, String name, String description) {
        // Low importance shows the notification without sound; the light and vibration settings
        // take effect only when the channel is first created.
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        // notificationManager must already be set, as it is just before the only call; if it were
        // null this line would throw a NullPointerException.
        notificationManager.createNotificationChannel(channel);
    }

    private BroadcastReceiver usbStateReceiver;
    /**
     * The USB state broadcast action; its extras carry the connected and host_connected flags read
     * below.
     */
    private static final String ACTION_USB_STATE = "android.hardware.usb.action.USB_STATE";
    private void usbEventReceiver() {
        IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_USB_STATE);
        usbStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null) {
                    return;
                }
                // if action usb, then check for settings&data extraction status
                if (!intent.getAction().equals(ACTION_USB_STATE)) {
                    return;
                }
                final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // USB events are acted on only while the keyguard reports the device locked; when
                // the device is unlocked, nothing happens.
                if (keyguardManager.isDeviceLocked()) {
                    if (PrefManager.getInstance(context).getBooleanValue(PrefManager.USB_DATA_EXTRACTION)) {
                        boolean connected = intent.getExtras().getBoolean("connected");
                        final boolean hostConnected = intent.getExtras().getBoolean("host_connected");
                        // Either a plain connection or a host connection is enough to start a wipe
                        // call tagged with WipedBy.PROTECT_APP_USB.
                        if (connected || hostConnected) {
                            WipeServiceAPI apiCall = new WipeServiceAPI(context);
                            apiCall.updateToWiped(WipedBy.PROTECT_APP_USB);
                            return;
                        }
                    } else {
                        return;
                    }
                }
            }
        };
        // Stays registered for the life of the service and is unregistered in onDestroy.
        this.registerReceiver(usbStateReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timers and receivers exist only if onStartCommand ran its first-start setup, so they
        // are released only when the queue shows that setup happened.
        if (volleyQueue != null) {
            // Drops the answers still to come, so that no poll is scheduled after this.
            volleyQueue.cancelAll(request -> true);
            volleyQueue.stop();
            pollTimer.cancel();
            screenAliveTimer.cancel();
            handler.removeCallbacksAndMessages(null);
            unregisterReceiver(usbStateReceiver);
            unregisterReceiver(screenAliveReceiver);
        }
        // Clearing the queue makes a later onStartCommand on this instance run the full setup
        // again.
        volleyQueue = null;
        stopShakeSensor();
        stopFallSensor();
        PrefManager.getInstance(this).getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * A compile-time false; when true, it shortens the lock threshold to 60 seconds for testing.
     */
    private static final boolean DEBUG = false;
    // Receiver
    private BroadcastReceiver screenAliveReceiver;
    private Timer screenAliveTimer;
    private void screenAliveProtect() {
        DataShared dataShared = new DataShared(this);
        IntentFilter intentFilterRunning = new IntentFilter();
        intentFilterRunning.addAction(Intent.ACTION_USER_PRESENT);
        screenAliveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PrefManager.getInstance(getApplicationContext()).getBooleanValue(PrefManager.SCREEN_ALIVE_PROTECT)) {
                    SharedPreferences data = dataShared.getShared();
                    SharedPreferences.Editor editor = data.edit();
                    long now = Instant.now().getEpochSecond();
                    editor.putLong("ALIVE_SCREEN_LAST_UNLOCK", now);
                    editor.apply();
                    Log.d("SCREEN ALIVE LASTUNLOCK", "UNLOCKED.");
                }
            }
        };
        this.registerReceiver(screenAliveReceiver, intentFilterRunning);
        // The check runs at once and then every 60 seconds on the timer's own thread.
        screenAliveTimer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                SharedPreferences data = dataShared.getShared();
                long last_unlock = data.getLong("ALIVE_SCREEN_LAST_UNLOCK",0);
                // A stored value of 0 means no unlock has been recorded yet, and the > 1000 test
                // skips that case; the check also needs the device unlocked and the feature on.
                if (last_unlock > 1000L && !keyguardManager.isDeviceLocked() && PrefManager.getInstance(getApplicationContext()).getBooleanValue(PrefManager.SCREEN_ALIVE_PROTECT)) {
                    if (DEBUG) {
                        if (last_unlock < Instant.now().getEpochSecond() - 60) {
                            LockService.lock(getApplicationContext());
                        }
                    } else {
                        // With the 15-minute threshold of 900 seconds, an unlock at time T locks
                        // at the first check after T+900, which comes up to about a minute later.
                        // After the lock, the device stays locked until the next unlock stores a
                        // new time, so the lock does not repeat.
                        if (last_unlock < Instant.now().getEpochSecond() - ALIVE_PROTECT_BEFORE_LOCK * 60) {
                            LockService.lock(getApplicationContext());
                        }
                    }
                }
            }
        };
        // Period 60 * 1000 milliseconds is one minute, which sets how precise the lock timing can
        // be.
        screenAliveTimer.schedule(doAsynchronousTask, 0, 60 * 1000);
    }

}
