/*
 * Main screen with a bottom tab bar whose tabs come from the tab list stored in ReaderPrefs.
 * onCreate reads a requested bottom tab from the intent and builds fragments and tab entries
 * through RxUtil. onSuccess then hands them to the tab layout and selects the requested tab. The
 * tab index fields record where each tab type landed, and getTabIndex turns an action code into
 * one of them. onNewIntent reuses this to jump to a bottom tab or to a top tab of the home
 * fragment, while back returns to the home tab before it toggles an exit popup.
 */
package com.synolor.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.core.BasePopupView;
import com.synolor.reader.R;
import com.synolor.reader.data.HomeBottomTabData;
import com.synolor.reader.data.model.HomeBottomTabItemMd;
import com.synolor.reader.fragment.bookShelf.BookShelfFragment;
import com.synolor.reader.fragment.home.HomeFragment;
import com.synolor.reader.fragment.sort.SortFragment;
import com.synolor.reader.fragment.user.UserFragment;
import com.synolor.reader.util.AppUtil;
import com.synolor.reader.widget.ExitPopup;

import app.ad.BaseAdLoader;
import app.device.RxUtil;
import app.device.SchemeLink;
import app.device.TaskCallback;
import app.device.UpdateChecker;
import app.drawer.BookShelfAdHelper;
import app.model.TabEntity;
import app.prefs.ReaderPrefs;
import common.log.Logger;
import f.q.c.b_2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * The placeholders match extras read in this class: home_bottom_tab_action in readBottomTabIntent
 * and code in onNewIntent.
 */
