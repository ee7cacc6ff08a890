package com.synolor.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.synolor.reader.activity.HomeActivity;

import app.device.FileUtils2;
import app.prefs.ReaderPrefs;
import contentserver.ContentServer;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

/** The server publishes a newer release: Home's start shows the update dialog, its button downloads it. */
public class UpdateTest extends StartTestBase {

    @BeforeClass
    public static void newerRelease() throws Exception {
        JsonObject catalog = ContentServer.loadCatalog();
        catalog.getAsJsonObject("app").addProperty("version", "1.1");
        serve(catalog);
    }

    @Test
    public void updateDialogDownloadsTheRelease() throws Exception {
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        host.runUntil(HomeActivity.class, 30000);
        View button = AppHost.waitForView(host, R.id.update_btnText, 10000);
        assertNotNull("update dialog shown", button);
        View dialog = button.getRootView();
        assertTrue(((TextView) dialog.findViewById(R.id.title)).getText().toString().contains("1.1"));

        // the download runs; a package whose MD5 matches the server's is kept, the button comes back
        button.performClick();
        host.run(300);
        assertTrue("download finished", host.until(button::isShown, 20000));
        assertTrue(new File(FileUtils2.getDownloadDir(), "com.read.xhe6195138d2491471092c836beee33c137.apk").isFile());
    }
}
