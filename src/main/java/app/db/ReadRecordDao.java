/*
 * Keeps one read-record row per novel code, filled either from a book detail or from a
 * read-history row. Both builders copy the display fields and keep the chapter order and word
 * count of any record already stored for that code, so rebuilding a record never moves its
 * progress. Single saves go through save, which stamps the current time and logs the progress. The
 * batch path writes with saveAll and keeps the time set by buildFromHistory.
 */
package app.db;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.ReadHistoryMd;
import com.synolor.reader.data.model.ReadRecordMd;

import java.util.ArrayList;
import java.util.List;

public class ReadRecordDao extends OrmDao<ReadRecordMd, String> {

    /**
     * Shared instance, set once by getInstance under the class lock; volatile so other threads see
     * it fully built.
     */
    public static volatile ReadRecordDao instance;

    public ReadRecordDao(Context context) {
        super(context, ReadRecordMd.class);
    }

    public static ReadRecordDao getInstance() {
        if (instance == null) {
            synchronized (ReadRecordDao.class) {
                if (instance == null) {
                    instance = new ReadRecordDao(ReaderApp.getInstance());
                }
            }
        }
        return instance;
    }

    public List<ReadRecordMd> getRecordList() {
        // Newest first by updateTime.
        return findAllOrdered("updateTime", false);
    }


    /**
     * Runs the same query as getRecordList and returns the same ordering.
     */
    public List<ReadRecordMd> getAllRecords() {
        return findAllOrdered("updateTime", false);
    }

    public void saveFromBook(BookDetailMd book) {
        // Skips null books and books with no novel code, because that code is what findById
        // matches.
        if (book == null || TextUtils.isEmpty(book.getNovelCode())) {
            return;
        }
        ReadRecordMd ed = buildFromBook(book);
        save(ed);
    }

    public void saveFromHistory(ReadHistoryMd history) {
        // Same guard for history rows: without a novel code there is no record to match or key.
        if (history == null || TextUtils.isEmpty(history.getNovelCode())) {
            return;
        }
        ReadRecordMd ed = buildFromHistory(history);
        save(ed);
    }

    public boolean save(ReadRecordMd md) {
        // The time stamp here decides the record's place in getRecordList, whatever buildFrom*
        // set.
        md.setUpdateTime(TimeUtils.getNowString());
        LogUtils.i("save read Record chapter: " + md.getChapterOrder() + " " + md.getReadWords());
        return super.saveOrUpdate(md);
    }

    /**
     * data must not be null. Each item gets its own findById lookup inside buildFromHistory. The
     * list then goes to saveAll and skips save, so its time stamps are the build-time values and
     * nothing is logged.
     */
    public void saveAllFromHistory(List<ReadHistoryMd> data) {
        List<ReadRecordMd> list = new ArrayList<>();
        for (ReadHistoryMd item : data) {
            list.add(buildFromHistory(item));
        }
        super.saveAll(list);
    }

    /**
     * A stored record keeps its chapter order and word count. A new one takes the book's chapter
     * order with 0 words. Unlike the history DAO, no page position or chapter code is tracked
     * here.
     */
    public ReadRecordMd buildFromBook(BookDetailMd book) {
        ReadRecordMd record = new ReadRecordMd();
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
        ReadRecordMd recordOld = findById(book.getNovelCode());
        if (recordOld != null) {
            record.setChapterOrder(recordOld.getChapterOrder());
            record.setReadWords(recordOld.getReadWords());
        } else {
            record.setChapterOrder(book.getChapterOrder());
            record.setReadWords(0);
        }
        return record;
    }

    /**
     * Also copies the history row's type. For a new record only the chapter order comes from
     * history, and the word count starts at 0. An existing record's progress wins over the history
     * values.
     */
    public ReadRecordMd buildFromHistory(ReadHistoryMd history) {
        ReadRecordMd record = new ReadRecordMd();
        record.setNovelCode(history.getNovelCode());
        record.setAuthor(history.getAuthor());
        record.setImgVertical(history.getImgVertical());
        record.setImgHorizontal(history.getImgHorizontal());
        record.setDescribed(history.getDescribed());
        record.setName(history.getName());
        record.setIsEnd(history.getIsEnd());
        record.setUpdateTime(TimeUtils.getNowString());
        record.setExtNovelCode(history.getExtNovelCode());
        record.setSource(history.getSource());
        record.setScore(history.getScore());
        record.setCategory(history.getCategory());
        record.setType(history.getType());
        ReadRecordMd recordOld = findById(history.getNovelCode());
        if (recordOld != null) {
            record.setChapterOrder(recordOld.getChapterOrder());
            record.setReadWords(recordOld.getReadWords());
        } else {
            record.setChapterOrder(history.getChapterOrder());
            record.setReadWords(0);
        }
        return record;
    }
}
