/*
 * Builds a tag panel: it inflates a layout holding a scroll container, a hint row and an arrow
 * icon, puts a FlowNewLayout inside the scroll container and fills it with one view per item of a
 * TagBaseAdapter. The constructor reads sizes, colors and duration from XML attributes, then runs
 * initViews before init, because init needs the scroll container that initViews looks up. Tapping
 * the hint row flips isFolded, rotates the arrow, animates the scroll container's height between
 * two heights read from the FlowNewLayout, and turns its scrolling on or off. Selection is held
 * both in each child view's selected flag and in the adapter's selected list, and the select and
 * unselect methods update both. A registered adapter gets a DataObserver whose onChanged rebuilds
 * every child through reloadData.
 */
package com.github.solvenix.tagflowlayout;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import com.github.solvenix.tagflowlayout.tags.MutSelectedTagView;
import com.github.solvenix.tagflowlayout.view.FlowNewLayout;
import com.github.solvenix.tagflowlayout.view.MyNestedScrollView;

import tagflow.lib.core.api.TagListener;
import tagflow.lib.core.api.TagSelectListener;
import tagflow.lib.core.api.TagBaseAdapter;
import app.reader.util.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TagNewFlowLayout extends LinearLayout {
    public static final int DEFAULT_DIVIDER_COLOR = 520093696;
    public static final int DEFAULT_TITLE_TEXT_COLOR = -9276814;
    public static final int DEFAULT_HINT_TEXT_COLOR = -570425344;
    public static final int DEFAULT_LAYOUT_BACKGROUND_COLOR = -554503438;
    public static final float DEFAULT_TAGS_SPACE = 12;
    public static final int DEFAULT_TITLE_TEXT_SIZE = 14;
    public static final int DEFAULT_HINT_TEXT_SIZE = 12;
    public static final float DEFAULT_MIN_LAYOUT_HEIGHT = 90;
    public static final float DEFAULT_MAX_LAYOUT_HEIGHT = 130;
    public static final int DEFAULT_ANIMATION_DURATION = 400;
    /**
     * Item modes for itemModel; the tag click handler built in reloadData acts only for
     * ITEM_MODEL_SINGLE_SELECT, so the other two modes leave clicks without effect there.
     */
    public static final int ITEM_MODEL_CLICK = 100000;
    public static final int ITEM_MODEL_SELECT = 100001;
    public static final int ITEM_MODEL_SINGLE_SELECT = 100002;
    /**
     * Starts false; the hint click handler sets it true after its expanding branch and false after
     * its collapsing branch, and openView sets it true, so true marks the state with scrolling
     * enabled.
     */
    public boolean isFolded;
    /**
     * Stored here and passed on to mLayout only when setIsSupportExpand is called.
     */
    public boolean isSupportExpand = true;
    /**
     * This and mCollapseLines reach mLayout only through setExpandLines and setCollapseLines, not
     * at construction.
     */
    public int expandLines = 3;
    public int mCollapseLines = 5;

    /**
     * 构造方法
     *
     * @param context
     */
    public TagNewFlowLayout(Context context) {
        // Delegates to the two-argument constructor with no attributes, so all defaults below
        // apply.
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public TagNewFlowLayout(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, which lets the three-argument constructor do all the
        // setup.
        this(context, attrs, 0);
    }

    public FlowNewLayout mLayout;
    public Context mContext;
    /**
     * Holds the latest height animation so the next call to animate can cancel it before starting
     * another on the same layout params.
     */
    public ValueAnimator animator;
    public MyNestedScrollView hsv_tag_content;
    public LinearLayout ll_hint_layout;
    public ImageView iv_arrow_more;
    public String expandHint;
    public int hintTextColor;
    public int backGroundColor;
    public int animationDuration;
    /**
     * Both heights are in pixels; each hint click overwrites them with values from mLayout before
     * animating.
     */
    public int minVisibleHeight;
    public int maxVisibleHeight;
    public int tagsHorizontalSpace;
    public int tagsVerticalSpace;
    public Drawable indicateImage;
    public int itemModel;
    public TagSelectListener mSelectedListener;
    public TagListener mListener;
    public TagBaseAdapter mTagAdapter;
    public DataObserver mDataSetObserver;

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public TagNewFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // getDimension returns pixels, so each default is first turned from dp into pixels with
        // dp2px to match.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        expandHint = ta.getString(R.styleable.TagFlowLayout_expandHint);
        backGroundColor = ta.getColor(R.styleable.TagFlowLayout_backGroundColor, DEFAULT_LAYOUT_BACKGROUND_COLOR);
        hintTextColor = ta.getColor(R.styleable.TagFlowLayout_hintTextColor, DEFAULT_HINT_TEXT_COLOR);
        minVisibleHeight = (int) ta.getDimension(R.styleable.TagFlowLayout_minVisibleHeight, DensityUtil.dp2px(mContext, DEFAULT_MIN_LAYOUT_HEIGHT));
        maxVisibleHeight = (int) ta.getDimension(R.styleable.TagFlowLayout_maxVisibleHeight, DensityUtil.dp2px(mContext, DEFAULT_MAX_LAYOUT_HEIGHT));
        // The horizontal default is 5 dp, not DEFAULT_TAGS_SPACE, which only feeds the vertical
        // default.
        tagsHorizontalSpace = (int) ta.getDimension(R.styleable.TagFlowLayout_tagsHorizontalSpace, DensityUtil.dp2px(mContext, 5.0f));
        tagsVerticalSpace = (int) ta.getDimension(R.styleable.TagFlowLayout_tagsVerticalSpace, DensityUtil.dp2px(mContext, DEFAULT_TAGS_SPACE));
        indicateImage = ta.getDrawable(R.styleable.TagFlowLayout_indicateImage);
        animationDuration = ta.getInt(R.styleable.TagFlowLayout_animationDuration, DEFAULT_ANIMATION_DURATION);
        // The item mode is not read from XML; it starts as click mode and changes only through
        // setItemModel.
        itemModel = ITEM_MODEL_CLICK;
        // The typed array is recycled once every attribute has been read, before the views are
        // built.
        ta.recycle();
        initViews();
        init();
    }

    /**
     * 动画形式
     *
     * @param fromHeight 起始高度
     * @param toHeight   结束高度
     */
    private void animate(int fromHeight, int toHeight) {
        // A negative argument stands for the current measured height of mLayout, so animate(-1,
        // 300) starts from whatever mLayout measured last.
        if (fromHeight < 0) {
            fromHeight = mLayout.getMeasuredHeight();
        }
        if (toHeight < 0) {
            toHeight = mLayout.getMeasuredHeight();
        }

        // Cancelling stops the old update listener from writing heights that would fight with the
        // new animation.
        if (this.animator != null) {
            this.animator.cancel();
        }
        animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.setDuration(animationDuration);
        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated value as a fixed pixel height; after the
                        // last frame the container keeps toHeight rather than going back to
                        // WRAP_CONTENT.
                        Integer value = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = hsv_tag_content.getLayoutParams();
                        params.height = value;
                        hsv_tag_content.setLayoutParams(params);
                    }
                });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    // 初始化数据
    private void init() {
        // The FlowNewLayout receives this panel as its owner and becomes the only child of the
        // scroll container.
        mLayout = new FlowNewLayout(mContext, this);
        // Clears whatever the inflated layout placed inside the scroll container, so mLayout is
        // its sole child.
        hsv_tag_content.removeAllViews();
        hsv_tag_content.addView(mLayout);
        ViewGroup.LayoutParams layoutParams = hsv_tag_content.getLayoutParams();
        // WRAP_CONTENT lets the container follow its content until the first animation pins a
        // pixel height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hsv_tag_content.setLayoutParams(layoutParams);
    }

    // 初始化组件
    private void initViews() {
        // Inflates the panel's layout and attaches it to this view, so the findViewById calls
        // below can find its parts.
        View.inflate(mContext, R.layout.tag_new_flow_layout, this);
        hsv_tag_content = findViewById(R.id.hsv_tag_content);
        ll_hint_layout = findViewById(R.id.ll_hint_layout);
        iv_arrow_more = findViewById(R.id.iv_arrow_more);
        ll_hint_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Heights are refreshed from mLayout on every click, so they follow the tags
                // currently laid out instead of the XML values.
                minVisibleHeight = mLayout.getmExpantHeight();
                maxVisibleHeight = mLayout.getmCollapseHeight();
                // When isFolded is false: turn the arrow from 0 to 180 degrees, animate min to max
                // height, pass false to setExpandOrCollapse and allow scrolling; the else branch
                // runs the reverse steps.
                if (!isFolded) {
                    ObjectAnimator.ofFloat(iv_arrow_more, "rotation", 0.0f, 180.0f).start();
                    animate(minVisibleHeight, maxVisibleHeight);
                    mLayout.setExpandOrCollapse(false);
                    mLayout.requestLayout();
                    hsv_tag_content.setCanScroll(true);
                } else {
                    ObjectAnimator.ofFloat(iv_arrow_more, "rotation", -180.0f, 0.0f).start();
                    animate(maxVisibleHeight, minVisibleHeight);
                    mLayout.setExpandOrCollapse(true);
                    mLayout.requestLayout();
                    hsv_tag_content.setCanScroll(false);
                }
                // Flipped only after the branch runs, so the next tap takes the other branch.
                isFolded = !isFolded;
            }
        });
    }

    /**
     * 获取Tag切换时动画执行时间
     *
     * @return
     */
    public int getAnimationDuration() {
        return animationDuration;
    }

    /**
     * 获取设置控件背景色
     *
     * @return
     */
    public int getBackGroundColor() {
        return backGroundColor;
    }

    /**
     * 获取展开收起图标指示器
     *
     * @return
     */
    public Drawable getIndicateImage() {
        return indicateImage;
    }

    /**
     * 获取Item点击模式
     *
     * @return
     */
    public int getItemModel() {
        return itemModel;
    }

    /**
     * 获取标签容器最大可见高度
     *
     * @return
     */
    public int getMaxVisibleHeight() {
        return maxVisibleHeight;
    }

    /**
     * 获取标签容器最小可见高度
     *
     * @return
     */
    public int getMinVisibleHeight() {
        return minVisibleHeight;
    }

    /**
     * 获取标签选中监听器
     *
     * @return
     */
    public TagSelectListener getSelectedListener() {
        return mSelectedListener;
    }

    /**
     * 获取标签数据源适配器
     *
     * @return
     */
    public TagBaseAdapter getTagAdapter() {
        return mTagAdapter;
    }

    /**
     * 获取标签点击监听器
     *
     * @return
     */
    public TagListener getTagListener() {
        return mListener;
    }

    /**
     * 获取标签间水平间距
     *
     * @return
     */
    public int getTagsHorizontalSpace() {
        return tagsHorizontalSpace;
    }

    /**
     * 获取标签间垂直间距
     *
     * @return
     */
    public int getTagsVerticalSpace() {
        return tagsVerticalSpace;
    }

    /**
     * 主动展开
     */
    public void openView() {
        // Jumps to the open state with no animation: height goes back to WRAP_CONTENT rather than
        // maxVisibleHeight, and the arrow is set straight to 180 degrees.
        ViewGroup.LayoutParams layoutParams = hsv_tag_content.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hsv_tag_content.setLayoutParams(layoutParams);
        iv_arrow_more.setRotation(180.0f);
        mLayout.setExpandOrCollapse(false);
        mLayout.requestLayout();
        hsv_tag_content.setCanScroll(true);
        // Setting true here makes the next hint tap take the collapsing branch.
        isFolded = true;
    }

    /**
     * 数据刷新
     */
    public void reloadData() {
        // With no adapter or zero items nothing happens, and any children from an earlier load
        // stay in place.
        if (mTagAdapter != null && mTagAdapter.getCount() != 0) {
            // Every child is discarded and rebuilt; selected flags on old views are lost while the
            // adapter's selected list is left as it is.
            mLayout.removeAllViews();
            // The vertical space is halved with integer division before dp2px, so a value of 25
            // gives 12, which is then converted as dp.
            ll_hint_layout.setPadding(ll_hint_layout.getPaddingLeft(), ll_hint_layout.getPaddingTop(), ll_hint_layout.getPaddingRight(), DensityUtil.dp2px(getContext(), tagsVerticalSpace / 2));
            final int iCount = mTagAdapter.getCount();
            for (int iPosition = 0; iPosition < iCount; iPosition++) {
                // Passing null as the convert view makes the adapter create a fresh view for each
                // position on every reload.
                View view = mTagAdapter.getView(iPosition, null, mLayout);
                final int position = iPosition;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click counts only for a MutSelectedTagView in single-select mode, with
                        // a listener set and the view not yet selected; mListener is not called
                        // from here.
                        if (v instanceof MutSelectedTagView) {
                            if (itemModel == ITEM_MODEL_SINGLE_SELECT) {
                                if (mSelectedListener != null && !v.isSelected()) {
                                    // Selection is updated before the callback, so the list passed
                                    // to onTagSelected already holds only this position.
                                    setSingleSelect(position);
                                    mSelectedListener.onTagSelected(v, position, mTagAdapter.getSelectedList());
                                }
                            }
                        }
                    }
                });
                if (view.getLayoutParams() != null) {
                    // When the adapter's view already has layout params they must be
                    // FrameLayout.LayoutParams, or this cast throws.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Margins are left 0, top and bottom half the vertical space, right the full
                    // horizontal space, each passed through dp2px.
                    lp.setMargins(DensityUtil.dp2px(getContext(), 0.0f), DensityUtil.dp2px(getContext(), tagsVerticalSpace / 2), DensityUtil.dp2px(getContext(), tagsHorizontalSpace), DensityUtil.dp2px(getContext(), tagsVerticalSpace / 2));
                    view.setLayoutParams(lp);
                    view.requestLayout();
                } else {
                    // A view without params gets new WRAP_CONTENT margin params carrying the same
                    // margins.
                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    lp.setMargins(DensityUtil.dp2px(getContext(), 0.0f), DensityUtil.dp2px(getContext(), tagsVerticalSpace / 2), DensityUtil.dp2px(getContext(), tagsHorizontalSpace), DensityUtil.dp2px(getContext(), tagsVerticalSpace / 2));
                    view.setLayoutParams(lp);
                    view.requestLayout();
                }
                // Children are appended in adapter order, so child index equals adapter position,
                // which the select methods rely on.
                mLayout.addView(view);
            }

        }
    }

    /**
     * 设置Tag切换时动画执行时间
     *
     * @param animationDuration
     */
    public void setAnimationDuration(int animationDuration) {
        // Read by animate, so the new duration applies from the next height animation on.
        this.animationDuration = animationDuration;
    }

    /**
     * 设置控件背景色
     *
     * @param backGroundColor
     */
    public void setBackGroundColor(@ColorInt int backGroundColor) {
        this.backGroundColor = backGroundColor;
    }

    /**
     * 设置收起的行数
     *
     * @param lines
     */
    public void setCollapseLines(int lines) {
        // Zero or negative counts are ignored; otherwise the count is stored and passed on to
        // mLayout.
        if (lines > 0) {
            mCollapseLines = lines;
            if (mLayout != null) {
                mLayout.setCollapseLines(lines);
            }
        }
    }

    /**
     * 设置展开的行数
     *
     * @param lines
     */
    public void setExpandLines(int lines) {
        // Same rule as setCollapseLines: only positive counts are stored and passed to mLayout.
        if (lines > 0) {
            expandLines = lines;
            if (mLayout != null) {
                mLayout.setExpantLines(lines);
            }
        }
    }

    /**
     * 设置标签点击时展开收起图标指示器
     *
     * @param indicateImage
     */
    public void setIndicateImage(Drawable indicateImage) {
        this.indicateImage = indicateImage;
    }

    /**
     * 是否支持展开
     *
     * @param isSupportExpand
     */
    public void setIsSupportExpand(boolean isSupportExpand) {
        this.isSupportExpand = isSupportExpand;
        if (mLayout != null) {
            // Passes the flag straight to setExpandOrCollapse, the same call the hint click makes
            // with false when expanding.
            mLayout.setExpandOrCollapse(isSupportExpand);
        }
    }

    /**
     * 设置Item点击模式
     *
     * @param itemModel （ITEM_MODEL_CLICK，ITEM_MODEL_SELECT, ITEM_MODEL_SINGLE_SELECT）
     */
    public void setItemModel(int itemModel) {
        // The mode is stored before reloadData rebuilds the children, after which mLayout is
        // invalidated to redraw.
        this.itemModel = itemModel;
        this.reloadData();
        if (this.mLayout != null) {
            this.mLayout.invalidate();
        }
    }

    /**
     * 设置标签容器最大可见高度
     *
     * @param maxVisibleHeight
     */
    public void setMaxVisibleHeight(int maxVisibleHeight) {
        // Unlike the XML value, this argument is in dp and becomes pixels here, so 130 becomes
        // dp2px(130); the change is animated only while isFolded is true.
        int height = DensityUtil.dp2px(mContext, maxVisibleHeight);
        if (isFolded) {
            animate(this.maxVisibleHeight, height);
        }
        this.maxVisibleHeight = height;
    }

    /**
     * 设置标签容器最小可见高度
     *
     * @param minVisibleHeight
     */
    public void setMinVisibleHeight(int minVisibleHeight) {
        // Also takes dp; the change is animated only while isFolded is false, mirroring
        // setMaxVisibleHeight.
        int height = DensityUtil.dp2px(mContext, minVisibleHeight);
        if (!isFolded) {
            animate(this.minVisibleHeight, height);
        }
        this.minVisibleHeight = height;
    }

    /**
     * 多选选中指定位置（先清除所有选中状态）
     *
     * @param poses 选中的位置
     */
    public void setMultSelect(int... poses) {
        // Clears all selection first, so an empty call leaves nothing selected; a call with one
        // int binds to the int overload below, which does not clear.
        unSelectAll();
        if (mLayout != null) {
            for (int i = 0; i < poses.length; i++) {
                try {
                    // getChildAt gives null for an index out of range, so no view is marked, yet
                    // the position is still added to the adapter; any exception is swallowed and
                    // the loop goes on.
                    View view = mLayout.getChildAt(poses[i]);
                    if (view != null && view instanceof MutSelectedTagView) {
                        view.setSelected(true);
                    }
                    if (mTagAdapter != null) {
                        mTagAdapter.addSelected(poses[i]);
                    }

                } catch (Exception ex) {
                }

            }

        }
    }

    /**
     * 追加选中指定位置（不清除其他选中状态）
     *
     * @param pos 选中的位置
     */
    public void setMultSelect(int pos) {
        // Adds one position to the current selection without clearing the others.
        if (mLayout != null) {
            try {
                View view = mLayout.getChildAt(pos);
                if (view != null && view instanceof MutSelectedTagView) {
                    view.setSelected(true);
                }
                if (mTagAdapter != null) {
                    mTagAdapter.addSelected(pos);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 设置标签选中监听
     *
     * @param mSelectedListener
     */
    public void setSelectedListener(TagSelectListener mSelectedListener) {
        this.mSelectedListener = mSelectedListener;
    }

    /**
     * 单选选中指定位置
     *
     * @param pos 位置
     */
    public void setSingleSelect(int pos) {
        // Clears everything, then marks one view and adds its position to the adapter, so exactly
        // one position is left selected.
        unSelectAll();
        if (mLayout != null) {
            try {
                View view = mLayout.getChildAt(pos);
                if (view != null && view instanceof MutSelectedTagView) {
                    view.setSelected(true);
                }
                if (mTagAdapter != null) {
                    mTagAdapter.addSelected(pos);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * 切换数据源
     *
     * @param adapter 标签容器数据源适配器
     */
    public void setTagAdapter(TagBaseAdapter adapter) {
        // The old adapter is unregistered first so its changes no longer trigger reloadData here.
        if (mTagAdapter != null && mDataSetObserver != null) {
            mTagAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        this.mTagAdapter = adapter;
        if (this.mTagAdapter != null) {
            // Each adapter gets its own observer; setting an adapter does not build children by
            // itself, which happens only on its change notification or an explicit reloadData.
            this.mDataSetObserver = new DataObserver();
            this.mTagAdapter.registerDataSetObserver(mDataSetObserver);
        }
    }

    /**
     * 标签点击回调
     *
     * @param listener 点击回调
     */
    public void setTagListener(TagListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置标签水平间距
     *
     * @param tagsHorizontalSpace
     */
    public void setTagsHorizontalSpace(int tagsHorizontalSpace) {
        this.tagsHorizontalSpace = tagsHorizontalSpace;
    }

    /**
     * 设置标签垂直间距
     *
     * @param tagsVerticalSpace
     */
    public void setTagsVerticalSpace(int tagsVerticalSpace) {
        this.tagsVerticalSpace = tagsVerticalSpace;
    }

    /**
     * 清除所有item选中状态
     */
    public void unSelectAll() {
        // Clears the adapter's selected list first, then the selected flag on every child view.
        if (mTagAdapter != null) {
            mTagAdapter.clearSelected();
        }

        if (mLayout != null) {
            for (int i = 0; i < mLayout.getChildCount(); i++) {
                View view = mLayout.getChildAt(i);
                if (view != null && view instanceof MutSelectedTagView) {
                    view.setSelected(false);
                }
            }
        }
    }

    /**
     * Source retention only, so the marker is not kept in compiled classes and has no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlowMarker {

    }

    /**
     * 自定义数据观察者
     */
    public class DataObserver extends DataSetObserver {

        /**
         * Any data change in the adapter rebuilds all tag views through reloadData.
         */
        @Override
        public void onChanged() {
            super.onChanged();
            reloadData();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }
}
