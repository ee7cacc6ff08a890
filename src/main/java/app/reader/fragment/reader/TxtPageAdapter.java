/*
 * Builds and rebinds the reader's page views from TxtPage objects, choosing among four layouts by
 * the page's type field: 0 for the cover, 1 for text, 2 for an ad, and any other value for an
 * error page. Each inflated view keeps a holder as its tag, so a recycled view given back to
 * createView is rebound through that holder without new view lookups. Colours and the page style
 * are read from the shared ReaderLayoutConfig at bind time, so each rebind picks up theme changes.
 * The base recycler's current, previous and next views are reached again later to toggle bookmark
 * icons, and recycling a text page clears its TxtView's page.
 */
package app.reader.fragment.reader;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.roundview.RoundTextView;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.aatest.MySurfaceView;
import com.synolor.reader.fragment.reader.page.PageStyle;
import com.synolor.reader.fragment.reader.page.page2.ReaderTimeView;
import com.synolor.reader.fragment.reader.page.page2.TxtView;
import com.synolor.reader.util.AppUtil;

import app.device.SearchTextUtils;
import common.log.Logger;
import app.prefs.ReaderSettings;
import app.reader.txt.layout.ReaderLayoutConfig;
import app.reader.txt.page.PageData;
import app.reader.txt.page.TxtPage;
import reader.page.cache.PageRecycleAdapter;
import reader.ad.ReaderAdManager;
import reader.page.cache.PageTag;

/**
 * The type numbers the holders pass to their PageTag superclass (0, 1, 2 and -1) are the same
 * numbers getPoolSize receives.
 */
public class TxtPageAdapter extends PageRecycleAdapter<TxtPage> {
    /**
     * Created once per adapter and shared by every text page's subtitle.
     */
    public final Drawable bookmarkIcon = ReaderApp.getInstance().getResources().getDrawable(R.drawable.reader_content_bookmarks);
    public boolean isPreLollipop;
    public boolean hasNet;
    public int topMargin;
    {
        // Bounds must be set because setCompoundDrawables draws each drawable at its own bounds,
        // so without this the icon would have zero size. The instance initializer runs before the
        // constructor body, so these fields are ready before createView is first called.
        bookmarkIcon.setBounds(0, 0, bookmarkIcon.getMinimumWidth(), bookmarkIcon.getMinimumHeight());
        isPreLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        hasNet = AppUtil.hasNet();
        // Read once, at construction, and applied as the top margin of every text page's subtitle
        // and every error page's title; a later change of the inset does not reach this adapter.
        topMargin = ReaderUtil.getBottomInset();
        Logger.info("topMargin============" + topMargin);
    }

    /** Ads of the reader: the insert page's and the chapter end's containers go to it. */
    public ReaderAdManager adManager;

    public TxtPageAdapter() {
        super();
    }

    /**
     * Night mode wins over any page style. Otherwise the mapping is shifted by one: BG_1 gives
     * reader_error_bg2, BG_4 gives reader_error_bg5, and any other style falls back to
     * reader_error_bg1.
     */
    private int getErrorBg(PageStyle pageStyle) {
        if (ReaderSettings.isNightMode())
            return R.drawable.reader_error_bg_night;

        switch (pageStyle) {
            case BG_1:
                return R.drawable.reader_error_bg2;
            case BG_2:
                return R.drawable.reader_error_bg3;
            case BG_3:
                return R.drawable.reader_error_bg4;
            case BG_4:
                return R.drawable.reader_error_bg5;
            default:
                return R.drawable.reader_error_bg1;
        }
    }

    // 显示或隐藏书签图标
    private void setBookmarkVisible(TextView view, boolean showBookmark) {
        Log.d("QQQ", "============ TxtAdapter2 handleBookmark ===========" + "showBookmark=" + showBookmark);
        // Passing null removes the icon; the top, right and bottom slots are always cleared too,
        // so any drawable set there elsewhere on this TextView is dropped.
        view.setCompoundDrawables(showBookmark ? bookmarkIcon : null, null, null, null);
    }

