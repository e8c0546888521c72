/*
 * Routed page that shows a user's won items in a two-column grid under a profile header, or a
 * privacy placeholder. Routing fills userId and two int privacy values; initData turns the ints
 * into booleans and builds the grid, adapter, header and load-more, and initView hands the user id
 * to WinDrawPresenter and either shows the placeholder or requests the first page. The presenter
 * calls back through WinDrawView: bindUserProfile fills the header, renderWinDraws replaces or
 * appends rows, and the load and empty callbacks update paging and the cached empty view. Tapping
 * an item opens its lottery join detail.
 */
package com.prinoro.mall.module.mine.child.profile.child;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.PageUrls;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.imageview.ShapeableImageView;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.DrawRecordSubBean;
import com.prinoro.mall.entity.UserProfileEntity;
import com.prinoro.mall.module.mine.adapter.ProfileWinDrawListAdapter;
import com.prinoro.mall.widget.CircleImageView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import mvp.WinDrawPresenter;
import mvp.WinDrawView;

@Route(path = "/profile/win/draw")
public class ProfileWinDrawActivity extends BaseBarActivity implements WinDrawView {
    /**
     * Constructed with this activity as its view so results come back through the WinDrawView
     * overrides.
     */
    @PresenterInject
    public WinDrawPresenter presenter = new WinDrawPresenter(this);

    public ProfileWinDrawListAdapter adapter;

    public boolean globalPrivacy;

    public boolean singlePrivacy;

    public List<DrawRecordSubBean> winDrawList = new ArrayList<>();

    public RecyclerView recyclerView;

    /**
     * Inflated once in initData and added as the adapter header; bindUserProfile looks up its
     * child views, so it must exist before profile data arrives.
     */
    public View headerView;

    /**
     * Set by whichever of showEmptyView or showPrivacyEmpty runs first and then reused, so the
     * first one decides the layout.
     */
    public View emptyView;

    @Autowired
    public String userId;

    /**
     * Routed as an int; only the value 1 turns on the matching boolean in initData, any other
     * value leaves it false.
     */
    @Autowired(name = "globalPrivacy")
    public int globalPrivacyParam;

    @Autowired(name = "singlePrivacy")
    public int singlePrivacyParam;

