/*
 * Runs the checkout screen where the user picks a payment channel for one order and starts
 * payment. PayPresenter fetches the channels in initView, and SelectPayTypeAdapter shows them.
 * Tapping pay sends the selected channel down one of two paths: requestPayId then payOrder, or
 * fetchPayInfo, whose reply opens the cashier SDK or a web page. Outcomes come back through
 * showBalancePayResult, onActivityResult or a deep link in onNewIntent, and each success route
 * opens the order result page and finishes. selectedIndex and hasReturnedFromPay are the state
 * these callbacks share.
 */
package com.prinoro.mall.module.product.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pay.paytypelibrary.OrderInfo;
import com.pay.paytypelibrary.PayUtil;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BalancePayResultEntity;
import com.prinoro.mall.entity.OrderDetailEntity;
import com.prinoro.mall.entity.PayChannelEntity;
import com.prinoro.mall.entity.PayIdEntity;
import com.prinoro.mall.entity.PayInfoBean;
import com.prinoro.mall.module.product.order.adapter.SelectPayTypeAdapter;
import com.prinoro.mall.popup.SystemMessagePopup;
import com.unionpay.UPPayAssistEx;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util.ToastUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import org.json.JSONException;
import org.json.JSONObject;

import app.order.PayPresenter;
import app.order.PayView;

@Route(path = "/select/pay/type")
public class SelectPayTpeActivity extends BaseBarActivity implements PayView, View.OnClickListener {

    /**
     * Used as the log tag in onActivityResult.
     */
    public static final String TAG = SelectPayTpeActivity.class.getName();

    /**
     * Receives this activity as its PayView, which is where the show* callbacks below are
     * declared.
     */
    @PresenterInject
    public PayPresenter presenter = new PayPresenter(this);

    public SelectPayTypeAdapter payTypeAdapter;
    /**
     * Index into payTypeAdapter's data of the channel the pay button uses. It starts at 0, so the
     * first channel is used until the user taps another, and it is not reset when setList replaces
     * the channels.
     */
    public int selectedIndex = 0;
    /**
     * Initial empty list handed to the adapter in initData; later channel lists arrive through
     * setList.
     */
    public List<PayChannelEntity> payChannels = new ArrayList<>();

    @Autowired
    public int orderAmount;

    /**
     * Passed to every presenter call here and to the result and order-detail pages, so the
     * launching Intent has to supply it.
     */
    @Autowired
    public String orderId;
    public RecyclerView recyclerView;
    public TextView payButton;

    /**
     * Only used as the item argument of the reportPageView and reportClickEvent calls.
     */
    @Autowired
    public String goodsId;

    /**
     * Set by onNewIntent when a deep link comes back and cleared by showPayInfo. While it is true,
     * onResume skips refreshing the order detail.
     */
    public boolean hasReturnedFromPay;
    @Override
    public void showPayInfo(PayInfoBean payInfoBean) {
        // Cleared so that the next onResume fetches the order detail again, letting
        // showOrderDetail close the screen if the status changed while paying.
        hasReturnedFromPay = false;
        // The branch follows the channel selected when this reply arrives, not when pay was
        // tapped. Type 1 opens the cashier SDK, type 2 opens /web/view with the returned payUrl,
        // and any other type does nothing.
        int type = payTypeAdapter.getData().get(selectedIndex).getType();

        //首先判断是否为收银台
        if(type == 1){
            payWithCashier(payInfoBean);
        }else if(type ==2){  //H5支付
            //打开WebView
            ARouter.getInstance()
                    .build("/web/view")
                    .withString("url", payInfoBean.getPayUrl())
                    .withString("title","收银台")
                    .navigation();
        }
    }

    @Override
    public void showBalancePayResult(BalancePayResultEntity entity) {
        // Only a successful result navigates; a failed one leaves the screen open with no message.
        if ( entity.isSuccess()) {
            ARouter.getInstance()
                    .build("/order/cancel/result")
                    .withInt("status", 1)
                    .withString("orderId", orderId)
                    .navigation();
            finish();
        }
    }

    @Override
    public void showPayChannels(List<PayChannelEntity> payChannelEntityList) {
        // Replaces the channel list while selectedIndex keeps its old value, so the same position
        // stays selected.
        payTypeAdapter.setList(payChannelEntityList);
    }

    @Override
    public void showPayId(PayIdEntity payIdEntity) {
        // Second step of the type-0 path from onClick: the pay id returned by requestPayId is paid
        // against the order, and the outcome arrives in showBalancePayResult.
        presenter.payOrder(payIdEntity.getPayId(), orderId);
    }

