/*
 * Gives access to the bookmark table, keyed by String, through a lazily created singleton, and
 * lists one novel's bookmarks by time.
 */
package app.db;

import android.content.Context;

import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookmarkMd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookmarkDao extends OrmDao<BookmarkMd, String> {

    /**
     * Three-part key pattern: String.format(KEY_FORMAT, "a", "b", "c") yields a_b_c.
     */
    public static final String KEY_FORMAT = "%s_%s_%s";
    public volatile static BookmarkDao instance;

    public BookmarkDao(Context context) {
        super(context, BookmarkMd.class);
    }

    public static BookmarkDao getInstance() {
        if (instance == null) {
            synchronized (BookmarkDao.class) {
                if (instance == null) {
                    instance = new BookmarkDao(ReaderApp.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Filters on novelCode and sorts by ascending updateTime, so the oldest bookmark comes first;
     * returns null on a query error.
     */
    public List<BookmarkMd> findBookmarksByCode(String code) {
        Map<String, Object> conditions = new HashMap<>();
        conditions.put("novelCode", code);

        Map<String, Boolean> sortOrder = new HashMap<>();
        sortOrder.put("updateTime", true);
        return findAllWhere(conditions, sortOrder);
    }
}
