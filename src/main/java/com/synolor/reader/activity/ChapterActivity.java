/*
 * Shows the chapter list in the container, titled with the novel_name extra when that extra is
 * non-empty.
 */
package com.synolor.reader.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synolor.reader.fragment.chapter.ChapterFragment;

public class ChapterActivity extends ContainerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("novel_name");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Replaces the custom left button with the action bar's own up arrow; the base
        // onOptionsItemSelected finishes on that home item.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            leftButton.setVisibility(View.GONE);
        }
    }

    @Override
    public Fragment createFragment() {
        return new ChapterFragment();
    }
}
