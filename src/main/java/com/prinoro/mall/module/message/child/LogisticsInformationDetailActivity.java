/*
 * Shows one order's logistics detail: the tracking number with a copy button, the product
 * thumbnail and name, the carrier logo and type, and a list of courier entries. initData builds
 * the layout and toolbar actions and an empty courier list. initView asks the presenter to load
 * the detail for orderId, which the generated ARouter injector fills from the launching intent.
 * The detail arrives through showLogisticsDetail, which stores the tracking number that the copy
 * button later puts on the clipboard.
 */
package com.prinoro.mall.module.message.child;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.LogisticsInformationDetailBean;
import com.prinoro.mall.module.message.adapter.CourierListAdapter;
import com.prinoro.mall.popup.SelectServicePopup;

import inject.PresenterInject;
import app.presenter.LogisticsDetailPresenter;
import app.presenter.LogisticsDetailView;
import app.util.ImageLoader;
import app.util.ToastUtil;

import java.util.ArrayList;

@Route(path = "/logistics/information/detail")
public class LogisticsInformationDetailActivity extends BaseBarActivity implements LogisticsDetailView {

    public RecyclerView recyclerView;
    public CourierListAdapter courierAdapter;
    /**
     * The generated injector leaves this unchanged when the extra is missing, so it stays null in
     * that case.
     */
    @Autowired
    public String orderId;
    @PresenterInject
    public LogisticsDetailPresenter presenter = new LogisticsDetailPresenter(this);
    /**
     * Starts empty, so a copy before any detail arrives places an empty string on the clipboard.
     */
    public String logisticsNumber = "";

    @Override
    public void initView() {

        // The detail comes back through showLogisticsDetail, which uses courierAdapter, so
        // initData must already have created the adapter.
        presenter.loadDetail(orderId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.source_avtivity_logistics_detail);
        setTitle(R.string.message_logistics_information_detail_title);
        setLeftIcon(true, R.drawable.selector_style1_service_icon, this::showServicePopup);
        setViewClickListener(R.id.label_logistics_number_copy_view, this::copyNumberToClipboard);

        recyclerView = findView(R.id.mrv_recyclerview_logistics_detail_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; showLogisticsDetail later swaps in the courier entries.
        courierAdapter = new CourierListAdapter(new ArrayList<>());
        recyclerView.setAdapter(courierAdapter);
    }


    @Override
    public void showLogisticsDetail(LogisticsInformationDetailBean logisticsInfo) {
        // A detail without a tracking number is ignored entirely: no field is filled, and the copy
        // button keeps the visibility its layout gives it.
        if (logisticsInfo.getNumber() == null) {
            return;
        }
        logisticsNumber = logisticsInfo.getNumber();
        // The copy button is shown only once a number exists to copy.
        setViewVisible(R.id.label_logistics_number_copy_view, true);
        // Example: with a format string "No.: " and a number "SF123", the label reads "No.:
        // SF123".
        setViewText(R.id.tv_logistics_detailed_number, getString(R.string.message_logistics_information_detail_format1) + logisticsNumber);
        ImageLoader.loadUrl(getContext(), logisticsInfo.getGoods().getThumb(), findView(R.id.iv_logistics_product_logo));
        ImageLoader.loadUrl(getContext(), logisticsInfo.getLogo(), findView(R.id.iv_logistics_company_logo));
        setViewText(R.id.tv_logistics_product_title, logisticsInfo.getGoods().getName());
        setViewText(R.id.iv_logistics_company_type, logisticsInfo.getType());
        // Replaces the adapter's entries with the courier list from this detail.
        courierAdapter.setList(logisticsInfo.getList());

    }

    private void showServicePopup(View view) {
        new SelectServicePopup(this.getContext())
                .setPopupGravity(Gravity.BOTTOM)
                .showPopupWindow();
    }

    private void copyNumberToClipboard(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description; the copied text is logisticsNumber.
        ClipData clipData = ClipData.newPlainText("Label", logisticsNumber);
        clipboardManager.setPrimaryClip(clipData);
        // The confirmation toast is shown once the clip has been set.
        showCopyToast();
    }

    private void showCopyToast() {
        ToastUtil.showToast(getString(R.string.message_center_copy_text));
    }
}
