package app.analytics;

import android.util.Log;

/**
 * 本地统计记录（客服配置已展示）
 */
public class Analytics {

    public static void report() {
        Log.d("Analytics", "service config shown");
    }
}
