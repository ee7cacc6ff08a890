/*
 * Shows a label's books in three tabs: style, schools and element. Each tab is a LabelBookFragment
 * that gets the same decoded label name and its own "taf_type" value. initViews decodes the name,
 * binds the views, starts reading the cached label tree and builds the pager. The starting tab is
 * then chosen by finding which top-level group holds the label, using the cached tree or, when
 * none is cached, a network reply that is also saved. The text styling is redone after every tab
 * change. The adapter prefers the tab fragments already held by the hosting TagDetailActivity.
 */
package com.synolor.reader.fragment.label;

import android.util.TypedValue;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.activity.SearchActivity;
import com.synolor.reader.activity.TagDetailActivity;
import com.synolor.reader.baselib.weight.TextViewTypeFace;
import com.synolor.reader.data.CategoryLabelData;
import com.synolor.reader.data.model.LabelMd;
import com.synolor.reader.data.model.LabelParentMd;
import com.synolor.reader.util.AppUtil;
import com.synolor.reader.widget.TabItem;

import app.category.LabelBookFragment;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.prefs.ReaderPrefs;
import app.device.Navigator;
import app.device.RxUtil;
import app.device.TaskCallback;
import app.ui.base.BaseFragment;

import common.log.Logger;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import io.reactivex.disposables.Disposable;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 类名：  TagDetailFragment
 */

public class TagDetailFragment extends BaseFragment implements View.OnClickListener {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Set in initViews. The pager adapter reads its tagStyleFragment, tagSchoolsFragment and
     * tagElementFragment.
     */
    public TagDetailActivity activity2;
    public String labelName;

    /**
     * Holds the cache read started in loadCachedLabels and is handed to RxUtil.dispose in
     * onDestroy.
     */
    public Disposable loadDisposable;

