package app.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawable 相关工具类
 *
 */
public class DrawableUtil {

    /**
     *
     * @param radius 圆角半径
     * @param color 背景颜色
     * @param isFill 是否填充，true为填充，false为透明背景
     * @param strokeWidth 描边宽度，isFill 为true 时不生效
     */
    public static GradientDrawable createRoundedDrawable(int radius, int color, boolean isFill,
                                                         int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(isFill ? color : Color.TRANSPARENT);
        drawable.setStroke(isFill ? 0 : strokeWidth, color);
        return drawable;
    }

}
