package com.synolor.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.WebViewActivity;

import adserver.AdServer;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.net.URLEncoder;

/** A download ad's landing page in the app's web page: its app is downloaded from the ad server and installed. */
public class AdDownloadTest extends StartTestBase {

    @Test
    public void downloadAdClickInstallsTheServedApp() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 20000).performClick();
        host.runUntil(HomeActivity.class, 30000);
        host.view("nowreader://web/" + URLEncoder.encode(adServer.baseUrl() + "own/click/own-download", "UTF-8"));
        WebViewActivity web = (WebViewActivity) host.runUntil(WebViewActivity.class, 30000);

        // the page's download link (a partner's link: the downloader counts it with the partner), as the web view hands it over
        String path = "dl/partner.example/app.apk";
        shadowOf(web.webFragment.webView).getDownloadListener()
                .onDownloadStart(adServer.baseUrl() + path, "", "", "application/vnd.android.package-archive", -1);
        assertTrue("install started", host.until(() -> !host.outside.isEmpty(), 20000));
        Intent install = host.outside.get(0);
        Application app = ApplicationProvider.getApplicationContext();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // the content URI names the downloaded file, which holds what the server served
        File apk = new File(new File(app.getExternalCacheDir(), "adDownload"), install.getData().getLastPathSegment());
        assertArrayEquals(AdServer.download(path), Files.readAllBytes(apk.toPath()));
        assertTrue("start and finish reports", host.until(() -> adServer.reports().stream()
                .filter(r -> "bit/downloadcalc".equals(r.get("path"))).map(r -> r.get("type"))
                .distinct().count() == 2, 10000));
    }
}
