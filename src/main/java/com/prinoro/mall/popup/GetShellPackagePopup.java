/*
 * Shows a received shell packet message and lets the user claim it. The constructor parses
 * info.getMsgExtra() as JSON into a ShellPackageEntity, whose id feeds every click handler and
 * whose greeting fills the message text. It then sets the nickname and avatar, and picks the badge
 * and text from resultCode. The grab button calls checkPacketStatus, which asks the server, posts
 * a ResetShellPackageStatusEvent, then routes or toasts before closing. The open layout hands
 * control back through OnCloseListener, and the view-all text goes straight to the packet detail
 * route.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.user.ApiClient;
import app.event.ResetShellPackageStatusEvent;
import app.route.LoginRedirectCallback;
import app.util.ImageLoader;
import app.util.StringUtil;
import app.util.ToastUtil;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.CheckShellPackageEntity;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.ShellPackageEntity;

import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;

import razerdp.basepopup.BasePopupWindow;

public class GetShellPackagePopup extends BasePopupWindow {
    public Context context;// 上下文对象
    public LinearLayout openLayout;// 打开红包布局
    public AppCompatImageView badgeImage;// 贝壳徽章图片

    public interface OnCloseListener {
        void close();
    }

    /**
     * resultCode only picks the badge and, for 400 or 300, replaces the greeting. Any other value,
     * for example 500, keeps the layout's default badge and the parsed greeting.
     * info.getMsgExtra() must hold the packet JSON, because its id is read right after parsing.
     */
    public GetShellPackagePopup(Context context, int resultCode, ImInfoEntity.InnerMessage info, OnCloseListener listener) {
        super(context);

        setContentView(R.layout.shell_info);

        // 保存上下文
        this.context = context;

        // 打开红包
        openLayout = findViewById(R.id.shell_info_open);
        // The open layout notifies the caller before closing, so listener must be non-null here.
        openLayout.setOnClickListener(view -> onOpenLayoutClick(listener, view));

        // 贝壳徽章
        badgeImage = findViewById(R.id.shell_badge);

        // 解析这个数据
        ShellPackageEntity shellPackageEntity = new Gson().fromJson(info.getMsgExtra(), ShellPackageEntity.class);

        // 贝壳ID
        String packetId = shellPackageEntity.getId();

        // View-all routes to the detail page with the parsed id, using LoginRedirectCallback as
        // the navigation callback, and then closes this popup.
        TextView textView = findViewById(R.id.shell_info_open_all);

        // 查看红包详情
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示界面
                ARouter.getInstance()
                        .build("/send/shell/package/detail")
                        .withString("redPacketId", packetId)
                        .navigation(GetShellPackagePopup.this.context, new LoginRedirectCallback());

                // 关闭弹窗
                dismiss();
            }
        });

        // 头像
        ShapeableImageView avatar = findViewById(R.id.shell_info_image);

        // 抢红包
        ImageView getShell = findViewById(R.id.shell_info_get);
        // The popup closes only once the server replies, not on the tap itself.
        getShell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查红包状态
               checkPacketStatus(packetId);
            }
        });

        // 用户昵称
        TextView nickName = findViewById(R.id.shell_info_nickname);
        nickName.setText(info.getNickName());

        // 红包祝语
        TextView msgText = findViewById(R.id.shell_info_msg);
        // This greeting is overwritten further down when resultCode is 400 or 300.
        msgText.setText(shellPackageEntity.getContext());

        // 设置头像
        if (StringUtil.isBlank(info.getAvatar())) {
            // A blank avatar URL falls back to the default drawable, set as the background.
            // Otherwise ImageLoader puts the remote image into the view.
            avatar.setBackgroundResource(R.drawable.default_avatar);
        } else {
            ImageLoader.loadUrl(context, info.getAvatar(), avatar);
        }

        // 根据不同的状态显示
        if (resultCode == 0 || resultCode == 220) {
            // 领取的贝壳
            badgeImage.setBackgroundResource(R.drawable.get_shell_small);
        } else if (resultCode == 400) { // 来晚
            badgeImage.setBackgroundResource(R.drawable.get_out_shell_small);

            msgText.setText("来晚一步，领完啦～");
        } else if (resultCode == 300) {
            // 300 uses the same badge as 400, but with an expiry text instead.
            msgText.setText("红包超过24小时未领取 已过期");

            badgeImage.setBackgroundResource(R.drawable.get_out_shell_small);
        }
    }

    /**
     * Calls the caller's close callback first and then dismisses. A null listener would throw
     * before dismiss is reached.
     */
    private void onOpenLayoutClick(GetShellPackagePopup.OnCloseListener listener, View view) {
        // 回调
        listener.close();

        // 关闭弹窗
        dismiss();
    }

    /**
     * Calls pickRedPacket on the io scheduler and handles the reply on the main thread, because
     * the reply drives UI and navigation. Codes 100, 400 and 300 each post a
     * ResetShellPackageStatusEvent for this id. The second flag is true only for 100. After that,
     * 100 opens the detail page, and 400 and 300 show a toast. Every reply, whatever its code,
     * ends in dismiss.
     */
    public final void checkPacketStatus(String packetId) {
        ApiClient.getApiService().pickRedPacket(packetId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckShellPackageEntity>() {
                    @Override
                    public void accept(CheckShellPackageEntity entity) {
                        // 根据返回的数据做相应的处理
                        if (entity.getResultCode() == 100) {
                            // 发送红包状态事件
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ResetShellPackageStatusEvent(packetId, true, true));

                            // 显示抢到红包详情界面即可
                            ARouter.getInstance().build("/send/shell/package/detail")
                                    .withString("redPacketId", packetId)
                                    .navigation(context, new LoginRedirectCallback());
                        } else if (entity.getResultCode() == 400) {
                            // 发送红包状态事件
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ResetShellPackageStatusEvent(packetId, false, true));

                            // 显示已领完
                            ToastUtil.showToast("来晚了，红包抢完了");
                        } else if (entity.getResultCode() == 300) {
                            // 发送红包状态事件
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ResetShellPackageStatusEvent(packetId, false, true));

                            // 显示红包过期
                            ToastUtil.showToast("红包过期了");
                        }

                        // 关闭弹窗
                        dismiss();
                    }
                }, new Consumer<Throwable>() {
                    // A failed request shows nothing and leaves the popup open.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }
}
