/*
 * Scales a dp length by the display density and rounds; at xhdpi, density 2, 320 dp gives 640 px.
 */
package com.ixderia.sdk.ads.jiritoutiao.tools;

import android.content.Context;

public class DensityUtil {
    /**
     * dp转为当前屏幕密度下的像素，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
