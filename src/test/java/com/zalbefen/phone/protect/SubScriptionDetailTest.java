/*
 * Tests the subscription detail screen reached from the main screen's profile icon. It shows the
 * stored subscription id, wipe token, remaining days and expiry date, and it copies the id and
 * token to the clipboard. Its link rows start ACTION_VIEW intents or the about screen, and back
 * finishes it. Every test goes through open(), which writes the sign-in and expiry data into
 * shared preferences before any activity is built. TestApp.started then picks the detail intent
 * that the main screen fired.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubScriptionDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    /** Opens the detail screen from the main screen's profile icon, as the user does. */
    private SubScriptionDetail open() {
        // Stores the subscription id, wipe token and status 1, as a real sign-in does, so the main
        // screen treats the user as signed in.
        TestApp.signIn(app, "sub-1", "token-1");
        // EXPIRED_IN is stored as the string "30". The screen must turn it into "Expires in 30
        // days". commit() writes synchronously, so the values exist before the activities read
        // them.
        new DataShared(app).getShared().edit()
                .putString(DataShared.EXPIRED_IN, "30")
                .putString(DataShared.EXPIRES_AT, "2030-01-31").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Completes the biometric prompt that the main screen shows and idles the looper, before
        // the profile icon is clicked.
        TestApp.unlock();
        main.findViewById(R.id.ivProfile).performClick();
        // Drains every intent the main screen started and keeps the one aimed at
        // SubScriptionDetail. It throws an AssertionError if there is none.
        Intent detail = TestApp.started(main, SubScriptionDetail.class.getName());
        // The detail screen is built from exactly the intent the main screen started, so whatever
        // that intent carries reaches it.
        return Robolectric.buildActivity(SubScriptionDetail.class, detail).setup().get();
    }

    private static String text(SubScriptionDetail screen, int id) {
        // Casts to TextView, so an id of any other view type fails with a ClassCastException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip. This fails if nothing has been copied yet.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void showsTheSubscriptionAndCopiesIdAndToken() {
        SubScriptionDetail screen = open();

        assertEquals("sub-1", text(screen, R.id.id_subscription_id));
        assertEquals("token-1", text(screen, R.id.id_wipe_token));
        assertEquals("Expires in 30 days", text(screen, R.id.txtDuration));
        assertEquals("2030-01-31", text(screen, R.id.txtDate));

        screen.findViewById(R.id.ivCopySubId).performClick();
        assertEquals("sub-1", clipboard());
        // The second copy replaces the first clip, so each value is checked right after its own
        // click. The toast is checked only once, after the last copy.
        screen.findViewById(R.id.ivCopy).performClick();
        assertEquals("token-1", clipboard());
        assertEquals("Copied to clipboard.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksRowsAndBack() {
        SubScriptionDetail screen = open();

        screen.findViewById(R.id.txtSilkamedium24).performClick();
        // started consumes the started-activity queue, so each lookup sees only what the preceding
        // click launched.
        assertEquals("https://product-home.example/", TestApp.started(screen, Intent.ACTION_VIEW).getDataString());
        screen.findViewById(R.id.llShareViewSecret).performClick();
        assertEquals("https://notes-share.example/", TestApp.started(screen, Intent.ACTION_VIEW).getDataString());
        screen.findViewById(R.id.llInfoShareViewSecret).performClick();
        // started throws when no intent matches, so reaching the assertion already means the about
        // screen was launched.
        assertNotNull(TestApp.started(screen, AboutStellarSecretActivity.class.getName()));

        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}
