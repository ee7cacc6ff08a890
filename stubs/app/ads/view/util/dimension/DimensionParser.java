// Stand-in for an internal class of the Huawei Ads SDK that the app names as
// app.ads.view.util.dimension: a layout dimension ("12dp", "12sp", "12px" or "12") in pixels.
package app.ads.view.util.dimension;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionParser {
    private DimensionParser() {
    }

    public static int parse(String value, Context context) {
        String v = value.trim();
        int unit = v.endsWith("dp") ? TypedValue.COMPLEX_UNIT_DIP : v.endsWith("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX;
        String number = unit == TypedValue.COMPLEX_UNIT_PX ? v.replace("px", "") : v.substring(0, v.length() - 2);
        return (int) TypedValue.applyDimension(unit, Float.parseFloat(number), context.getResources().getDisplayMetrics());
    }
}