    @Override
    public void initView() {
        // Starts the channel fetch whose reply lands in showPayChannels. If the list is still
        // empty when pay is tapped, onClick fetches again.
        presenter.fetchPayChannels(orderId);

        reportPageView("ym_goods_cashier", goodsId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_pay_type);
        setTitle(getString(R.string.cashier));
        payButton = (TextView) findView(R.id.bt_pay);
        recyclerView = (RecyclerView) findView(R.id.rv_select_pay_type);
        payButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps payChannels, so it starts empty until showPayChannels supplies data.
        payTypeAdapter = new SelectPayTypeAdapter(payChannels);
        recyclerView.setAdapter(payTypeAdapter);
        payTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The analytics label goes to the first match: a name containing 支付宝, then 云闪付,
                // then type 0. A channel matching none of these is not reported.
                if (payTypeAdapter.getData().get(position).getName().contains("支付宝")){
                    reportClickEvent("ym_goods_cashier",null,"ck_Alipay",goodsId,null,null);
                }else if (payTypeAdapter.getData().get(position).getName().contains("云闪付")){
                    reportClickEvent("ym_goods_cashier",null,"ck_bankcard_pay",goodsId,null,null);
                }else if (payTypeAdapter.getData().get(position).getType()==0){
                    reportClickEvent("ym_goods_cashier",null,"ck_balance_pay",goodsId,null,null);
                }
                    // Tapping a type-0 channel that is not usable for this payment changes
                    // nothing, so the previous selection stays. Any other tap moves both the
                    // adapter's highlight and selectedIndex, then redraws the whole list.
                    if (payTypeAdapter.getData().get(position).getType() == 0 && !payTypeAdapter.getData().get(position).isCanUseForThisPay()) {
                    return;
                } else {
                    payTypeAdapter.setSelectedPosition(position);
                    selectedIndex = position;
                    payTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void showOrderDetail(OrderDetailEntity entity) {
        // If the order detail reports status "50" or "80", the screen goes straight to the result
        // page and closes instead of offering payment again.
        if ("50".equals(entity.getStatus()) || "80".equals(entity.getStatus())) {
            ARouter.getInstance()
                    .build("/order/cancel/result")
                    .withInt("status", 1)
                    .withString("orderId", orderId)
                    .navigation();
            finish();
        }
    }

    //进入收银台
    public final void payWithCashier(PayInfoBean payInfoBean){
        // Copies the PayInfoBean fields into JSON under the snake_case keys PayUtil.CashierPay
        // receives. A JSONException stops filling at that key, and the partly filled object is
        // still sent.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("version",payInfoBean.getVersion());
            jsonObject.put("sign_type",payInfoBean.getSign_type());
            jsonObject.put("mer_no",payInfoBean.getMer_no());
            jsonObject.put("mer_key",payInfoBean.getMer_key());
            jsonObject.put("mer_order_no",payInfoBean.getMer_order_no());
            jsonObject.put("create_time",payInfoBean.getCreate_time());
            jsonObject.put("expire_time",payInfoBean.getExpire_time());
            jsonObject.put("order_amt",payInfoBean.getOrder_amt());
            jsonObject.put("notify_url",payInfoBean.getNotify_url());
            jsonObject.put("return_url",payInfoBean.getReturn_url());
            jsonObject.put("create_ip",payInfoBean.getCreate_ip());
            jsonObject.put("goods_name",payInfoBean.getGoods_name());
            jsonObject.put("store_id",payInfoBean.getStore_id());
            jsonObject.put("product_code",payInfoBean.getProduct_code());
            jsonObject.put("clear_cycle",payInfoBean.getClear_cycle());
            jsonObject.put("sign",payInfoBean.getSign());
            jsonObject.put("pay_extra",payInfoBean.getPay_extra());
            jsonObject.put("accsplit_flag",payInfoBean.getAccsplit_flag());
            jsonObject.put("jump_scheme",payInfoBean.getJump_scheme());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        PayUtil.CashierPay(SelectPayTpeActivity.this, jsonObject.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG,"requestCode:"+requestCode);
        // Results without an Intent are ignored, and only RESULT_OK is handled; other result codes
        // leave the screen as it is.
        if (data == null) {
            return;
        }

        if (resultCode == RESULT_OK) {
            // Request code 10 carries a pay_result string compared without case. success opens the
            // result page, fail shows a popup and keeps the screen, and cancel opens the order
            // detail; any other value does nothing.
            if(requestCode == 10){
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                String result = bundle.getString("pay_result");
                Log.e("~~~","result:"+result);
                if (result != null) {
                    if (result.equalsIgnoreCase("success")) {
                        // 支付成功后，启动支付结果确认页面
                        ARouter.getInstance()
                                .build("/order/cancel/result")
                                .withInt("status", 1)
                                .withString("orderId", orderId)
                                .navigation();
                        finish();
                    } else if (result.equalsIgnoreCase("fail")) {
                        showPayFailPopup("支付失败");

                    } else if (result.equalsIgnoreCase("cancel")) {
                        // 支付取消，启动订单详情页面
                        ARouter.getInstance()
                                .build("/order/detail")
                                .withString("orderId", orderId)
                                .navigation();
                        finish();
                    }
                }
            }else if(requestCode == 100){
                //收银台返回信息
                OrderInfo orderInfoData = (OrderInfo) data.getSerializableExtra("orderInfo");
                // Request code 100 carries an OrderInfo, and only a non-empty trade number goes on
                // to startUnionPay.
                if(orderInfoData !=null){
                    if(!TextUtils.isEmpty(orderInfoData.getTradeNo())){ //官方银联交易流水号
                       startUnionPay(this,orderInfoData.getTradeNo());
                    }else if(!TextUtils.isEmpty(orderInfoData.getSandTn())){ //杉德云上交易流水号
                    }
                }
            }
        }
    }

    /**
     * Static, so it needs only a Context. It passes tn to UPPayAssistEx.startPay with the fixed
     * mode string and null for the two arguments before it.
     */
    public static void startUnionPay(Context context, String tn){
        String mode = "00";
        UPPayAssistEx.startPay(context,null,null,tn,mode);
    }

    /**
     * Back never closes the screen directly because super is not called; leaving goes through the
     * confirm popup.
     */
    @Override
    public void onBackPressed() {
        showExitConfirm();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_pay) {
            // The click is reported before any check, so taps rejected below are counted too.
            reportClickEvent("ym_goods_cashier",null,"ck_pay",goodsId,null,null);
            if (selectedIndex < 0) {
                ToastUtil.showToast(getString(R.string.please_select_pay_tpe));
                return;
            }
            // With no channels loaded, the tap only retries the fetch, so the user has to tap pay
            // again once showPayChannels fills the list.
            if(payTypeAdapter.getData().size() == 0){
                presenter.fetchPayChannels(orderId);
                return;
            }
            // A type-0 channel that cannot be used for this payment is treated as no selection.
            if (payTypeAdapter.getData().get(selectedIndex).getType() == 0 && !payTypeAdapter.getData().get(selectedIndex).isCanUseForThisPay()) {
                ToastUtil.showToast(getString(R.string.please_select_pay_tpe));
                return;
            }

            // Type 0 takes two round trips (requestPayId, then payOrder in showPayId) and ends in
            // showBalancePayResult. Other types send the channel's value to fetchPayInfo, whose
            // reply goes to showPayInfo.
            if (payTypeAdapter.getData().get(selectedIndex).getType() == 0){
                // 获取支付ID
                presenter.requestPayId(orderId);
            } else {
                // 获取支付信息
                presenter.fetchPayInfo(orderId,payTypeAdapter.getData().get(selectedIndex).getValue());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //支付回调解析
        Uri uri = intent.getData();
        // Only an Intent with a data Uri is handled. Such an Intent sets hasReturnedFromPay even
        // when payCode is missing or unknown, so the next onResume skips the order refresh.
        if (uri != null) {
            String str = uri.getQueryParameter("payCode");
            System.out.println(str + "....onNewIntent");
            hasReturnedFromPay = true;
            // payCode "2" opens the result page and "1" opens the order detail, and both finish
            // this screen; other values keep it open.
            if ("2".equals(str)) {
                ARouter.getInstance()
                        .build("/order/cancel/result")
                        .withInt("status", 1)
                        .withString("orderId", orderId)
                        .navigation();
                finish();
            }else if("1".equals(str)){
                ARouter.getInstance()
                        .build("/order/detail")
                        .withString("orderId", orderId)
                        .navigation();
                finish();
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes the order detail unless a deep link just came back, so
        // showOrderDetail can close the screen once the status has become "50" or "80".
        if(!hasReturnedFromPay){
            presenter.fetchOrderDetail(orderId);
        }
    }

    public final void showExitConfirm() {
        SystemMessagePopup popup = new SystemMessagePopup(this);
        // The popup is shown before its title is set. Only the secondary button is wired: it
        // reports the cancel click, opens the order detail, and closes both the popup and the
        // screen.
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setTitleText(getString(R.string.exit_pay_confirm));
        popup.setSecondaryClickListener((view -> {
            reportClickEvent("ym_goods_cashier",null,"ck_cancel",goodsId,null,null);
            ARouter.getInstance()
                    .build("/order/detail")
                    .withString("orderId", orderId)
                    .navigation();
            popup.dismiss();
            finish();
        }));

    }

    /**
     * Used for request code 10's fail result. Its secondary button only dismisses, leaving the
     * user on the channel list to try again.
     */
    public final void showPayFailPopup(String errorMessage){
        SystemMessagePopup popup = new SystemMessagePopup(this);
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setSecondaryText(getString(R.string.yes_to_modify));
        popup.setTitleText(errorMessage);
        popup.setSecondaryClickListener((view -> {
            popup.dismiss();
        }));
    }
}
