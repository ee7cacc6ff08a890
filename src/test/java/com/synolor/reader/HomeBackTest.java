/*
 * Starts the app straight to Home with the privacy agreement already set, presses back there and
 * checks that back alone only opens the exit popup, leaving Home running, while the popup's exit
 * button finishes it.
 */
package com.synolor.reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.synolor.reader.activity.HomeActivity;

import app.prefs.ReaderPrefs;

import org.junit.Test;

/** Back on the Home tab shows the exit popup; its exit button leaves. */
public class HomeBackTest extends StartTestBase {

    @Test
    public void backOnHomeAsksBeforeLeaving() throws Exception {
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        host.run(500);
        // Called directly, as the system would on the back key.
        home.onBackPressed();
        View exit = AppHost.waitForView(host, R.id.exit, 2000);
        assertNotNull("exit popup shown", exit);
        assertFalse(home.isFinishing());
        exit.performClick();
        assertTrue(home.isFinishing());
    }
}
