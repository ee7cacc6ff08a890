/*
 * Stores chapter records keyed by String and answers queries by novel code, by download state and
 * by chapter order. saveAll and saveChapter first derive a union id from the novel code and
 * chapter id and stamp the update time. saveChapter also requires the novel to be on the shelf
 * through BookShelfDao. findAllGroupedByCode combines findDistinctCodes and findByCode inside one
 * batch call, and BookShelfDao calls deleteByCode when a book's files are removed.
 */
package app.db;

import android.content.Context;

import com.blankj.utilcode.util.TimeUtils;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.ChapterMd;

import common.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterDao extends OrmDao<ChapterMd, String> {

    public volatile static ChapterDao instance;

    public ChapterDao(Context context) {
        super(context, ChapterMd.class);
    }

    public static ChapterDao getInstance() {
        if (instance == null) {
            synchronized (ChapterDao.class) {
                if (instance == null) {
                    instance = new ChapterDao(ReaderApp.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    public void saveAll(List<ChapterMd> entities) {
        if (entities == null) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            ChapterMd md = entities.get(i);
            md.setUnionId(md.getNovelCode() + "_" + md.getId());
            md.setUpdateTime(TimeUtils.getNowString());
        }
        super.saveAll(entities);
    }

    /**
     * 删除指定 [小说Code] 的所有章节
     *
     * @return 删除的个数
     */
    public int deleteByCode(String code) {
        try {
            DeleteBuilder<ChapterMd, String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("novelCode", code);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            Logger.error("get all no finish task error:" + e.getMessage());
        }
        return 0;
    }

    /**
     * 查询所有未完成下载的章节
     */
    public List<ChapterMd> findUnfinished() {
        // Any downState other than 4 counts, across every novel, newest updateTime first; returns
        // null rather than an empty list after an SQLException.
        try {
            QueryBuilder<ChapterMd, String> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy("updateTime", false);
            queryBuilder.where().ne("downState", 4);
            return queryBuilder.query();
        } catch (SQLException e) {
            Logger.error("get all no finish task error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 查询所有的 [小说Code]
     */
    public ArrayList<String> findDistinctCodes() {
        // Raw distinct select of novelCode. Each result row is a String array whose first column
        // is the code, and rows with no columns are skipped. No matches give an empty list; an
        // SQLException gives null.
        try {
            QueryBuilder<ChapterMd, String> queryBuilder = dao.queryBuilder();
            GenericRawResults<String[]> results = queryBuilder.selectColumns("novelCode")
                    .distinct()
                    .queryRaw();
            ArrayList<String> codes = new ArrayList<>();
            List<String[]> codesArray = results.getResults();
            if (codesArray.size() > 0) {
                for (int i = 0; i < codesArray.size(); i++) {
                    String[] array = codesArray.get(i);
                    if (array.length > 0) {
                        String code = array[0];
                        codes.add(code);
                    }
                }
            }
            return codes;
        } catch (SQLException e) {
            Logger.error("get all no finish task error:" + e.getMessage());
        }
        return null;
    }

    /**
     * Runs the distinct-code query and one findByCode per code inside callBatchTasks. Codes whose
     * query returns null or nothing are left out. For example, code A with three chapters and code
     * B with one yield A mapped to three rows by chapterOrder and B to one row. Returns null when
     * dao is missing or anything throws.
     */
    public Map<String, List<ChapterMd>> findAllGroupedByCode() {
        if (dao == null) {
            return null;
        }
        try {
            return dao.callBatchTasks(() -> {
                Map<String, List<ChapterMd>> chaptersMap = new HashMap<>();
                ArrayList<String> codes = findDistinctCodes();
                if (codes != null && codes.size() > 0) {
                    for (String code : codes) {
                        List<ChapterMd> chapters = findByCode(code);
                        if (chapters != null && chapters.size() > 0) {
                            chaptersMap.put(code, chapters);
                        }
                    }
                }
                return chaptersMap;
            });
        } catch (android.database.SQLException e) {
            e.printStackTrace();
            Logger.error("sql error:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("error:" + e.getMessage());
        }
        return null;

    }

    /**
     * Ascending chapterOrder keeps one novel's chapters in reading order.
     */
    public List<ChapterMd> findByCode(String novelCode) {
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("novelCode", novelCode);
        Map<String, Boolean> sortOrder = new HashMap<>();
        sortOrder.put("chapterOrder", true);
        return findAllWhere(conditions, sortOrder);
    }

    /**
     * Sorts the whole table by chapterOrder only, so chapters of different novels interleave by
     * their order values.
     */
    public List<ChapterMd> findAllByChapterOrder() {
        return findAllOrdered("chapterOrder", true);
    }

    /**
     * Both conditions are joined with AND by findAllWhere. A downState of 3 is not 4, so these
     * chapters also appear in findUnfinishedByCode.
     */
    public List<ChapterMd> findDownloadedByCode(String code) {
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("novelCode", code);
        conditions.put("downState", 3);
        Map<String, Boolean> sortOrder = new HashMap<>();
        sortOrder.put("chapterOrder", true);
        return findAllWhere(conditions, sortOrder);
    }

    /**
     * Same state filter as findUnfinished, limited to one novel and sorted by ascending
     * chapterOrder instead of time.
     */
    public List<ChapterMd> findUnfinishedByCode(String code) {
        try {
            QueryBuilder<ChapterMd, String> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq("novelCode", code)
                    .and()
                    .ne("downState", 4);
            queryBuilder.orderBy("chapterOrder", true);
            return queryBuilder.query();
        } catch (SQLException e) {
            Logger.error("get all no finish task error:" + e.getMessage());
        }
        return null;
    }

    /**
     * The local dao shadows the inherited field. A chapter whose novel is not on the shelf is
     * skipped with no return value. Otherwise it gets the same union id and time stamp as in
     * saveAll before the upsert.
     */
    public void saveChapter(ChapterMd chapterMd) {
        BookShelfDao dao = BookShelfDao.getInstance();
        boolean existInShelf = dao.isOnShelf(chapterMd.getNovelCode());
        if (existInShelf) {
            chapterMd.setUnionId(chapterMd.getNovelCode() + "_" + chapterMd.getId());
            chapterMd.setUpdateTime(TimeUtils.getNowString());
            saveOrUpdate(chapterMd);
        }
    }
}
