/*
 * Shows one bask entry that was passed in as a MineBaskInSingleBean through the router. It covers
 * the user header and level badges, the goods, the text and images, and an audit-status banner,
 * plus a button that opens the goods' lottery product page. Every view is filled once in bindData
 * during initData. Without a bean the layout stays as inflated and no page view is reported.
 */
package com.prinoro.mall.module.mine.child.single.detail;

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

import app.drawrecord.BlankPresenter;
import app.drawrecord.BlankView;

@Route(path = "/mine/bask/in/single/detail")
public class MineBaskInSingleDetailActivity extends BaseBarActivity implements BlankView {
	
	/**
	 * Compared with "mine" to choose the join button's label. The list screen always sends "mine".
	 */
	@Autowired
	public String source;
	/**
	 * Read from the "detail" extra. When it is null, initView and initData skip all use of it.
	 */
	@Autowired
	public MineBaskInSingleBean detail;

	/**
	 * Creates a BlankPresenter with this activity as its view and keeps no reference to it here.
	 */
	public MineBaskInSingleDetailActivity() {
		new BlankPresenter(this);
	}

	@Override
	public void initView() {
		if (detail != null) {
			reportPageView("ym_my_comment_detail", detail.getId());
		}
	}

	@Override
	public void initData(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_mine_bask_in_single_detail);
		setTitle(R.string.bask_detail_title);
		if (detail != null) {
			bindData();
		}
	}

	/**
	 * Needs detail to be non-null; initData checks this before calling. It fills every view in a
	 * single pass.
	 */
	public final void bindData() {
		// 设置头部头像
		ImageView headImg = findView(R.id.detail_common_head_img);
		// A blank avatar URL falls back to the bundled default avatar instead of loading a URL.
		if (StringUtil.isBlank(detail.getAvatar())){
			headImg.setBackgroundResource(R.mipmap.ic_avatar);
		}else {
			ImageLoader.loadUrl(this, detail.getAvatar(), headImg);
		}
		// 设置等级
		if (detail.getLevel() == 0) {
			// Level 0 hides both badge images. Any other level loads the tag URL into the frame
			// and the circle URL into the circle, then shows both.
			setVisibilityById(R.id.detail_common_level_frame_img, false);
			setVisibilityById(R.id.detail_common_level_circle_img, false);
		} else {
			ImageLoader.loadUrl(getFragmentActivity(), detail.getTag(), findView(R.id.detail_common_level_frame_img));
			ImageLoader.loadUrl(getFragmentActivity(), detail.getCircle(), findView(R.id.detail_common_level_circle_img));
			setVisibilityById(R.id.detail_common_level_frame_img, true);
			setVisibilityById(R.id.detail_common_level_circle_img, true);
		}
		// 设置图片
		ImageLoader.loadUrl(this, detail.getThumbUrl(), findView(R.id.lottery_product_list_item_image));
		// 设置商品标题
		setTextById(R.id.lottery_product_list_item_title, detail.getName());
		// 设置参与次数
		setTextById(R.id.lottery_product_list_item_join_number, "参与次数：" + detail.getAmount() + "次");
		// 设置用户昵称
		setTextById(R.id.detail_common_user_name_text, detail.getNickName());
		// 设置评论日期
		setTextById(R.id.detail_common_date_text, detail.getCreateTime());
		// 设置评论内容
		setTextById(R.id.detail_common_content_text, detail.getShareContent());
		// 设置参与抽奖按钮
		setTextById(R.id.lottery_product_list_item_join_btn, getString(source.equals("mine") ? R.string.participate_now : R.string.join_again));
		// 设置参与抽奖按钮的点击事件
		setOnClickById(R.id.lottery_product_list_item_join_btn, this::onJoinClick);
		// 是否通过审核
		if (detail.getStatus() == 0) {
			// 审核不通过
			TextView auditText = findView(R.id.detail_common_audit_pattern_text);
			// Status 0 gets the failure text, colour, icon and background, and its reason is
			// filled in further down. Statuses other than 0, 1 and 2 leave the audit views as the
			// layout defines them.
			auditText.setText(getString(R.string.bask_audit_failed));
			auditText.setTextColor(getResources().getColor(R.color.text_main));
			ImageView imageView = findView(R.id.detail_common_audit_status_image);
			imageView.setImageResource(R.mipmap.ic_audit_fail);
			findView(R.id.detail_common_audit_layout).setBackgroundResource(R.drawable.bg_audit_failed);
		} else if (detail.getStatus() == 1) {
			// 待审核
			setVisibilityById(R.id.detail_common_audit_layout, false);
			// For status 1 the audit layout is hidden first, but its text, icon and background are
			// still set.
			setTextById(R.id.detail_common_audit_pattern_text, getString(R.string.bask_audit_pending));
			ImageView imageView = findView(R.id.detail_common_audit_status_image);
			imageView.setImageResource(R.mipmap.ic_audit_success);
			findView(R.id.detail_common_audit_layout).setBackgroundResource(R.drawable.bg_audit_normal);
		} else if (detail.getStatus() == 2) {
			// 已通过
			setTextById(R.id.detail_common_audit_pattern_text, getString(R.string.bask_audit_passed));
			ImageView imageView = findView(R.id.detail_common_audit_status_image);
			imageView.setImageResource(R.mipmap.ic_in_audit);
			findView(R.id.detail_common_audit_layout).setBackgroundResource(R.drawable.bg_audit_normal);
		}

		// Only status 0 shows a reason, taken from the bean and drawn in the reason colour.
		if (detail.getStatus() == 0) {
			// 设置审核原因文字及颜色
			TextView auditReasonText = findView(R.id.detail_common_audit_status_text);
			auditReasonText.setText(detail.getReason());
			auditReasonText.setTextColor(getResources().getColor(R.color.audit_reason_text));
		}

		// 设置晒单图片图片列表
		if (!CollectionUtil.isCollectionEmpty(detail.getShareImgAttachUrl())) {
			// Only set up when the entry has images. Otherwise the list keeps no adapter and stays
			// empty.
			RecyclerView RecyclerView = findView(R.id.sub_nested_scroll_view_list);
			MineBaskInSingleDetailAdapter adapter = new MineBaskInSingleDetailAdapter(detail.getShareImgAttachUrl());
			RecyclerView.setLayoutManager(new LinearLayoutManager(this));
			RecyclerView.setAdapter(adapter);
		}
	}

	// 参与按钮的点击事件
	private void onJoinClick(View view) {
		// Sends the same goods id as the click report's value and as the productId of the lottery
		// product page.
		reportClickEvent("ym_my_comment_detail", null, "ck_join", detail.getGoodsId(), null, null);
		ARouter.getInstance().build("/lottery/product/detail")
				.withString("productId", detail.getGoodsId())
				.navigation();
	}
}