    @Override
    public void initView() {
        // The privacy booleans tested next are set in initData from the int params, so that step
        // must already have run for the placeholder branch to be reachable. A null userId skips
        // the placeholder and loads the list.
        this.presenter.setUserId(userId);
        if ((this.singlePrivacy || this.globalPrivacy) && !StringUtil.isBlank(userId)) {
            showPrivacyEmpty();
        } else {
            this.presenter.loadWinDraws(userId, false);
        }
        // 页面曝光
        this.reportPageView("ym_lucky_goods", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_profile_win_draw);
        this.setDividerVisible(true);
        // e.g. a singlePrivacy extra of 1 gives true; 0 or a missing extra leaves the default
        // false.
        if (this.singlePrivacyParam == 1) {
            this.singlePrivacy = true;
        }
        if (this.globalPrivacyParam == 1) {
            this.globalPrivacy = true;
        }
        this.setTitle("中奖商品");
        this.recyclerView = (RecyclerView) findView(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getFragmentActivity(), 2));
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width per column after a 56dp total margin, split in two; e.g. a 1080px screen where
        // dpToPx(56) is 168 gives (1080 - 168) / 2 = 456px for the adapter.
        int keyLength = (dm.widthPixels - DensityUtil.dpToPx(56.0F)) / 2;
        this.adapter = new ProfileWinDrawListAdapter(winDrawList, keyLength);
        this.adapter.setOnItemClickListener((adapter, view, position) -> openJoinDetail(adapter, view, position));
        this.recyclerView.setAdapter(this.adapter);
        this.headerView = LayoutInflater.from(this).inflate(R.layout.layout_profile_win_draw_header, null);
        // Added before any data arrives so it stays above the grid rows.
        this.adapter.addHeaderView(headerView);
        this.adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is requested with append true.
                presenter.loadWinDraws(userId, true);
            }
        });
    }

    @Override
    public void showLoadMoreEnd() {
        this.adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void showLoadComplete() {
        // Ends paging and adds the 15-day footer only when there are rows.
        this.adapter.getLoadMoreModule().loadMoreEnd();
        this.adapter.getLoadMoreModule().loadMoreEnd(true);
        if (this.adapter.getData().size() > 0) {
            View footerView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_load_more, null);
            TextView tvDesc = footerView.findViewById(R.id.tv_load_more);
            tvDesc.setText("-仅展示15天内记录-");
            this.adapter.addFooterView(footerView);
        }
    }

    @Override
    public void showLoadMoreFailed() {
        this.adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmptyView() {
        // Clearing the data makes the adapter show the empty view set below.
        this.adapter.setList(new ArrayList<>());
        if (this.emptyView == null) {
            this.emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_empty_view, null);
            TextView tv = emptyView.findViewById(R.id.tv_empty);
            tv.setText("暂无中奖商品");
            tv.setTextColor(getResources().getColor(R.color.black_3));
            ImageView iv = emptyView.findViewById(R.id.iv_empty);
            iv.setBackgroundResource(R.mipmap.empty_default);
            // The lottery-home button is shown only when no userId was routed in; its click is
            // reported under this page's event name.
            if (this.userId == null) {
                Button button = emptyView.findViewById(R.id.btn_empty);
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/lottery/index").navigation();
                        reportClickEvent("ym_lucky_goods", null, "ck_go_cj", null, null, null);
                    }
                });
            }
        }
        this.adapter.setEmptyView(this.emptyView);
    }

    @Override
    public void bindUserProfile(UserProfileEntity data) {
        TextView tvNickName = this.headerView.findViewById(R.id.tv_nick_name);
        TextView tvWinDrawCount = this.headerView.findViewById(R.id.tv_win_draw_count);
        tvNickName.setText(data.getNickName());
        tvWinDrawCount.setText("累计数量" + data.getWinDrawCount() + "件");

        ShapeableImageView ivUserTag = this.headerView.findViewById(R.id.iv_user_tag);
        CircleImageView ivAvatar = this.headerView.findViewById(R.id.iv_avatar);
        ShapeableImageView ivLevelCircle = this.headerView.findViewById(R.id.iv_level_circle);
        TextView tvLevelText = this.headerView.findViewById(R.id.tv_level_text);
        // Level 0 hides the tag, circle and level text; any other level shows them and makes the
        // level text open the privilege page.
        if (data.getUserLevel() == 0) {
            ivUserTag.setVisibility(View.GONE);
            ivLevelCircle.setVisibility(View.GONE);
            tvLevelText.setVisibility(View.GONE);
        } else {
            ImageLoader.loadUrl(getFragmentActivity(), data.getTag(), ivUserTag);
            ImageLoader.loadUrl(getFragmentActivity(), data.getCircle(), ivLevelCircle);
            ivUserTag.setVisibility(View.VISIBLE);
            ivLevelCircle.setVisibility(View.VISIBLE);
            tvLevelText.setVisibility(View.VISIBLE);
            tvLevelText.setOnClickListener(v -> openPrivilegeDescription(v));
        }
        // A blank avatar URL falls back to the bundled default head image.
        if (StringUtil.isBlank(data.getAvatar())) {
            ivAvatar.setImageResource(R.mipmap.default_head);
        } else {
            ImageLoader.loadUrl(getFragmentActivity(), data.getAvatar(), ivAvatar);
        }
        // Levels 1 to 5 each pick their own level text background and color; a level outside 0 to
        // 5 keeps the views visible with the layout's default look.
        switch (data.getUserLevel()) {
            case 1: {
                tvLevelText.setBackgroundResource(R.mipmap.shape_level_text_bronze_vip);
                tvLevelText.setTextColor(0xff7d623d);
                break;
            }
            case 2: {
                tvLevelText.setBackgroundResource(R.mipmap.shape_level_text_silver_vip);
                tvLevelText.setTextColor(0xff868b93);
                break;
            }
            case 3: {
                tvLevelText.setBackgroundResource(R.mipmap.shape_level_text_gold_vip);
                tvLevelText.setTextColor(0xffd58228);
                break;
            }
            case 4: {
                tvLevelText.setBackgroundResource(R.mipmap.shape_level_text_platinum_vip);
                tvLevelText.setTextColor(0xff06307a);
                break;
            }
            case 5: {
                tvLevelText.setBackgroundResource(R.mipmap.shape_level_text_exclusive_vip);
                tvLevelText.setTextColor(0xff278d3d);
                break;
            }
        }
    }

    @Override
    public void renderWinDraws(List<DrawRecordSubBean> data, boolean append) {
        // append true adds a load-more page after existing rows; false replaces the list.
        if (append) {
            this.adapter.addData(data);
        } else {
            this.adapter.setList(data);
        }
    }

    public void showPrivacyEmpty() {
        this.adapter.setList(new ArrayList<>());
        if (this.emptyView == null) {
            this.emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.layout_privacy_empty_view, null);
            TextView tv = emptyView.findViewById(R.id.tv_empty);
            TextView ivGlobalPrivacy = emptyView.findViewById(R.id.iv_global_privacy);
            // Global privacy takes precedence and shows the global marker; single privacy only
            // changes the message.
            if (this.globalPrivacy) {
                tv.setText("该用户已隐藏资料设置私密");
                ivGlobalPrivacy.setVisibility(View.VISIBLE);
            } else if (this.singlePrivacy) {
                tv.setText("该用户已将中奖商品内容设为私密");
                ivGlobalPrivacy.setVisibility(View.GONE);
            }
            tv.setTextColor(getResources().getColor(R.color.black_3));
        }
        this.adapter.setEmptyView(this.emptyView);
    }

    private void openJoinDetail(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped item from this.adapter and routes with its goods id, period id and
        // cycle as a string, e.g. cycle 2 becomes "2".
        ARouter.getInstance().build("/lottery/product/join/detail")
                .withString("productId", this.adapter.getData().get(position).getGoodsId())
                .withString("periodId", this.adapter.getData().get(position).getPeriodId())
                .withString("cycle", this.adapter.getData().get(position).getCycle() + "")
                .navigation();
    }

    /**
     * Static and does not use its view argument; opens the web page at PageUrls.gradeptionUrl with
     * the privilege description title.
     */
    public static void openPrivilegeDescription(View view) {
        ARouter.getInstance().build("/web/view").withString("url", PageUrls.gradeptionUrl).withString("title", "特权说明").navigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
