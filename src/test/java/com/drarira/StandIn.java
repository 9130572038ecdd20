package com.drarira;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedLooper;

import standin.MerchantServer;

/** Test helper: the merchant-server stand-in with a test's data, and waiting for its answers. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in with the data and points the app at it. */
    public static MerchantServer start(String dataJson) throws IOException {
        MerchantServer server = new MerchantServer(dataJson);
        ApiHttpClient.setHost(server.start(0));
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void until(BooleanSupplier condition) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10_000;
        looper.idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            looper.poll(100);
            looper.idle();
        }
    }
}
