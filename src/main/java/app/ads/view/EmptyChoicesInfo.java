/*
 * Provides a native ad choices info with no text and no icons, so callers get an empty string and
 * an empty icon list.
 */
package app.ads.view;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 无内容的AD Choices信息
 */
public class EmptyChoicesInfo extends NativeAd.ChoicesInfo {

    public final String content = "";
    public final List<Image> icons = new ArrayList();

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public List<Image> getIcons() {
        return icons;
    }
}
