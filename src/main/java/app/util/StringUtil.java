/*
 * Holds text helpers: a blank test that also treats the literal words null and undefined as empty,
 * and a builder that colours the first match of a substring.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prinoro.mall.BaseApplication;

public class StringUtil {

    /**
     * 判断字符串是不是空的或者只有空格
     *
     * @param s - Sting source
     * @return true - 无值, false - 有值
     */
    public static boolean isBlank(CharSequence s) {
        // The two literal checks match only when s is a String, since String.equals returns false
        // for other CharSequence types.
        if (TextUtils.isEmpty(s) || s.toString().trim().length() == 0 || "null".equals(s) || "undefined".equals(s)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 高亮指定文字
     * @param str 原文字内容
     * @param highLightChar 需要高亮显示的文字内容
     * @param color 颜色资源
     */
    public static SpannableString highlightText(String str, String highLightChar, int color) {
        SpannableString spannableString = new SpannableString(str);
        // Only the first occurrence is coloured; an empty highLightChar matches at index 0 and
        // adds a zero-length span.
        int start = str.indexOf(highLightChar);
        if (start < 0) {
            return spannableString;
        }
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApplication.getInstance(), color)),
                start, start + highLightChar.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
