/*
 * Reads the fixedWidth attribute as a boolean and applies it to the progress button. Empty or null
 * values return early and leave the button unchanged.
 */
package app.ads.view;

import android.text.TextUtils;

import com.huawei.openalliance.ad.views.ProgressButton;
import common.log.Logger;

public class FixedWidthHandler extends AttributeHandler<ProgressButton> {

    public FixedWidthHandler(ProgressButton progressButton) {
        super(progressButton);
    }

    @Override
    public void processAttribute(String attrName, String attrValue) {
        if (TextUtils.isEmpty(attrValue)) {
            return;
        }

        try {
            // Only the text "true", in any letter case, gives true. Any other text, such as "1" or
            // "yes", turns fixed width off.
            boolean shouldFixedWidth = Boolean.parseBoolean(attrValue);
            view.setFixedWidth(shouldFixedWidth);
        } catch (IllegalArgumentException e) {
            Logger.error("ProgressButtonFixedWithHandler", "processAttribute - parse fixedWidth error", e);
        }
    }

    @Override
    public String getAttributeName() {
        return "fixedWidth";
    }
}
