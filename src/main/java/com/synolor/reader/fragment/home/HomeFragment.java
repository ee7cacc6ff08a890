/*
 * Builds the home screen's top tabs, one RecommendFragment per tab stored in ReaderPrefs, and
 * colors the tab header from boot settings. createFragments records the tab titles, the tab items
 * and the default tab index, which onPageSetup and getDefaultTab then use. On each page change or
 * hide/show, every child page is told whether it is shown and whether lazy loading is enabled,
 * using selectedTab and hidden together. Tabs can also be selected from outside by tag or by the
 * default flag.
 */
package com.synolor.reader.fragment.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.synolor.reader.R;
import com.synolor.reader.activity.SearchActivity;
import com.synolor.reader.data.BootData;
import com.synolor.reader.data.HomeTopTabData;
import com.synolor.reader.data.model.HomeTopTabItemMd;
import com.synolor.reader.util.AppUtil;

import common.log.Logger;
import app.ui.base.TabFragment;
import app.drawer.RecommendFragment;
import app.device.Navigator;
import app.prefs.ReaderPrefs;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends TabFragment {

    /**
     * Index of the last tab flagged as default in createFragments; it stays 0 when none is
     * flagged.
     */
    private int defaultTab = 0;

    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.top_tab_bg)
    View topTabBg;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.top_inset)
    View topInset;

    private String[] mTitles;
    private ArrayList<HomeTopTabItemMd> tabItems;
    /**
     * Last value from onHiddenChanged; no child page is reported shown while it is true.
     */
    private boolean hidden;

    private boolean isDefaultItem(HomeTopTabItemMd tab) {
        return tab.isDefault();
    }


    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        applyStatusPadding(topInset);
        applyTopBackground();
    }

    private void applyTopBackground() {
        BootData data = ReaderPrefs.getBoot();
        // With no boot data the color is empty, which selects the resource color below.
        String topColor = data != null && data.data != null ? data.data.topColor : "";
        if (TextUtils.isEmpty(topColor)) {
            topTabBg.setBackgroundColor(getColorValue(R.color.top_color));
        } else {
            // Color.parseColor throws for a string it cannot parse, and that exception is not
            // caught here.
            topTabBg.setBackgroundColor(Color.parseColor(topColor));
        }
    }

    @Override
    public void onPageSetup() {
        super.onPageSetup();
        // At setup only the default tab gets lazy loading enabled.
        updateFragmentStates(defaultTab);
    }

    private void updateFragmentStates(int selectedTab) {
        try {
            // Every child is cast to RecommendFragment; a failed cast is caught and printed, which
            // also stops the loop at that child.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                ((RecommendFragment) fragment).setLazyLoadEnabled(i == selectedTab);
                ((RecommendFragment)fragment).setTopOffset(getTabLayoutHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getDefaultTab() {
        return defaultTab;
    }

    @Override
    public List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        HomeTopTabData data = ReaderPrefs.getTopTab();
        // No stored tabs gives null instead of an empty list.
        if (data == null || data.tabs == null || data.tabs.isEmpty()) {
            return null;
        }
        tabItems = data.tabs;
        mTitles = new String[tabItems.size()];
        for (int i = 0; i < tabItems.size(); i++) {
            HomeTopTabItemMd md = tabItems.get(i);
            mTitles[i] = md.getName();

            // When several tabs are flagged default, the last one wins here.
            if (isDefaultItem(md)) {
                defaultTab = i;
            }

            Bundle bundle = new Bundle();
            // Each child page receives its tab model through its arguments bundle.
            bundle.putSerializable("serialize_home_top_tab", md);
            Fragment fragment = new RecommendFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    public String[] createTitles() {
        return mTitles;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public int getTabLayoutHeight() {
        // Returns the height declared in the layout params, not a measured height, so it can be a
        // negative constant such as WRAP_CONTENT.
        return slidingTabLayout.getLayoutParams().height;
    }


    public void selectTabByTag(String tag) {
        try {
            if (tabItems == null || tabItems.isEmpty()) {
                return;
            }
            for (int i = 0; i < tabItems.size(); i++) {
                // The first tab whose tag equals the given one is selected; an unknown tag changes
                // nothing, and a tab with a null tag throws into the catch.
                if (tabItems.get(i).getTag().equals(tag)) {
                    if (slidingTabLayout != null) {
                        slidingTabLayout.setCurrentTab(i);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectDefaultTab() {
        try {
            if (tabItems == null || tabItems.isEmpty()) {
                return;
            }
            for (int i = 0; i < tabItems.size(); i++) {
                // Here the first default tab wins, while createFragments keeps the last, so the
                // two can disagree when several tabs are flagged.
                if (tabItems.get(i).isDefault()) {
                    if (slidingTabLayout != null) {
                        slidingTabLayout.setCurrentTab(i);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy========================HomeFragment");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        updatePageShown(!hidden);
    }

    private void updatePageShown(boolean shown) {
        try {
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                // Only the selected page is reported shown, and none at all while this fragment is
                // hidden.
                if (fragment instanceof RecommendFragment) {
                    ((RecommendFragment) fragment).setPageShown(shown && i == selectedTab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index of the current page, 0 until onPageSelected first runs.
     */
    private int selectedTab;

    @Override
    public void onPageSelected(int tab) {
        this.selectedTab = tab;
        updatePageShown(!hidden);
        updateFragmentStates(this.selectedTab);
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

    }

    @OnClick(R.id.iv_search)
    @SuppressLint("NonConstantResourceId")
    public void searchClick() {
        // Ignores repeated taps that come too quickly after the previous one.
        if (AppUtil.isFastClickOfShortTime()) {
            return;
        }
        Navigator.startActivity(getActivity(), SearchActivity.class);
    }
}
