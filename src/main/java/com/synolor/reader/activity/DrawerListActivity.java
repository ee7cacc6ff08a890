/*
 * Shows a DrawerListFragment in the container with the toolbar hidden, passing the intent extras
 * to the fragment as arguments.
 */
package com.synolor.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synolor.reader.fragment.bookInfo.DrawerListFragment;

public class DrawerListActivity extends ContainerActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbar().setVisibility(View.GONE);
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = new DrawerListFragment();
        Intent intent = getIntent();
        if (intent != null) {
            //获取Intent中携带的数据
            Bundle bundle = intent.getExtras();
            //也可以向Fragment中传参
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
