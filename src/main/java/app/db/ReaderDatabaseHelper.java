/*
 * Opens the app's SQLite database through OrmLite and creates its six entity tables when the file
 * is first made. One helper is shared by the whole process through getInstance, and every OrmDao
 * gets its OrmLite Dao from it.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableUtils;
import com.synolor.reader.data.model.BookDetailMd;
import com.synolor.reader.data.model.BookShelfMd;
import com.synolor.reader.data.model.BookmarkMd;
import com.synolor.reader.data.model.ChapterMd;
import com.synolor.reader.data.model.ReadHistoryMd;
import com.synolor.reader.data.model.ReadRecordMd;

import common.log.Logger;

import java.sql.SQLException;

public class ReaderDatabaseHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "reader_xh.db";
    /**
     * Android compares this with the stored version and calls onUpgrade when it is raised.
     * onUpgrade only logs, so no table is altered or recreated.
     */
    public static final int DATABASE_VERSION = 1;
    public static volatile ReaderDatabaseHelper instance;
    public DatabaseConnection connection;

    public ReaderDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The first caller's Context builds the helper; Contexts passed later are ignored.
     */
    public static ReaderDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ReaderDatabaseHelper.class) {
                if (instance == null) {
                    instance = new ReaderDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            Logger.info("onCreate");
            connection = connectionSource.getSpecialConnection(DATABASE_NAME);
            TableUtils.createTable(connectionSource, BookDetailMd.class);
            TableUtils.createTable(connectionSource, BookmarkMd.class);
            TableUtils.createTable(connectionSource, BookShelfMd.class);
            TableUtils.createTable(connectionSource, ChapterMd.class);
            TableUtils.createTable(connectionSource, ReadHistoryMd.class);
            TableUtils.createTable(connectionSource, ReadRecordMd.class);
        } catch (SQLException e) {
            Logger.error(ReaderDatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Logger.info("onUpgrade");
    }

    @Override
    public void close() {
        super.close();
    }

}
