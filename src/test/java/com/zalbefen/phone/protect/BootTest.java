package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.services.BackgroundService;
import com.zalbefen.phone.protect.services.StartupService;
import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;

/** The boot broadcast and the StartupService it starts. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private static final String LOCKED_BOOT_COMPLETED = "android.intent.action.LOCKED_BOOT_COMPLETED";
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestApp.stopTimers();
    }

    /** Delivers the boot broadcast as the OS does, to the receiver the manifest declares. */
    private void boot(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextService(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private int global(String name) {
        return Settings.Global.getInt(app.getContentResolver(), name, -99);
    }

    private SharedPreferences data() {
        return new DataShared(app).getShared();
    }

    @Test
    public void bootWithStoredIdStartsProtectionAndPushesTheSettings() {
        TestApp.signIn(app, "sub-1", "tok-1");
        PrefManager prefs = PrefManager.getInstance(app);
        prefs.setBooleanValue(PrefManager.USB_DATA_EXTRACTION, true);
        prefs.setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT, 5);
        prefs.setIntValue(PrefManager.WIPE_DATA_2_DURATION_IN_DAYS, 3);
        prefs.setBooleanValue(PrefManager.SCREEN_ALIVE_PROTECT, true);
        long before = Instant.now().getEpochSecond();

        boot(Intent.ACTION_BOOT_COMPLETED);

        nextService(StartupService.class);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(data().getBoolean("isBfu", true));
        long unlock = data().getLong("last_unlock_timestamp", 0);
        assertTrue(unlock >= before && unlock <= Instant.now().getEpochSecond());
        assertEquals(unlock, data().getLong("ALIVE_SCREEN_LAST_UNLOCK", 0));
        assertEquals(1, global("usb_detection_factory_reset"));
        assertEquals(5, global("max_unlock_tries_before_wipe"));
        assertEquals(3, global("device_wipe_unlock_timeout_in_days"));
        assertEquals(1, global("stellar_screen_alive_protect"));
    }

    @Test
    public void withoutStoredIdBootOnlyStartsStartupServiceWhichStartsNothing() {
        boot(Intent.ACTION_BOOT_COMPLETED);

        Intent startup = nextService(StartupService.class);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(data().contains("isBfu"));
        assertFalse(data().contains("last_unlock_timestamp"));
        assertEquals(-99, global("max_unlock_tries_before_wipe"));

        Robolectric.buildService(StartupService.class, startup).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void lockedBootMarksBfuAndTriesBelowOneGive21() {
        TestApp.signIn(app, "sub-1", "tok-1");
        PrefManager.getInstance(app).setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT, 0);

        boot(LOCKED_BOOT_COMPLETED);

        assertTrue(data().getBoolean("isBfu", false));
        assertTrue(data().getLong("last_unlock_timestamp", 0) > 0);
        assertEquals(21, global("max_unlock_tries_before_wipe"));
        assertEquals(0, global("usb_detection_factory_reset"));

        PrefManager.getInstance(app).setIntValue(PrefManager.WIPE_DATA_PASSWORD_FAIL_ATTEMPS_COUNT, 1);
        boot(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(1, global("max_unlock_tries_before_wipe"));
        assertFalse(data().getBoolean("isBfu", true));
    }

    @Test
    public void startupServiceStartsTheForegroundNotificationAndBothProtections() throws Exception {
        TestApp.signIn(app, "sub-1", "tok-1");
        boot(Intent.ACTION_BOOT_COMPLETED);
        Intent startup = nextService(StartupService.class);
        data().edit().putLong("last_unlock_timestamp", 1).commit();

        Robolectric.buildService(StartupService.class, startup).create().startCommand(0, 1);

        Intent foreground = nextService(ForegroundService.class);
        ForegroundService service = Robolectric.buildService(ForegroundService.class, foreground)
                .create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.notification_protection_text),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        nextService(BackgroundService.class);
        // TimerWipeService runs at once: the phone is unlocked, so it records the unlock.
        TestApp.idleUntil(() -> data().getLong("last_unlock_timestamp", 0) > 1);
    }
}
