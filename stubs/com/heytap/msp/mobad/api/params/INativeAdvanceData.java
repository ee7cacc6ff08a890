// Stand-in for the OPPO (HeyTap) mobad SDK, not served: a native ad (NativeAdvanceAd serves
// StandInAdvanceData); only the members the app calls are declared.
package com.heytap.msp.mobad.api.params;

import java.util.List;

public interface INativeAdvanceData {

    String getTitle();

    int getCreativeType();

    List<INativeAdFile> getImgFiles();

    void release();

    String getDesc();

    INativeAdFile getLogoFile();

    List<INativeAdFile> getIconFiles();

    void setInteractListener(com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener listener);

    void bindToView(android.content.Context context, NativeAdvanceContainer container, List<android.view.View> clickViews);

    void bindMediaView(android.content.Context context, MediaView mediaView,
                       com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener listener);
}