@SchemeLink({"home/{home_bottom_tab_action}",
        "tagDetailOne/{code}/{rank_num}",
        "tagDetailOne/{code}/{id}",
        "tagDetailOne/{code}"
})
public class HomeActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.tab_bottom)
    public CommonTabLayout tabBottomLayout;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.view_bottom)
    public View viewBottom;
    @BindView(R.id.root)
    public ConstraintLayout mRootView;
    // Filled together in initView, so index i in fragments and in tabEntities describes the same
    // tab.
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public BasePopupView exitPopup;
    public Disposable initDisposable;
    public HomeFragment homeFragment;
    public BookShelfFragment bookShelfFragment;
    public BookShelfAdHelper bookShelfAdHelper = new BookShelfAdHelper(this);

    // Positions in fragments, set in initView; a tab type missing from the stored list keeps the
    // value 0.
    public int homeTabIndex;
    public int sortTabIndex;
    public int shelfTabIndex;
    public int mineTabIndex;
    // Set to -1 when the intent has no home_bottom_tab_action extra (a home/{home_bottom_tab_action}
    // link). Otherwise it holds an action code as mapped in getTabIndex.
    public int pendingBottomTab;

    // 0: 书城, 1: 分类, 2: 书架, 3: 我的
    private int getTabIndex(int targetAction) {
        int tabIndex;
        if (2 == targetAction) {
            tabIndex = shelfTabIndex;
        } else if (3 == targetAction) {
            tabIndex = mineTabIndex;
        } else if (1 == targetAction) {
            tabIndex = sortTabIndex;
        } else {
            tabIndex = homeTabIndex;
        }
        return tabIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    private void showExitPopup() {
        // Built once and reused, so repeated back presses show and hide the same popup.
        if (exitPopup != null) {
            return;
        }
        ExitPopup popup = new ExitPopup(this);
        popup.setExitListener(new ExitPopup.ExitListener() {
            @Override
            public void onExit() {
                HomeActivity.this.finish();
            }

            @Override
            public void onDismiss() {

            }
        });
        exitPopup = new b_2.a_2(this)
                .o(popup);
    }

    /**
     * 提取首页内容页签的启动参数
     * @param intent
     */
    private void readBottomTabIntent(Intent intent) {
        if(intent==null){
            return;
        }
        String action = intent.getStringExtra("home_bottom_tab_action");
        // Only digit strings count. "2" gives 2, while "-1", "" or "home" give -1, as does a
        // missing extra.
        pendingBottomTab = action != null && action.matches("\\d+") ? Integer.parseInt(action) : -1;
    }

    private void toggleExitPopup() {
        // showExitPopup makes sure exitPopup is non-null before its state is read.
        showExitPopup();
        if (!exitPopup.isShown()) {
            exitPopup.show();
        } else {
            exitPopup.dismiss();
        }
    }

    private void initHomeData() {
        // Applies the window insets to the root view with bottom padding, then starts the hot word
        // and update requests.
        handleTopInsert(mRootView);
        AppUtil.requestHotWords();
        AppUtil.requestUpdate();
    }

    private void initView() {
        // Disposes the previous build before a new one starts filling the shared lists.
        RxUtil.dispose(initDisposable);
        initDisposable = RxUtil.execute(new TaskCallback<ArrayList<Fragment>>() {

            @Override
            public ArrayList<Fragment> run() throws Exception {
                HomeBottomTabData bottomTabData = ReaderPrefs.getHomeBottomTab();
                if (bottomTabData == null || bottomTabData.homeBottomTabs == null || bottomTabData.homeBottomTabs.isEmpty()) {
                    // With no stored tabs the lists are left as they were and null is returned.
                    return null;
                }
                ArrayList<HomeBottomTabItemMd> bottomTabs = bottomTabData.homeBottomTabs;
                fragments.clear();
                tabEntities.clear();

                for (int i = 0; i < bottomTabs.size(); i++) {
                    HomeBottomTabItemMd bottomTabItemMd = bottomTabs.get(i);
                    int actionType = bottomTabItemMd.getAction();
                    // Entries with an empty name are skipped, so the indices count only kept tabs.
                    // Example: actions 2, 0, 3 give shelfTabIndex 0, homeTabIndex 1 and
                    // mineTabIndex 2; an action outside 0 to 3 adds nothing.
                    if (TextUtils.isEmpty(bottomTabItemMd.getName())) {
                        continue;
                    }
                    switch (actionType) {
                        case 0:
                            homeTabIndex = fragments.size();
                            homeFragment = new HomeFragment();
                            fragments.add(homeFragment);
                            tabEntities.add(new TabEntity(bottomTabItemMd.getName(),
                                    R.drawable.bar_bookstore_on, R.drawable.bar_bookstore_off));
                            break;
                        case 1:
                            sortTabIndex = fragments.size();
                            fragments.add(new SortFragment());
                            tabEntities.add(new TabEntity(bottomTabItemMd.getName(),
                                    R.drawable.bar_bookclass_on, R.drawable.bar_bookclass_off));
                            break;
                        case 2:
                            shelfTabIndex = fragments.size();
                            bookShelfFragment = new BookShelfFragment();
                            fragments.add(bookShelfFragment);
                            tabEntities.add(new TabEntity(bottomTabItemMd.getName(),
                                    R.drawable.bar_bookrack_on, R.drawable.bar_bookrack_off));
                            break;
                        case 3:
                            mineTabIndex = fragments.size();
                            fragments.add(new UserFragment());
                            tabEntities.add(new TabEntity(bottomTabItemMd.getName(),
                                    R.drawable.bar_mine_on, R.drawable.bar_mine_off));
                            break;
                    }
                }
                return fragments;
            }

            @Override
            public void onSuccess(ArrayList<Fragment> r) {
                super.onSuccess(r);

                // Fragments are shown in the fg_content container; the select listener is attached
                // only after the first tab is chosen.
                tabBottomLayout.setTabData(tabEntities, HomeActivity.this, R.id.fg_content, fragments);
                // The first tab shown is the one a link asked for, else the home tab.
                tabBottomLayout.setCurrentTab(getTabIndex(pendingBottomTab));
                tabBottomLayout.setOnTabSelectListener(HomeActivity.this);
            }
        });

    }

    public void setDeleteMode(boolean show) {
        // Delete mode swaps the tab bar for the delete button.
        tvDelete.setVisibility(show ? View.VISIBLE : View.GONE);
        tabBottomLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void updateDeleteAlpha(int ids) {
        // A count of zero dims the delete controls to half opacity; any positive count shows them
        // fully.
        viewBottom.setAlpha(ids > 0 ? 1f : 0.5f);
        tvDelete.setAlpha(ids > 0 ? 1f : 0.5f);
    }

    /**
     * 选中底部所对应的tab
     * @param action
     */
    public void selectTab(int action){
        tabBottomLayout.setCurrentTab(getTabIndex(action));
    }

    /**
     * 选中首页顶部所对应的榜
     * @param topTabTitle
     */
    public void selectTopTab(String topTabTitle) {
        try {
            // Uses homeTabIndex here, not position 0.
            tabBottomLayout.setCurrentTab(homeTabIndex);
            if (homeFragment != null) {
                homeFragment.selectTabByTag(topTabTitle);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void selectDefaultTopTab() {
        try {
            tabBottomLayout.setCurrentTab(0);
            if (homeFragment != null) {
                homeFragment.selectDefaultTab();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @OnClick({R.id.tv_delete})
    public void deleteBook() {
        // Acts only while delete mode shows the button and a shelf tab was built.
        if (bookShelfFragment != null && tvDelete.getVisibility() == View.VISIBLE) {
            bookShelfFragment.showDeleteConfirm();
        }
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    // Leaves outState untouched and does not call super, so nothing is saved here.
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onBackPressed() {
        // Example: on the shelf tab, back moves to the home tab; a second back, now on the home
        // tab, shows the exit popup, and a third hides it.
        if (homeTabIndex != tabBottomLayout.getCurrentTab()) {
            tabBottomLayout.setCurrentTab(homeTabIndex);
        } else {
            toggleExitPopup();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView so pendingBottomTab is already set when onSuccess selects the first
        // tab.
        readBottomTabIntent(getIntent());
        initView();
        initHomeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exitPopup != null) {
            exitPopup.dismiss();
            exitPopup = null;
        }
        // Once the screen is gone, the lists are emptied and any running build is disposed.
        fragments.clear();
        tabEntities.clear();
        RxUtil.dispose(initDisposable);
        UpdateChecker.getInstance(this).detach();
        BaseAdLoader.init();
        Logger.debug("onDestroy========================HomeActivity");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //如果首页处于后台,收到了指定tab的启动,则直接选中首页的tab
        readBottomTabIntent(intent);

        // A tagDetailOne/{code} link names the top tab by its code.
        String topTab = intent.hasExtra("home_top_tab") ? intent.getStringExtra("home_top_tab") : intent.getStringExtra("code");
        if(!TextUtils.isEmpty(topTab)){
            selectTopTab(topTab);
        } else {
            // -1 means no usable bottom tab action, so the current tab stays.
            if(-1 != pendingBottomTab){
                selectTab(pendingBottomTab);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The popup is dismissed whenever the screen stops, so returning to the screen starts with
        // it hidden.
        if (exitPopup != null && exitPopup.isShow()) {
            exitPopup.dismiss();
        }
    }
}
