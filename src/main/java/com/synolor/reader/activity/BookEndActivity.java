package com.synolor.reader.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.synolor.reader.R;
import com.synolor.reader.fragment.bookInfo.BookEndFragment;

import app.prefs.ReaderSettings;

/**
 * Hosts BookEndFragment, which draws its own toolbar. The night mode cover dims the page while
 * the reader is in night mode.
 */
public class BookEndActivity extends ContainerActivity {

    @BindView(R.id.night_mode)
    public View mNightModeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mNightModeView.setVisibility(ReaderSettings.isNightMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public Fragment createFragment() {
        return new BookEndFragment();
    }
}
