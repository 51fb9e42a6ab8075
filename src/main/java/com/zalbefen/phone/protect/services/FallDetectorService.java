/*
 * Turns accelerometer readings into a small state machine that recognises a drop. A nearly
 * weightless reading starts a fall. A hard reading after more than 100 ms of falling counts as a
 * crash. Steady readings near 1 g after that lead to the help state. Each sensor event computes
 * the acceleration magnitude in g and calls states(), so the fields phone and clock carry the
 * state from one event to the next. On the event after help is reached, the machine returns to
 * normal and, if the dropped-phone preference is on, locks the phone and may reboot it.
 */
package com.zalbefen.phone.protect.services;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.util.Log;

import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.helpers.PermissionHelper;

public class FallDetectorService implements SensorEventListener {

    private static final boolean DEBUG = true;

    /**
     * In g units: below MIN_THRESHOLD counts as free fall, MIN_THRESHOLD to MAX_THRESHOLD counts
     * as resting, and COLLISION_THRESHOLD or more counts as an impact.
     */
    private final double MIN_THRESHOLD = 0.8;
    private final double MAX_THRESHOLD = 1.1;
    private final double COLLISION_THRESHOLD = 3;
    private float x;
    private float y;
    /**
     * Millisecond limits: a fall must last over FALLEN before an impact counts as a crash, a fall
     * is abandoned once NORMAL has passed, and the phone must rest over HELP_ME after a crash
     * before help is entered.
     */
    private final int FALLEN = 100;
    private final int NORMAL = 800;
    private final int HELP_ME = 30;
    private long clock = System.currentTimeMillis();
    private Sensor mSensor = null;
    private State phone = State.normal;

    private SensorManager sensorManager;
    private float g;
    private enum State{normal, falling, crash, still, help};
    private Context context;
    public FallDetectorService(Context context){
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void startListen() {
        // mSensor doubles as the listening flag, so a second call does not register the listener
        // twice.
        if (mSensor != null) return;

        mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Starts from normal with a fresh clock, so no state from an earlier session carries over.
        initialise();

    }

    public void stopListen() {
        if (mSensor == null) return;

        sensorManager.unregisterListener(this, mSensor);

        // Clearing the field lets a later startListen register again.
        mSensor = null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {


        //collect sensor data
        x = event.values[0];
        y = event.values[1];
        float z = event.values[2];

        //calculate g value
        g = (float) (Math.sqrt(x*x+y*y+z*z)/9.8);

        //check state
        states();

    }

    public void states(){
        if(DEBUG && (this.phone != State.normal)) Log.d("FALL",this.phone + " state");
        // The help state is acted on by the event after the one that set it, and it is reset
        // first, so the lock and reboot run once per detected drop.
        if(this.phone == State.help){
            this.phone = State.normal;
            Log.i("FALL","PHONE FELL");
            if(PrefManager.getInstance(this.context).getBooleanValue(PrefManager.DROPPED_PHONE)){
                LockService.lock(context);
                // A reboot is tried only when the stronger option is also set and REBOOT is held;
                // a SecurityException or UnsupportedOperationException is swallowed, leaving the
                // phone locked but running.
                if(PrefManager.getInstance(this.context).getBooleanValue(PrefManager.DROPPED_PHONE_ULTRA) && PermissionHelper.hasPermission(this.context, Manifest.permission.REBOOT)){
                    try {
                        // Retrieve PowerManager system service
                        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        if (powerManager != null) {
                            powerManager.reboot("Phone Dropped");
                        }
                    } catch (SecurityException | UnsupportedOperationException e) {
                        // Permission denied or unsupported operation
                    }
                }
            }
        }
        else if(this.g < MIN_THRESHOLD ){
            // Only a normal phone starts a fall; a low reading in any other state changes nothing,
            // so clock keeps the fall's start time.
            switch(this.phone){
                case normal:
                    this.clock = System.currentTimeMillis();
                    this.phone = State.falling;
                    break;
            }

        }
        else if( (this.g >= COLLISION_THRESHOLD ) && (this.phone == State.falling)){ //collision
            // Example: a fall starting at t with a 3 g impact at t+150 ms gives 150 > 100, so
            // crash; the same impact at t+60 ms resets to normal.
            long elapsedTime = System.currentTimeMillis() - clock;
            Log.d("FALL","ELAPSED " + elapsedTime);
            if(elapsedTime > FALLEN){
                this.phone = State.crash;
            }else{
                initialise();
            }
        }
        else if((this.g >= MIN_THRESHOLD)  && (this.g <= MAX_THRESHOLD) ){
            // Readings between MAX_THRESHOLD and COLLISION_THRESHOLD, or an impact while not
            // falling, match no branch and change nothing.
            switch(this.phone){
                case crash:
                    this.clock = System.currentTimeMillis();
                    this.phone = State.still;
                    break;
                case still:
                    Log.d("FALL", this.phone + " HELP?");
                    // clock was restarted when still began, so this measures how long the phone
                    // has rested since the impact.
                    if((System.currentTimeMillis() - clock) > HELP_ME){
                        this.phone = State.help;
                    }

                    break;
                case help:
                    break;
                case normal:
                    break;
                case falling:
                    // A fall with no impact is dropped once a resting reading arrives more than
                    // NORMAL ms after the fall began.
                    if((System.currentTimeMillis() - clock) > NORMAL){
                        initialise();
                    }
                    break;
            }

        }

    }

    public void initialise() {

        clock = System.currentTimeMillis();
        phone = State.normal;
    }

}
