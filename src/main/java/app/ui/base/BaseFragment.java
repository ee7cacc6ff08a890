/*
 * Base for the app's fragments. On the first onCreateView it inflates the layout once, plain or
 * with data binding, binds ButterKnife and runs initViews; later calls return the same root view.
 * Page views go to MobclickAgent, with pageDepth acting as a 0/1 flag so each start pairs with one
 * end across onResume, onPause and onHiddenChanged; HomeActivity pages are skipped. Toolbar calls
 * are forwarded to a host BaseActivity. On destroy, OkVolley requests tagged with the page class
 * are cancelled.
 */
package app.ui.base;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.BarHide;
import com.umeng.analytics.MobclickAgent;
import com.synolor.okvolley.OkVolley;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.activity.BaseActivity;
import com.synolor.reader.util.AppUtil;

import app.device.ToastUtil;
import app.prefs.ReaderPrefs;
import app.view.RefreshableFragment;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseFragment extends Fragment implements RefreshableFragment {

    /**
     * Set in onCreateView by a cast, which throws ClassCastException if the host is not a
     * BaseActivity.
     */
    public BaseActivity activity;

    /**
     * Set only when isDataBindingEnabled returns true; otherwise it stays null.
     */
    public ViewDataBinding binding;

    public BackPressedListener backPressedListener;

    public View rootView;

    /**
     * 0 means no page start is open and 1 means one is open; the tracking methods keep it in this
     * range.
     */
    public int pageDepth = 0;

    public boolean isDataBindingEnabled() {
    return false;
  }

  public abstract int getLayoutId();

    /**
     * Writes the top system-window inset into the height field of targetView's existing layout
     * params; v is unused. The insets are returned unchanged.
     */
    public static WindowInsetsCompat applyTopInset(View targetView, View v, WindowInsetsCompat insets) {
    ViewGroup.LayoutParams params = targetView.getLayoutParams();
    params.height = insets.getSystemWindowInsetTop();
    return insets;
  }

    public void showMsg(int msgRes) {
        ToastUtil.showTopToastRes(msgRes);
    }

    public void showMsg(String msg) {
        ToastUtil.showTopToastText(msg);
    }

    public void showToast(String msg) {
        ToastUtil.showLongToastText(msg);
    }

    private boolean shouldSkipTrack() {
        return false;
    }

  /**
   * Acts only while a start is open (depth 1), then drops the depth to 0. Example:
   * onHiddenChanged(true) ends the page, and a later onPause sees 0 and returns, so no second end
   * is sent. Exceptions are printed and swallowed.
   */
  private void trackPageEnd() {
        try {
            if (shouldSkipTrack()) {
                return;
            }
            if (pageDepth != 1) {
                return;
            }
            if (isHomeActivity()) {
                return;
            }
            pageDepth--;
            MobclickAgent.onPageEnd(getClass().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * Acts only when the depth is 0, then raises it to 1, so a resume after a show does not start
   * the page twice.
   */
  private void trackPageStart() {
        try {
            if (shouldSkipTrack()) {
                return;
            }
            if (pageDepth != 0) {
                return;
            }
            if (isHomeActivity()) {
                return;
            }
            pageDepth++;
            LogUtils.e("UMLog===========" + getClass().toString());
            MobclickAgent.onPageStart(getClass().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * A detached fragment, whose activity is null, also counts as home, so tracking is skipped. The
   * check compares only the simple class name.
   */
  private boolean isHomeActivity() {
        if (getActivity()==null) {
            return true;
        }
        if ("HomeActivity".equals(getActivity().getClass().getSimpleName())) {
            return true;
        }
        return false;
    }

  public View getRootView() {
    return rootView;
  }

  /**
   * rootView is null until onCreateView, so calling this earlier throws NullPointerException.
   */
  public View findView(int id) {
    return getRootView().findViewById(id);
  }

  /**
   * Returns null when the host is not a BaseActivity.
   */
  public Toolbar getToolbar() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getToolbar();
        }
        return null;
  }

  public int getColorValue(int colorRes) {
    return getAppResources().getColor(colorRes);
  }


  public Resources getAppResources() {
    return ReaderApp.getInstance().getResources();
  }

  public ViewDataBinding getBinding() {
    return binding;
  }

  /**
   * Returns the runtime subclass, which onDestroy passes to OkVolley.cancel.
   */
  public Class getPageClass() {
    return BaseFragment.this.getClass();
  }

  public String getArgument(String name) {
    Bundle bundle = getArguments();
    return bundle != null ? bundle.getString(name) : null;
  }

  public void hideStatusBar() {
      ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
  }

  /**
   * attachToRoot is false because the view is returned and added to the container by the fragment
   * system.
   */
  public View inflateContent(LayoutInflater inflater, ViewGroup container) {
    if (isDataBindingEnabled()) {
      binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
      return binding.getRoot();
    }
    return inflater.inflate(getLayoutId(), container, false);
  }

  public void setToolbarTitle(int titleRes) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarTitle(titleRes);
        }
  }

  public void setToolbarTitle(CharSequence subtitle) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarTitle(subtitle);
        }
  }

  public void setBackPressedListener(BackPressedListener backPressedListener) {
    this.backPressedListener = backPressedListener;
  }

    public void setToolbarNavListener(View.OnClickListener clickListener) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarNavListener(clickListener);
        }
  }

  public void setToolbarSubtitle(CharSequence subtitle) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarSubtitle(subtitle);
        }
  }

  /**
   * Does nothing before Lollipop. The cached AppUtil.sTopInsert is used first, then the saved
   * preference. Example: 0 cached and 72 saved gives a height of 72. If both are 0 or less, an
   * InsetsListener sets the height once the system delivers insets.
   */
  public void applyStatusPadding(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int height = AppUtil.sTopInsert;
        if (height == 0) {
            height = ReaderPrefs.getStatusBarTopInsert();
        }
        LogUtils.i("height=====================" + height);
        if (height <= 0) {
            ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsListener(view));
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
        }
  }

  public void showStatusBar() {
      ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
  }

    /**
     * Clears the icon only when the host BaseActivity reports that navigation is hidden.
     */
    @Override
    public void resetNavigationIcon() {
        if (getActivity() instanceof BaseActivity) {
            if (((BaseActivity) getActivity()).isNavigationHidden()) {
                getToolbar().setNavigationIcon(null);
            }
        }
    }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * Final, so subclasses customise through getLayoutId, isDataBindingEnabled and initViews. A root
   * view kept from an earlier call may still belong to its old parent. Adding a child that already
   * has a parent throws IllegalStateException, so it is detached first.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = (BaseActivity) getActivity();
    if (rootView == null) {
      rootView = inflateContent(inflater, container);
      ButterKnife.bind(this, rootView);
      initViews(rootView);
    }
    ViewGroup viewGroup = (ViewGroup) rootView.getParent();
    if (viewGroup != null) {
        viewGroup.removeView(rootView);
    }
    return rootView;
  }

  public abstract void initViews(View rootView);

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels network requests tagged with this page's class so their callbacks do not reach a
    // destroyed fragment.
    OkVolley.cancel(getPageClass());
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      trackPageEnd();
    } else {
      trackPageStart();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    trackPageEnd();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!isHidden()) {
      trackPageStart();
    }
  }

  public void showNoNetwork() {

  }

  public void showNetError() {

  }

  public void showLoading() {

  }

  public void showContent() {

  }


  public String getStringById(int resId) {
    return getAppResources().getString(resId);
  }


    public interface BackPressedListener {
        boolean onBackPressed();
    }

}
