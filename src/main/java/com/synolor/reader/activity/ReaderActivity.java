/*
 * Full-screen host for ReaderFragment, opened by reader scheme links: it hides the title bar, uses
 * its own full-screen layout and keeps the screen on until it is destroyed. The fragment is
 * created once and kept in readerFragment, and it receives the intent's extras as arguments. The
 * activity forwards top-inset changes and key presses to that fragment. Window insets are applied
 * to the root view here only when the top inset stored in ReaderPrefs is zero or less.
 */
package com.synolor.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.synolor.reader.R;

import common.log.Logger;
import app.reader.fragment.reader.ReaderFragment;
import app.prefs.ReaderPrefs;
import app.device.SchemeLink;

/**
 * Opened by "reader/{novelCode}" links, optionally with a trailing state segment.
 */
@SchemeLink({"reader/{novelCode}", "reader/{novelCode}/{state}"})
public class ReaderActivity extends ContainerActivity {
    public ReaderFragment readerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setVisibility(View.GONE);
        setFullScreen();
        setKeepScreenOn(true);
        if (ReaderPrefs.getStatusBarTopInsert() <= 0) {
            setupWindowInsets(findViewById(R.id.root_view), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setKeepScreenOn(false);
    }

    // Adds or clears FLAG_KEEP_SCREEN_ON; a missing window is ignored and any exception is printed
    // rather than thrown.
    private void setKeepScreenOn(boolean isKeepScreenOn) {
        try {
            Window window = getWindow();
            if (window == null) return;
            if (isKeepScreenOn) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTopInsetChanged() {
        super.onTopInsetChanged();
        // Before the fragment exists there is nothing to notify, so the change is only handled by
        // the base class.
        if (readerFragment != null) {
            readerFragment.handleTopLoaded();
            Logger.debug("handleTopSuccess=========================handleTopSuccess");
        }
    }

    @Override
    public Fragment createFragment() {
        // An existing fragment is reused, but its arguments are still replaced with the current
        // intent's extras.
        if (readerFragment == null) {
            readerFragment = new ReaderFragment();
        }

        Intent intent = this.getIntent();
        if (intent != null) {
            readerFragment.setArguments(intent.getExtras());
        }

        return readerFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container_full_screen;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (readerFragment != null) {
            // Keys the fragment does not consume fall through to the default handling; consumed
            // keys return true.
            if (!readerFragment.handleKeyDown(keyCode, event)) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
