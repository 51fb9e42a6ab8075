/*
 * Runs LockService.lock against a device-policy shadow that refuses lockNow without an active
 * admin, and reads the outcome from the keyguard and from the activities the main screen starts.
 * OsDevicePolicy is also the shadow DetectorsTest runs under. Its static helpers let both test
 * classes grant admin and read back locks and wipes from the application's own DevicePolicyManager
 * and KeyguardManager.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.PowerManager;

import com.zalbefen.phone.protect.services.LockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDevicePolicyManager;

/** LockService locks a phone whose screen is on, and asks for device admin when it may not. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockServiceTest.OsDevicePolicy.class)
public class LockServiceTest {

    /**
     * The device policy as the OS keeps it, where the host's shadow does not: lockNow throws
     * without device admin, and wipeDevice (API 34, the wipe the app calls on SDK 35) is counted
     * as a wipe like wipeData.
     */
    @Implements(DevicePolicyManager.class)
    public static class OsDevicePolicy extends ShadowDevicePolicyManager {
        @Implementation
        protected void lockNow() {
            // The check comes before super.lockNow, so a refused call throws and leaves the lock
            // state unchanged.
            if (!isAdmin()) {
                throw new SecurityException("No active admin");
            }
            super.lockNow();
        }

        /**
         * minSdk 34 applies this override only on SDK levels that have wipeDevice.
         */
        @Implementation(minSdk = 34)
        protected void wipeDevice(int flags) {
            wipeData(flags);
        }

        /**
         * AdminReceiver in the test application's package; grantAdmin, isAdmin and the assertions
         * on the admin request all compare against this component.
         */
        static ComponentName admin() {
            return new ComponentName(RuntimeEnvironment.getApplication(), AdminReceiver.class);
        }

        static boolean isAdmin() {
            return dpm().isAdminActive(admin());
        }

        static void grantAdmin() {
            shadowOf(dpm()).setActiveAdmin(admin());
        }

        static long wipes() {
            return shadowOf(dpm()).getWipeCalledTimes();
        }

        /**
         * Tests undo a lock through ShadowKeyguardManager.setIsDeviceLocked, since this reads the
         * same flag.
         */
        static boolean locked() {
            return RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class).isDeviceLocked();
        }

        /**
         * Looked up from the current application on every call, so the static helpers keep no
         * state between tests.
         */
        private static DevicePolicyManager dpm() {
            return RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class);
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // No admin is granted here; each test grants it, or leaves it out on purpose.
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void screenOnLocksNow() {
        OsDevicePolicy.grantAdmin();

        LockService.lock(app);

        assertTrue(OsDevicePolicy.locked());
    }

    @Test
    public void screenOffLeavesThePhoneAlone() {
        OsDevicePolicy.grantAdmin();
        // Not interactive means the screen is off; even with admin, lock must leave the phone
        // unlocked.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);

        LockService.lock(app);

        assertFalse(OsDevicePolicy.locked());
    }

    @Test
    public void withoutDeviceAdminTheMainScreenAsksForIt() {
        // The main screen is started signed in and unlocked, so it is running when lock is called.
        TestApp.signIn(app, "sub-1", "tok-1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.unlock();
        // Drains every activity the main screen started on its own, so the checks below see only
        // what lock caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened on its own
        }

        LockService.lock(app);

        // lock returns without throwing, the phone stays unlocked, and exactly one request
        // follows: ADD_DEVICE_ADMIN naming AdminReceiver.
        assertFalse(OsDevicePolicy.locked());
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertEquals(OsDevicePolicy.admin(), ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
