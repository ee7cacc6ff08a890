package com.synolor.reader;

import adserver.AdServer;
import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A start of the app from its manifest against the content server stand-in. Each start test is a class of
 * its own: surefire gives each class a fresh JVM, as a start gets a fresh process (the app and its libraries
 * keep process-wide singletons).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartTestBase {
    protected static ContentServer server;
    protected static AdServer adServer;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer();
        server.start(0);
        adServer = new AdServer();
        adServer.start(0);
        // the settings the host gives: where the app's content server and ad server are
        System.setProperty("reader.api.base", server.baseUrl());
        System.setProperty("reader.ad.base", adServer.baseUrl());
        System.setProperty("reader.ip.lookup", adServer.baseUrl() + "ip");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        adServer.stop();
    }
}
