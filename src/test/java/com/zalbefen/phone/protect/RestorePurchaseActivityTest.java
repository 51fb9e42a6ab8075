/*
 * Covers sign-in by subscription id: the intro's id form checks its input and starts
 * RestorePurchaseActivity, which asks the licence server and then shows a failure or success panel
 * and keeps or drops the stored id. Robolectric only records the activities an activity starts, so
 * submitId builds the restore screen from the intent the intro recorded. The backend is started
 * before each test and restored after it, and TestApp.serveTokens makes it accept a given id.
 * storedId reads the kept id through DataShared.
 */
package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Sign in by ID from the intro, through RestorePurchaseActivity and the licence server. */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchaseActivityTest {
    /**
     * A fresh intro is built and taken to resumed for every test.
     */
    private LoginIntroActivity intro;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.startBackend();
        intro = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();
        // Runs any work that setup posted, so the form is in its first state before a test clicks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.restoreBackend();
    }

    /**
     * Both the submit button and the keyboard's done action check for an empty id. No activity may
     * start while the id is empty.
     */
    @Test
    public void idFormOpensAndClosesAndAnEmptyIdIsRequired() {
        intro.findViewById(R.id.enterUsingId).performClick();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.contEnterId).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.contIntro).getVisibility());
        intro.findViewById(R.id.iv_back).performClick();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.contIntro).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.contEnterId).getVisibility());

        intro.findViewById(R.id.enterUsingId).performClick();
        EditText id = intro.findViewById(R.id.etLoginId);
        intro.findViewById(R.id.submit).performClick();
        assertEquals("Required", id.getError().toString());
        // The error is cleared first, so the next assertion proves the editor action sets it by
        // itself.
        id.setError(null);
        id.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Required", id.getError().toString());
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void anIdTheLicenceServerRefusesIsRemovedAndShowsTheFailure() throws Exception {
        // No tokens are served for this id, and the test expects the server to refuse it.
        RestorePurchaseActivity restore = submitId("sub-42");

        // The server answers asynchronously, so the test runs the looper until the failure panel
        // appears.
        TestApp.idleUntil(() -> restore.findViewById(R.id.contFail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, restore.findViewById(R.id.contRestoring).getVisibility());
        assertEquals("This subscription could not be verified.", TestApp.alertText());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(storedId());

        restore.findViewById(R.id.llContactUs).performClick();
        Intent contact = shadowOf(restore).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        // Only the scheme of the contact link is checked, not its exact address.
        assertTrue(contact.getData().toString().startsWith("https://"));
        restore.findViewById(R.id.tryAgain).performClick();
        // Try again closes the restore screen, which leads back to the intro.
        assertTrue(restore.isFinishing());
    }

    @Test
    public void cancelRemovesTheIdAndShowsTheFailure() {
        // The cancel tap below comes before any server answer has been handled.
        RestorePurchaseActivity restore = submitId("sub-42");

        restore.findViewById(R.id.tvCancel).performClick();

        assertNull(storedId());
        assertEquals(View.VISIBLE, restore.findViewById(R.id.contFail).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog(); // read before the licence server's answer can come
        assertTrue(dialog.isShowing());
        assertEquals("No active subscription found", ((TextView) dialog.findViewById(R.id.txtStellerProtect)).getText().toString());
    }

    @Test
    public void anAcceptedIdShowsSuccessAndOpensTheMainScreenAfterAWhile() throws Exception {
        // The returned list collects the request lines the backend receives; the first must be the
        // token request with the id in its query string.
        List<String> requests = TestApp.serveTokens("sub-42", "wipe-1");
        RestorePurchaseActivity restore = submitId("sub-42");

        TestApp.idleUntil(() -> restore.findViewById(R.id.contSuccess).getVisibility() == View.VISIBLE);
        assertEquals("GET /api/v1/protectcontroller/createtokens?subscription_id=sub-42 ", requests.get(0));
        assertEquals("sub-42", storedId());
        // Success is shown first, and the main screen is started only later, when the screen
        // finishes.
        assertFalse(restore.isFinishing());

        TestApp.idleUntil(restore::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(restore).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startNowOpensTheMainScreenOnce() throws Exception {
        TestApp.serveTokens("sub-42", "wipe-1");
        RestorePurchaseActivity restore = submitId("sub-42");
        TestApp.idleUntil(() -> restore.findViewById(R.id.contSuccess).getVisibility() == View.VISIBLE);

        // Start now opens the main screen at once.
        restore.findViewById(R.id.startNow).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(restore).getNextStartedActivity().getComponent().getClassName());
        // Sleeps for real and then idles, so a delayed start would have fired; the null assertion
        // proves the main screen was not started a second time.
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(restore).getNextStartedActivity());
    }

    /** Types the id into the intro's form, submits it and starts the screen the intro asked for. */
    private RestorePurchaseActivity submitId(String id) {
        intro.findViewById(R.id.enterUsingId).performClick();
        ((EditText) intro.findViewById(R.id.etLoginId)).setText(id);
        intro.findViewById(R.id.submit).performClick();
        // getNextStartedActivity removes the recorded intent, which also keeps later checks on the
        // intro free of it.
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(RestorePurchaseActivity.class.getName(), next.getComponent().getClassName());
        // Built from that intent so that its extras, including the id, reach the restore screen.
        return Robolectric.buildActivity(RestorePurchaseActivity.class, next).setup().get();
    }

    private static String storedId() {
        // A null default makes a missing id read as null, as the failure tests assert.
        return new DataShared(RuntimeEnvironment.getApplication()).getShared()
                .getString(DataShared.SUBSCRIPTION_ID, null);
    }
}
