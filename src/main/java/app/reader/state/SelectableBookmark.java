/*
 * Pairs a bookmark with a selected flag, both given to the constructor.
 */
package app.reader.state;

import com.synolor.reader.data.model.BookmarkMd;

public class SelectableBookmark {
    public boolean selected;
    public BookmarkMd bookmark;

    public SelectableBookmark(boolean selected, BookmarkMd bookmark) {
        this.selected = selected;
        this.bookmark = bookmark;
    }
}
