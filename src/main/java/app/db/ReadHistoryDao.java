/*
 * Keeps one read-history row per novel code through the ORM base class. saveBookDetail caches the
 * book detail under its novel code and turns it into a history row with buildFromBook. That step
 * carries over the reading position already stored for the same code, and save then stamps the
 * current time and upserts the row. getHistoryList returns the rows newest first by that time. The
 * single instance is created lazily on the application context.
 */
package app.db;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.ReadHistoryMd;

import java.util.List;

public class ReadHistoryDao extends OrmDao<ReadHistoryMd, String> {

    /**
     * Shared instance, set once by getInstance; volatile so the double-checked lock below
     * publishes a fully built DAO to other threads.
     */
    public static volatile ReadHistoryDao instance;

    public ReadHistoryDao(Context context) {
        super(context, ReadHistoryMd.class);
    }

    public static ReadHistoryDao getInstance() {
        if (instance == null) {
            synchronized (ReadHistoryDao.class) {
                if (instance == null) {
                    instance = new ReadHistoryDao(ReaderApp.getInstance());
                }
            }
        }
        return instance;
    }

    public List<ReadHistoryMd> getHistoryList() {
        // Sorts on updateTime in descending order, so the book saved last comes first.
        return findAllOrdered("updateTime", false);
    }

    public void saveBookDetail(BookDetailMd book) {
        // A null book or one with no novel code is ignored, since the code is both the cache key
        // and the row id.
        if (book == null || TextUtils.isEmpty(book.getNovelCode())) {
            return;
        }
        // Puts the full detail in the utility cache before the row is written, so a cached copy
        // exists even if the save fails.
        CacheDoubleStaticUtils.put(book.getNovelCode(), book);
        ReadHistoryMd ed = buildFromBook(book);
        save(ed);
    }

    public boolean save(ReadHistoryMd md) {
        // Overwrites any time set by the caller, including the one buildFromBook sets, so the
        // newest-first ordering follows the save order.
        md.setUpdateTime(TimeUtils.getNowString());
        return super.saveOrUpdate(md);
    }

    /** Saves without touching the update time. */
    public boolean saveDirect(ReadHistoryMd md) {
        return super.saveOrUpdate(md);
    }

    /**
     * Copies the book's display fields and keeps the page, chapter and word progress of the stored
     * row with the same code. A book not yet in history starts at page 1, chapter order 1, an
     * empty chapter code and 0 words.
     */
    public ReadHistoryMd buildFromBook(BookDetailMd book) {
        ReadHistoryMd record = new ReadHistoryMd();
        record.setNovelCode(book.getNovelCode());
        record.setAuthor(book.getAuthor());
        record.setImgVertical(book.getImgVertical());
        record.setImgHorizontal(book.getImgHorizontal());
        record.setDescribed(book.getDescribed());
        record.setName(book.getName());
        record.setIsEnd(book.getIsEnd());
        record.setUpdateTime(TimeUtils.getNowString());
        record.setExtNovelCode(book.getExtNovelCode());
        record.setSource(book.getSource());
        record.setScore(book.getScore());
        record.setCategory(book.getCategory());
        ReadHistoryMd recordOld = findById(book.getNovelCode());
        if (recordOld != null) {
            record.setPagePos(recordOld.getPagePos());
            record.setChapterCode(recordOld.getChapterCode());
            record.setChapterOrder(recordOld.getChapterOrder());
            record.setReadWords(recordOld.getReadWords());
        } else {
            record.setPagePos(1);
            record.setChapterCode("");
            record.setChapterOrder(1);
            record.setReadWords(0);
        }
        return record;
    }

    public static final int STATUS_NONE = 0;
    public static final int STATUS_READING = 1;
    public static final int STATUS_FINISHED = 2;
}
