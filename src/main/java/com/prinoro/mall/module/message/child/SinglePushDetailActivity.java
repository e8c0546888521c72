/*
 * Shows the detail page of one bask-in post. initView hands detailId to MineBaskPresenter and
 * reports a page view. The presenter answers through showBaskDetail, which fills the avatar, level
 * badges, goods info, texts, review status and picture list from one MineBaskInSingleBean. The
 * go-check button reports a click and opens the product detail route with the bean's goods id.
 */
package com.prinoro.mall.module.message.child;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.MineBaskInSingleBean;
import com.prinoro.mall.module.mine.adapter.MineBaskInSingleDetailAdapter;

import app.util.CollectionUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import app.presenter.MineBaskPresenter;
import app.presenter.MineBaskView;

import inject.PresenterInject;

@Route(path = "/single/push/detail")
public class SinglePushDetailActivity extends BaseBarActivity implements MineBaskView {

    /**
     * Set from the launch intent's "id" extra by route injection; stays null if that extra is
     * missing, and is passed as is to the presenter.
     */
    @Autowired
    public String detailId;

    /**
     * Built with this activity as its view, so load results come back through showBaskDetail.
     */
    @PresenterInject
    public MineBaskPresenter presenter = new MineBaskPresenter(this);

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The layout has to be set here because showBaskDetail looks up all its views by id in it.
        setContentView(R.layout.act_single_order_push_detail);
        setTitle(R.string.bask_in_single_push_detail);
    }

    @Override
    public void initView() {
        presenter.loadBaskDetail(detailId);
        reportPageView("ym_my_comment_detail", detailId);
    }

    @Override
    public void showBaskDetail(MineBaskInSingleBean bean) {
        ImageView ivHeadImg = (ImageView)findView(R.id.iv_persen);
        // A blank avatar URL falls back to the default header drawable, set as background rather
        // than as image.
        if (StringUtil.isBlank(bean.getAvatar())){
            ivHeadImg.setBackgroundResource(R.drawable.bg_default_header);
        }else {
            ImageLoader.loadUrl(this, bean.getAvatar(), ivHeadImg);
        }

        //等级标签
        if (bean.getLevel() == 0){
            // Level 0 means no badge, so both the tag and circle images are hidden; any other
            // level loads both from the bean's URLs and shows them.
            setVisibilityById(R.id.iv_level_tag, false);
            setVisibilityById(R.id.iv_level_circle, false);
        }else {
            ImageLoader.loadUrl(getFragmentActivity(), bean.getTag(), (ImageView)findView(R.id.iv_level_tag));
            ImageLoader.loadUrl(getFragmentActivity(), bean.getCircle(), (ImageView)findView(R.id.iv_level_circle));

            setVisibilityById(R.id.iv_level_tag, true);
            setVisibilityById(R.id.iv_level_circle, true);
        }

        //晒单商品信息
        ImageLoader.loadUrl(this, bean.getThumbUrl(), (ImageView)findView(R.id.iv_goods));
        setTextById(R.id.tv_goods_title, bean.getName());
        // For an amount of 3 this reads 参与次数：3次.
        setTextById(R.id.tv_join_times, "参与次数：" + bean.getAmount() + "次");

        String nickName = bean.getNickName();
        setTextById(R.id.tv_name, nickName);
        setTextById(R.id.tv_time, bean.getCreateTime());
        setTextById(R.id.tv_content, bean.getShareContent());
        setTextById(R.id.btn_go_check, getString(R.string.bask_in_go_check));

// 点击跳转商品详情
        setOnClickById(R.id.btn_go_check, view -> {
            // The lambda holds this bean, so the click uses the goods id of the detail last shown.
            openProductDetail(bean, view);
        });


        // Status picks the review banner: 0 is failed (red text, failed icon, gray background), 1
        // is approved and 2 is under review; any other value leaves the layout's defaults.
        if (0 == bean.getStatus()) {
            TextView tvStatus = (TextView) findView(R.id.tv_verify_status);
            tvStatus.setText(getString(R.string.bask_in_detail_fail));
            tvStatus.setTextColor(getResources().getColor(R.color.colorRed));
            ImageView ivIcon = (ImageView) findView(R.id.iv_icon_verify_status);
            ivIcon.setImageResource(R.drawable.icon_bask_detail_failed);
            findView(R.id.bg_gray_round_detail).setBackgroundResource(R.drawable.bg_round_gray_detail);
        } else {
            if (1 == bean.getStatus()) {
                // For approved posts the rounded background block is hidden.
                setVisibilityById(R.id.bg_gray_round_detail, false);
                setTextById(R.id.tv_verify_status, getString(R.string.bask_in_detail_success));
                ImageView ivIcon = (ImageView) findView(R.id.iv_icon_verify_status);
                ivIcon.setImageResource(R.drawable.icon_bask_detail_complete);
                findView(R.id.bg_gray_round_detail).setBackgroundResource(R.drawable.bg_round_blue_normal);
            } else if (2 == bean.getStatus()) {
                setTextById(R.id.tv_verify_status, getString(R.string.bask_in_auditing));
                ImageView ivIcon = (ImageView) findView(R.id.iv_icon_verify_status);
                ivIcon.setImageResource(R.drawable.icon_bask_detail_waiting);
                findView(R.id.bg_gray_round_detail).setBackgroundResource(R.drawable.bg_round_blue_normal);
            }
        }

        // The rejection reason is filled in only for failed posts.
        if (0 == bean.getStatus()) {
            TextView tvFailedReason = (TextView) findView(R.id.tv_audit_result);
            tvFailedReason.setText(bean.getReason());
            tvFailedReason.setTextColor(getResources().getColor(R.color.font_1));
        }

        //图片
        if (!CollectionUtil.isCollectionEmpty(bean.getShareImgAttachUrl())){
            // The picture list is set up only when there are attachment URLs; with none, the
            // RecyclerView gets no adapter and shows nothing.
            RecyclerView rvPics = (RecyclerView)findView(R.id.rv_pics);
            MineBaskInSingleDetailAdapter picsAdapter = new MineBaskInSingleDetailAdapter(bean.getShareImgAttachUrl());
            rvPics.setLayoutManager(new LinearLayoutManager(this));
            rvPics.setAdapter(picsAdapter);
        }
    }


    /**
     * 打开商品详情
     */
    private void openProductDetail(MineBaskInSingleBean bean, View view) {
        // The click is reported before navigating, passing the goods id, which also becomes the
        // productId extra of the product detail route.
        reportClickEvent("ym_my_comment_detail", null, "ck_join", bean.getGoodsId(), null, null);
        ARouter.getInstance().build("/lottery/product/detail")
                .withString("productId", bean.getGoodsId())
                .navigation();
    }

}
