/*
 * Shows one exchange order, identified by the id from the route's "id" extra, which is handed to
 * the presenter for loading. The activity implements ExchangeOrderDetailView, so showDetail and
 * refreshDetail are the callbacks it exposes for that presenter. showDetail fills the layout from
 * the bean. It switches sections on the goods type (10 marks virtual goods) and on the order
 * status (1, 2 or 3), and wires buttons that copy a card key, open the lottery or logistics pages,
 * or confirm receipt. goodsId, set in showDetail, is the one piece of state a later click reads.
 */
package com.prinoro.mall.module.product.exchange.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ExchangeOrderDetailBean;
import com.prinoro.mall.popup.SystemMessagePopup;

import app.util.ToastUtil;
import app.util.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import orderdetail.ExchangeOrderDetailPresenter;
import orderdetail.ExchangeOrderDetailView;

import inject.PresenterInject;

/**
 * Reached through the /exchange/order/detail route; the order list opens it with the order id
 * under the "id" extra.
 */
@Route(path = "/exchange/order/detail")
public class ExchangeOrderDetailActivity extends BaseBarActivity implements ExchangeOrderDetailView {

    @PresenterInject
    public ExchangeOrderDetailPresenter presenter = new ExchangeOrderDetailPresenter(this);

    /**
     * Filled from the "id" extra by the companion syringe; every load call passes it on unchanged.
     */
    @Autowired
    public String exchangeOrderId;
    /**
     * Null until showDetail runs; only openLotteryProductDetail reads it.
     */
    public String goodsId;

