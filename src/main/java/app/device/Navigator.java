/*
 * Static entry points that open the app's screens. Each builds a Bundle or Intent under fixed
 * extra keys and starts an activity, mostly through ActivityLauncher with clear-top semantics.
 * Most methods do nothing when the context is null, and several also do nothing while
 * UpdateDialog.isShowing is set. URLs that start with http open in the in-app WebViewActivity;
 * other URLs are sent out as ACTION_VIEW intents.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.synolor.reader.activity.AboutActivity;
import com.synolor.reader.activity.BookEndActivity;
import com.synolor.reader.activity.ChapterActivity;
import com.synolor.reader.activity.DrawerListActivity;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.LoginActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.activity.TagDetailActivity;
import com.synolor.reader.activity.WebViewActivity;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.DeepNavMd;
import com.synolor.reader.data.model.ReadHistoryMd;
import com.synolor.reader.util.AppUtil;

import app.db.ReadHistoryDao;
import app.launch.ActivityLauncher;
import app.update.dialog.UpdateDialog;

/**
 * Intent导航
 *
 */
public class Navigator {

    /**
     * open book info or reader page
     */
    public static void openBookOrReader(Context context, String bookCode, short readSource) {
        // An empty book code or a quick repeated click is ignored. A read-history entry with a
        // chapter order above 0 or read words above 0 opens the reader; otherwise the book's
        // ChapterActivity page opens. For example, a history entry with chapter 0 and 0 words
        // opens the detail page.
        if (TextUtils.isEmpty(bookCode))
            return;
        if (AppUtil.isFastClickOfShortTime() || context == null)
            return;
        ReadHistoryMd historyMd = ReadHistoryDao.getInstance().findById(bookCode);
        if (historyMd != null && (historyMd.getChapterOrder() > 0 || historyMd.getReadWords() > 0)) {
            openReader(context, bookCode, readSource);
        } else {
            openNovelByCode(context, bookCode);
        }
    }

    public static void openAbout(Context context) {
        if (context == null)
            return;
        ActivityLauncher.getInstance().startClearTop(context, AboutActivity.class);
    }

    public static void startActivity(Context context, Class cls) {
        if (context == null)
            return;
        ActivityLauncher.getInstance().startClearTop(context, cls);
    }

    public static void startActivityWithBundle(Context context, Class cls, Bundle bundle) {
        if (context == null)
            return;
        ActivityLauncher.getInstance().startClearTopWithExtras(context, cls, bundle);
    }

    /**
     * setFlags replaces any flags on the intent with exactly the given value, and the activity is
     * started directly rather than through ActivityLauncher.
     */
    public static void startActivityWithFlags(Context context, Class cls, Bundle bundle, int flags) {
        if (context == null)
            return;
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.setFlags(flags);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public static void openUrl(Context context, String url) {
        if (context == null)
            return;
        try {
            // The URL is trimmed before the checks, so a string of only whitespace counts as
            // empty. The "http" prefix also matches https.
            if (url != null)
                url = url.trim();
            if (url == null || TextUtils.isEmpty(url))
                return;
            if (url.startsWith("http")) {
                openWebPage(context, url);
                return;
            }
            // Non-http URLs go to whatever app handles them, with clear-top; failures such as
            // having no handler are printed and swallowed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike openUrl, a non-http URL is sent with a "title" extra and NEW_TASK, and a null context
     * is only caught by the exception handler.
     */
    public static void openUrlWithTitle(Context context, String url, String title) {
        try {
            if (url != null)
                url = url.trim();
            if (url == null || TextUtils.isEmpty(url))
                return;
            if (url.startsWith("http")) {
                openWebPageWithTitle(context, url, title);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.putExtra("title", title);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public static void openNovelByCode(Context context, String novelCode) {
        openNovelDetail(context, novelCode, false);
    }

    public static void openNovelDetail(Context context, String novelCode, boolean flag) {
        if (context == null) return;

        // Only the code goes in the bundle, under "novelCode"; the flag argument never reaches the
        // bundle.
        Bundle bundle = new Bundle();
        bundle.putString("novelCode", novelCode);
        startNovelDetail(context, bundle);
    }

    public static void startNovelDetail(Context context, Bundle bundle) {
        startActivityWithBundle(context, ChapterActivity.class, bundle);
    }


    /**
     * START BOOK END PAGE
     */
    public static void openBookEnd(Context context, BookDetailMd bookDetailMd,
                                   int chapterOrder, String newChapterId, String newChapterName) {
        if (context == null) return;

        // Extra keys that BookEndActivity reads: the serialized book detail, the chapter order,
        // and the new chapter's id and name.
        Bundle bundle = new Bundle();
        bundle.putSerializable("serialize_book_detail", bookDetailMd);
        bundle.putInt("chapter_order", chapterOrder);
        bundle.putString("chapter_id", newChapterId);
        bundle.putString("chapter_name", newChapterName);
        ActivityLauncher.getInstance().startOnce(context, BookEndActivity.class, bundle);

    }

    public static void openDrawerList(Context context, DeepNavMd item) {
        if (context == null || item == null) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        startActivityWithBundle(context, DrawerListActivity.class, bundle);
    }

    public static void openHome(Context context) {
        // Home is not opened while the update dialog is showing.
        if (context == null || UpdateDialog.isShowing)
            return;
        ActivityLauncher.getInstance().startClearTop(context, HomeActivity.class);
    }

    public static void openHomeWithBundle(Context context, Bundle bundle) {
        if (context == null || UpdateDialog.isShowing)
            return;
        ActivityLauncher.getInstance().startClearTopWithExtras(context, HomeActivity.class, bundle);
    }


    public static void openLogin(Context context, Bundle bundle) {
        try {
            if (context == null || UpdateDialog.isShowing)
                return;
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);

            // NEW_TASK allows the start from a non-Activity context; a null bundle becomes an
            // empty one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle == null ? new Bundle() : bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openLoginSimple(Context context) {
        openLogin(context, null);
    }

    public static void openReader(Context context, String novelCode, short readerSrouce) {
        if (context == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("novelCode", novelCode);
        // The reader receives the book code and the source as a short under "reader_source"; a
        // "click" report for the book follows the start.
        bundle.putShort("reader_source", readerSrouce);
        startActivityWithBundle(context, ReaderActivity.class, bundle);
        ReportClient.reportBook("click", novelCode);
    }

    public static void openTagDetail(Context context, String tagName) {
        if (context == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("tag_name", tagName);
        startActivityWithBundle(context, TagDetailActivity.class, bundle);
    }

    public static void openWebPage(Context context, String url) {
        // Blocked while the update dialog is showing, which openWebPageWithTitle and
        // openWebPageWithHeader are not.
        if (context == null || UpdateDialog.isShowing)
            return;
        openWebView(context, url, null, false, null, false);
    }

    public static void openWebPageWithTitle(Context context, String url, String title) {
        if (context == null)
            return;
        openWebView(context, url, title, false, null, false);
    }

    public static void openWebView(Context context, String url, String title, boolean isShareAvailable, String headerParam, boolean startHome) {
        if (context == null)
            return;
        // Every option becomes an extra, including nulls, and NEW_TASK is always added.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("web_share", isShareAvailable);
        intent.putExtra("check_home_exist_status", startHome);
        intent.putExtra("web_header_param", headerParam);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void openWebPageWithHeader(Context context, String url, String headParam) {
        if (context == null)
            return;
        openWebView(context, url, null, false, headParam, false);
    }
}
