/*
 * Hosts ReadHistoryFragment in a ContainerActivity, hiding the container's title bar once
 * super.onCreate has built the screen, so only the fragment's own content is shown.
 */
package com.synolor.reader.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synolor.reader.fragment.bookInfo.ReadHistoryFragment;

public class ReadHistoryActivity extends ContainerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public Fragment createFragment() {
        return new ReadHistoryFragment();
    }

}
