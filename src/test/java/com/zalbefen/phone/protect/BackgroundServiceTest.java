package com.zalbefen.phone.protect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/** BackgroundService polls the dashboard and does what it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockServiceTest.OsDevicePolicy.class)
public class BackgroundServiceTest {
    private final List<Long> polls = Collections.synchronizedList(new ArrayList<>());
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.startBackend();
        app = RuntimeEnvironment.getApplication();
        TestApp.signIn(app, "sub-1", "tok-1");
        LockServiceTest.OsDevicePolicy.grantAdmin();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.stopTimers();
        TestApp.restoreBackend();
    }

    /** A dashboard answer; its expiry is today plus the given days, which marks it in storage. */
    private static String answer(int status, int expiresInDays, boolean lock, int wipe, int timer, int type, String message) {
        return String.format("{\"phone\":{\"should_lock\":%b},\"subscription\":{\"status\":%d,\"expires_at\":\"%s\"},"
                        + "\"wipe\":{\"status\":%d},\"notification\":{\"timer\":%d,\"notification_type\":%d,"
                        + "\"notification_message\":\"%s\"}}",
                lock, status, LocalDate.now().plusDays(expiresInDays), wipe, timer, type, message);
    }

    /** Serves the answers in turn, the last from then on ("" answers HTTP 500), noting each poll's time. */
    private void serveDashboard(String... answers) throws Exception {
        TestApp.serve("dashboard", exchange -> {
            polls.add(System.currentTimeMillis());
            String json = answers[Math.min(polls.size(), answers.length) - 1];
            byte[] body = (json.isEmpty() ? "{}" : json).getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(json.isEmpty() ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private void startService() {
        Robolectric.buildService(BackgroundService.class, new Intent(app, BackgroundService.class))
                .create().startCommand(0, 1);
    }

    private SharedPreferences data() {
        return new DataShared(app).getShared();
    }

    /** Runs the main looper until the answer that expires in the given days has been handled. */
    private void awaitAnswer(int expiresInDays) throws InterruptedException {
        String marker = LocalDate.now().plusDays(expiresInDays).toString();
        TestApp.idleUntil(() -> marker.equals(data().getString(DataShared.EXPIRES_AT, "")));
    }

    private MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.unlock();
        return main;
    }

    private int expiredDialogsShown() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.txtStellerSubscription) != null) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void pollStoresTheSubscriptionAndShowsItOnTheMainScreen() throws Exception {
        MainActivity main = mainScreen();

        startService();
        awaitAnswer(0);

        assertEquals(0, data().getInt("subscription_status", -1));
        assertEquals("0", data().getString(DataShared.EXPIRED_IN, ""));
        TextView duration = main.findViewById(R.id.txtDuration);
        assertEquals("Expires in 0 days", duration.getText().toString());
        assertEquals(main.getColor(R.color.red), duration.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivInfo).getVisibility());
        assertEquals(LocalDate.now().toString(), ((TextView) main.findViewById(R.id.txtDate)).getText().toString());
        TextView expired = ShadowDialog.getLatestDialog().findViewById(R.id.txtStellerSubscription);
        assertEquals("Subscription ID: sub-1", expired.getText().toString());
        assertFalse(LockServiceTest.OsDevicePolicy.locked());
        assertEquals(0, LockServiceTest.OsDevicePolicy.wipes());
    }

    @Test
    public void expiredDialogShowsOnceAndTheNextPollFollowsTheTimer() throws Exception {
        mainScreen();
        serveDashboard(answer(0, 1, false, 1, 300, 0, ""), answer(0, 2, false, 1, 60000, 0, ""));

        startService();
        awaitAnswer(2);

        assertEquals(1, expiredDialogsShown());
        assertTrue(polls.get(1) - polls.get(0) >= 300);
    }

    @Test
    public void afterAnErrorTheNextPollWaitsTenSeconds() throws Exception {
        serveDashboard(answer(1, 20, false, 1, 200, 0, ""), "");

        startService();
        TestApp.idleUntil(() -> polls.size() == 2);
        long error = System.currentTimeMillis();
        TestApp.idleUntil(() -> System.currentTimeMillis() - error > 1500);

        assertEquals(2, polls.size());
        assertEquals(1, data().getInt("subscription_status", -1));
    }

    @Test
    public void withoutStoredIdItAsksAgainEveryThreeSeconds() throws Exception {
        serveDashboard(answer(1, 5, false, 1, 60000, 0, ""));
        data().edit().remove("subscription_id").commit();

        startService();
        TestApp.idleUntil(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        TestApp.signIn(app, "sub-1", "tok-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2990));
        assertTrue(polls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));

        awaitAnswer(5);
        assertEquals(1, polls.size());
    }

    @Test
    public void aSecondStartAddsNothingAndDestroyStopsPollsTimersAndReceivers() throws Exception {
        serveDashboard(answer(1, 7, false, 1, 60000, 0, ""));
        Set<Thread> before = TestApp.threads();

        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class,
                new Intent(app, BackgroundService.class)).create().startCommand(0, 1).startCommand(0, 2);
        awaitAnswer(7);
        long answered = System.currentTimeMillis();
        TestApp.idleUntil(() -> System.currentTimeMillis() - answered > 500);
        assertEquals(1, polls.size());
        assertEquals(2, receivers());

        service.destroy();
        assertEquals(0, receivers());
        TestApp.idleUntil(() -> !TestApp.stillWorking(before));
    }

    /** The receivers registered for USB state or for unlocks. */
    private int receivers() {
        int count = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            IntentFilter filter = receiver.getIntentFilter();
            if (filter.hasAction("android.hardware.usb.action.USB_STATE") || filter.hasAction(Intent.ACTION_USER_PRESENT)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void shouldLockLocksAndWipeStatusTwoOrThreeWipes() throws Exception {
        int[][] cases = {{1, 0}, {2, 1}, {3, 1}, {4, 0}};
        for (int[] wipe : cases) {
            data().edit().remove("should_wipe_phone").commit();
            long before = LockServiceTest.OsDevicePolicy.wipes();
            serveDashboard(answer(1, 10 + wipe[0], false, wipe[0], 60000, 0, ""));
            startService();
            awaitAnswer(10 + wipe[0]);
            TestApp.idleUntil(() -> LockServiceTest.OsDevicePolicy.wipes() >= before + wipe[1]);
            assertEquals("wipe status " + wipe[0], before + wipe[1], LockServiceTest.OsDevicePolicy.wipes());
            assertEquals(wipe[1] == 1, data().getBoolean("should_wipe_phone", false));
        }
        assertFalse(LockServiceTest.OsDevicePolicy.locked());

        serveDashboard(answer(1, 30, true, 1, 60000, 0, ""));
        startService();
        awaitAnswer(30);
        assertTrue(LockServiceTest.OsDevicePolicy.locked());
    }

    @Test
    public void typeOneToastsAndTypeTwoIsPostedByMyNotificationService() throws Exception {
        serveDashboard(answer(1, 1, false, 1, 200, 1, "Toast text"),
                answer(1, 2, false, 1, 200, 2, "Posted text"),
                answer(1, 3, false, 1, 60000, 2, ""));

        startService();
        awaitAnswer(1);
        assertEquals("Toast text", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        awaitAnswer(2);
        Intent post = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationService.class.getName(), post.getComponent().getClassName());
        MyNotificationService service = Robolectric.buildService(MyNotificationService.class, post)
                .create().startCommand(0, 1).get();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Posted text", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(service).isStoppedBySelf());

        awaitAnswer(3);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
