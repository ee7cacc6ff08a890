/*
 * Shows the about page inside the shared container activity. createFragment supplies an
 * AboutFragment, and the toolbar title is set once the base setup has bound the toolbar views.
 */
package com.synolor.reader.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.synolor.reader.R;
import com.synolor.reader.fragment.setting.AboutFragment;

public class AboutActivity extends ContainerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting_about);
    }

    @Override
    public Fragment createFragment() {
        return new AboutFragment();
    }
}
