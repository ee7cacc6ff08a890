/*
 * Converts chapter records from the data model into reader chapter objects, and builds the local
 * cache paths where chapter text is kept as one .txt file per chapter in a per-book directory
 * under FileUtils2.getBaseDir(). The converters and path helpers are static and need no instance;
 * the lazily created singleton holds no state.
 */
package app.device;

import android.text.TextUtils;

import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.ChapterMd;

import app.reader.txt.TxtChapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 章节文件管理（辅助类）
 */
public class ChapterFiles {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public volatile static ChapterFiles mInst = null;

    /**
     * 将章节数据转换成章节对象
     */
    public static TxtChapter buildChapterRecord(ChapterMd recordMd, String bookName) {
        TxtChapter record = new TxtChapter();
        record.setContent(recordMd.getNovelCode());
        record.setChapterId(recordMd.getId());
        record.setChapterOrder(recordMd.getChapterOrder());
        record.setSubtitle(recordMd.getUrl());
        // Tag and summary are set only for a non-empty book name; otherwise they keep TxtChapter's
        // defaults.
        if (!TextUtils.isEmpty(bookName)) {
            record.setChapterTag(bookName);
            // The summary is the book name followed directly by the record's url, so book "A" and
            // url "/c/1" give "A/c/1".
            String summary = String.format("%s%s", bookName, recordMd.getUrl());
            record.setSummary(summary);
        }
        // The stored title is the chapter name after SearchTextUtils.normalizeText with the
        // application context, not the raw name.
        record.setTitle(SearchTextUtils.normalizeText(recordMd.getChapterName(), ReaderApp.getInstance()));
        record.setChapterMd(recordMd);
        return record;
    }

    /**
     * 批量转换成章节对象
     */
    public static List<TxtChapter> buildChapterRecords(List<ChapterMd> recordList, String novelName) {
        // Null or empty input gives a new empty mutable list rather than null, so callers can
        // iterate without a check.
        if (recordList == null || recordList.size() < 1) {
            return new ArrayList<>();
        }
        // The output keeps the input order, with one chapter per record.
        List<TxtChapter> records = new ArrayList<>(recordList.size());
        for (ChapterMd md : recordList) {
            records.add(buildChapterRecord(md, novelName));
        }
        return records;
    }

    public static ChapterFiles getInstance() {
        if (null == mInst) {
            synchronized (ChapterFiles.class) {
                if (null == mInst) {
                    mInst = new ChapterFiles();
                }
            }
        }
        return mInst;
    }

    /**
     * 章节目录
     */
    public static String getNovelDir(String novelCode) {
        String targetPath = FileUtils2.getBaseDir();
        return targetPath + File.separator + novelCode;
    }

    /**
     * 章节文件路径
     */
    public static String getChapterFilePath(String novelCode, String chapterId) {
        // Example: novelCode "n1" and chapterId "c9" give <baseDir>/n1/c9.txt.
        return getNovelDir(novelCode) + File.separator + chapterId + ".txt";
    }

    /**
     * 章节文件名称
     */
    public static String getTxtFileName(String chapterId) {
        // Matches the last path segment that getChapterFilePath builds.
        return chapterId + ".txt";
    }

    /**
     * 是否存在章节内容的本地缓存记录（空文件会被删除）
     */
    public static boolean hasChapterCache(String novelCode, String chapterId) {
        try {
            File file = new File(getChapterFilePath(novelCode, chapterId));
            if (file.exists()) {
                long fileSize = file.length();
                if (fileSize > 0) {
                    return true;
                }
                // A zero-length file counts as no cache and is deleted, so the next check finds no
                // file at all.
                file.delete();
            }
        } catch (Exception e) {
            // Any exception during the file check is printed and reported as no cache.
            e.printStackTrace();
        }
        return false;
    }
}
