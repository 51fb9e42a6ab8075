/*
 * Tests that the wipe timer run by StartupService wipes the phone when it is locked, the
 * wipe-after-time setting is on and the last unlock is older than N days, with N of two or more.
 * Wipes are counted through the OsDevicePolicy shadow. A wipe is preceded by a PATCH to
 * updateToWiped. An unlocked phone, or notifications turned off, instead move the last-unlock time
 * to now. setUp signs in, locks the keyguard and turns the setting on. Each case goes through
 * runAfter, which clears earlier Timer threads, writes N and the last unlock, starts the service
 * and waits for the outcome. tearDown stops the timer threads and restarts the backend, so no
 * timer or replaced handler leaks into another test.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalbefen.phone.protect.LockServiceTest.OsDevicePolicy;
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
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;

/** TimerWipeService, which StartupService runs, wipes a phone not unlocked for N days. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OsDevicePolicy.class)
public class TimerWipeServiceTest {
    /**
     * Seconds in a day, because last_unlock_timestamp is held in epoch seconds.
     */
    private static final long DAY = 86400;
    private Application app;
    private PrefManager prefs;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = PrefManager.getInstance(app);
        TestApp.signIn(app, "sub-1", "tok-1");
        // The device starts locked. An unlocked device makes the service reset the unlock time
        // instead of wiping.
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(true);
        prefs.setBooleanValue(PrefManager.WIPE_DATA_AFTER_CERTAIN_TIME, true);
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stopTimers();
        TestApp.restoreBackend();
    }

    private SharedPreferences data() {
        return new DataShared(app).getShared();
    }

    /**
     * Sets N days and the last unlock, then lets a fresh TimerWipeService run once, and waits for
     * the wipe that follows a report it sent.
     */
    private void runAfter(int days, long lastUnlockSecondsAgo) throws InterruptedException {
        // Stops the timer threads left by an earlier runAfter in the same test, so only this run's
        // timer can wipe.
        TestApp.stopTimers();
        // Takes the wipe count before the run, so the wait below can tell whether this run wiped.
        long wipes = OsDevicePolicy.wipes();
        prefs.setIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS, days);
        // Sets the last unlock that many seconds ago. For example, 3 * DAY + 60 puts it one minute
        // past three days.
        data().edit().putLong("last_unlock_timestamp", Instant.now().getEpochSecond() - lastUnlockSecondsAgo).commit();
        // Creates the service and delivers one start command (flags 0, startId 1), which starts
        // its timer.
        Robolectric.buildService(StartupService.class, new Intent(app, StartupService.class)).create().startCommand(0, 1);
        // Waits until every Timer thread is idle in its loop and one waits for a periodic run, so
        // the tasks due so far have run.
        TestApp.awaitTimers();
        // Then waits, for up to ten seconds, until no wipe is pending or the wipe count has grown.
        TestApp.idleUntil(() -> !data().getBoolean("should_wipe_phone", false) || OsDevicePolicy.wipes() > wipes);
    }

    @Test
    public void notUnlockedForNDaysReportsItAndThenWipes() throws Exception {
        AtomicReference<String> report = new AtomicReference<>();
        // Replaces updateToWiped to record the method, the query and how many wipes had happened
        // when the report arrived.
        TestApp.serve("updateToWiped", exchange -> {
            report.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery()
                    + " after " + OsDevicePolicy.wipes() + " wipes");
            // The length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        runAfter(3, 3 * DAY + 60);

        assertEquals(1, OsDevicePolicy.wipes());
        assertTrue(data().getBoolean("should_wipe_phone", false));
        // "after 0 wipes" shows that the report went out before the wipe. The query carries the
        // wipe token, the subscription id and the app version.
        assertEquals("PATCH wipe_token=tok-1&wiped_by=3&subscription_id=sub-1&app_version=3.8 after 0 wipes", report.get());
    }

    @Test
    public void wipesOnlyPastNDaysOfTwoOrMore() throws InterruptedException {
        // At 3 days less a minute, three days have not yet passed, so there is no wipe.
        runAfter(3, 3 * DAY - 60);
        // N = 1 does not wipe even after five days.
        runAfter(1, 5 * DAY);
        assertEquals(0, OsDevicePolicy.wipes());

        // With N = 2, two days plus a minute is enough for the first wipe.
        runAfter(2, 2 * DAY + 60);
        assertEquals(1, OsDevicePolicy.wipes());
    }

    @Test
    public void settingOffOrUnlockedPhoneDoesNotWipe() throws InterruptedException {
        prefs.setBooleanValue(PrefManager.WIPE_DATA_AFTER_CERTAIN_TIME, false);
        runAfter(3, 5 * DAY);
        assertEquals(0, OsDevicePolicy.wipes());

        prefs.setBooleanValue(PrefManager.WIPE_DATA_AFTER_CERTAIN_TIME, true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceLocked(false);
        long before = Instant.now().getEpochSecond();
        runAfter(3, 5 * DAY);
        assertEquals(0, OsDevicePolicy.wipes());
        // The unlocked run rewrites last_unlock_timestamp to the present, so it is at least the
        // time taken just before the run.
        assertTrue(data().getLong("last_unlock_timestamp", 0) >= before);
    }

    @Test
    public void notificationsOffResetTheUnlockTimeInsteadOfWiping() throws InterruptedException {
        // With notifications disabled, the run must reset the unlock time rather than wipe.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        long before = Instant.now().getEpochSecond();

        runAfter(3, 5 * DAY);

        assertEquals(0, OsDevicePolicy.wipes());
        assertTrue(data().getLong("last_unlock_timestamp", 0) >= before);
    }
}