    @Override
    public View createView(View convertView, TxtPage data) {
        // A recycled convertView must have been built for the same type, otherwise the casts below
        // throw ClassCastException.
        int type = data.type;
        ContentHolder contentHolder = null;
        // A new view gets its holder stored as its tag here; the bind steps below read it back
        // through getTag.
        if (convertView == null) {
            if (type == 1) { // 正文
                Log.d("QQQ", "============ TxtAdapter2 getView content ===========");
                convertView = View.inflate(ReaderApp.getInstance(), R.layout.item_txt_page_for_content, null);
                contentHolder = new ContentHolder(convertView);
                convertView.setTag(contentHolder);
            } else if (type == 0) { // 封面
                convertView = View.inflate(ReaderApp.getInstance(), R.layout.item_txt_page_for_cover, null);
                CoverHolder coverHolder = new CoverHolder(convertView);
                convertView.setTag(coverHolder);
            } else if (type == 2) { // 广告
                convertView = View.inflate(ReaderApp.getInstance(), R.layout.item_txt_page_for_ad, null);
                AdHolder adHolder = new AdHolder(convertView);
                convertView.setTag(adHolder);
            } else {
                // Any type other than 0, 1 and 2 lands here; for example type 5 also gets the
                // error layout, and its holder reports type -1 to the pool.
                convertView = View.inflate(ReaderApp.getInstance(), R.layout.item_txt_page_for_error, null);
                ErrorHolder errorHolder = new ErrorHolder(convertView);
                convertView.setTag(errorHolder);
            }
        } else if (type == 1) {
            contentHolder = (ContentHolder)convertView.getTag();
        } else if (type == 0) {
            CoverHolder coverHolder = (CoverHolder)convertView.getTag();
        } else if (type == 2) {
            AdHolder adHolder = (AdHolder)convertView.getTag();
        } else {
            ErrorHolder errorHolder = (ErrorHolder)convertView.getTag();
        }


        //设置背景
        if (type == 0) { // 封面
            CoverHolder holder =  (CoverHolder)convertView.getTag();
            PageData pageData = data.pageData;
            // The background colour is set even when pageData is null, so an empty cover still
            // matches the theme.
            CoverHolder.getCoverBg(holder).setBackgroundColor(ReaderLayoutConfig.getInstance().getBgColor2());
            if (pageData != null) {
                CoverHolder.getCoverImg(holder).setImageURI(pageData.text);
                CoverHolder.getCoverTitle(holder).setTextColor(ReaderLayoutConfig.getInstance().getTextColor());
                CoverHolder.getCoverTitle(holder).setText(pageData.header);
                CoverHolder.getCoverAuthor(holder).setTextColor(ReaderLayoutConfig.getInstance().getTextColor());
                CoverHolder.getCoverAuthor(holder).setText(pageData.footer);
                // Example: index 1 puts the novel_end text in the first placeholder and any other
                // index puts novel_writing; chapterTitle fills the second placeholder.
                CoverHolder.getCoverUpdate(holder).setText(String.format(getString7(R.string.status_word_total_str), pageData.index == 1 ? getString7(R.string.novel_end) : getString7(R.string.novel_writing), pageData.chapterTitle));
                CoverHolder.getCoverGrade(holder).setText(String.valueOf(pageData.progress));
                CoverHolder.getCoverPv(holder).setText(String.format(getString7(R.string.read_total_str), pageData.bookName));
                // Html.fromHtml parses the markup in the note and toString drops its styling,
                // leaving plain text.
                CoverHolder.getCoverIntro(holder).setText(Html.fromHtml(pageData.note).toString());
            }

        } else if (type == 1) { // 正文
            Log.d("QQQ", "============ TxtAdapter2 getView content data===========");
            ContentHolder holder = (ContentHolder)convertView.getTag();
            // init runs before setPageInfo on every bind, so a recycled TxtView takes the current
            // layout config before it receives the page.
            ContentHolder.getTxtView(holder).init(ReaderLayoutConfig.getInstance());    //设置新布局
            ContentHolder.getTxtView(holder).setBackgroundColor(ReaderLayoutConfig.getInstance().getBgColor2());

            //设置本页
            ContentHolder.getTxtView(holder).setPageInfo(data);

            //获取章节名
            ContentHolder.getSubtitle(holder).setText(data.title);

            // The cast assumes the subtitle's parent in item_txt_page_for_content is a
            // FrameLayout; any other parent type would throw ClassCastException here.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ContentHolder.getSubtitle(holder).getLayoutParams();
            layoutParams.topMargin = topMargin;
            ContentHolder.getSubtitle(holder).setLayoutParams(layoutParams);
            //设置文字颜色
            ContentHolder.getSubtitle(holder).setTextColor(ReaderLayoutConfig.getInstance().getTextColor());

            //设置书签
            setBookmarkVisible(ContentHolder.getSubtitle(holder), data.isStart);

            //设置页码
            ContentHolder.getPageNum(holder).setText(String.format("%s/%s", data.pageNum, data.pageIndex));
            //设置字色
            ContentHolder.getPageNum(holder).setTextColor(ReaderLayoutConfig.getInstance().getTextColor());

            //获取时间
            ContentHolder.getTimeView(holder).setText(SearchTextUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
            ContentHolder.getTimeView(holder).setTextColor(ReaderLayoutConfig.getInstance().getTextColor());
        } else if (type == 2) { // 插页广告（本章最后的广告页是章尾广告，到了眼前才放进去）
            // Skipped when there is no ad manager or when the page's last field refers to the page
            // itself; otherwise the page's ad_container becomes the manager's chaye container, and
            // that setter also calls onAdPosition.
            if (adManager != null && data.last != data) {
                adManager.setChayeContainer(convertView.findViewById(R.id.ad_container));
            }
        } else { // 错误页
            ErrorHolder holder = (ErrorHolder)convertView.getTag();
            // The error title sits in a ConstraintLayout, so its params are cast to that type
            // before the shared top margin is applied.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) ErrorHolder.getErrorTitle(holder).getLayoutParams();
            layoutParams.topMargin = topMargin;
            ErrorHolder.getErrorTitle(holder).setLayoutParams(layoutParams);
            //获取章节名
            ErrorHolder.getErrorTitle(holder).setText(data.title);
            ErrorHolder.getErrorBg(holder).setBackgroundColor(ReaderLayoutConfig.getInstance().getBgColor2());

            // 错误背景
            ErrorHolder.getErrorImg(holder).setImageResource(getErrorBg(ReaderLayoutConfig.getInstance().getPageStyle()));
            //重试
            ErrorHolder.getRetryButton(holder).setOnClickListener((View view) ->  {
                if (contentClickListener != null)
                    contentClickListener.onPageClick(data);
            });
        }
        return convertView;
    }

    /**
     * Makes the given page the base recycler's current node; no view is bound here directly.
     */
    public void bindData(TxtPage pageData) {
        setCurrentNode(pageData);
    }

    /**
     * Only updates the flag; views already built are not rebound.
     */
    public void setNetAvailable(boolean available) {
        hasNet = available;
    }

    /**
     * Holder for the cover layout; super(0) tags it with the cover type. The static getters just
     * return the fields.
     */
    static public class CoverHolder extends PageTag {
        static public View getCoverBg(CoverHolder holder) {
            return holder.coverBg;
        }
        static public SimpleDraweeView getCoverImg(CoverHolder holder) {
            return holder.coverImg;
        }
        static public TextView getCoverTitle(CoverHolder holder) {
            return holder.coverTitle;
        }
        static public TextView getCoverAuthor(CoverHolder holder) {
            return holder.coverAuthor;
        }
        static public TextView getCoverUpdate(CoverHolder holder) {
            return holder.coverUpdate;
        }
        static public TextView getCoverGrade(CoverHolder holder) {
            return holder.coverGrade;
        }
        static public TextView getCoverPv(CoverHolder holder) {
            return holder.coverPv;
        }
        static public TextView getCoverIntro(CoverHolder holder) {
            return holder.coverIntro;
        }

        public View coverBg;
        public SimpleDraweeView coverImg;
        public TextView coverTitle;
        public TextView coverAuthor;
        public TextView coverUpdate;
        public TextView coverGrade;
        public TextView coverPv;
        public TextView coverGradeTv;
        public TextView coverPvTv;
        public TextView coverIntroHint;
        public TextView coverIntro;
        public CoverHolder(View convertView) {
            super(0);
            coverBg = convertView.findViewById(R.id.cover_bg);
            coverImg = convertView.findViewById(R.id.cover_img);
            coverTitle = convertView.findViewById(R.id.cover_title);
            coverAuthor = convertView.findViewById(R.id.cover_author);
            coverUpdate = convertView.findViewById(R.id.cover_update_tv);
            coverGrade = convertView.findViewById(R.id.cover_grade);
            coverPv = convertView.findViewById(R.id.cover_pv);
            coverGradeTv = convertView.findViewById(R.id.cover_grade_tv);
            coverPvTv = convertView.findViewById(R.id.cover_pv_tv);
            coverIntro = convertView.findViewById(R.id.cover_intro);
            coverIntroHint = convertView.findViewById(R.id.cover_intro_hint);
        }
    }

    /**
     * Holder for the ad layout, tagged type 2; createView does not read its fields and looks up
     * ad_container directly instead.
     */
    static public class AdHolder extends PageTag {
        public SimpleDraweeView adImage;
        public MySurfaceView adVideo;
        public TextView adHint;
        public AdHolder(View convertView) {
            super(2);
            adImage = (SimpleDraweeView)convertView.findViewById(R.id.ad_image);
            adVideo = (MySurfaceView)convertView.findViewById(R.id.ad_video);
            adHint = (TextView)convertView.findViewById(R.id.ad_hint);
        }
    }


    /**
     * Holder for the error layout; super(-1) gives the type that getPoolSize keeps five of.
     */
    static public class ErrorHolder extends PageTag {
        public View errorBg;
        public ImageView errorImg;
        public TextView errorTitle;
        public RoundTextView retryButton;

        public ErrorHolder(View convertView) {
            super(-1);
            errorBg = convertView.findViewById(R.id.error_bg);
            errorImg = convertView.findViewById(R.id.error_img);
            errorTitle = convertView.findViewById(R.id.error_txt_title);
            retryButton = convertView.findViewById(R.id.error_retry);
        }

        static public TextView getErrorTitle(ErrorHolder holder) {
            return holder.errorTitle;
        }

        static public View getErrorBg(ErrorHolder holder) {
            return holder.errorBg;
        }
        static public ImageView getErrorImg(ErrorHolder holder) {
            return holder.errorImg;
        }
        static public RoundTextView getRetryButton(ErrorHolder holder) {
            return holder.retryButton;
        }
    }

    /**
     * Holder for the text layout, tagged type 1; its TxtView is the view that receives the page
     * through setPageInfo.
     */
    static public class ContentHolder extends PageTag {
        static public TxtView getTxtView(ContentHolder holder) {
            return holder.txtView;
        }
        static public TextView getSubtitle(ContentHolder holder) {
            return holder.subtitle;
        }
        static public TextView getPageNum(ContentHolder holder) {
            return holder.pageNum;
        }
        static public ReaderTimeView getTimeView(ContentHolder holder) {
            return holder.timeView;
        }

        public TxtView txtView;
        public TextView subtitle;
        public TextView pageNum;
        public ReaderTimeView timeView;

        public ContentHolder(View convertView) {
            super(1);
            txtView = (TxtView)convertView.findViewById(R.id.txt_view);
            subtitle = (TextView)convertView.findViewById(R.id.txt_subtitle);
            pageNum = (TextView)convertView.findViewById(R.id.txt_page_num);
            timeView = (ReaderTimeView)convertView.findViewById(R.id.txt_time);
        }
    }

    /**
     * Called by the error page's retry button with the page that button belongs to.
     */
    public interface ContentClickListener {
        void onPageClick(TxtPage pageTag);
    }

    public ContentClickListener contentClickListener;
    public void setListener(ContentClickListener listener) {
        contentClickListener = listener;
    }

    /**
     * Acts only when the base's current view exists and holds a text page; a missing view or a
     * cover, ad or error holder is ignored. The previous and next variants below follow the same
     * rule.
     */
    public void refreshCurBookmark(boolean hasBookmark) {
        Log.d("QQQ", "============ TxtAdapter2 updateCurBookmark ===========");
        View view = getTurnerCurrentView();
        if (view == null)
            return;
        Object tag = view.getTag();
        if (!(tag instanceof ContentHolder))
            return;
        setBookmarkVisible(ContentHolder.getSubtitle((ContentHolder) tag), hasBookmark);
    }
    public void refreshPrevBookmark(boolean hasBookmark) {
        View view = getTurnerPreviousView();
        if (view == null)
            return;
        Object tag = view.getTag();
        if (!(tag instanceof ContentHolder))
            return;
        setBookmarkVisible(ContentHolder.getSubtitle((ContentHolder) tag), hasBookmark);
    }
    public void refreshNextBookmark(boolean hasBookmark) {
        View view = getTurnerNextView();
        if (view == null)
            return;
        Object tag = view.getTag();
        if (!(tag instanceof ContentHolder))
            return;
        setBookmarkVisible(ContentHolder.getSubtitle((ContentHolder) tag), hasBookmark);
    }
 
     @Override
     public void onDataChanged() {
         super.onDataChanged();
     }
 
     @Override
     public void recycleView(View view, Object data) {
         super.recycleView(view, data);
         // Cleared after the base has handled the view, so a pooled TxtView no longer holds the
         // old page.
         clearPageInfo(view.getTag());
     }

     @Override
     public void release() {
         // Once the listener is dropped, retry buttons still on screen do nothing.
         super.release();
        contentClickListener = null;
     }

     private void clearPageInfo(Object tag) {
        // Only text pages hand a page to their view, so other holders need no clearing.
        if (tag instanceof ContentHolder) {
            ContentHolder.getTxtView((ContentHolder) tag).setPageInfo(null);
        }
     }

     @Override
     public int getPoolSize(int type) {
         // 正文页和错误页缓存 5 个，其余 1 个
         if (type != 1 && type != -1) {
             return 1;
         }

         return 5;
     }
 
    /**
     * Reads strings from the application's resources rather than from an activity's.
     */
    public String getString7(@StringRes int resId) {
        return ReaderApp.getInstance().getResources().getString(resId);
    }
}
