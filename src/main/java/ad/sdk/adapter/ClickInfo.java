/*
 * Plain data holder for one tap: where the press and release happened, the touched view's size,
 * the event start and end times, and a click id. All fields are public and unvalidated.
 */
package ad.sdk.adapter;

public class ClickInfo {


    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int viewWidth;
    public int viewHeight;
    public long eventStartTime;
    public long eventEndTime;
    public String clickId;

    @Override
    public String toString() {
        // The printed label is JuHeApiAdUrlDefine, and a null clickId prints as 'null'.
        return "JuHeApiAdUrlDefine{" +
                "downX=" + downX +
                ", downY=" + downY +
                ", upX=" + upX +
                ", upY=" + upY +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                ", eventStartTime=" + eventStartTime +
                ", eventEndTime=" + eventEndTime +
                ", clickId='" + clickId + '\'' +
                '}';
    }
}
