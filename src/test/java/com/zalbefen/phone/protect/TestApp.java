package com.zalbefen.phone.protect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qonversion.android.sdk.Qonversion;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalbefen.phone.protect.dialog.PrefManager;
import com.zalbefen.phone.protect.shared.AppSharedData;
import com.zalbefen.phone.protect.shared.DataShared;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import sun.misc.Unsafe;

/**
 * What the tests share: the backend stand-in, started once where the build's protect.server
 * property points the app; the app's process-wide state, reset before each test (Robolectric gives
 * each test new storage but keeps the app's static fields); the state a successful sign-in leaves;
 * and running the main looper while the app waits.
 */
final class TestApp {
    static final String API = "/api/v1/protectcontroller/";
    private static HttpServer backend;

    private TestApp() {}

    static synchronized void startBackend() throws IOException {
        if (backend != null) {
            return;
        }
        allowPatch();
        try {
            backend = BackendStandIn.start(URI.create(System.getProperty("protect.server")).getPort());
        } catch (BindException alreadyStartedByAnotherSandbox) {
            // this JVM runs it already
        }
    }

    /**
     * The host's part: lets the JDK's HttpURLConnection, which the app's requests go through here,
     * send PATCH as Android's does. Its list of accepted methods is a static final array, so the
     * array is swapped through Unsafe.
     */
    private static void allowPatch() {
        try {
            Field methods = HttpURLConnection.class.getDeclaredField("methods");
            Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Unsafe unsafe = (Unsafe) theUnsafe.get(null);
            Object base = unsafe.staticFieldBase(methods);
            long offset = unsafe.staticFieldOffset(methods);
            List<String> allowed = new ArrayList<>(List.of((String[]) unsafe.getObject(base, offset)));
            if (!allowed.contains("PATCH")) {
                allowed.add("PATCH");
                unsafe.putObject(base, offset, allowed.toArray(new String[0]));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot let HttpURLConnection send PATCH", e);
        }
    }

    /** Serves the endpoint with the handler instead of the stand-in, until restoreBackend(). */
    static void serve(String endpoint, HttpHandler handler) throws IOException {
        startBackend();
        backend.removeContext(API + endpoint);
        backend.createContext(API + endpoint, handler);
    }

    /**
     * Serves the endpoint's answer; the reference gets the last request as "METHOD QUERY", and
     * " BODY" after it where the request has a body.
     */
    static AtomicReference<String> serveJson(String endpoint, String json) throws IOException {
        AtomicReference<String> request = new AtomicReference<>();
        serve(endpoint, exchange -> {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            request.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery()
                    + (sent.isEmpty() ? "" : " " + sent));
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        return request;
    }

    /**
     * Serves a createtokens success (subscription id, wipe token); the list gets each request as
     * "METHOD URI BODY".
     */
    static List<String> serveTokens(String id, String token) throws IOException {
        List<String> requests = new CopyOnWriteArrayList<>();
        serve("createtokens", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("{\"response_code\":200,\"subscription\":{\"id\":\"" + id + "\",\"status\":1},"
                    + "\"wipe\":{\"auth_token\":\"" + token + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return requests;
    }

    static synchronized void restoreBackend() throws IOException {
        if (backend != null) {
            int port = backend.getAddress().getPort();
            backend.stop(0);
            backend = BackendStandIn.start(port);
        }
    }

    static void reset() throws Exception {
        setStatic(PrefManager.class, "instance", null);
        setStatic(MainActivity.class, "sContextReference", null);
        setStatic(com.zalbefen.phone.protect.dialog.DialogUtil.class, "adminPermissionDialog", null);
        AppSharedData.INSTANCE.setSubscriptionIdToLogin("");
        AppSharedData.INSTANCE.setPrice("");
        Qonversion.getSharedInstance().setEntitlements(Collections.emptyMap());
    }

    /** Stores what a successful sign-in stores. */
    static void signIn(Context context, String subscriptionId, String wipeToken) {
        new DataShared(context).getShared().edit()
                .putString("subscription_id", subscriptionId)
                .putString("wipe_auth_token", wipeToken)
                .putInt("subscription_status", 1)
                .commit();
    }

    /** Lets the unlock prompt that MainActivity shows succeed, as the user's unlock does. */
    static void unlock() {
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** The activities started since the last look, newest first. */
    static List<Intent> startedActivities(Activity activity) {
        List<Intent> all = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            all.add(intent);
        }
        return all;
    }

    /** The newest of those started since the last look whose action or class is the one named. */
    static Intent started(Activity activity, String actionOrClass) {
        return find(startedActivities(activity), actionOrClass);
    }

    static Intent find(List<Intent> intents, String actionOrClass) {
        for (Intent intent : intents) {
            if (actionOrClass.equals(intent.getAction())
                    || (intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName()))) {
                return intent;
            }
        }
        throw new AssertionError("nothing started for " + actionOrClass + " in " + intents);
    }

    /** Waits for a dialog of the app's alert layout (dialog_subscription_fail) and gives its message. */
    static String alertText() throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtStellerProtect) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtStellerProtect)).getText().toString();
    }

    /**
     * Stops the java.util.Timer threads that services started, so that none runs on into a later
     * test (their Timer objects are out of reach; the threads are not).
     */
    @SuppressWarnings({"deprecation", "removal"})
    static void stopTimers() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (isTimer(thread)) {
                thread.stop();
                thread.join(2000);
            }
        }
    }

    /**
     * Runs the main looper until every Timer thread waits in its loop and one of them waits for a
     * periodic task's next run: the tasks due so far have run.
     */
    static void awaitTimers() throws InterruptedException {
        idleUntil(() -> {
            boolean periodic = false;
            for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                if (!isTimer(e.getKey())) {
                    continue;
                }
                Thread.State state = e.getKey().getState();
                StackTraceElement[] stack = e.getValue();
                boolean waiting = (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING)
                        && stack.length > 0 && stack[0].getMethodName().equals("wait")
                        && java.util.Arrays.stream(stack).noneMatch(f -> f.getMethodName().equals("run") && !f.getClassName().startsWith("java."));
                if (!waiting) {
                    return false;
                }
                periodic |= state == Thread.State.TIMED_WAITING;
            }
            return periodic;
        });
    }

    /**
     * Whether a thread started since the given ones still works or waits for work: a Volley
     * dispatcher, or a Timer with a task due later.
     */
    static boolean stillWorking(Set<Thread> before) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.isAlive()
                    && (thread.getClass().getName().startsWith("com.android.volley.")
                    || (isTimer(thread) && thread.getState() == Thread.State.TIMED_WAITING))) {
                return true;
            }
        }
        return false;
    }

    /** The threads alive now, for stillWorking. */
    static Set<Thread> threads() {
        return new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    private static boolean isTimer(Thread thread) {
        return thread.isAlive() && thread.getClass().getName().equals("java.util.TimerThread");
    }

    /** Opens the main screen signed in and unlocked, on a screen tall enough to show settings rows. */
    static MainActivity openMainScreen() {
        RuntimeEnvironment.setQualifiers("+h1200dp");
        signIn(RuntimeEnvironment.getApplication(), "sub-1", "tok-1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        unlock();
        return activity;
    }

    /** The settings list's row with this title, scrolled into view. */
    static View settingRow(MainActivity activity, int title) {
        RecyclerView list = activity.findViewById(R.id.rv_Settings);
        String text = activity.getString(title);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = -1; i < list.getAdapter().getItemCount(); i++) {
            if (i >= 0) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int child = 0; child < list.getChildCount(); child++) {
                View row = list.getChildAt(child);
                if (text.equals(((TextView) row.findViewById(R.id.txtTitle)).getText().toString())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no settings row " + text);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
