/*
 * Converts dp to pixels with the display density of the stored context, rounding to the nearest
 * pixel: 10 dp at density 2.75 gives 27.5 + 0.5, cast to 28.
 */
package app.util;

public class DensityUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        final float scale = AppUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
