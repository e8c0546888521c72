/*
 * Formats an epoch-millisecond time with a SimpleDateFormat pattern in the default time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期/时间格式工具类
 *
 */
public final class DateUtil {

    public static String formatDate(long milliseconds, String dateFormat) {
        String result = null;
        // Zero or negative times return null, as does any exception, such as one from an invalid
        // pattern.
        if (milliseconds > 0) {
            try {
                Date date = new Date(milliseconds);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
                result = simpleDateFormat.format(date);
            } catch (Exception e) {
            }
        }
        return result;

    }

}
