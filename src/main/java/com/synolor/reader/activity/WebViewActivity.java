/*
 * Hosts a WebFragment for "web/{url}" scheme links with its own layout, making the container fit
 * system windows and the window translucent. It reads the "url" extra into a field. On a
 * configuration change it hides the action bar and sets the fullscreen flag in landscape, and
 * reverses both in portrait. The options menu is inflated only when showMenu is true.
 */
package com.synolor.reader.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.synolor.reader.R;

import app.device.SchemeLink;
import app.web.WebFragment;

@SchemeLink(value = "web/{url}")
public class WebViewActivity extends ContainerActivity {

    public WebFragment webFragment;

    public FrameLayout container;
    public boolean showMenu;
    public String url;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are acted on; any other orientation value leaves the window
        // unchanged.
        int o = newConfig.orientation;
        Window window;
        if (o == Configuration.ORIENTATION_LANDSCAPE) {
            window = getWindow();
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
            }
            WindowManager.LayoutParams attrs = window.getAttributes();
            // OR sets only the fullscreen bit and keeps the other window flags; the portrait
            // branch clears that bit alone by AND with its complement.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
        } else if (o == Configuration.ORIENTATION_PORTRAIT) {
            window = getWindow();
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.show();
            }
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(attrs);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, which sets up the layout that contains this view.
        container = findViewById(R.id.container);
        container.setFitsSystemWindows(true);

        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);

        Intent intent = getIntent();
        url = intent.getStringExtra("url");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showMenu) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_webview, menu);
        }
        // Returning true lets the menu be displayed; with showMenu false it has no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share is reported as handled; all other items go to the default handling.
        if (id == R.id.action_share) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public Fragment createFragment() {
        // The fragment is created once and reused on later calls.
        if (webFragment == null) {
            webFragment = new WebFragment();
        }
        return webFragment;
    }

}
