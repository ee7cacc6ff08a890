package app.ad.api;

import android.view.ViewGroup;

/**
 * 已加载好的视频类广告内容，由 onAdReady 交给调用方，调用方决定何时展示。
 */
public interface AdContent {

    /**
     * 把广告展示到给定容器中。
     *
     * @return true 表示已展示
     */
    boolean show(ViewGroup container);

    void setAdDownloadConfirmListener(AdDownloadConfirmListener listener);
}
