/*
 * Provides one lazily created data-access object for the BookDetailMd table, keyed by String. It
 * is built on OrmDao with ReaderApp.getInstance() as its Context, and all queries come from
 * OrmDao.
 */
package app.db;

import android.content.Context;

import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.BookDetailMd;

public class BookDetailDao extends OrmDao<BookDetailMd, String> {

    public volatile static BookDetailDao instance;

    public BookDetailDao(Context context) {
        super(context, BookDetailMd.class);
    }

    public static BookDetailDao getInstance() {
        if (instance == null) {
            synchronized (BookDetailDao.class) {
                if (instance == null) {
                    instance = new BookDetailDao(ReaderApp.getInstance());
                }
            }
        }
        return instance;
    }
}
