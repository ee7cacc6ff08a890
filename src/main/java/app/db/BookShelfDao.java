/*
 * Keeps the bookshelf table and its side effects in step. Shelf rows are built from book details
 * or saved in bulk, and reading progress is merged from the existing shelf row and ReadHistoryDao.
 * Book details are also held in CacheDoubleStaticUtils under their novel code. Writes through
 * saveOrUpdate or saveShelfList may store a first book code in ReaderPrefs while the shelf is
 * still empty, then ask ReadRecordSync to sync all; detail saves and deletes ask it to refresh
 * instead. A single instance is created lazily with double-checked locking.
 */
package app.db;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.BookShelfMd;
import com.synolor.reader.data.model.ReadHistoryMd;

import app.device.ChapterFiles;
import app.device.ReadRecordSync;
import app.device.RxUtil;
import app.device.TaskCallback;
import app.prefs.ReaderPrefs;
import app.reader.adapter.shelf.BookShelfSync;

import java.util.List;

public class BookShelfDao extends OrmDao<BookShelfMd, String> {

    /**
     * Assigned once under the class lock in getInstance; volatile so the unlocked first check sees
     * either null or a fully constructed object.
     */
    public volatile static BookShelfDao instance;

    public BookShelfDao(Context context) {
        super(context, BookShelfMd.class);
    }

    /**
     * 在后台删除各 [小说Code] 的本地文件和章节记录
     */
    private void deleteBookFiles(List<String> codes) {
        if (codes != null) {
            RxUtil.execute(new TaskCallback<Object>() {
                @Override
                public Object run() {
                    for (int i = 0; i < codes.size(); i++) {
                        String code = codes.get(i);
                        FileUtils.delete(ChapterFiles.getNovelDir(code));
                        ChapterDao.getInstance().deleteByCode(code);
                    }
                    return 0;
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtils.e("delete file error:" + e.getMessage());
                }
            });
        }
    }

