/*
 * Three snake_case action strings, each ending in _status_receive, compared as exact strings.
 */
package f.l.b.a.constant;

public interface StatusActions {
    String REWARD_STATUS_RECEIVE = "reward_status_receive";

    String INTERSTITIAL_STATUS_RECEIVE = "interstitial_status_receive";

    String LINKED_LANDING_STATUS_RECEIVE = "linked_landing_status_receive";
}
