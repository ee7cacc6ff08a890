package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.WebViewActivity;

import org.junit.Test;

/** The bookshelf shows its ad cell, an ad of the app's own ad server, its show is reported and a tap opens its landing page. */
public class ShelfAdTest extends StartTestBase {

    @Test
    public void shelfShowsItsAdItem() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 8000).performClick();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 15000);
        home.tabBottomLayout.setCurrentTab(home.shelfTabIndex);

        TextView title = (TextView) AppHost.waitForView(host, R.id.ad_title, 8000);
        assertNotNull("the shelf's ad cell drawn", title);
        assertEquals("书架上新", title.getText().toString());
        AppHost.screenshot(home, new java.io.File("target/screens/shelf-ad.png"));
        host.run(1000);
        assertTrue("show report of the shelf ad recorded: " + adServer.reports(),
                AppHost.reported(adServer, "7", "hongshun"));

        // a tap on it opens its landing page in the app's web page
        home.findViewById(R.id.click_v).performClick();
        Activity web = host.runUntil(WebViewActivity.class, 5000);
        assertEquals(adServer.baseUrl() + "own/click/own-book-shelf", web.getIntent().getStringExtra("url"));
    }
}
