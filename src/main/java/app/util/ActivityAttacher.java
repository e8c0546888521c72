package app.util;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the online customer service page ("/mine/contact") from an activity.
 */
public class ActivityAttacher {

    public void attach(Activity activity) {
        ARouter.getInstance().build("/mine/contact").navigation(activity);
    }
}
