package app.util;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.prinoro.mall.R;

/**
 * Press back twice within two seconds to leave: the first press only shows a hint.
 */
public class BackPressHandler {

    private static final long INTERVAL_MS = 2000;

    private final Activity activity;
    private long lastPressTime;

    public BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * true when the key is consumed (first press); false lets the back press go on.
     */
    public boolean handleKeyDown(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastPressTime > INTERVAL_MS) {
            lastPressTime = now;
            Toast.makeText(activity, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
}
