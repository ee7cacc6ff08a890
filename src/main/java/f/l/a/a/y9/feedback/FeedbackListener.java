/*
 * Lists feedback reasons, then takes a submit with or without a chosen reason, or a dismiss.
 */
package f.l.a.a.y9.feedback;

import java.util.List;

public interface FeedbackListener {
    void onSubmit();
    List<String> getReasons();
    void onSubmit(String reason);
     void onDismiss();
}
