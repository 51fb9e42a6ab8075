/*
 * Tests the subscribe screen opened from the intro's subscribe label: its feature lists, the video
 * dialog and going back. It also covers the purchase path. The entitlements set on Qonversion's
 * shared instance decide whether a purchase counts as paid. A paid purchase is posted as its
 * transaction id to the createtokens endpoint of the loopback backend. That backend's default
 * answer refuses the licence, and serveTokens swaps in a success that stores the subscription id
 * and opens the main screen. setUp resets statics and starts the backend. tearDown restarts it so
 * that handlers replaced by one test do not reach the next.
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
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.qonversion.android.sdk.dto.entitlements.QTransaction;
import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The subscribe screen, opened from the intro, and a purchase through billing and the licence server. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Before
    public void setUp() throws Exception {
        // reset also empties the Qonversion entitlements, so a purchase is unpaid unless a test
        // calls pay().
        TestApp.reset();
        // Starts the backend only once per JVM. Later calls return at once.
        TestApp.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server and starts a fresh one on the same port with the default handlers,
        // undoing any serve() replacement.
        TestApp.restoreBackend();
    }

    @Test
    public void showsTheFeaturesAndTheVideoAndGoesBack() {
        SubscriptionActivity activity = open();

        RecyclerView cards = activity.findViewById(R.id.rvFeatureItem);
        // Both the RecyclerView adapter and the dynamically filled LinearLayout must hold six
        // features.
        assertEquals(6, cards.getAdapter().getItemCount());
        assertEquals(6, ((LinearLayout) activity.findViewById(R.id.dynamicItem)).getChildCount());

        activity.findViewById(R.id.cvWatchVideo).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        assertTrue(video.findViewById(R.id.webView) instanceof WebView);

        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnpaidPurchaseShowsTheBillingFailure() throws Exception {
        SubscriptionActivity activity = open();

        // pay() was not called, so the entitlements are empty and the purchase must end in the
        // billing-failure alert.
        activity.findViewById(R.id.subscribeFor).performClick();

        // alertText idles the looper for up to ten seconds until a dialog with the app's alert
        // layout appears, then returns its message.
        assertEquals("Billing is not available, so protect_monthly cannot be bought.", TestApp.alertText());
        // The failed purchase must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPaidPurchasePostsItsTransactionToTheLicenceServerAndOpensTheMainScreen() throws Exception {
        // Replaces createtokens before the purchase, so the request hits the success handler and
        // is recorded as "METHOD URI BODY".
        List<String> requests = TestApp.serveTokens("sub-9", "wipe-9");
        pay();
        SubscriptionActivity activity = open();

        activity.findViewById(R.id.subscribeFor).performClick();

        // The licence request and its answer arrive asynchronously, so the looper is idled for up
        // to ten seconds until the screen finishes.
        TestApp.idleUntil(activity::isFinishing);
        // The URI has no query, so the record is the method, the path and the JSON body. The body
        // carries the transaction id txn-1 that pay() gave the entitlement.
        assertEquals("POST " + TestApp.API + "createtokens {\"app_purchase_token\":\"txn-1\"}", requests.get(0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sub-9", new DataShared(activity).getShared().getString(DataShared.SUBSCRIPTION_ID, null));
        // After success, the Qonversion user must be identified by the subscription id that the
        // server returned.
        assertEquals("sub-9", Qonversion.getSharedInstance().getIdentifiedUserId());
    }

    @Test
    public void aPaidPurchaseTheLicenceServerRefusesShowsItsReason() throws Exception {
        // No serveTokens here, so the default createtokens handler answers response_code 400 with
        // the message checked below.
        pay();
        SubscriptionActivity activity = open();

        activity.findViewById(R.id.subscribeFor).performClick();

        assertEquals("This subscription could not be verified.", TestApp.alertText());
        assertFalse(activity.isFinishing());
    }

    /** Opens the subscribe screen from the intro's subscribe label, as the user does. */
    private static SubscriptionActivity open() {
        LoginIntroActivity intro = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();
        // Runs the work the intro posted during setup before the click, so its views are ready.
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(R.id.subscribeFor).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        // Building from the intent the intro started makes the subscribe screen receive exactly
        // what the intro sent.
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void pay() {
        // Grants one active "premium" entitlement that expires 86,400,000 ms (one day) from now
        // and holds one transaction, txn-1. This is what makes a purchase count as paid.
        Qonversion.getSharedInstance().setEntitlements(Collections.singletonMap("premium", new QEntitlement(
                "premium", true, new Date(System.currentTimeMillis() + 86_400_000L),
                Collections.singletonList(new QTransaction("txn-1")))));
    }
}