    @Override
    public void initView() {
        // Relies on exchangeOrderId already being injected; whatever value it holds, null
        // included, goes to the presenter as is.
        presenter.loadOrderDetail(exchangeOrderId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Sets the layout that every findView, setTextById and setVisibilityById call in
        // showDetail resolves its ids against.
        setContentView(R.layout.activity_exchange_order_detail);
        setTitle(R.string.exchange_order_detail);
    }

    @Override
    public void showDetail(final ExchangeOrderDetailBean detailBean) {
        goodsId = detailBean.getGoods().getId();
        // The card-number group shows only for type 10, the same test that picks the virtual
        // branch below.
        setVisibilityById(R.id.user_num_group, detailBean.getGoods().getType() == 10);
        TextView btnCopy = (TextView) findView(R.id.btn_exchange_copy);
        // virtual goods
        if (detailBean.getGoods().getType() == 10) {
            if (detailBean.getVirtualCard() != null) {
                setTextById(R.id.tv_virtual_card_num, "卡号：" + detailBean.getVirtualCard().getNumber());
                setTextById(R.id.tv_virtual_card_key, "兑换码：" + detailBean.getVirtualCard().getKey());
                // The copy button appears only when a card exists; with none it stays gone, so it
                // can't be tapped.
                btnCopy.setVisibility(View.VISIBLE);
            } else {
                btnCopy.setVisibility(View.GONE);
            }
            setOnClickById(R.id.btn_exchange_copy, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Registering before setPrimaryClip lets the clip change made a few lines
                    // below trigger the toast.
                    cmb.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                        @Override
                        public void onPrimaryClipChanged() {
                            // one toast per copy
                            cmb.removePrimaryClipChangedListener(this);
                            showCopySuccessToast();
                        }
                    });
                    // Only the card key is copied, not the card number.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", detailBean.getVirtualCard().getKey()));
                }
            });
            // Virtual goods hide the address group; every other type shows it.
            setVisibilityById(R.id.group_address, false);
        } else {
            setVisibilityById(R.id.group_address, true);
        }


        String statusStr;
        // Status 1 and 2 have their own strings; any other value, for example 3 or 0, falls
        // through to exchange_transfer_success.
        if (detailBean.getStatus() == 1) {
            statusStr = getString(R.string.exchange_wait_transfer);
        } else if (detailBean.getStatus() == 2) {
            statusStr = getString(R.string.exchange_transfer);
        } else {
            statusStr = getString(R.string.exchange_transfer_success);
        }

        setTextById(R.id.txt_exchange_status, statusStr);
        ImageLoader.loadUrl(this, detailBean.getGoods().getThumb(), (ImageView) findView(R.id.iv_goods_img));
        setTextById(R.id.txt_goods_name, detailBean.getGoods().getName());
        setTextById(R.id.txt_goods_num, detailBean.getGoods().getTotalNumber());
        setTextById(R.id.txt_exchange_time, detailBean.getExchangeTime());
        setTextById(R.id.txt_lottery_number, detailBean.getLotteryNumber());
        setTextById(R.id.txt_lottery_time, detailBean.getLotteryTime());
        setTextById(R.id.txt_look_number, detailBean.getCheckCode());

        setOnClickById(R.id.btn_lottery, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLotteryProductDetail(v);
            }
        });

        // The finish-time line shows only for status 3, and the lottery-time group hides only for
        // status 1. For example, status 2 shows the lottery time but no finish time.
        setVisibilityById(R.id.txt_trans_finish_time, detailBean.getStatus() == 3);
        setVisibilityById(R.id.group_lottery_time, detailBean.getStatus() != 1);
        // Status 2 shows the confirm button and, for non-virtual goods, the logistics button;
        // status 3 hides confirm instead. For status 1 or any other value, neither button's
        // visibility nor its click handler is set here, so the layout's defaults hold.
        if (detailBean.getStatus() == 2) {
            setVisibilityById(R.id.txtbtn_confirm_address, true);
            setVisibilityById(R.id.txtbtn_logistic_detail, detailBean.getGoods().getType() != 10);
            setOnClickById(R.id.txtbtn_logistic_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLogisticsDetail(detailBean, v);
                }
            });
            setOnClickById(R.id.txtbtn_confirm_address, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmReceiptPopup(detailBean, v);
                }
            });
        } else if (detailBean.getStatus() == 3) {
            setVisibilityById(R.id.txtbtn_confirm_address, false);
            setVisibilityById(R.id.txtbtn_logistic_detail, detailBean.getGoods().getType() != 10);
            setTextById(R.id.txt_trans_finish_time, "交易完成时间：" + detailBean.getFinishedTime());
            setOnClickById(R.id.txtbtn_logistic_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFinishedLogisticsDetail(detailBean, v);
                }
            });
        }

        // Receiver fields are filled for every goods type; for type 10 they sit inside the hidden
        // address group.
        setTextById(R.id.exchange_order_number, "订单编号：" + detailBean.getOrderId());
        setTextById(R.id.txt_receiver_name, detailBean.getAddress().getContactName());
        setTextById(R.id.txt_receiver_phone, detailBean.getAddress().getContactNumber());
        // Province, city, county and street are joined with no separator between them.
        setTextById(R.id.txt_receiver_address,
                detailBean.getAddress().getProvince() + detailBean.getAddress().getCity()
                        + detailBean.getAddress().getCounty() + detailBean.getAddress().getAddress());
    }

    @Override
    public void refreshDetail() {
        // Reloads with the same id that initView used.
        presenter.loadOrderDetail(exchangeOrderId);
    }

    private void showCopySuccessToast() {
        ToastUtil.showToast(getString(R.string.order_num_copy_success));
    }

    private void openLotteryProductDetail(View v){
        // Returns without navigating when the goods carried no id.
        if(goodsId == null){
           return;
        }
        ARouter.getInstance().build("/lottery/product/detail")
                .withString("productId", goodsId).navigation();
    }

    private void confirmReceipt(ExchangeOrderDetailBean detailBean,
                                               SystemMessagePopup systemMessagePopup, View v) {
        // The popup closes as soon as the order id has been passed to the presenter.
        presenter.confirmReceipt(detailBean.getOrderId());
        systemMessagePopup.dismiss();
    }

    private void showConfirmReceiptPopup(final ExchangeOrderDetailBean detailBean, View v) {
        final SystemMessagePopup systemMessagePopup = new SystemMessagePopup(ExchangeOrderDetailActivity.this);
        // The popup is shown first and titled afterwards. Only its secondary button gets a
        // listener here, and that listener leads to confirmReceipt.
        systemMessagePopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        systemMessagePopup.setTitleText("确定收货吗？");
        systemMessagePopup.setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReceipt(detailBean, systemMessagePopup, v);
            }
        });
    }

    /**
     * Both logistics helpers build the same route with the order id under "orderId"; status 2
     * wires this one and status 3 the other.
     */
    public static void openLogisticsDetail(ExchangeOrderDetailBean detailBean, View v) {
        ARouter.getInstance().build("/logistics/information/detail")
                .withString("orderId", detailBean.getOrderId()).navigation();
    }

    public static void openFinishedLogisticsDetail(ExchangeOrderDetailBean detailBean, View v) {
        ARouter.getInstance().build("/logistics/information/detail")
                .withString("orderId", detailBean.getOrderId()).navigation();
    }

}
