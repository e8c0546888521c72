/*
 * Turns a message timestamp into a short chat-style label relative to now. Today shows only the
 * time, yesterday shows yesterday plus the time, and the same week shows the weekday plus the
 * time. Anything else shows month, day and time.
 */
package app.util;

import androidx.annotation.NonNull;

public class TimeUtil {
    public static String formatTimestamp(long millis) {
        long currentTimeMillis = System.currentTimeMillis();
        // 当前时间
        org.joda.time.base.AbstractDateTime nowDateTime = new org.joda.time.DateTime(currentTimeMillis);
        // 消息时间
        org.joda.time.DateTime messageDateTime = new org.joda.time.DateTime(millis);
        // Day numbers count whole days since the epoch in the default time zone: with an 8 hour
        // offset (28,800,000 ms), 57,600,000 ms gives (57,600,000 + 28,800,000) / 86,400,000 = day
        // 1.
        int currentDays = (int) ((currentTimeMillis + org.joda.time.DateTimeZone.getDefault().getOffset(currentTimeMillis)) / (1000 * 60 * 60 * 24));
        int messageDays = (int) ((millis + org.joda.time.DateTimeZone.getDefault().getOffset(millis)) / (1000 * 60 * 60 * 24));
        if (currentDays == messageDays) { //同一天
            return formatHourMinute(messageDateTime);
        } else if (currentDays == messageDays + 1) { //昨天
            return "昨天" + " " + formatHourMinute(messageDateTime);
        } else if (nowDateTime.getWeekyear() == messageDateTime.getWeekyear()
                && nowDateTime.getWeekOfWeekyear() == messageDateTime.getWeekOfWeekyear()) { //同一年同一周
            // Joda numbers the days from 1 for Monday to 7 for Sunday.
            switch (messageDateTime.getDayOfWeek()) {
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
            return messageDateTime.toString("MM月dd日 HH:mm");
        }
    }

    @NonNull
    public static String formatHourMinute(org.joda.time.DateTime messageDateTime) {
        // Formats hours in 24-hour form with two-digit minutes, for example 09:05.
        return messageDateTime.toString("HH:mm");
    }
}
