/*
 * Holds two flags, select-all and expanded, both false until set, with plain getters and setters.
 */
package app.reader.state;

public class SelectionState {
    public boolean selectAll;
    public boolean expanded;

    public boolean isSelectAll() {
        return selectAll;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
