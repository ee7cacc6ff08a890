/*
 * Holds a search keyword and an enabled flag with plain getters and setters. The flag is set at
 * construction and the keyword starts out null.
 */
package app.reader.state;

public class QueryState {
    public String keyword;
    public boolean enabled;

    public QueryState(boolean enable) {
        enabled = enable;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
