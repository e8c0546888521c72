/*
 * Stand-in for UnionPay's UPPayAssistEx (com.unionpay), a vendor library the package registry
 * here does not serve. Written from the app's caller (SelectPayTpeActivity).
 * Billing stand-in: it takes no money and answers UNPAID. startPay answers the activity's
 * onActivityResult with request 10, RESULT_OK and "pay_result" = "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int REQUEST_UNIONPAY = 10;

    /**
     * context must be the activity that gets the result; tn is the trade number, mode "00" the
     * live system.
     */
    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        Activity activity = (Activity) context;
        Intent data = new Intent().putExtra("pay_result", "cancel");
        // Delivered the way a result of the payment screen would come back.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_UNIONPAY, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
