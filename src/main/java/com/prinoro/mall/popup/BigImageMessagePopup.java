/*
 * Big-image popup driven by one SubMessage. The constructor loads the image and wires the close
 * button. A popup type of exactly 1 gets the claim button; every other type hides it and makes the
 * image tappable. Each handler first calls the required callback, which must not be null, then
 * acts. The close handler passes the popup type to onTabSelected, and the image handler opens the
 * sub-message through BaseActivity.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.user.ApiClient;
import app.util.ImageLoader;
import app.util.ToastUtil;

import com.prinoro.mall.R;
import com.prinoro.mall.entity.MessageDialogEntity;
import com.prinoro.mall.framework.module.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import razerdp.basepopup.BasePopupWindow;

/**
 * 大图弹窗：popupType 1 优惠券（立即领取），2 运营活动（点击图片打开活动页）
 */
public class BigImageMessagePopup extends BasePopupWindow {

    public interface BigImageCallback {
        /**
         * 点击了运营图片
         */
        void onItemClick();

        /**
         * 关闭弹窗，参数为弹窗类型
         */
        void onTabSelected(int position);

        /**
         * 点击了立即领取
         */
        void onGetNowClick();
    }

    public MessageDialogEntity.SubMessage subMessage;
    public BigImageCallback callback;

    public BigImageMessagePopup(Context context, MessageDialogEntity.SubMessage subMessage, BigImageCallback callback) {
        super(context);
        setContentView(R.layout.pop_big_image_message);
        this.subMessage = subMessage;
        this.callback = callback;

        ImageView imageView = findViewById(R.id.big_image);
        ImageLoader.loadUrl(context, subMessage.getImgUrl(), imageView);
        findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
        View getNowButton = findViewById(R.id.get_now_button);
        // Only the value 1 counts as a coupon popup; any other value is handled as an activity
        // popup.
        if (subMessage.getPopupType() == 1) {
            getNowButton.setOnClickListener(this::onGetNowClick);
        } else {
            getNowButton.setVisibility(View.GONE);
            imageView.setOnClickListener(this::onImageClick);
        }
    }

    private void onCloseClick(View view) {
        // The argument is the popup type, not a tab position.
        callback.onTabSelected(subMessage.getPopupType());
        dismiss();
    }

    private void onImageClick(View view) {
        callback.onItemClick();
        // When the context is not a BaseActivity the sub-message is not opened, but the popup
        // still closes.
        if (getContext() instanceof BaseActivity) {
            BaseActivity.openSubMessage((BaseActivity) getContext(), subMessage);
        }
        dismiss();
    }

    /**
     * 领取弹窗里的优惠券，失败时提示服务端返回的原因（"code,原因"）
     */
    private void onGetNowClick(View view) {
        callback.onGetNowClick();
        // The claim request runs on the io scheduler and reports on the main thread, where the
        // toast and dismiss must run.
        ApiClient.getApiService().pickPopupCoupon(subMessage.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ToastUtil.showToast(getContext().getString(R.string.popup_coupon_picked));
                    // Only success closes the popup; on failure it stays open, so the user can tap
                    // again.
                    dismiss();
                }, throwable -> {
                    String message = throwable.getMessage();
                    // The text after the first comma is shown, so "E1,Sold out" shows "Sold out"
                    // and "a,b,c" shows "b,c"; a message without a comma, or a null one, is passed
                    // through as it is.
                    ToastUtil.showToast(message != null && message.contains(",") ? message.substring(message.indexOf(',') + 1) : message);
                });
    }
}
