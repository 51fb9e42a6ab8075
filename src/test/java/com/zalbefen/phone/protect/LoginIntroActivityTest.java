/*
 * Tests the first screen: whether it shows the intro pager or forwards to the main screen, how
 * restoring a purchase turns an entitlement into a licence request, how the price reaches the
 * subscribe screen, and how a failed createtokens request is sent again. TestApp.serve and
 * serveTokens install the server handlers, which record each request. Work that finishes after a
 * click is awaited with TestApp.idleUntil, not asserted at once. tearDown calls
 * TestApp.restoreBackend after every test.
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
import android.widget.TextView;


import androidx.viewpager.widget.ViewPager;

import com.qonversion.android.sdk.Qonversion;
import com.qonversion.android.sdk.dto.entitlements.QEntitlement;
import com.zalbefen.phone.protect.helpers.FirstTimeAppOpenHelper;
import com.zalbefen.phone.protect.shared.AppSharedData;
import com.zalbefen.phone.protect.shared.DataShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginIntroActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.restoreBackend();
    }

    @Test
    public void withoutStoredIdShowsTheIntroPager() {
        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();
        // Idles the main looper so work posted during setup has run before the pager and the texts
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contIntro).getVisibility());
        TextView subscribe = activity.findViewById(R.id.subscribeFor);
        assertEquals("Subscribe for $4.99 monthly", subscribe.getText().toString());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void storedIdGoesStraightToTheMainScreen() {
        // With a subscription ID already stored, the screen must skip the intro, start
        // MainActivity and finish.
        new DataShared(RuntimeEnvironment.getApplication()).getShared().edit()
                .putString(DataShared.SUBSCRIPTION_ID, "sub-1").commit();

        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoreFindingNothingSaysSo() throws Exception {
        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();

        // No entitlement is set, so restore finds nothing active, shows an alert and starts
        // nothing.
        activity.findViewById(R.id.llRestoreSubscription).performClick();

        assertEquals("No active subscription found", TestApp.alertText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restoreOfAnActiveEntitlementPostsItsExpiryToTheLicenceServerAndOpensTheMainScreen() throws Exception {
        // Requests are logged as method, URL and body, and are answered with subscription sub-7
        // and wipe token wipe-7.
        List<String> requests = TestApp.serveTokens("sub-7", "wipe-7");
        // Parsed with the same pattern the request body is expected to carry, so expires_at must
        // come out as this same text.
        Date expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse("2031-02-03 04:05:06");
        // Sets one active premium entitlement with that expiry on the shared Qonversion instance.
        Qonversion.getSharedInstance().setEntitlements(Collections.singletonMap("premium",
                new QEntitlement("premium", true, expiry, Collections.emptyList())));
        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();

        activity.findViewById(R.id.llRestoreSubscription).performClick();

        // Waits until the screen finishes before reading the request log and the started activity.
        TestApp.idleUntil(activity::isFinishing);
        // The body pairs the fixed purchase token restore with the expiry in yyyy-MM-dd HH:mm:ss.
        assertEquals("POST " + TestApp.API + "createtokens "
                + "{\"app_purchase_token\":\"restore\",\"expires_at\":\"2031-02-03 04:05:06\"}", requests.get(0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sub-7", new DataShared(activity).getShared().getString(DataShared.SUBSCRIPTION_ID, null));
    }

    @Test
    public void restoreOfAnEntitlementWithoutExpiryAsksNoLicence() throws Exception {
        List<String> requests = TestApp.serveTokens("sub-7", "wipe-7");
        // Active but with a null expiry: there is nothing to post, so restore alerts and the
        // server sees no request.
        Qonversion.getSharedInstance().setEntitlements(Collections.singletonMap("premium",
                new QEntitlement("premium", true, null, Collections.emptyList())));
        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();

        activity.findViewById(R.id.llRestoreSubscription).performClick();

        assertEquals("Nothing to restore", TestApp.alertText());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void thePriceFillsTheSharedPriceThatTheSubscribeScreenShows() {
        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();
        // Loading the screen puts the price into AppSharedData.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$4.99", AppSharedData.INSTANCE.getPrice());

        activity.findViewById(R.id.subscribeFor).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The subscribe screen is built from the intent the click started, and its label must show
        // the same shared price.
        SubscriptionActivity subscribe = Robolectric.buildActivity(SubscriptionActivity.class, next).setup().get();
        assertEquals("Subscribe for $4.99 monthly",
                ((TextView) subscribe.findViewById(R.id.subscribeFor)).getText().toString());
    }

    /** Serves createtokens: an HTTP 500 first, then the answer; the list gets each request's time. */
    private static List<Long> serveTokensAfterAnError(String answer) throws Exception {
        // Copy-on-write because the handler adds on the server's thread while the test thread
        // reads inside idleUntil.
        List<Long> requests = new CopyOnWriteArrayList<>();
        TestApp.serve("createtokens", exchange -> {
            requests.add(System.currentTimeMillis());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The size is read after adding, so the first request gets 500 and every later one
            // 200; both carry the same body.
            exchange.sendResponseHeaders(requests.size() == 1 ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        return requests;
    }

    /** Runs the app for five seconds after the first request, in which no retry may come. */
    private static void awaitFiveSecondsAfterTheError(List<Long> requests) throws InterruptedException {
        // Waits for the failing request, keeps the app running until more than 5000 ms have passed
        // since it, then requires that no second request came in that time.
        TestApp.idleUntil(() -> requests.size() == 1);
        TestApp.idleUntil(() -> System.currentTimeMillis() - requests.get(0) > 5000);
        assertEquals(1, requests.size());
    }

    @Test
    public void onTheOsTokensAreAskedForAgainAfterAnErrorUnderOneLoadingDialog() throws Exception {
        // With REBOOT granted, building the screen alone is expected to request tokens, with no
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.REBOOT");
        // The retried answer has response_code 400, so the screen ends by toasting its message,
        // Refused.
        List<Long> requests = serveTokensAfterAnError("{\"response_code\":400,\"response_message\":\"Refused\"}");
        Set<Thread> before = TestApp.threads();

        Robolectric.buildActivity(LoginIntroActivity.class).setup();
        awaitFiveSecondsAfterTheError(requests);
        TestApp.idleUntil(() -> "Refused".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly two requests, the second one no earlier than 10000 ms after the first, e.g.
        // first at t, retry at t + 10000 or later.
        assertEquals(2, requests.size());
        assertTrue(requests.get(1) - requests.get(0) >= 10000);
        // Counts the shown dialogs that hold indeterminateBar. Exactly two must have appeared, and
        // neither may still be showing.
        int loading = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.indeterminateBar) != null) {
                loading++;
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals(2, loading);
        // Waits for threads started during the test to end before the next test begins.
        TestApp.idleUntil(() -> !TestApp.stillWorking(before));
    }

    @Test
    public void purchaseTokenIsAskedForAgainAfterAnErrorUntilAnswered() throws Exception {
        List<Long> requests = serveTokensAfterAnError("{\"response_code\":200,\"subscription\":{\"id\":\"sub-8\",\"status\":1},"
                + "\"wipe\":{\"auth_token\":\"wipe-8\"}}");
        LoginIntroActivity activity = Robolectric.buildActivity(LoginIntroActivity.class).setup().get();
        // Snapshotted after the activity is built, so only threads started by the helper call are
        // awaited.
        Set<Thread> before = TestApp.threads();
        List<String> answers = new CopyOnWriteArrayList<>();

        // Calls the helper directly with a purchase token; the callback records success or the
        // error text.
        FirstTimeAppOpenHelper.createTokensOnLoginUsingIAP(false, activity, "purchase-1", new FirstTimeAppOpenHelper.OnLoginSuccess() {
            @Override
            public void onLoginSuccess() {
                answers.add("success");
            }

            @Override
            public void onLoginFailed(String err) {
                answers.add(err);
            }
        });
        awaitFiveSecondsAfterTheError(requests);
        TestApp.idleUntil(() -> !answers.isEmpty());
        TestApp.idleUntil(() -> !TestApp.stillWorking(before));

        // A single success after exactly two requests, and the retried answer's subscription ID is
        // stored.
        assertEquals(List.of("success"), answers);
        assertEquals(2, requests.size());
        assertEquals("sub-8", new DataShared(activity).getShared().getString(DataShared.SUBSCRIPTION_ID, null));
    }
}
