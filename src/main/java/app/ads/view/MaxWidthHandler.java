/*
 * Converts the maxWidth attribute text to a pixel width, using the button's context, and sets it
 * as the progress button's maximum width. Empty or null values are skipped.
 */
package app.ads.view;

import android.text.TextUtils;

import app.ads.view.util.dimension.DimensionParser;

import com.huawei.openalliance.ad.views.ProgressButton;

public class MaxWidthHandler extends AttributeHandler<ProgressButton> {

    public MaxWidthHandler(ProgressButton progressButton) {
        super(progressButton);
    }

    @Override
    public void processAttribute(String attrName, String attrValue) {
        if (TextUtils.isEmpty(attrValue)) {
            return;
        }

        // Empty text has already returned, so the parser never receives null or an empty string
        // from this handler.
        int maxWidth = DimensionParser.parse(attrValue, view.getContext());
        view.setMaxWidth(maxWidth);
    }

    @Override
    public String getAttributeName() {
        return "maxWidth";
    }
}
