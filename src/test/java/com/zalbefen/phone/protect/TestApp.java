package com.zalbefen.phone.protect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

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
        try {
            backend = BackendStandIn.start(URI.create(System.getProperty("protect.server")).getPort());
        } catch (BindException alreadyStartedByAnotherSandbox) {
            // this JVM runs it already
        }
    }

    /** Serves the endpoint with the handler instead of the stand-in, until restoreBackend(). */
    static void serve(String endpoint, HttpHandler handler) throws IOException {
        startBackend();
        backend.removeContext(API + endpoint);
        backend.createContext(API + endpoint, handler);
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
