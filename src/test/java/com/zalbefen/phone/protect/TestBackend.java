package com.zalbefen.phone.protect;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Starts the backend stand-in once, where the build's protect.server property points the app, and
 * runs the main looper while the app waits on its answers.
 */
final class TestBackend {
    private static boolean started;

    private TestBackend() {}

    static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        try {
            BackendStandIn.start(URI.create(System.getProperty("protect.server")).getPort());
        } catch (BindException alreadyStartedByAnotherSandbox) {
            // the same JVM runs it already
        }
        started = true;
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
}
