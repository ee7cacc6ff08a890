/*
 * Launches without stored consent and refuses both privacy dialogs, then checks that no activity
 * is left in front, that Home never appeared and that consent stays unset.
 */
package com.synolor.reader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.synolor.reader.activity.HomeActivity;

import app.prefs.ReaderPrefs;

import org.junit.Test;

/** Refusing the privacy agreement twice leaves the app. */
public class PrivacyRefusedTest extends StartTestBase {

    @Test
    public void refusingTwiceLeavesWithoutHome() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        View reject = AppHost.waitForView(host, R.id.privacy_popup_reject, 20000);
        assertNotNull(reject);
        reject.performClick();
        // the second dialog asks again; refusing it closes the splash
        View no = AppHost.waitForView(host, R.id.privacy_no, 20000);
        assertNotNull("second privacy dialog shown", no);
        no.performClick();
        // Four seconds of run time let the splash finish before the front activity is checked.
        host.run(4000);
        assertNull(host.front());
        // Checking host.shown as well as the front activity also fails a Home that opened and then
        // closed.
        assertFalse(host.shown.contains(HomeActivity.class.getName()));
        assertFalse(ReaderPrefs.isPrivacyAgreed());
    }
}
