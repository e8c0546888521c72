/*
 * Runs a task on a given looper's thread: directly when already on that thread or when the looper
 * is null, otherwise by posting it, so main-thread callers run synchronously.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    public static void runOnMainThread(Runnable r) {
        if (null == r) return;
        runOnLooper(r, Looper.getMainLooper());
    }


    public static void runOnLooper(Runnable r, Looper looper) {
        if (null == r) return;
        if (null != looper && Looper.myLooper() != looper) {
            new Handler(looper).post(r);
        } else {
            r.run();
        }
    }

}
