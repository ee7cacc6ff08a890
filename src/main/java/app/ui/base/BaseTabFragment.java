/*
 * Base fragment that builds a tabbed pager from the tab items a subclass returns. initViews finds
 * the tab strip and pager by id, and bindViewPager then creates one page per tab item and gives
 * titles and icons to whichever tab layout was found. It wires tab clicks and page changes both
 * ways so the strip and pager stay in step, then moves to the default tab and posts its index on
 * the event bus. The pager, tab layout, title and scroll-state fields are shared by these steps
 * and by the listeners they install.
 */
package app.ui.base;

import android.util.TypedValue;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.synolor.reader.R;
import com.synolor.reader.baselib.weight.TextViewTypeFace;
import com.synolor.reader.data.model.TabMd;
import com.synolor.reader.widget.NoScrollViewPager;
import com.synolor.reader.widget.TabItem;

import common.log.Logger;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import app.view.RefreshableFragment;
import app.model.TabEntity;
import app.device.EventBus;
import app.device.MemoryUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabFragment extends BaseFragment {

    public ViewPager viewPager;
    public NoScrollViewPager noScrollViewPager;
    public FragmentPagerItemAdapter pagerAdapter;
    public CommonTabLayout commonTabLayout;
    public ArrayList<String> tabTitles;
    public SlidingTabLayout slidingTabLayout;
    public List<TabItem> tabItems;
    public View tabView;
    /**
     * True only while the user is dragging the pager, as tracked by the page change listener.
     */
    public boolean pageScrolling = false;

    /**
     * Static entry point that lets the anonymous page listener restyle the tabs through the
     * fragment instance.
     */
    public static void refreshSlidingTab(BaseTabFragment baseTabFragment, SlidingTabLayout slidingTab) {
        baseTabFragment.updateTabTextStyle(slidingTab);
    }

    private void updateTabTextStyle(SlidingTabLayout tab) {
        // The selected tab gets the large text size and the rest the normal size; both branches
        // set the same typeface.
        int selectIndex = tab.getCurrentTab();
        for (int i = 0; i < tab.getTabCount(); i++) {
            TextViewTypeFace textViewTypeFace = tab.getTitleView(i);
            if (i == selectIndex) {
                textViewTypeFace.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_top_text_size_large));
                textViewTypeFace.setTypeFace(TextViewTypeFace.TYPEFACE_SI_YUAN);
            } else {
                textViewTypeFace.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tab_top_text_size));
                textViewTypeFace.setTypeFace(TextViewTypeFace.TYPEFACE_SI_YUAN);
            }
        }
    }

    @Override
    public void initViews(View view) {
        tabView = view.findViewById(R.id.view_pager_tab_top);
        // At most one of the two tab layout fields is set; the listeners below test them in this
        // same order.
        if (tabView instanceof CommonTabLayout) {
            commonTabLayout = (CommonTabLayout) tabView;
        } else if (tabView instanceof SlidingTabLayout) {
            slidingTabLayout = (SlidingTabLayout) tabView;
        }

        View viewPagerView = view.findViewById(R.id.view_pager_top);

        // NoScrollViewPager is assignable to ViewPager, so it must be tested first or the plain
        // branch would take it. viewPager is set before bindViewPager because dispatchTabSelected
        // uses the field.
        if (viewPagerView instanceof NoScrollViewPager) {
            noScrollViewPager = (NoScrollViewPager) viewPagerView;
            viewPager = noScrollViewPager;
            noScrollViewPager.setScroll(false);
            bindViewPager(noScrollViewPager);
        } else if (viewPagerView instanceof ViewPager) {
            viewPager = (ViewPager) viewPagerView;
            bindViewPager(viewPager);
            MemoryUtil.getInstance();
            boolean lowMemory = MemoryUtil.isLowMemory();
            // tabItems comes from the bindViewPager call just above. Low memory keeps one page on
            // each side; otherwise the limit equals the tab count, so 4 tabs give 4 and every page
            // stays alive.
            viewPager.setOffscreenPageLimit(lowMemory ? 1 : tabItems.size());

        }
    }

    public FragmentPagerItemAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public boolean isPageScrolling() {
        return pageScrolling;
    }

    /**
     * Needs viewPager already assigned; event bus subscribers learn the starting index from the
     * posted TabMd.
     */
    public void dispatchTabSelected() {
        int index = getDefaultTab();
        viewPager.setCurrentItem(index);

        TabMd tab = new TabMd();
        tab.setIndex(index);
        EventBus.getInstance().post(tab);
    }

    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
    }

    public void bindViewPager(final ViewPager pager) {
        // tabTitles is replaced on every call. A null pager or tab list returns early and leaves
        // no listener or adapter installed.
        tabTitles = new ArrayList<>();
        tabItems = getTabItems();
        if (pager == null || tabItems == null) {
            return;
        }

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            public boolean selectedNotified = false;

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING; idle and settling both clear the
                // flag.
                if (state == 1) {
                    pageScrolling = true;
                } else {
                    pageScrolling = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll callback replays a selection once, so the tab strip reaches the
                // current page even without a selection event for it.
                if (!selectedNotified) {
                    onPageSelected(position);
                    selectedNotified = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (commonTabLayout != null) {
                    commonTabLayout.setCurrentTab(position);
                } else if (slidingTabLayout != null) {
                    slidingTabLayout.setCurrentTab(position);
                    // Bold mode also reapplies size and typeface to every title, since the
                    // selected tab has changed.
                    if (isTabBold()) {
                        slidingTabLayout.setTextBold(1);
                        refreshSlidingTab(BaseTabFragment.this, slidingTabLayout);
                    }
                }
            }
        };

        pager.addOnPageChangeListener(pageChangeListener);

        FragmentPagerItems pagerItems = new FragmentPagerItems(getActivity());

        for (TabItem tabItem : tabItems) {
            String title = tabItem.title;
            int titleResId = tabItem.titleResId;
            // -1 means the tab has no title resource
            if (titleResId != -1) {
                title = getString(titleResId);
            }
            // Each tab item becomes one page whose fragment class and extra come from the item.
            pagerItems.add(FragmentPagerItem.of(title, tabItem.clazz, tabItem.extra));
        }

        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pagerItems);
        pager.setAdapter(pagerAdapter);

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        if (!tabTitles.isEmpty()) {
            tabTitles.clear();
        }

        for (TabItem tabItem : tabItems) {

            String title = tabItem.title;
            // tabTitles keeps the raw title field, while the tab entity gets the resolved resource
            // string when there is one.
            tabTitles.add(title);
            int titleResId = tabItem.titleResId;
            if (titleResId != -1) {
                title = getString(titleResId);
            }
            tabEntities.add(new TabEntity(title, tabItem.iconSelectResId, tabItem.iconUnSelectResId));
        }

        if (commonTabLayout != null) {
            commonTabLayout.setTabData(tabEntities);
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    pager.setCurrentItem(position);
                    // getPage can be null for a page not created yet, and then no refresh happens;
                    // a created RefreshableFragment is refreshed on each tab click.
                    Fragment f = pagerAdapter.getPage(position);
                    if (f instanceof RefreshableFragment) {
                        ((RefreshableFragment) f).refresh();
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } else if (slidingTabLayout != null) {
            slidingTabLayout.setViewPager(pager);
            slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    pager.setCurrentItem(position);
                    Fragment f = pagerAdapter.getPage(position);
                    if (f instanceof RefreshableFragment) {
                        ((RefreshableFragment) f).refresh();
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }

        // Runs last, so the adapter and tab data exist before the pager jumps to the default tab.
        dispatchTabSelected();
    }

    /**
     * Subclasses override this to turn on bold titles and per-tab restyling for the sliding
     * layout.
     */
    public boolean isTabBold() {
        return false;
    }

    /**
     * Index of the first page shown and of the posted TabMd; defaults to the first tab.
     */
    public int getDefaultTab() {
        return 0;
    }

    public abstract List<TabItem> getTabItems();

    public static class TabPagerAdapter extends FragmentPagerItemAdapter {


        public TabPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
            super(fm, pages);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            // Exceptions while committing fragment state are logged and swallowed, so a failed
            // update does not crash the pager.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                Logger.error("ViewPager update fragment state error:" + e.getMessage());
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment the adapter already holds for this position, and asks the
            // superclass to build one only when there is none.
            Fragment f = super.getPage(position);
            if (f == null) {
                f = super.getItem(position);
            }
            return f;
        }
    }
}
