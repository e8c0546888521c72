/*
 * Shows the details of one red packet. initView asks the presenter to load the details for
 * redPacketId, and the presenter answers through showShellPackageDetail or showDetailError.
 * showShellPackageDetail fills the header, the current user's own take, the picked count, the list
 * of who picked, and refund notes. The refund notes appear only when the packet's sender is the
 * signed-in user.
 */
package com.prinoro.mall.module.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.LoginRedirectCallback;
import app.user.UserSession;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ShellPackageDetailEntity;
import com.prinoro.mall.module.chat.adapter.PackageDetailUserListAdapter;

import app.chat.ShellPackageDetailPresenter;
import app.chat.ShellPackageDetailView;
import com.gyf.immersionbar.ImmersionBar;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.StatusBarUtil;
import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import inject.PresenterInject;

/**
 * Description: 拼手气
 */
@Route(path = "/send/shell/package/detail")
public class ShellPackageDetailActivity extends BaseBarActivity implements ShellPackageDetailView {

    /**
     * Created during field setup with this activity as its view, so it already exists when
     * initView sends the load request.
     */
    @PresenterInject
    public ShellPackageDetailPresenter shellPackageDetailPresenter = new ShellPackageDetailPresenter(this);

    @Autowired
    public String redPacketId;

    @Override
    public void initView() {
        // Uses redPacketId as filled from the "redPacketId" intent extra. If that extra was
        // absent, the field's default value is what gets sent.
        shellPackageDetailPresenter.loadShellPackageDetail(redPacketId);
        reportPageView("ym_cash", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shell_package_detail);
        // A transparent status bar means content draws under it, which is why the placeholder
        // below is resized.
        ImmersionBar.with(this).statusBarAlpha(0.0F).statusBarDarkFont(false).init();
        setDividerVisible(false);
        // Sets the placeholder view's height to StatusBarUtil.statusBarHeight so that the content
        // below it starts beneath the status bar.
        View topPlaceHolder = findView(R.id.placeholder);
        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) topPlaceHolder.getLayoutParams();
        topParams.height = StatusBarUtil.statusBarHeight;
        topPlaceHolder.setLayoutParams(topParams);

        setOnClickById(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showShellPackageDetail(ShellPackageDetailEntity shellPackageDetailEntity) {
        // Level 0 hides the tag and circle images; any other level loads both from the entity's
        // URLs and shows them.
        if (shellPackageDetailEntity.getLevel() == 0) {
            setVisibilityById(R.id.tag_view, false);
            setVisibilityById(R.id.circle_view, false);
        } else {
            ImageLoader.loadUrl(getFragmentActivity(), shellPackageDetailEntity.getTag(), this.<ImageView>findView(R.id.tag_view));
            ImageLoader.loadUrl(getFragmentActivity(), shellPackageDetailEntity.getCircle(), this.<ImageView>findView(R.id.circle_view));
            setVisibilityById(R.id.tag_view, true);
            setVisibilityById(R.id.circle_view, true);
        }
        // Read once here and reused below for both the "领取k/N个" text and the choice between
        // showing the list and the empty state.
        int pickedRedPacketSize = shellPackageDetailEntity.getPickedRedPacketList().size();
        // 计算当前用户领取的红包
        for (int i = 0; i < shellPackageDetailEntity.getPickedRedPacketList().size(); i++) {
            ShellPackageDetailEntity.SubShellPackageDetailBean subShellPackageDetailEntity = shellPackageDetailEntity.getPickedRedPacketList().get(i);
            // The first entry whose user id matches the signed-in user sets the received amount
            // and wires the join link. break then stops the search, so any later matches are
            // ignored.
            if (subShellPackageDetailEntity.getUserId().equals(UserSession.getInstance().getUserId())) {
                setTextById(R.id.tv_receive_beike, shellPackageDetailEntity.getPickedRedPacketList().get(i).getBeikeAmount() + "");
                setVisibilityById(R.id.tv_join_game, true);
                setOnClickById(R.id.ll_join_game, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/lottery/index").navigation();
                        reportClickEvent("ym_cash", null, "ck_join", redPacketId, null, null);
                    }
                });
                break;
            }
        }
        // All picked reads "N个红包 共T享豆"; otherwise it shows the picked count against the amount, so
        // 3 picked of 5 reads "领取3/5个".
        if (shellPackageDetailEntity.isAllPicked()) {
            setTextById(R.id.tv_remain, shellPackageDetailEntity.getAmount() + "个红包 共" + shellPackageDetailEntity.getTotal() + "享豆");
        } else {
            setTextById(R.id.tv_remain, "领取" + pickedRedPacketSize + "/" + shellPackageDetailEntity.getAmount() + "个");
        }

        setTextById(R.id.tv_name, shellPackageDetailEntity.getNickName() + "发出的拼手气享豆红包");
        setTextById(R.id.tv_greeting, shellPackageDetailEntity.getContext());

        if (StringUtil.isBlank(shellPackageDetailEntity.getAvatarUrl())) {
            this.<ImageView>findView(R.id.iv_avatar).setImageResource(R.drawable.sxg_default_avatar);
        } else {
            ImageLoader.loadUrl(getFragmentActivity(), shellPackageDetailEntity.getAvatarUrl(), this.<ImageView>findView(R.id.iv_avatar));
        }
        // openPointRecord takes a View, so it fits OnClickListener as a method reference.
        setOnClickById(R.id.go2account, this::openPointRecord);
        // 领取详情列表
        if (pickedRedPacketSize > 0) {
            // The list is shown only when at least one packet was picked; with none, the container
            // instead gets a 300dp minimum height.
            setVisibilityById(R.id.recv_ll, true);
            RecyclerView recyclerView = findView(R.id.recv_package_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setNestedScrollingEnabled(false);
            // The adapter also receives isAllPicked, so rows can vary depending on whether the
            // packet is used up.
            PackageDetailUserListAdapter adapter = new PackageDetailUserListAdapter(shellPackageDetailEntity.getPickedRedPacketList(), shellPackageDetailEntity.isAllPicked());
            recyclerView.setAdapter(adapter);
        } else {
            ((LinearLayout)findView(R.id.recv_ll)).setMinimumHeight(DensityUtil.dpToPx(300));
        }
        // 退款信息
        if (shellPackageDetailEntity.getUserId().equals(UserSession.getInstance().getUserId())) {
            // Shown only to the sender: a positive expired return count, for example 2, reads
            // "剩余2个红包未领取,已退还".
            if (shellPackageDetailEntity.getExpiredReturnCount() > 0) {
                setVisibilityById(R.id.have_refund, true);
                setTextById(R.id.have_refund, "剩余" + shellPackageDetailEntity.getExpiredReturnCount() + "个红包未领取,已退还");
            }
            // The in-refund marker appears only while the packet is neither fully picked nor
            // expired.
            if (!shellPackageDetailEntity.isAllPicked() && !shellPackageDetailEntity.isExpired()) {
                setVisibilityById(R.id.in_refund_ing, true);
            }
        }
    }

    /**
     * Left empty, so a failed load leaves the layout from initData on screen with no packet data.
     */
    @Override
    public void showDetailError() {

    }

    private void openPointRecord(View view) {
        // Opens "/point/record" with a "shell" string extra, and passes LoginRedirectCallback as
        // the navigation callback.
        ARouter.getInstance().build("/point/record").withString("shell", "").navigation(getFragmentActivity(), new LoginRedirectCallback());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
