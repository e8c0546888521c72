/*
 * Stand-in for the Sand cashier SDK's PayUtil (com.pay.paytypelibrary), a vendor library the
 * package registry here does not serve. Written from the app's caller (SelectPayTpeActivity).
 * Billing stand-in: it takes no money. The cashier always "chooses" UnionPay: it answers the
 * activity's onActivityResult with request 100, RESULT_OK and an OrderInfo ("orderInfo") whose
 * trade number is the order's mer_order_no; whether that is paid is UPPayAssistEx's answer,
 * which is always unpaid.
 */
package com.pay.paytypelibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class PayUtil {
    private static final int REQUEST_CASHIER = 100;

    /**
     * json holds the order as the cashier takes it (mer_order_no, order_amt, sign...).
     */
    public static void CashierPay(Activity activity, String json) {
        String orderNo;
        try {
            orderNo = new JSONObject(json).optString("mer_order_no");
        } catch (JSONException e) {
            orderNo = "";
        }
        Intent data = new Intent().putExtra("orderInfo", new OrderInfo(orderNo, ""));
        // Delivered the way a result of the cashier's own screen would come back.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CASHIER, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
