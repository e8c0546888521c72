/*
 * Shows four fixed cancellation reasons in a list. Tapping a row marks it selected in the adapter
 * and stores its text in selectedReason. The submit button will not go on until a reason has been
 * tapped; it then passes the stored text to the CancelReasonCallback and dismisses. The close
 * button dismisses without calling back, so the caller is not told when the user backs out.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.module.product.order.presenter.adapter.CancelReasonListAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

// 取消订单弹窗
public class CancelOrderPopup extends BasePopupWindow {

    public RecyclerView recyclerView;
    public AppCompatImageView closeButton;
    /**
     * Filled in the constructor before the adapter is built. The adapter receives this list, so
     * row positions map to these strings in the order they were added.
     */
    public List<String> reasons = new ArrayList<>();

    public CancelReasonListAdapter reasonAdapter;
    /**
     * Stays null until a row is tapped; the submit handler treats null as meaning no reason chosen
     * yet.
     */
    public String selectedReason;

    public interface CancelReasonCallback {
        void onReasonSelected(String reason); // 回调方法，传递选中的原因
    }

    /**
     * callback may be null; submit then only dismisses once a reason has been chosen.
     */
    public CancelOrderPopup(Context context, CancelReasonCallback callback) {
        super(context);
        setContentView(R.layout.pop_cancel_order);

        TextView keepOrder = findViewById(R.id.keep_order);
        TextView confirmButton = findViewById(R.id.submit_button);
        closeButton = findViewById(R.id.close_button);
        recyclerView = findViewById(R.id.reason_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 设置按钮监听
        closeButton.setOnClickListener(this::onCloseClick);

        // 取消原因
        reasons.add("我不想买了");
        reasons.add("信息填写有误，重新拍");
        reasons.add("卖家缺货");
        reasons.add("其他原因");

        // 创建并设置适配器
        reasonAdapter = new CancelReasonListAdapter(reasons);
        recyclerView.setAdapter(reasonAdapter);

        // 监听选中事件
        reasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 选中某个原因并更新适配器
                reasonAdapter.setSelectedPosition(position);
                // Redraws every row, so the previously selected row loses its mark as the new one
                // gains it.
                reasonAdapter.notifyDataSetChanged();

                // 更新选中的原因
                selectedReason = reasonAdapter.getData().get(position);
            }
        });

        // 确认按钮点击事件
        getContentView().findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the popup open with a toast until a reason has been tapped.
                if (selectedReason == null) {
                    ToastUtil.showToast("请选择取消原因");
                } else {
                    // 回调传递选中的原因
                    if (callback != null) {
                        callback.onReasonSelected(selectedReason);
                    }
                    dismiss();  // 关闭弹窗
                }
            }
        });
    }

    /**
     * Attaches the listener to the view with id action_button, not to the submit button wired in
     * the constructor.
     */
    public void setConfirmClickListener(View.OnClickListener clickListener) {
        getContentView().findViewById(R.id.action_button).setOnClickListener(clickListener);
    }

    private void onCloseClick(View view) {
        dismiss();
    }
}
