/*
 * Lets the user type a shell amount and hands the raw text to the caller. It also shows the
 * current balance, fetched from getFundInfo while the popup is built. Confirm rejects blank input
 * with a toast; otherwise it calls the listener, hides the keyboard and dismisses. Cancel only
 * dismisses, unless setCancelListener swaps in another handler.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.user.ApiClient;
import app.util.ToastUtil;

import com.prinoro.mall.R;
import com.prinoro.mall.entity.MineInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import razerdp.basepopup.BasePopupWindow;

public class SendShellPopup extends BasePopupWindow {
    public interface OnAmountSubmitListener {
        void submit(String amount);
    }

    public EditText amountInput;
    public TextView summaryText;
    public TextView confirmButton;

    public SendShellPopup(Context context, OnAmountSubmitListener listener) {
        super(context);
        setContentView(R.layout.send_shell);

        summaryText = findViewById(R.id.send_shell_hint);
        confirmButton = findViewById(R.id.pop_confirm);
        amountInput = findViewById(R.id.send_shell_package_amount);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查输入框
                if (amountInput.getEditableText().toString().trim().length() == 0) {
                    ToastUtil.showToast("请输入整数");
                    return;
                }
                // 提交
                if (listener != null) {
                    listener.submit(amountInput.getEditableText().toString());
                }
                // 收起键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // 关闭窗口
                dismiss();
            }
        });

        getContentView().findViewById(R.id.pop_cancel).setOnClickListener(this::onCancelClick);

        // The balance request starts at construction, and the hint keeps its layout text until the
        // reply arrives.
        loadShellAmount();
    }

    /**
     * 设置取消按钮的点击事件
     * @param listener OnClickListener
     */
    public void setCancelListener(android.view.View.OnClickListener listener) {
        // Replaces the default dismissing handler, so the new listener has to call dismiss itself
        // if the popup should close.
        getContentView().findViewById(R.id.pop_cancel).setOnClickListener(listener);
    }

    /**
     * 展示贝壳数量
     */
    private void showShellAmount(MineInfoBean mineInfoBean) {
        // 贝壳数量
        summaryText.setText("我的享豆：" + mineInfoBean.getShellAmount());
    }

    private void onCancelClick(View view) {
        // 关闭弹窗
        dismiss();
    }

    /**
     * 加载贝壳数量
     */
    public final void loadShellAmount() {
        // The fetch runs on io and its result is shown on the main thread. A failure is ignored
        // and the hint keeps its current text.
        ApiClient.getApiService().getFundInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MineInfoBean>() {
                    @Override
                    public void accept(MineInfoBean mineInfoBean) {
                        showShellAmount(mineInfoBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
