/*
 * View tag whose type tells recycleView which ViewPool takes the view back.
 */
package reader.page.cache;

public class PageTag {
    public int type;

    public PageTag(int type) {
        this.type = type;
    }
}
