/*
 * Drives a fresh launch down the privacy path of reject then agree, and checks that consent is
 * stored and Home is reached.
 */
package com.synolor.reader;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.synolor.reader.activity.HomeActivity;

import app.prefs.ReaderPrefs;

import org.junit.Test;

/** Refusing once, then agreeing in the second dialog, goes on to Home. */
public class PrivacyAgreedLaterTest extends StartTestBase {

    @Test
    public void agreeingInTheSecondDialogGoesHome() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_reject, 20000).performClick();
        // The consent flag is checked right after this click, before Home is awaited, so the agree
        // click itself must store it.
        AppHost.waitForView(host, R.id.privacy_agree, 20000).performClick();
        assertTrue(ReaderPrefs.isPrivacyAgreed());
        assertTrue(host.runUntil(HomeActivity.class, 30000) instanceof HomeActivity);
    }
}
