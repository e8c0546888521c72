package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Display helpers for amounts already converted from cents (e.g. "19.9") and for phone input.
 */
public class PriceFormatter {

    /**
     * At most two decimals, no trailing zeros: "25.0" -> "25", "19.90" -> "19.9". Text that is not
     * a number is returned unchanged ("" for null).
     */
    public static String format(String price) {
        BigDecimal value = parse(price);
        if (value == null) {
            return price == null ? "" : price;
        }
        BigDecimal rounded = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
    }

    /**
     * Always two decimals: "25.0" -> "25.00". Text that is not a number is returned unchanged.
     */
    public static String formatPrice(String price) {
        BigDecimal value = parse(price);
        if (value == null) {
            return price == null ? "" : price;
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Eleven digits starting with 1 (mainland mobile number).
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static BigDecimal parse(String price) {
        if (price == null) {
            return null;
        }
        try {
            return new BigDecimal(price.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
