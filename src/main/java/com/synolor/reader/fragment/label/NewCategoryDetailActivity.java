/*
 * Hosts a CategoryBookFragment for scheme links that carry a top and a sub category, with an
 * optional activity id. The title comes from a non-empty "title" extra or from the decoded sub
 * category. onPrepareArguments rewrites the top and sub arguments in place with their URL-decoded
 * values.
 */
package com.synolor.reader.fragment.label;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synolor.reader.activity.ContainerActivity;

import app.device.SchemeLink;
import app.category.CategoryBookFragment;

import java.net.URLDecoder;

@SchemeLink({"newCategoryDetail/{top}/{sub}/{activityId}", "newCategoryDetail/{top}/{sub}"})
public class NewCategoryDetailActivity extends ContainerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // the up arrow is this screen's back: the shared left button would show a second one
        leftButton.setVisibility(View.GONE);
    }

    @Override
    public void onPrepareArguments(Bundle args) {
        String top = args.getString("top");
        if (!TextUtils.isEmpty(top)) {
            // The one-argument decode uses the platform default charset and turns '+' into a
            // space, so "a%20b+c" becomes "a b c". A malformed escape such as a lone '%' makes it
            // throw IllegalArgumentException, and nothing here catches it.
            top = URLDecoder.decode(top);
            args.putString("top", top);
        }
        String sub = args.getString("sub");
        if (!TextUtils.isEmpty(sub)) {
            sub = URLDecoder.decode(sub);
            // The decoded sub category doubles as the screen title.
            setTitle(sub);
            args.putString("sub", sub);
        }
    }

    @Override
    public Fragment createFragment() {
        // Each call returns a fresh fragment with no arguments of its own set here.
        return new CategoryBookFragment();
    }
}
