/*
 * Sizes and fills a MsgView count badge. A count of zero or less gives a plain dot, one digit
 * gives a round badge, and two digits give a widened pill; 100 or more shows the text 99+. Both
 * methods apply the same rules and differ only in the layout params type they cast to, which must
 * match the badge's parent. Sizes are in dp scaled by display density and written back through
 * setLayoutParams.
 */
package app.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.flyco.tablayout.widget.MsgView;

public class BadgeUtil {

    /**
     * 设置数量气泡
     */
    public static void setBadgeCount(MsgView mView, final int value) {
        if (mView == null) {
            return;
        }
        // The cast throws ClassCastException unless the badge sits in a ConstraintLayout.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mView.getLayoutParams();
        DisplayMetrics dm = mView.getResources().getDisplayMetrics();
        mView.setVisibility(View.VISIBLE);
        // At density 2.0 a dot is 20 by 20 px, and every numbered badge is 36 px tall.
        if (value <= 0) { //圆点形状
            mView.setStrokeWidth(0);
            mView.setText("");
            lp.width = (int) (10 * dm.density);
            lp.height = (int) (10 * dm.density);
        } else { //设置数字
            lp.height = (int) (18 * dm.density);
            if (value > 0 && value < 10) { //圆 1位数
                lp.width = (int) (18 * dm.density);
                mView.setText(value + "");
            } else if (value > 9 && value < 100) { //椭圆 2位数
                lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                mView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                mView.setText(value + "");
            } else { //3位数及以上显示99+
                lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                mView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                mView.setText("99+");
            }
        }
        // Setting the params again is what makes the view apply the changed width and height.
        mView.setLayoutParams(lp);
    }

    /**
     * 设置数量气泡(布局类型为RelativeLayout)
     */
    public static void setBadgeCountRelative(MsgView mView, final int value) {
        if (mView == null) {
            return;
        }
        // The rules are the same as in setBadgeCount, but for this cast the parent must be a
        // RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mView.getLayoutParams();
        DisplayMetrics dm = mView.getResources().getDisplayMetrics();
        mView.setVisibility(View.VISIBLE);
        if (value <= 0) { //圆点形状
            mView.setStrokeWidth(0);
            mView.setText("");
            lp.width = (int) (10 * dm.density);
            lp.height = (int) (10 * dm.density);
        } else { //设置数字
            lp.height = (int) (18 * dm.density);
            if (value > 0 && value < 10) { //圆 1位数
                lp.width = (int) (18 * dm.density);
                mView.setText(value + "");
            } else if (value > 9 && value < 100) { //椭圆 2位数
                // WRAP_CONTENT is inherited from ViewGroup.LayoutParams, so it has the same value
                // for RelativeLayout params.
                lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                mView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                mView.setText(value + "");
            } else { //3位数及以上显示99+
                lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                mView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                mView.setText("99+");
            }
        }
        mView.setLayoutParams(lp);
    }
}
