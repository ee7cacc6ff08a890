/*
 * Hosts SearchFragment for "search/{keyword}" scheme links in a ContainerActivity, hiding the
 * container's title bar after the base onCreate has run.
 */
package com.synolor.reader.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synolor.reader.fragment.search.SearchFragment;

import app.device.SchemeLink;

@SchemeLink(value = "search/{keyword}")
public class SearchActivity extends ContainerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public Fragment createFragment() {
        return new SearchFragment();
    }

}
