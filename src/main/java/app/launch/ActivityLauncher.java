package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.ReadHistoryMd;

import app.db.ReadHistoryDao;
import app.device.Navigator;

/**
 * 页面启动
 */
public class ActivityLauncher {

    /**
     * startOnce ignores a second start of the same page within this many milliseconds.
     */
    public static final long ONCE_INTERVAL_MS = 1000L;

    private static volatile ActivityLauncher instance;

    private Class<?> lastOnceClass;
    private long lastOnceTime;

    public static ActivityLauncher getInstance() {
        if (instance == null) {
            synchronized (ActivityLauncher.class) {
                if (instance == null) {
                    instance = new ActivityLauncher();
                }
            }
        }
        return instance;
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an activity needs a new task to start one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * An instance of cls already in the task is brought to the front, closing the pages above it.
     */
    public void startClearTop(Context context, Class<?> cls) {
        startClearTopWithExtras(context, cls, null);
    }

    public void startClearTopWithExtras(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /**
     * Starts cls unless it is already on top (single top) or was started here less than
     * {@link #ONCE_INTERVAL_MS} ago.
     */
    public synchronized void startOnce(Context context, Class<?> cls, Bundle extras) {
        long now = SystemClock.elapsedRealtime();
        if (cls == lastOnceClass && now - lastOnceTime < ONCE_INTERVAL_MS) {
            return;
        }
        lastOnceClass = cls;
        lastOnceTime = now;
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /**
     * 从目录选中章节：把阅读记录定位到该章节开头，打开阅读页并关闭当前页。A book without history
     * takes its details from the cache that ReadHistoryDao.saveBookDetail fills.
     */
    public void saveReadHistory(Activity activity, String novelCode, String chapterId, int chapterOrder,
                                short readSource) {
        if (activity == null || TextUtils.isEmpty(novelCode)) {
            return;
        }
        ReadHistoryDao dao = ReadHistoryDao.getInstance();
        ReadHistoryMd record = dao.findById(novelCode);
        if (record == null) {
            Object cached = CacheDoubleStaticUtils.getSerializable(novelCode);
            if (cached instanceof BookDetailMd) {
                record = dao.buildFromBook((BookDetailMd) cached);
            } else {
                record = new ReadHistoryMd();
                record.setNovelCode(novelCode);
            }
        }
        // pagePos 1 resumes at readWords, so 0 opens the chapter at its first page.
        record.setChapterCode(chapterId);
        record.setChapterOrder(chapterOrder);
        record.setPagePos(1);
        record.setReadWords(0);
        dao.save(record);

        Navigator.openReader(activity, novelCode, readSource);
        activity.finish();
    }
}
