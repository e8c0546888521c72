package app.util;

import androidx.annotation.NonNull;

public class TimeUtil {
    public static String formatTimestamp(long millis) {
        long currentTimeMillis = System.currentTimeMillis();
        // 当前时间
        n7.a_2 nowDateTime = new m7.b_2(currentTimeMillis);
        // 消息时间
        m7.b_2 messageDateTime = new m7.b_2(millis);
        int currentDays = (int) (currentTimeMillis / (1000 * 60 * 60 * 24));
        int messageDays = (int) (millis / (1000 * 60 * 60 * 24));
        if (currentDays == messageDays) { //同一天
            return formatHourMinute(messageDateTime);
        } else if (currentDays == messageDays + 1) { //昨天
            return "昨天" + " " + formatHourMinute(messageDateTime);
        } else if (nowDateTime.f() == messageDateTime.f()
                && nowDateTime.c() == messageDateTime.c()) { //同一年同一周
            switch (messageDateTime.b()) {
                case 1:
                    return "周一" + " " + formatHourMinute(messageDateTime);
                case 2:
                    return "周二" + " " + formatHourMinute(messageDateTime);
                case 3:
                    return "周三" + " " + formatHourMinute(messageDateTime);
                case 4:
                    return "周四" + " " + formatHourMinute(messageDateTime);
                case 5:
                    return "周五" + " " + formatHourMinute(messageDateTime);
                case 6:
                    return "周六" + " " + formatHourMinute(messageDateTime);
                case 7:
                    return "周日" + " " + formatHourMinute(messageDateTime);
                default:
                    return "";
            }
        } else { //都不是
            return messageDateTime.g("MM月dd日 HH:mm");
        }
    }

    @NonNull
    public static String formatHourMinute(m7.b_2 messageDateTime) {
        return messageDateTime.g("HH:mm");
    }
}
