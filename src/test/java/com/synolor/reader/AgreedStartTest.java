/*
 * Stores the privacy agreement before launch, runs the app until Home is in front, and checks that
 * the popup's agree button never shows.
 */
package com.synolor.reader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.synolor.reader.activity.HomeActivity;

import app.prefs.ReaderPrefs;

import org.junit.Test;

/** A start after the agreement was stored goes to Home without the popup. */
public class AgreedStartTest extends StartTestBase {

    @Test
    public void storedAgreementSkipsThePopup() throws Exception {
        // Must come before launch so the start sees the agreement already stored.
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        Activity home = host.runUntil(HomeActivity.class, 30000);
        assertTrue(home instanceof HomeActivity);
        // Home is already in front by this point, so a short wait is enough; waitForView returns
        // null when no shown view has the id.
        assertNull(AppHost.waitForView(host, R.id.privacy_popup_agree, 200));
    }
}
