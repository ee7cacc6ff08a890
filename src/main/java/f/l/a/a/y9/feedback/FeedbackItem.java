/*
 * Pairs a feedback reason string with an a_2 object given at construction. The public fields can
 * also be set directly, which bypasses the constructor.
 */
package f.l.a.a.y9.feedback;

import com.huawei.hms.ads.whythisad.a_2;

public class FeedbackItem {
    public String reason;
    public a_2 listener;

    public FeedbackItem(String reason, a_2 listener) {
        this.reason = reason;
        this.listener = listener;
    }

    public String getReason() {
        return reason;
    }

    public a_2 getListener() {
        return listener;
    }
}
