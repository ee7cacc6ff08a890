package com.synolor.reader;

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

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer();
        server.start(0);
        // the one setting the host gives: where the app's content server is
        System.setProperty("reader.api.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
