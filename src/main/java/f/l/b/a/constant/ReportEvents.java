/*
 * Event name strings for reporting display, playback and intent results. Most are camelCase, but
 * showstart and imp are all lowercase, so the exact spelling must be kept wherever they are
 * compared or sent.
 */
package f.l.b.a.constant;

public interface ReportEvents {
    String SHOW_START = "showstart";

    String PHY_IMP = "phyImp";

    String IMP = "imp";

    String PLAY_END = "playEnd";

    String PLAY_START = "playStart";

    String PLAY_PAUSE = "playPause";

    String PLAY_RESUME = "playResume";

    String INTENT_SUCCESS = "intentSuccess";

    String INTENT_FAIL = "intentFail";
}
