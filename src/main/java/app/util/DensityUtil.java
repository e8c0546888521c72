/*
 * Converts dp to pixels and reads the screen size from the system display metrics, so no Context
 * is needed.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {

    public static int dpToPx(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which becomes 28 px.
        return (int) (dp * density + 0.5f);
    }

    @Deprecated
    public static int dpToPxWithContext(Context context, float dp) {
        return dpToPx(dp);
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

}