    /**
     * These three fields are assigned by TagDetailFragment_ViewBinding.
     */
    @BindView(R.id.toolbar_title)
    public TextView mToolbarTitle;
    @BindView(R.id.right_icon)
    public ImageView mMoreView;
    /**
     * Bound to left_icon, whose click in onClick leaves the screen. The search screen opens from
     * right_icon (mMoreView), which initViews hides.
     */
    @BindView(R.id.left_icon) public ImageView mSearchView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tagdetail;
    }

    @Override
    public void initViews(View rootView) {


        Bundle bundle = getArguments();
        if (bundle != null) {
            // May stay null when the argument is absent. The title then shows nothing, and
            // selectTabForLabel treats the screen as "all labels".
            labelName = bundle.getString("tag_name");
            if (!TextUtils.isEmpty(labelName)) {
                try {
                    labelName = URLDecoder.decode(labelName);
                } catch (IllegalArgumentException e) {
                    // Not a valid encoding: the name is kept as it arrived.
                }
            }
        }

        mToolbarTitle.setText(labelName);

        // The fragment must be hosted by TagDetailActivity; any other host makes this cast throw
        // ClassCastException.
        activity2 = (TagDetailActivity) getActivity();

        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.view_pager_tab_top);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_top);

        mMoreView.setOnClickListener(this);
        mMoreView.setVisibility(View.GONE);
        mSearchView.setOnClickListener(this);

        // The tab chosen from the label tree is applied on top of the pager that setupTabPager
        // builds.
        loadCachedLabels();

        setupTabPager();
    }

    /**
     * Searches every top-level group's children for the first child whose name equals labelName
     * exactly, with case counting. Matching is by group name compared with the tab titles: the
     * schools group selects tab 1, the element group selects tab 2, and any other group selects
     * tab 0. For example, a label listed under a group named like R.string.tag_element opens on
     * tab 2. When no child matches, the current tab is left as it is. Callers pass data whose data
     * field is non-null.
     */
    private void selectTabForLabel(CategoryLabelData labelData) {
        if (tabLayout == null) {
            return;
        }
        // With no label name, the first tab is used and the title is replaced with the "all
        // labels" text.
        if (TextUtils.isEmpty(labelName)) {
            tabLayout.setCurrentTab(0);
            mToolbarTitle.setText(getString(R.string.sort_all_label));
            return;
        }

        List<LabelParentMd> topLabels = labelData.data.label;
        if (topLabels != null && topLabels.size() > 0) {
            for (LabelParentMd topLabel : topLabels) {
                List<LabelMd> subLabels = topLabel.getChildren();
                for (LabelMd subLabel : subLabels) {
                    if (labelName.equals(subLabel.getName())) {
                        if (getString(R.string.tag_schools).equals(topLabel.getName())) {
                            tabLayout.setCurrentTab(1);
                            applyTabTextStyles(tabLayout);
                            return;
                        } else if (getString(R.string.tag_element).equals(topLabel.getName())) {
                            tabLayout.setCurrentTab(2);
                            applyTabTextStyles(tabLayout);
                            return;
                        } else {
                            tabLayout.setCurrentTab(0);
                            applyTabTextStyles(tabLayout);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the stored label tree through RxUtil.runAsync. A tree with a non-null data field
     * selects the tab; otherwise the labels are fetched.
     */
    private void loadCachedLabels() {
        loadDisposable = RxUtil.runAsync(new TaskCallback<CategoryLabelData>() {
            @Override
            public CategoryLabelData run() throws Exception {
                // Returns null when no labels are stored yet (they are saved by labelCallback).
                return ReaderPrefs.getObject(CategoryLabelData.class);
            }

            @Override
            public void onSuccess(CategoryLabelData data) {
                super.onSuccess(data);
                if (data != null && data.data != null) {
                    selectTabForLabel(data);
                } else {
                    // Nothing cached yet, fetch the labels from the server
                    requestLabels();
                }
            }
        });
    }

    /**
     * All three tabs get the same label_name and differ only in the "taf_type" extra, which
     * LabelBookFragment receives with the page.
     */
    private void setupTabPager() {
        List<TabItem> tabItems = new ArrayList<TabItem>();

        TabItem tabItem = new TabItem(getString(R.string.tag_style), 0, LabelBookFragment.class);
        tabItem.putExtra("taf_type","tag_style");
        tabItem.putExtra("label_name",labelName);

        TabItem tabItem2 = new TabItem(getString(R.string.tag_schools), 0, LabelBookFragment.class);
        tabItem2.putExtra("taf_type","tag_schools");
        tabItem2.putExtra("label_name",labelName);

        TabItem tabItem3 = new TabItem(getString(R.string.tag_element), 0, LabelBookFragment.class);
        tabItem3.putExtra("taf_type","tag_element");
        tabItem3.putExtra("label_name",labelName);

        tabItems.add(tabItem);
        tabItems.add(tabItem2);
        tabItems.add(tabItem3);

        FragmentPagerItems pages = new FragmentPagerItems(getActivity());
        for (TabItem info : tabItems) {
            String title = info.title;
            // A title resource id of -1 keeps the plain title string.
            if (info.titleResId != -1) {
                title = getString(info.titleResId);
            }
            // info.extra carries the taf_type and label_name values put above.
            pages.add(FragmentPagerItem.of(title, LabelBookFragment.class, info.extra));
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager);
        if (tabLayout != null) {
            // Selecting tab 1 and then tab 0 leaves the first tab current.
            tabLayout.setCurrentTab(1);
            tabLayout.setCurrentTab(0);
            tabLayout.setSnapOnTabClick(true);
        }
        // Styles the initial selection, since the listener below only fires on later tab changes.
        applyTabTextStyles(tabLayout);

        // Each selection re-applies the text styles; reselecting the current tab does nothing.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                tabLayout.setCurrentTab(i);
                applyTabTextStyles(tabLayout);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Only a successful reply with non-null data moves the tab and overwrites the stored tree that
     * loadCachedLabels reads on later visits. Failed or empty replies change neither.
     */
    public ApiCallback<CategoryLabelData> labelCallback = new ApiCallback<CategoryLabelData>() {
        @Override
        public void handleBusinessCode(CategoryLabelData data) {
            super.handleBusinessCode(data);
            if (data != null && data.isSuccess() && data.data != null) {
                selectTabForLabel(data);
                ReaderPrefs.saveObject(data, CategoryLabelData.class);
            }
        }
    };

    /**
     * Sends the shared public params to labelConditionUrl, tagged with this page's class; the
     * reply goes to labelCallback.
     */
    private void requestLabels() {
        HttpParams params = PublicParams.createParams();
        OkVolley.Builder.buildWithDataType(CategoryLabelData.class)
                .url(ApiUrls.labelConditionUrl)
                .params(params)
                .setTag(getPageClass())
                .callback(labelCallback)
                .send();
    }

    /**
     * The current tab's title uses the large text size in pixels and the others use the normal
     * size. Both use the same typeface.
     */
    private void applyTabTextStyles(SlidingTabLayout tabTopLayout) {
        int currentTab = tabTopLayout.getCurrentTab();
        for (int i = 0; i < tabTopLayout.getTabCount(); i++) {
            TextViewTypeFace textView = tabTopLayout.getTitleView(i);

            if (i == currentTab) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_top_text_size_large));
                textView.setTypeFace(TextViewTypeFace.TYPEFACE_SI_YUAN);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_top_text_size));
                textView.setTypeFace(TextViewTypeFace.TYPEFACE_SI_YUAN);
            }

        }
    }

   /**
    * Positions 0 to 2 return the host activity's prebuilt fragment when it is non-null, and
    * otherwise let the base adapter build one from its FragmentPagerItem. Any other position first
    * reuses the page the base adapter already holds.
    */
   public class TabPagerAdapter extends FragmentPagerItemAdapter {

       public TabPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
           super(fm, pages);
       }

       @Override
       public Fragment getItem(int position) {
           if (position == 0) {
               Fragment styleFragment = activity2.tagStyleFragment;
               if (styleFragment == null) {
                   styleFragment = TabPagerAdapter.super.getItem(position);
               }
               return styleFragment;
           } else if (position == 1) {
               Fragment userFragment = activity2.tagSchoolsFragment;
               if (userFragment == null) {
                   userFragment = TabPagerAdapter.super.getItem(position);
               }
               return userFragment;
           } else if (position == 2) {
               Fragment bookFragment = activity2.tagElementFragment;
               if (bookFragment == null) {
                   bookFragment = TabPagerAdapter.super.getItem(position);
               }
               return bookFragment;
           }else {
        	   Fragment defFrag = TabPagerAdapter.super.getPage(position);
        	   if(defFrag == null) {
        		   defFrag = TabPagerAdapter.super.getItem(position);
        	   }
        	   return defFrag;
           }
       }

       /**
        * An exception while committing the pager's fragment changes is logged and swallowed, so
        * that update is dropped instead of crashing the screen.
        */
       @Override
       public void finishUpdate(@NonNull ViewGroup container) {
           try {
               super.finishUpdate(container);
           } catch (Exception e) {
               Logger.error("ViewPager update fragment state error:" + e.getMessage());
           }
       }
   };

    /**
     * left_icon makes sure the home screen exists and then closes this one; right_icon opens
     * search.
     */
    @OnClick({R.id.left_icon, R.id.right_icon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                AppUtil.startHomeIfNotExist(getActivity());
                getActivity().finish();
                break;
            case R.id.right_icon:
                Navigator.startActivity(getActivity(), SearchActivity.class);
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the cache read started in loadCachedLabels.
        RxUtil.dispose(loadDisposable);
    }
}
