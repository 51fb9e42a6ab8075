/*
 * Drives BackgroundService under Robolectric with fake accelerometer readings, USB state
 * broadcasts, keyguard states and a stored last-unlock time, then reads back through the
 * OsDevicePolicy shadow whether the phone was locked or wiped, and through the PowerManager shadow
 * whether it rebooted. setUp grants device admin and registers a shadow accelerometer before each
 * test, so a started service has a sensor to hear and lockNow may succeed. PrefManager switches
 * turn each detector on or off. Several tests flip those switches on a service that is already
 * running, and expect the next event to follow the new value.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;

import com.zalbefen.phone.protect.LockServiceTest.OsDevicePolicy;
import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.services.BackgroundService;
import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Instant;
import java.util.Set;

/** What BackgroundService watches: shakes, drops, USB while locked, a screen left unlocked. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OsDevicePolicy.class)
public class DetectorsTest {
    /**
     * Gravity in m/s², the unit accelerometer values use; every reading below is built as a
     * multiple of it.
     */
    private static final float G = 9.8f;
    private Application app;
    private PrefManager prefs;
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PrefManager.getInstance(app);
        // Granted up front because the OsDevicePolicy shadow makes lockNow throw without an active
        // admin, which would hide every lock these tests expect.
        OsDevicePolicy.grantAdmin();
        // Registering the sensor with the shadow SensorManager lets lookups find it and lets
        // sendSensorEventToListeners reach whatever listens to it.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestApp.stopTimers();
    }

    private void startProtection() {
        // Creates the service and delivers one start command with flags 0 and startId 1, as the OS
        // does on start.
        Robolectric.buildService(BackgroundService.class, new Intent(app, BackgroundService.class))
                .create().startCommand(0, 1);
    }

    private void setLocked(boolean locked) {
        // locked() reads KeyguardManager.isDeviceLocked. This both sets the state the USB detector
        // is checked against and clears a lock that an earlier step set.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(locked);
    }

    /**
     * Only the z axis is set, so the reading's magnitude is simply |z|; the timestamp is in
     * nanoseconds.
     */
    private void sense(float z, long timestampNs) {
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 0, z}).setTimestamp(timestampNs).build());
    }

    private void shake() {
        // Eight readings of 3 g (29.4 m/s²) whose timestamps step by 50 ms, from 0 to 350 ms.
        for (int i = 0; i < 8; i++) {
            sense(3 * G, i * 50_000_000L);
        }
    }

    /** A free fall for the given time, an impact of the given force, then a still phone for over 30 ms. */
    private void drop(long fallMs, float impactG) throws InterruptedException {
        // A zero reading is free fall. All timestamps here are 0, so the fall length the tests
        // vary comes only from the real Thread.sleep between readings.
        sense(0, 0);
        Thread.sleep(fallMs);
        // The impact is impactG times gravity, e.g. 4 × 9.8 = 39.2 m/s².
        sense(impactG * G, 0);
        sense(G, 0);
        // The 40 ms sleep between resting readings covers the more-than-30 ms stillness the drop
        // needs.
        Thread.sleep(40);
        sense(G, 0);
        sense(G, 0);
    }

    @Test
    public void shakeLocksOnlyWhileTheShakeDetectorIsOn() {
        startProtection();
        shake();
        // PHONE_SHAKE has not been set yet, so a shake must not lock.
        assertFalse(OsDevicePolicy.locked());

        prefs.setBooleanValue(PrefManager.PHONE_SHAKE, true);
        shake();
        assertTrue(OsDevicePolicy.locked());

        // Unlocks again so the next assertion can only pass if no new lock happens.
        setLocked(false);
        prefs.setBooleanValue(PrefManager.PHONE_SHAKE, false);
        shake();
        assertFalse(OsDevicePolicy.locked());
    }

    @Test
    public void dropLocks() throws InterruptedException {
        prefs.setBooleanValue(PrefManager.DROPPED_PHONE, true);
        startProtection();

        // A 150 ms fall and a 4 g impact, both past the limits the next test probes.
        drop(150, 4);

        assertTrue(OsDevicePolicy.locked());
    }

    @Test
    public void dropNeedsAFallOfOver100MsAndAnImpactOf3G() throws InterruptedException {
        prefs.setBooleanValue(PrefManager.DROPPED_PHONE, true);
        startProtection();

        // A strong impact with no fall, then a long fall with 2.8 × 9.8 = 27.44 m/s², just under 3
        // g; neither may lock.
        drop(0, 4);
        assertFalse(OsDevicePolicy.locked());
        drop(150, 2.8f);
        assertFalse(OsDevicePolicy.locked());
    }

    @Test
    public void ultraDropRebootsOnlyWithReboot() throws InterruptedException {
        prefs.setBooleanValue(PrefManager.DROPPED_PHONE, true);
        prefs.setBooleanValue(PrefManager.DROPPED_PHONE_ULTRA, true);
        startProtection();
        PowerManager power = app.getSystemService(PowerManager.class);

        drop(150, 4);
        assertTrue(OsDevicePolicy.locked());
        // Without the REBOOT permission the ultra option still locks but must not reboot.
        assertEquals(0, shadowOf(power).getTimesRebooted());

        // Once REBOOT is granted, a second drop reboots, and the first recorded reason is checked.
        shadowOf(app).grantPermissions("android.permission.REBOOT");
        drop(150, 4);
        assertEquals("Phone Dropped", shadowOf(power).getRebootReasons().get(0));
    }

    @Test
    public void usbWhileLockedWithUsbProtectionOnWipes() throws InterruptedException {
        prefs.setBooleanValue(PrefManager.USB_DATA_EXTRACTION, true);
        setLocked(true);
        startProtection();

        usb("connected");

        // One wipe is counted, and the should_wipe_phone flag in DataShared's preferences is set
        // as well.
        assertEquals(1, OsDevicePolicy.wipes());
        assertTrue(new DataShared(app).getShared().getBoolean("should_wipe_phone", false));
    }

    /** Sends the USB state, then waits for the wipe report it may send, which the wipe follows. */
    private void usb(String extra) throws InterruptedException {
        // Snapshots the live threads so the wait below covers any thread the broadcast starts.
        Set<Thread> before = TestApp.threads();
        // The extra named here is sent as true; the tests try connected, host_connected and
        // configured.
        app.sendBroadcast(new Intent("android.hardware.usb.action.USB_STATE").putExtra(extra, true));
        TestApp.idleUntil(() -> !TestApp.stillWorking(before));
    }

    @Test
    public void usbWipesOnlyWhileLockedAndSwitchedOn() throws InterruptedException {
        startProtection();
        setLocked(true);
        // Locked, but USB protection is off: nothing is wiped.
        usb("connected");
        assertEquals(0, OsDevicePolicy.wipes());

        prefs.setBooleanValue(PrefManager.USB_DATA_EXTRACTION, true);
        // Switched on but unlocked: neither connected nor host_connected wipes.
        setLocked(false);
        usb("connected");
        usb("host_connected");
        assertEquals(0, OsDevicePolicy.wipes());

        setLocked(true);
        // Locked and switched on, configured alone does not wipe but host_connected does.
        usb("configured");
        assertEquals(0, OsDevicePolicy.wipes());
        usb("host_connected");
        assertEquals(1, OsDevicePolicy.wipes());
    }

    private SharedPreferences data() {
        return new DataShared(app).getShared();
    }

    private void unlockedMinutesAgo(int minutes) {
        // Stores epoch seconds from the given number of minutes ago, e.g. 16 gives now − 960.
        // commit() writes synchronously, so the value is there before the service starts.
        data().edit().putLong("ALIVE_SCREEN_LAST_UNLOCK", Instant.now().getEpochSecond() - minutes * 60L).commit();
    }

    @Test
    public void screenUnlockedForOver15MinutesLocks() throws InterruptedException {
        prefs.setBooleanValue(PrefManager.SCREEN_ALIVE_PROTECT, true);
        unlockedMinutesAgo(16);

        startProtection();

        // Idles until the lock appears rather than asserting right after start.
        TestApp.idleUntil(OsDevicePolicy::locked);
    }

    @Test
    public void screenAliveRecordsUnlocksAndWaits15Minutes() throws InterruptedException {
        prefs.setBooleanValue(PrefManager.SCREEN_ALIVE_PROTECT, true);
        // Fourteen minutes is short of the 15-minute limit, so once timers settle the phone must
        // still be unlocked.
        unlockedMinutesAgo(14);
        startProtection();
        TestApp.awaitTimers();
        assertFalse(OsDevicePolicy.locked());

        // The stored unlock time must be refreshed to at least the second read before the
        // broadcast.
        long before = Instant.now().getEpochSecond();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data().getLong("ALIVE_SCREEN_LAST_UNLOCK", 0) >= before);

        // With the option off, an unlock must leave the value from 20 minutes ago below before.
        prefs.setBooleanValue(PrefManager.SCREEN_ALIVE_PROTECT, false);
        unlockedMinutesAgo(20);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(data().getLong("ALIVE_SCREEN_LAST_UNLOCK", 0) < before);
    }
}
