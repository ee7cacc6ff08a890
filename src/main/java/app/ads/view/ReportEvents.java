package app.ads.view;

/**
 * Report event names.
 */
public interface ReportEvents {

    /** 上报内部错误信息 */
    String INNER_ERROR_EVENT = "rptInnerErrorEvent";

    /** 视频开始播放耗时 */
    String VIDEO_START_COST_TIME = "rptVideoStartCostTime";

    /** 上报PendingIntent信息 */
    String REQ_AG_PENDING_INTENT = "rptReqAgPendingIntent";

    /** 上报跳转信息 */
    String EX_LINKED_EVENT = "rptExLinkedEvent";

    /** 落地页结果上报 */
    String AR_LANDING_PAGE_RESULT = "rptArLandingPageResult";

}
