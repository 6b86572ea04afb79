package com.lordelio.android.app;

import android.os.Environment;

import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowEnvironment;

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
}
