/*
 * Shows child fragments in a ViewPager with a sliding tab strip. initViews finds both views,
 * registers this fragment as page and tab listener, and starts loadFragments. That runs
 * createFragments and createTitles through an RxUtil task and, on success, attaches the pager
 * adapter and tab titles. The pager adapter reads the fragments field directly, so it must keep
 * holding the list the load produced. The task's Disposable is replaced on each load and disposed
 * in onDestroy.
 */
package app.ui.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.synolor.reader.R;

import common.log.Logger;
import app.device.MemoryUtil;
import app.device.RxUtil;
import app.device.TaskCallback;

import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class TabFragment extends BaseFragment implements ViewPager.OnPageChangeListener, OnTabSelectListener {
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public List<Fragment> fragments;
    public String[] titles;
    public Disposable disposable;

    public abstract List<Fragment> createFragments();

    public abstract String[] createTitles();

    private void loadFragments() {
        // The previous load's disposable is passed to RxUtil.dispose before a new task starts.
        RxUtil.dispose(disposable);
        disposable = RxUtil.execute(new TaskCallback<List<Fragment>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public List<Fragment> run() throws Exception {
                // Both fields are assigned inside run. onSuccess gets the fragments as its result
                // but reads titles from the field.
                fragments = createFragments();
                titles = createTitles();
                return fragments;
            }

            @Override
            public void onSuccess(List<Fragment> result) {
                super.onSuccess(result);
                setupViewPager(result);
            }
        });
    }

    private void setupViewPager(List<Fragment> result) {
        try {
            // Skips setup once the fragment is no longer added, because the pager adapter needs
            // getChildFragmentManager.
            if (!isAdded()) {
                return;
            }
            // Missing or empty fragments or titles leave the pager without an adapter and only log
            // a warning.
            if (result == null || result.isEmpty() || titles == null || titles.length == 0) {
                Logger.warn("LazyTabBaseFragment  content  is empty....");
                return;
            }
            // Hook that runs just before the adapter is attached.
            onPageSetup();
            viewPager.setAdapter(new TabPagerAdapter());
            tabLayout.setViewPager(viewPager, titles);
            tabLayout.setCurrentTab(getDefaultTab());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setOffscreenPageLimit(getOffscreenPageLimit());
        tabLayout = rootView.findViewById(R.id.sliding_tab_layout);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setOnTabSelectListener(this);
        loadFragments();
    }

    public int getOffscreenPageLimit() {
        // Pages kept on each side of the current one: 1 on low memory, otherwise 3.
        return MemoryUtil.isLowMemory() ? 1 : 3;
    }

    public void onPageSetup() {
    }

    public int getDefaultTab() {
        return 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxUtil.dispose(disposable);
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter() {
            // Only the current page is resumed and the others stay at most STARTED. A child that
            // loads on its first onResume, as LazyFragment does, therefore loads when its page
            // becomes current.
            super(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Content and count come straight from fragments, so page positions follow the order
            // createFragments returned.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
