package com.synolor.reader;

import adserver.AdServer;

import com.google.gson.JsonObject;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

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
        adServer = new AdServer();
        adServer.start(0);
        // where the app's ad server is
        System.setProperty("reader.ad.base", adServer.baseUrl());
        System.setProperty("reader.ip.lookup", adServer.baseUrl() + "ip");
        serve(ContentServer.loadCatalog());
    }

    /** (Re)starts the content server stand-in on the catalog and points the app at it. */
    protected static void serve(JsonObject catalog) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new ContentServer(catalog);
        server.start(0);
        // the settings the host gives: where the app's content server is, and where reports go
        System.setProperty("reader.api.base", server.baseUrl());
        System.setProperty("reader.report.base", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        adServer.stop();
    }
}
