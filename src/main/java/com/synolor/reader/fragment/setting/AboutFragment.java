package com.synolor.reader.fragment.setting;

import android.view.View;
import android.widget.TextView;

import com.synolor.reader.R;

import app.prefs.ReaderPrefs;
import app.ui.base.BaseFragment;

/**
 * 关于: app icon, app name and version.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initViews(View rootView) {
        TextView nameView = rootView.findViewById(R.id.about_app_name);
        TextView versionView = rootView.findViewById(R.id.about_version);
        nameView.setText(R.string.app_name);
        // The same version the reports and the update check use.
        versionView.setText(getString(R.string.about_ui_version, ReaderPrefs.getVersionName()));
    }
}
