/*
 * Stand-in for the Sand cashier SDK's OrderInfo (com.pay.paytypelibrary), a vendor library the
 * package registry here does not serve. Written from the app's caller (SelectPayTpeActivity).
 */
package com.pay.paytypelibrary;

import java.io.Serializable;

/**
 * What the cashier hands back: the UnionPay trade number, or Sand's own one.
 */
public class OrderInfo implements Serializable {
    private final String tradeNo;
    private final String sandTn;

    OrderInfo(String tradeNo, String sandTn) {
        this.tradeNo = tradeNo;
        this.sandTn = sandTn;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getSandTn() {
        return sandTn;
    }
}
