/*
 * Robolectric tests for the main screen's home-screen shortcut setting, checking the dynamic
 * shortcut that ShortcutManager holds, the toast that is shown and the result of launching the
 * shortcut. The shortcut's own intent must lock the keyguard and finish its activity. Each test
 * first resets the app's static state, and then opens the signed-in, unlocked main screen through
 * TestApp.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.zalbefen.phone.protect.dialog.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The home-screen shortcut switch, and the shortcut, which locks the phone at once and closes. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps the app's static fields between tests, so PrefManager's singleton and
        // the other statics are cleared here. Without this, one test's shortcut setting would
        // carry into the next.
        TestApp.reset();
    }

    private List<ShortcutInfo> shortcuts() {
        // Asks ShortcutManager on each call, so every assertion sees the list as it is after the
        // latest click.
        return app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
    }

    @Test
    public void theShortcutSwitchAddsAShortcutThatLocksThePhoneAndCloses() {
        MainActivity activity = TestApp.openMainScreen();

        // A click on the row's checkmark turns the setting on. The second test clicks the title
        // instead and expects the same toggle.
        TestApp.settingRow(activity, R.string.msg_screen_shortcut_title).findViewById(R.id.btnCheckmark).performClick();
        assertEquals(app.getString(R.string.toast_msg_shortcut_enabled), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shortcuts().size());
        Intent launch = shortcuts().get(0).getIntent();
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        // Checks first that the device starts unlocked, so the assertion after the launch shows
        // the shortcut did the locking.
        assertFalse(keyguard.isDeviceLocked());

        // Builds the activity from the intent stored in the shortcut, as a launcher tap would.
        ShortcutActivity shortcut = Robolectric.buildActivity(ShortcutActivity.class, launch).setup().get();

        assertEquals(ShortcutActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(keyguard.isDeviceLocked());
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void turningTheShortcutSwitchOffRemovesTheShortcut() {
        MainActivity activity = TestApp.openMainScreen();
        TestApp.settingRow(activity, R.string.msg_screen_shortcut_title).findViewById(R.id.txtTitle).performClick();
        assertEquals(1, shortcuts().size());

        // A second click on the same row turns the setting back off. The pref, the toast and the
        // shortcut list must all follow.
        TestApp.settingRow(activity, R.string.msg_screen_shortcut_title).findViewById(R.id.txtTitle).performClick();

        assertFalse(PrefManager.getInstance(app).getBooleanValue(PrefManager.SHORTCUT));
        assertEquals(app.getString(R.string.toast_msg_shortcut_disabled), ShadowToast.getTextOfLatestToast());
        assertTrue(shortcuts().isEmpty());
    }
}
