/*
 * Calls loadData once per instance, on the first onResume. firstLoad is cleared before the call,
 * so a throwing loadData is not retried; isResumed tracks whether the fragment is between onResume
 * and onPause.
 */
package app.ui.base;

/**
 * 懒加载 fragment
 */

public abstract class LazyFragment extends BaseFragment{
    public boolean isResumed = false;

    public boolean firstLoad = true;

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        loadOnce();
    }

    private void loadOnce() {
        if (firstLoad){
            firstLoad = false;
            loadData();
        }

    }

    public abstract void loadData() ;
}
