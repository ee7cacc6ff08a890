// Stand-in for FlycoTabLayout (com.flyco.tablayout): a scrollable row of title tabs bound to a
// ViewPager, with an indicator line under the current tab. The titles are TextViewTypeFace views so
// the app can restyle them (this app's build of the library used that class for its titles).
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.synolor.reader.baselib.weight.TextViewTypeFace;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * Values of setTextBold: no bold title, only the selected title bold, all titles bold.
     */
    public static final int TEXT_BOLD_NONE = 0;
    public static final int TEXT_BOLD_WHEN_SELECT = 1;
    public static final int TEXT_BOLD_BOTH = 2;

    /**
     * Text and indicator colours are fixed for every instance in this stub, where FlycoTabLayout
     * takes them from its colour attributes or setters.
     */
    public static final int TEXT_SELECT_COLOR = 0xFF222222;
    public static final int TEXT_UNSELECT_COLOR = 0xFF888888;
    public static final int INDICATOR_COLOR = 0xFFFA541C;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private String[] titles;
    private int currentTab;
    private float currentPositionOffset;
    private int textBold = TEXT_BOLD_NONE;
    private boolean snapOnTabClick;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set only reaches HorizontalScrollView here, so FlycoTabLayout's XML attributes
     * for indicator, underline, divider, text and tab sizes are ignored, and only the indicator
     * bar in onDraw is drawn.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * Binds to the pager; the titles are the adapter's page titles.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.viewPager = vp;
        this.titles = null;
        bind();
    }

    /**
     * Binds to the pager with the given titles, one per page.
     */
    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        if (titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        this.viewPager = vp;
        this.titles = titles;
        bind();
    }

    private void bind() {
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        currentTab = viewPager.getCurrentItem();
        currentPositionOffset = 0f;
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = titles != null ? titles.length : adapter.getCount();
        int padding = dp(12);
        for (int i = 0; i < count; i++) {
            CharSequence title = titles != null ? titles[i] : adapter.getPageTitle(i);
            TextViewTypeFace titleView = new TextViewTypeFace(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            // Title size 15 sp and 12 dp side padding are fixed in this stub, where FlycoTabLayout
            // reads them from attributes.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            titleView.setPadding(padding, 0, padding, 0);
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = tabsContainer.indexOfChild(v);
                    if (position == -1 || viewPager == null) {
                        return;
                    }
                    if (viewPager.getCurrentItem() != position) {
                        if (snapOnTabClick) {
                            viewPager.setCurrentItem(position, false);
                        } else {
                            viewPager.setCurrentItem(position);
                        }
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Few tabs share the width equally; many tabs take their own width and scroll.
            LinearLayout.LayoutParams params = count <= 4
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(titleView, params);
        }
        // Switching between equal and scrolling widths at four tabs is this stub's own rule;
        // FlycoTabLayout decides by its tab space equal attribute or a set tab width.
        tabsContainer.setLayoutParams(new LayoutParams(count <= 4 ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        updateTabStyles();
    }

    /**
     * Moves the pager to the tab (the page change then updates this view). Without a pager only
     * the selection here changes.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextViewTypeFace getTitleView(int tab) {
        return (TextViewTypeFace) tabsContainer.getChildAt(tab);
    }

    /**
     * One of TEXT_BOLD_NONE, TEXT_BOLD_WHEN_SELECT, TEXT_BOLD_BOTH.
     */
    public void setTextBold(int textBold) {
        this.textBold = textBold;
        updateTabStyles();
    }

    /**
     * True makes a tab click jump to the page without the paging animation.
     */
    public void setSnapOnTabClick(boolean snapOnTabClick) {
        this.snapOnTabClick = snapOnTabClick;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextViewTypeFace titleView = (TextViewTypeFace) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            titleView.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            titleView.setSelected(selected);
            boolean bold = textBold == TEXT_BOLD_BOTH || (textBold == TEXT_BOLD_WHEN_SELECT && selected);
            titleView.getPaint().setFakeBoldText(bold);
            titleView.invalidate();
        }
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int offset = (int) (currentPositionOffset * tab.getWidth());
        // Keeps the current tab centred where the row is wider than the view.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentTab = position;
        currentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null || isInEditMode()) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentPositionOffset > 0f) {
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // The indicator is always a rounded 20 dp by 3 dp bar, 2 dp above the bottom padding, in
        // this stub, where FlycoTabLayout sizes, colours and shapes it from attributes.
        float indicatorWidth = dp(20);
        float center = (left + right) / 2f;
        float height = dp(3);
        float bottom = getHeight() - getPaddingBottom() - dp(2);
        canvas.drawRoundRect(center - indicatorWidth / 2f, bottom - height, center + indicatorWidth / 2f, bottom,
                height / 2f, height / 2f, indicatorPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
