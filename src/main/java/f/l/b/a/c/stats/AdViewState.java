/*
 * A mutable holder of visibility, click, mode, state and position values for an ad view, with a
 * getter and setter for each. The fields are public, so writes can skip the setters. The fields
 * start at false or 0 until they are set.
 */
package f.l.b.a.c.stats;

/**
 * 广告可见状态对象
 */
public class AdViewState {

    /**
     * FLAG_ON and FLAG_OFF are plain int values; no method here checks them against state or mode,
     * so any int is accepted.
     */
    public static final int FLAG_ON = 1;
    public static final int FLAG_OFF = 0;

    public boolean visible;

    public int state;

    public int mode;

    public int position;

    public boolean clickable;


    public boolean isClickable() {
        return clickable;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 设置可见性
     *
     * @param visible {@link #isVisible()}
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 设置广告可点击性
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isVisible() {
        return visible;
    }

}
