/*
 * Converts dp to pixels by multiplying by display density and rounding half up, using system
 * resources or a given Context.
 */
package app.reader.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

	/**
	 * 密度转换像素
	 */
	public static int dp2px(float dp) {
		float scale = Resources.getSystem().getDisplayMetrics().density;
		// With density 2.75, 10 dp gives 27.5, plus 0.5 truncates to 28.
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 密度转换像素（按给定 Context 的显示密度）
	 */
	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
