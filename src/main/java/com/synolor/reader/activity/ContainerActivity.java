/*
 * Hosts one fragment, which the subclass supplies through createFragment, in the shared container
 * layout. On first creation it gives the fragment the intent extras, plus whatever
 * onPrepareArguments adds, and adds it synchronously. Back presses go to the fragment first when
 * it implements BackPressedListener.
 */
package com.synolor.reader.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;

import com.synolor.reader.R;

import app.ui.base.BaseFragment.BackPressedListener;
import common.log.Logger;

public abstract class ContainerActivity extends BaseActivity {

    public Fragment currentFragment;
    public LinearLayout containerRoot;

    public void setContentFitsSystemWindows(boolean fitsSystemWindows) {
        if (containerRoot != null) {
            containerRoot.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    @Override
    public void onBackPressed() {
        // With no fragment, or one that is not a BackPressedListener, back goes straight to the
        // default handling; a listener that returns false also falls through to it.
        if (currentFragment == null) {
            super.onBackPressed();
        } else if (currentFragment instanceof BackPressedListener) {
            // Starts as true, so if the listener throws, the error is logged and the press counts
            // as handled.
            boolean handled = true;
            try {
                handled = ((BackPressedListener) currentFragment).onBackPressed();
            } catch (Exception e) {
                Logger.error("fragment onBackPressed error:" + e.getMessage());
            }
            if (!handled) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        containerRoot = findViewById(R.id.container_root);
        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and currentFragment stays null.
        if (savedInstanceState == null) {
            currentFragment = createFragment();
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // Runs before setArguments so subclasses can add or change entries in the bundle the
            // fragment will read.
            onPrepareArguments(bundle);
            currentFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, currentFragment)
                    .commitAllowingStateLoss();
            // Performs the add at once, so the fragment is attached before subclass onCreate code
            // continues.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    public abstract Fragment createFragment();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onPrepareArguments(Bundle bundle) {

    }

    public void setContainerBackground(@ColorRes int resid) {
        containerRoot.setBackgroundResource(resid);
    }
}
