/*
 * Holds the callback name strings for reward, close, error and click events, plus a marker
 * annotation that is kept only in source.
 */
package app.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** 广告回调名称 */
public class AdCallbackNames {

    /**
     * Kept only in source; it has no elements and no target restriction.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallbackName {}
    /** 广告回调名称-奖励回调 */
    public static final String CALLBACK_REWARD = "onReward";
    /** 广告回调名称-广告关闭 */
    public static final String CALLBACK_AD_CLOSE = "onAdClose";
    /** 广告回调名称-广告错误 */
    public static final String CALLBACK_AD_ERROR = "onAdError";
    /** 广告回调名称-广告点击 */
    public static final String CALLBACK_AD_CLICKED = "onAdClicked";

}
