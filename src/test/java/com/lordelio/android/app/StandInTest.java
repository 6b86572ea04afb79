package com.lordelio.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.CacheKeys;

/** The backend stand-in around each test, the app pointed at it, shared storage mounted as on a device. */
public abstract class StandInTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper for 100 ms of its clock and lets the app's own threads work. */
    protected static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    /** Idles until the condition holds; fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("not within 15 s: " + what);
            }
            idle();
        }
    }
}
