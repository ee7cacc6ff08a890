/*
 * Hosts TagDetailFragment for tag-detail scheme links and passes it the intent's extras. In
 * onCreate, before super.onCreate runs, it also builds three LabelBookFragments for tag style, tag
 * schools and tag element. Each of them is given the same decoded tag name.
 */
package com.synolor.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.fragment.label.TagDetailFragment;

import app.category.LabelBookFragment;
import app.device.SchemeLink;

import java.net.URLDecoder;

@SchemeLink(value = {"tagDetailThree/{tag_name}", "tagDetailThree"})
public class TagDetailActivity extends ContainerActivity {

    public LabelBookFragment tagStyleFragment;

    public LabelBookFragment tagSchoolsFragment;

    public LabelBookFragment tagElementFragment;

    public TagDetailFragment tagDetailFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This name from a string resource is used only when the intent has no extras; a bundle
        // without "tag_name" yields null, and decoding is then skipped.
        String tag_name = ReaderApp.getInstance().getResources().getString(R.string.read_set_font_default);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                tag_name = bundle.getString("tag_name");
            }
            if (!TextUtils.isEmpty(tag_name)) {
                try {
                    // URL-decodes the name; for example, "a%20b" becomes "a b", and a '+' becomes
                    // a space.
                    tag_name = URLDecoder.decode(tag_name);
                } catch (IllegalArgumentException e) {
                    // Not a valid encoding: the name is kept as it arrived.
                }
            }
            tagStyleFragment = new LabelBookFragment();
            if (tagStyleFragment != null) {
                // Each label fragment gets its own new bundle holding its type under "taf_type"
                // and the shared name under "label_name".
                bundle = new Bundle();
                bundle.putString("taf_type", "tag_style");
                bundle.putString("label_name", tag_name);
                tagStyleFragment.setArguments(bundle);
            }

            tagSchoolsFragment = new LabelBookFragment();
            if (tagSchoolsFragment != null) {
                bundle = new Bundle();
                bundle.putString("taf_type", "tag_schools");
                bundle.putString("label_name", tag_name);
                tagSchoolsFragment.setArguments(bundle);
            }

            tagElementFragment = new LabelBookFragment();
            if (tagElementFragment != null) {
                bundle = new Bundle();
                bundle.putString("taf_type", "tag_element");
                bundle.putString("label_name", tag_name);
                tagElementFragment.setArguments(bundle);
            }
        }
        super.onCreate(savedInstanceState);
        getTitleBar().setVisibility(View.GONE);
    }

    @Override
    public Fragment createFragment() {
        // A new detail fragment is made on every call and replaces the stored one.
        tagDetailFragment = new TagDetailFragment();

        Intent intent = this.getIntent();
        if (intent != null) {
            tagDetailFragment.setArguments(intent.getExtras());
        }

        return tagDetailFragment;
    }
}
