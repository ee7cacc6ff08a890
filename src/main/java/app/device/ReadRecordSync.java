/*
 * Copies reading progress (chapter order and words read) from the reading history into matching
 * bookshelf entries, then posts a refresh event on the EventBus. mergeReadRecords considers only
 * books returned by findRecentlyUpdated, and saves an entry only when one of the two values
 * differs. syncAll merges first and notifies second, so subscribers that read the shelf after the
 * event see the merged values.
 */
package app.device;

import com.blankj.utilcode.util.LogUtils;
import com.synolor.reader.data.model.BookShelfMd;
import com.synolor.reader.data.model.ReadHistoryMd;
import com.synolor.reader.data.model.RefreshMd;

import app.db.BookShelfDao;
import app.db.ReadHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读记录同步模块
 */
public class ReadRecordSync {

    /**
     * Created lazily without locking, so calls on different threads can each create an instance.
     */
    public static ReadRecordSync mInstance = null;

    public static ReadRecordSync getInstance() {
        if (mInstance == null) {
            mInstance = new ReadRecordSync();
        }
        return mInstance;
    }

    /**
     * 同步所有阅读数据
     */
    public void syncAll() {
        mergeReadRecords();
        notifyRefresh();
    }

    /**
     * 合并书架记录和阅读记录
     */
    public void mergeReadRecords() {
        try {
            // 书架上的书籍编号
            List<BookShelfMd> bookMds = BookShelfDao.getInstance().findRecentlyUpdated();
            List<String> bookCodes = new ArrayList<>();
            for (BookShelfMd md : bookMds) {
                bookCodes.add(md.getNovelCode());
            }

            // 阅读记录
            List<ReadHistoryMd> readMds = ReadHistoryDao.getInstance().getHistoryList();
            for (ReadHistoryMd readHistoryMd : readMds) {
                String code = readHistoryMd.getNovelCode();
                // List.contains scans linearly, so the pass costs history size times shelf size.
                if (bookCodes.contains(code)) { // 同步该记录
                    int chapterOrder = readHistoryMd.getChapterOrder();
                    int readWords = readHistoryMd.getReadWords();

                    // The entry is read again by code rather than taken from bookMds.
                    BookShelfMd shelfMd = BookShelfDao.getInstance().findShelfByCode(code);
                    if (shelfMd != null && (chapterOrder != shelfMd.getChapterOrder() || readWords != shelfMd.getReadWords())) {
                        shelfMd.setChapterOrder(chapterOrder);
                        shelfMd.setReadWords(readWords);
                        BookShelfDao.getInstance().saveShelf(shelfMd); // 合并同步
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the merge at that point; entries saved before it stay saved, and
            // syncAll still posts the refresh.
            LogUtils.e("doReadRecordMerge error:" + e.getMessage());
        }
    }

    /**
     * 通知阅读数据产生变化了
     */
    public void notifyRefresh() {
        RefreshMd md = new RefreshMd();
        // A refresh value of 1 marks changed reading data for subscribers to RefreshMd.
        md.setRefresh(1);
        EventBus.getInstance().post(md);
    }
}
