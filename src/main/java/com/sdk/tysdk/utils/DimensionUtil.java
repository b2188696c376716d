/*
 * Converts dp to pixels, rounded to the nearest pixel: 10 dp at density 1.5 gives 15.
 */
package com.sdk.tysdk.utils;

import android.content.Context;

public final class DimensionUtil {
    private DimensionUtil() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
