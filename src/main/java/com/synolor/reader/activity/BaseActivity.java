/*
 * Base for the app's screens, handling window chrome, toolbar wiring and keyboard dismissal.
 * onCreate sets edge-to-edge system bar flags before super.onCreate, then inflates the subclass
 * layout from getLayoutId. It then looks up the toolbar and its title, left and right views, binds
 * ButterKnife and loads a font asset. The toolbar helpers and title setters act only when that
 * lookup found a toolbar. setupWindowInsets records the notch height and the first nonzero top
 * inset in ReaderPrefs and AppUtil, then calls the onTopInsetChanged hook, and touch dispatch
 * hides the keyboard when a tap lands outside the focused EditText.
 */
package com.synolor.reader.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.RomUtils;
import com.github.xubo.statusbarutils.StatusBarUtils;
import com.gyf.immersionbar.BarHide;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.util.AppUtil;

import java.lang.reflect.Method;

import app.prefs.ReaderPrefs;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set lazily by getToolbar and again in onCreate. It is null when the layout has no view with
     * id toolbar_actionbar, which turns every toolbar helper below into a no-op.
     */
    public Toolbar toolbar;
    public TextView titleView;
    public ImageView leftButton;
    public TextView rightTextView;
    /**
     * Loaded in onCreate from the fonts asset; it stays null if loading throws, and setTitle(int)
     * then keeps the title view's own typeface.
     */
    public Typeface typeface;

    /**
     * The layout inflated in onCreate; it must be in place before getToolbar and ButterKnife.bind
     * run, since both search the inflated views.
     */
    public abstract int getLayoutId();

    /**
     * The first call that finds the toolbar also installs it as the support action bar, so
     * getSupportActionBar is non-null afterwards. Later calls return the cached view without
     * searching again.
     */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            Toolbar tb = findViewById(R.id.toolbar_actionbar);
            if (tb != null) {
                toolbar = tb;
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    /**
     * Subclasses return true to drop the navigation icon in onCreate and to let the home item fall
     * through in onOptionsItemSelected.
     */
    public boolean isNavigationHidden() {
        return false;
    }

    /**
     * Looks the class and method up by reflection, so on devices without them the exception is
     * swallowed and the result is false.
     */
    private boolean isFtFeatureSupported(Context context) {
        boolean isFlexScreenDevice = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);
            isFlexScreenDevice = (boolean) method.invoke(FtFeature, 0x00000008);
        } catch (Exception e) {
        }
        return isFlexScreenDevice;
    }

    /**
     * 适配刘海屏-记录顶部内边距，可选设置底部内边距
     *
     * @param bodyView 正文根布局
     * @param bottom   是否设置底部内边距
     */
    public void setupWindowInsets(View bodyView, boolean bottom) {
        // Skips inset handling only when all three checks hold: no notch reported, a Vivo ROM, and
        // the reflective feature check returning false.
        try {
            if (!ImmersionBar.hasNotchScreen(this) && RomUtils.isVivo() && !isFtFeatureSupported(this)) {
                return;
            }
            ReaderPrefs.setNotchHeight(ImmersionBar.getNotchHeight(this));
            ViewCompat.setOnApplyWindowInsetsListener(bodyView, (v, insets) -> {
                // Only the first nonzero top inset is stored. Once the preference is nonzero,
                // later inset passes skip this block, so onTopInsetChanged fires only while the
                // stored value is still zero.
                if (ReaderPrefs.getStatusBarTopInsert() == 0) {
                    int topInsets = insets.getSystemWindowInsetTop();
                    if(topInsets != 0){
                        AppUtil.sTopInsert = topInsets;
                        ReaderPrefs.setStatusBarTopInsert(topInsets);
                        onTopInsetChanged();
                    }
                }
                // 设置底部内边距
                if (bottom) v.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
                // Returning the insets unconsumed lets child views still receive them.
                return insets;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onTopInsetChanged() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a gesture that starts inside the field keeps the
        // keyboard even if it moves out. The event is passed on to super in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideStatusBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    /**
     * Starts the page with the status bar hidden and lets the content use the cutout area.
     */
    public void setFullScreen() {
        enableNotchScreen();
        hideStatusBar();
    }

    public void showStatusBar() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    /**
     * Example: an EditText at window position (100, 200) sized 300 by 50 gives left 100, right
     * 400, top 200 and bottom 250. A touch at (100, 220) counts as outside because the edges
     * themselves match through <= and >=. A null focus or a focused view that is not an EditText
     * yields false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return ev.getX() <= left || ev.getX() >= right || ev.getY() <= top || ev.getY() >= bottom;
        }
        return false;
    }

    /**
     * A null token, which a view without a window returns, is ignored.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // The framework title is blanked so only the custom titleView inside the toolbar shows
        // text.
        super.setTitle("");
        if (toolbar != null) {
            if (typeface != null)
                titleView.setTypeface(typeface);
            titleView.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle("");
        if (toolbar != null) {
            titleView.setText(title);
        }
    }

    @Override
    public Resources getResources() {
        // Runs on every call, so each caller gets the shared Resources after it has been updated
        // with a default Configuration.
        Resources r = super.getResources();
        // 当应用配置中修改了系统的文本缩放比例时，仍然以系统默认为准
        Configuration cfg = new Configuration();
        cfg.setToDefaults();
        r.updateConfiguration(cfg, r.getDisplayMetrics());
        return r;
    }

    public void onInitViews() {
    }

    public void onInitData() {
    }

    public void onRegisterEvents() {
    }

    public void onDataLoaded() {
    }

    /**
     * Same as setupWindowInsets with bottom padding turned on.
     */
    public void handleTopInsert(View bodyView) {
        setupWindowInsets(bodyView, true);
    }

    public void setToolbarTitle(int resId) {
        if (toolbar != null) {
            // getSupportActionBar is non-null here because getToolbar installed the toolbar as the
            // action bar when it found it.
            getSupportActionBar().setTitle(resId);
        }
    }

    public void setToolbarTitle(CharSequence title) {
        if (toolbar != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void setToolbarSubtitle(CharSequence subtitle) {
        if (toolbar != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    public void setToolbarNavListener(View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    /**
     * The toolbar of the layout; null when the layout has none.
     */
    public View getTitleBar() {
        return getToolbar();
    }

    /**
     * 亮色状态栏(白底黑字)
     */

    public void setLightStatusBar(boolean light) {
        // Below API 23 the light bar flags are not available, so the work goes to StatusBarUtils
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            if (decor == null) {
                return;
            }
            int systemUiVisibility = decor.getSystemUiVisibility();
            int newVisibility;
            if (light) {
                // OR-ing adds both light flags, which request dark bar icons, and keeps every
                // other visibility bit. The else branch clears just those two bits with AND-NOT.
                newVisibility = systemUiVisibility
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                newVisibility = systemUiVisibility
                        & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(newVisibility);
        } else {
            StatusBarUtils.setStatusBarTransparenLight(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView so that content is laid
        // out behind the transparent status and navigation bars from the first frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(visibility);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            // Android < 5.0
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        super.onCreate(savedInstanceState);
        // Called after the flags above are set, so it reads those visibility bits and adds the
        // light flags on top of them.
        setLightStatusBar(true);
        setContentView(getLayoutId());
        toolbar = getToolbar();
        if (toolbar != null) {
            if (isNavigationHidden()) {
                toolbar.setNavigationIcon(null);
            } else {
                // Both the navigation icon and the custom left button finish the activity; hiding
                // the navigation icon leaves the left button active.
                toolbar.setNavigationOnClickListener(view -> finish());
            }
            // titleView, leftButton and rightTextView are assigned only when a toolbar exists,
            // which is why every method that uses them checks toolbar first.
            titleView = toolbar.findViewById(R.id.toolbar_title);
            leftButton = toolbar.findViewById(R.id.toolbar_left);
            leftButton.setOnClickListener(view -> finish());
            rightTextView = toolbar.findViewById(R.id.toolbar_right);
        }
        // Bound after setContentView so the views annotated in subclasses can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        try {
            typeface = Typeface.createFromAsset(ReaderApp.getInstance().getAssets(), "fonts/siyuan.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Returning false keeps menu panels from opening.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes only when navigation is shown; otherwise it goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home && !isNavigationHidden()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void enableNotchScreen() {
        // 设置使用刘海区(刘海屏)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // SHORT_EDGES lets the window draw into the cutout along the short screen edges. Below
            // API 28 this setting does not exist, so nothing is changed there.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * rightTextView is assigned only when a toolbar exists, hence the toolbar check.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        if (toolbar != null) {
            rightTextView.setOnClickListener(listener);
        }
    }

    public void setRightText(CharSequence text) {
        if (toolbar != null) {
            rightTextView.setText(text);
        }
    }
}
