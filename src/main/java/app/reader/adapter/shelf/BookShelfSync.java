/*
 * Syncs the local bookshelf with the server and builds the comma-separated code strings the shelf
 * uses. deleteBooks posts the codes as a JSON array and acts on the returned data on the calling
 * thread. On success it clears the offline code preference when the whole shelf is being deleted,
 * then removes the local rows; any other result throws. The join helpers pick only user books of
 * type 0 or 1 that are not system recommendations. appendReadCodes grows the offline code
 * preference.
 */
package app.reader.adapter.shelf;

import com.android.volley.Request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.data.BaseData;
import com.synolor.reader.data.model.BookShelfMd;

import app.db.BookShelfDao;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.prefs.ReaderPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookShelfSync {
    /**
     * Lazily created shared instance; volatile for the double-checked lock in getInstance.
     */
    public volatile static BookShelfSync instance;

    public BookShelfSync() {
    }

    public static BookShelfSync getInstance() {
        if (instance == null) {
            synchronized (BookShelfSync.class) {
                if (instance == null) {
                    instance = new BookShelfSync();
                }
            }
        }
        return instance;
    }

    public void deleteBooks(ArrayList<String> codes, boolean isDeleteAll) throws Exception {
        // Null or empty input returns without a request and without touching the database.
        if (codes == null || codes.isEmpty()) return;
        HttpParams params = PublicParams.createParams();
        params.putJsonParams(new Gson().toJson(codes));
        final BaseData data = OkVolley.Builder.buildWithDataType(BaseData.class).method(Request.Method.POST).contentType(OkVolley.CONTENT_TYPE_JSON)
                .url(ApiUrls.bookshelfDeleteUrl)
                .params(params)
                .block();
        // Local rows are deleted only after the server reports success, so a failed request leaves
        // the shelf unchanged and the caller gets an exception.
        if (data != null && data.isSuccess()) {
            if (isDeleteAll) {
                ReaderPrefs.setBookshelfOfflineCode("");
            }
            BookShelfDao.getInstance().deleteByCodes(codes);
        } else {
            throw new Exception();
        }
    }

    /**
     * Example: A (type 0), B (a system recommendation) and C (type 1) give "A,C". A null or empty
     * list, or one with no match, gives "".
     */
    public String joinNovelCodes(List<BookShelfMd> data) {
        StringBuilder sb = new StringBuilder();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                int type = data.get(i).getType();
                if (!data.get(i).isSystemRec() && (1 == type || type == 0)) {
                    if (sb.length() != 0) {
                        sb.append(",");
                    }
                    sb.append(data.get(i).getNovelCode());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same filter as joinNovelCodes and returns the first match, or "" when none match.
     */
    public String firstNovelCode(List<BookShelfMd> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                int type = data.get(i).getType();
                if (!data.get(i).isSystemRec() && (1 == type || type == 0)) {
                    return data.get(i).getNovelCode();
                }
            }
        }
        return "";
    }

    public void appendReadCodes(ArrayList<String> codes) {
        String codesStr = ReaderPrefs.getBookshelfOfflineCode();
        // The stored codes come first and the new ones follow; duplicates are not removed.
        String[] codeItems = codesStr.split(",");
        List<String> codeList = Arrays.asList(codeItems);
        ArrayList<String> readCodeList = new ArrayList<>();
        readCodeList.addAll(codeList);
        if (codes != null) {
            readCodeList.addAll(codes);
        }
        ReaderPrefs.setBookshelfOfflineCode(TextUtils.join(",", readCodeList));
    }
}