    public static BookShelfDao getInstance() {
        if (instance == null) {
            synchronized (BookShelfDao.class) {
                if (instance == null) {
                    instance = new BookShelfDao(ReaderApp.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The detail is cached under its novel code first, so getDetailFromCache works even when save
     * is false. The shelf conversion runs in both cases but is persisted, through this class's
     * saveOrUpdate, only when save is true. ReadRecordSync is refreshed either way.
     */
    private void saveFromBookDetail(BookDetailMd entity, boolean save) {
        LogUtils.i("saveFromBookDetail NovelCode = " + entity.getNovelCode());
        CacheDoubleStaticUtils.put(entity.getNovelCode(), entity);
        BookShelfMd md = toBookShelf(entity);
        if (save) {
            saveOrUpdate(md);
        }
        ReadRecordSync.getInstance().notifyRefresh();
    }

    public void saveShelfList(List<BookShelfMd> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        // A first-book code is chosen only while none is stored and the shelf table is empty. This
        // check must run before saveAll, because afterwards the table is no longer empty.
        // BookShelfSync.firstNovelCode picks the code from the incoming list, and an empty result
        // leaves the preference unset.
        if (TextUtils.isEmpty(ReaderPrefs.getOneBookCodeForBookshelf())) {
            List<BookShelfMd> list = getAll();
            if (list == null || list.isEmpty()) {
                String code = BookShelfSync.getInstance().firstNovelCode(entities);
                if (!TextUtils.isEmpty(code)) {
                    ReaderPrefs.setOneBookCode(code);
                }
            }
        }
        // super.saveAll upserts each row in one batch without passing through the saveOrUpdate
        // override below, so the check above is the only preference logic for bulk saves; one
        // syncAll follows the whole batch.
        super.saveAll(entities);
        ReadRecordSync.getInstance().syncAll();
    }

    /**
     * Goes straight to OrmDao.saveOrUpdate, so there is no empty-code check, no first-book
     * preference and no syncAll, unlike the override at the end of this class.
     */
    public boolean saveShelf(BookShelfMd md) {
        return super.saveOrUpdate(md);
    }

    /**
     * Builds an unsaved shelf row from a detail. For progress, a ReadHistoryDao record overrides
     * everything; otherwise an existing shelf row keeps its chapterOrder when it is above zero.
     * Example: shelf order 0, detail order 5 and no history give 5; a history order of 12 gives
     * 12. With no shelf row and no history, neither chapterOrder nor readWords is set.
     */
    public BookShelfMd toBookShelf(BookDetailMd md) {
        BookShelfMd md2 = new BookShelfMd();
        md2.setNovelCode(md.getNovelCode());
        md2.setName(md.getName());
        md2.setImgVertical(md.getImgVertical());
        md2.setImgHorizontal(md.getImgHorizontal());
        md2.setIsEnd(md.getIsEnd());
        md2.setChapterTotal(md.getChapterTotal());
        md2.setScore(md.getScore());
        md2.setCategory(md.getCategory());
        md2.setAuthor(md.getAuthor());
        BookShelfMd shelfMd = findShelfByCode(md.getNovelCode());
        if (shelfMd != null) {
            if (shelfMd.getChapterOrder() > 0) {
                md2.setChapterOrder(shelfMd.getChapterOrder());
            } else {
                md2.setChapterOrder(md.getChapterOrder());
            }
            md2.setReadWords(shelfMd.getReadWords());
        }
        ReadHistoryMd historyMd = ReadHistoryDao.getInstance().findById(md.getNovelCode());
        if (historyMd != null) {
            md2.setChapterOrder(historyMd.getChapterOrder());
            md2.setReadWords(historyMd.getReadWords());
        }
        // Stamping the current time puts this row first in findRecentlyUpdated.
        md2.setUpdateTime(TimeUtils.getNowString());
        md2.setDescribed(md.getDescribed());
        return md2;
    }

    /**
     * Returns the count OrmDao reports deleted, 0 on error. Chapter files and rows stay in place,
     * and the refresh is sent even when nothing was deleted.
     */
    public int deleteByCodes(List<String> list) {
        int i = deleteByIds(list);
        ReadRecordSync.getInstance().notifyRefresh();
        return i;
    }

    /**
     * Only the novel code of md is used; its other fields do not affect the lookup.
     */
    public BookShelfMd findByShelf(BookShelfMd md) {
        return findShelfByCode(md.getNovelCode());
    }

    public BookShelfMd findShelfByCode(String code) {
        return findById(code);
    }

    /**
     * 从缓存中获取
     */
    public BookDetailMd getDetailFromCache(String novelCode) {
        // Reads what saveFromBookDetail stored under the same code; the cast assumes that key
        // holds a BookDetailMd.
        Object object = CacheDoubleStaticUtils.getSerializable(novelCode);
        return (BookDetailMd) object;
    }

    public List<BookShelfMd> findRecentlyUpdated() {
        // Newest updateTime first, since ascending is false.
        return findAllOrdered("updateTime", false);
    }

    /**
     * True when a shelf row with this primary key exists; a lookup error also reads as false,
     * because findById then returns null.
     */
    public boolean isOnShelf(String novelCode) {
        BookShelfMd md = findShelfByCode(novelCode);
        return md != null;
    }

    public void saveDetail(BookDetailMd detailMd) {
        saveFromBookDetail(detailMd, true);
    }

    public void cacheDetail(BookDetailMd detailMd) {
        saveFromBookDetail(detailMd, false);
    }

    @Override
    public boolean saveOrUpdate(final BookShelfMd entity) {
        if (entity == null || TextUtils.isEmpty(entity.getNovelCode())) {
            return false;
        }
        if (TextUtils.isEmpty(ReaderPrefs.getOneBookCodeForBookshelf())) {
            List<BookShelfMd> list = getAll();
            int type = entity.getType();
            boolean empty = list == null || list.isEmpty();
            if (empty && (1 == type || type == 0)) {
                ReaderPrefs.setOneBookCode(entity.getNovelCode());
            }
        }
        boolean result = super.saveOrUpdate(entity);
        ReadRecordSync.getInstance().syncAll();
        return result;
    }

}
