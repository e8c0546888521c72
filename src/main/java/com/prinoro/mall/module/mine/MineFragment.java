/*
 * Renders the user's profile screen inside the home activity: an account header, order and
 * lottery-draw status grids, a configurable menu grid and a customer-service contact row. initData
 * builds the two fixed four-column grids once. onResume then reads the host activity's page
 * configuration and rebuilds the menu through refreshMenu. When a user is logged in, onResume also
 * asks the presenter for profile, wallet and count data, which comes back through the MineView
 * show methods. Counts are written into grid items by matching item names, so the labels used when
 * building and when matching must stay identical. Taps go through ARouter paths, most with a
 * login-redirect callback, and most record a tracking event first.
 */
package com.prinoro.mall.module.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.LoginCallback;
import app.route.LoginRedirectCallback;

import mine.MinePresenter;
import mine.MineView;

import app.user.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.DrawRecordCountBean;
import com.prinoro.mall.entity.MineBean;
import com.prinoro.mall.entity.MineInfoBean;
import com.prinoro.mall.entity.MineListBean;
import com.prinoro.mall.entity.OrderRecordCountBean;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.PersonalInfoBean;
import com.prinoro.mall.entity.WechatServiceBean;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.mine.adapter.MineDrawHorizontalAdapter;
import com.prinoro.mall.module.mine.adapter.MineHorizontalAdapter;
import com.prinoro.mall.module.mine.adapter.MineVerticalAdapter;
import com.prinoro.mall.popup.SelectServicePopup;

import app.util.StringUtil;
import app.util.ToastUtil;
import app.util.PriceFormatter;
import app.util.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseBarFragment implements MineView {

    /**
     * Presenter bound to this view when the field is initialised; its load calls answer through
     * the show methods below.
     */
    @PresenterInject
    public MinePresenter presenter = new MinePresenter(this);
    /**
     * Set to true by refreshMenu when menu item 26 is configured, and never reset in this class;
     * showPersonalInfo reads it to choose which amounts go into the counters.
     */
    public boolean couponVisible;
    /**
     * Placeholder header data, built only for the logged-out state in onResume.
     */
    public MineBean mineBean;
    /**
     * Copied from the host HomePageActivity on every resume; hasMenuItem and onResume read it.
     */
    public PageConfigEntity pageConfig;
    public MineHorizontalAdapter orderAdapter;
    /**
     * Four fixed order-status entries; a tapped entry's list position is passed on as the order
     * list type by gotoOrderList.
     */
    public List<MineListBean> orderItems;
    public RecyclerView orderRecyclerView;
    /**
     * Four fixed draw entries; onDrawTabClick maps their position to a status string.
     */
    public List<MineListBean> drawItems;
    public MineDrawHorizontalAdapter drawAdapter;
    public RecyclerView drawRecyclerView;
    public MineVerticalAdapter menuAdapter;
    public RecyclerView menuRecyclerView;
    /**
     * Cleared and refilled by refreshMenu on every resume, then handed to menuAdapter by onResume.
     */
    public List<MineListBean> menuItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Only the customer-service contact is fetched lazily; user-specific data is loaded on every
     * resume instead.
     */
    @Override
    public void onLazyLoad() {
        presenter.loadWechatService();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitleText(getString(R.string.mine_title));
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(true).init();

        // refreshMenu later replaces this icon's handler or hides the icon, depending on whether
        // item 30 is configured.
        setLeftIcon(true, R.mipmap.ic_service, this::onServiceClick);
        setOnClickById(R.id.layoutAccount, this::onAccountClick);

        // Each entry starts with a count of zero; showOrderRecordCount fills counts by matching
        // these exact names, so renaming one here stops its count from updating.
        orderItems = new ArrayList<>();
        orderItems.add(new MineListBean(R.mipmap.ic_for_the_payment, "待付款", 0, ""));
        orderItems.add(new MineListBean(R.mipmap.ic_send_the_goods, "待发货", 0, ""));
        orderItems.add(new MineListBean(R.mipmap.ic_for_the_goods, "待收货", 0, ""));
        orderItems.add(new MineListBean(R.mipmap.ic_has_been_completed, "已完成", 0, ""));
        orderRecyclerView = findView(R.id.rvOrder);
        // Four columns, so the four entries sit in a single row.
        orderRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 4));
        orderAdapter = new MineHorizontalAdapter(orderItems);
        orderRecyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(this::onOrderTabClick);

        setOnClickById(R.id.allOrderLayout, this::onAllOrderClick);
        setOnClickById(R.id.rechargeLayout, this::onBalanceClick);
        setOnClickById(R.id.beikeLayout, this::onBeikeClick);
        // Shown only while the session's draw switch is off, but onResume hides this layout again
        // on every resume.
        setVisibilityById(R.id.layout10DanInfo, !UserSession.getInstance().isDrawSwitch());

        // These names must match the ones showDrawRecordCount compares against, in the same way as
        // the order entries.
        drawItems = new ArrayList<>();
        drawItems.add(new MineListBean(R.mipmap.ic_to_the_lottery, "待开奖", 0, ""));
        drawItems.add(new MineListBean(R.mipmap.ic_has_the_winning, "中奖商品", 0, ""));
        drawItems.add(new MineListBean(R.mipmap.ic_to_convert, "待兑换", 0, ""));
        drawItems.add(new MineListBean(R.mipmap.ic_bask_in_single, "待晒单", 0, ""));
        drawRecyclerView = findView(R.id.rvDraw);
        drawRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 4));
        drawAdapter = new MineDrawHorizontalAdapter(drawItems);
        drawRecyclerView.setAdapter(drawAdapter);
        drawAdapter.setOnItemClickListener(this::onDrawTabClick);

        setOnClickById(R.id.allDrawLayout, this::onAllDrawClick);

    }

    @Override
    public void showOrderRecordCount(OrderRecordCountBean countBean) {
        // Matches entries by name, not by position; the fourth order entry has no branch and keeps
        // its current size. Example: an unPay of 2 sets the first entry's size to 2.
        for (int i = 0; i < orderAdapter.getData().size(); i++) {
            if ("待付款".equals(orderAdapter.getData().get(i).getName())) {
                orderAdapter.getData().get(i).setSize(countBean.getUnPay());
            } else if ("待发货".equals(orderAdapter.getData().get(i).getName())) {
                orderAdapter.getData().get(i).setSize(countBean.getUnDeliver());
            } else if ("待收货".equals(orderAdapter.getData().get(i).getName())) {
                orderAdapter.getData().get(i).setSize(countBean.getSend());
            }
        }
        // Sizes are changed on the items in place, so the adapter needs a full refresh to redraw
        // them.
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDrawRecordCount(DrawRecordCountBean countBean) {
        // Each of the four draw names takes one count, first through fourth, in the order the
        // entries were built.
        for (int i = 0; i < drawAdapter.getData().size(); i++) {
            if ("待开奖".equals(drawAdapter.getData().get(i).getName())) {
                drawAdapter.getData().get(i).setSize(countBean.getOne());
            } else if ("中奖商品".equals(drawAdapter.getData().get(i).getName())) {
                drawAdapter.getData().get(i).setSize(countBean.getTwo());
            } else if ("待兑换".equals(drawAdapter.getData().get(i).getName())) {
                drawAdapter.getData().get(i).setSize(countBean.getThree());
            } else if ("待晒单".equals(drawAdapter.getData().get(i).getName())) {
                drawAdapter.getData().get(i).setSize(countBean.getFour());
            }
        }
        drawAdapter.notifyDataSetChanged();
    }

    @Override
    public void showWechatService(WechatServiceBean bean) {
        // The contact row stays hidden until the service data arrives.
        setVisibilityById(R.id.qrcodeLayout, true);
        setTextById(R.id.wxCopyButton, "添加客服vx:" + bean.getId() + "领取积分礼包");
        // The click copies only the service id, not the whole button text.
        setOnClickById(R.id.layoutWxCopy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", bean.getId());
                // The listener is registered before setPrimaryClip so that it sees this change. It
                // removes itself on the first change, so the toast shows once per tap. The context
                // check skips the toast if the fragment has detached in the meantime.
                cm.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
                    @Override
                    public void onPrimaryClipChanged() {
                        cm.removePrimaryClipChangedListener(this);
                        Context context = getContext();
                        if (context != null) {
                            ToastUtil.showToast(context.getString(R.string.copy_success));
                        }
                    }
                });
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
            }
        });
    }

    @Override
    public void showPersonalInfo(PersonalInfoBean infoBean) {
        // Saves the id and nickname in the shared session so other screens can read them.
        UserSession.getInstance().setUserId(infoBean.getId());
        UserSession.getInstance().setNickName(infoBean.getNickname());
        setTextById(R.id.tvNickname, infoBean.getNickname());
        setTextColorById(R.id.tvNickname, getResources().getColor(R.color.text_dark));
        // Hides the logged-out hint that onResume shows when no user is signed in.
        setVisibilityById(R.id.logoutText, false);
        // With coupons enabled, the coupon counter shows the coupon amount and the luck counter
        // shows the wish amount. Otherwise the coupon counter shows the wish amount and the luck
        // counter is left unchanged.
        if (couponVisible) {
            // 优惠券显示打开，自己又传了值进去
            setTextById(R.id.couponCount, "" + infoBean.getCouponAmount());
            setTextById(R.id.luckCount, "" + infoBean.getWishAmount());
        } else {
            // 优惠券显示关闭，自己又默认拿出心愿值
            setTextById(R.id.couponCount, "" + infoBean.getWishAmount());
        }
        // Level 0 hides both badges; any other level loads the tag and circle images into them and
        // shows them.
        if (infoBean.getLevel() == 0) {
            setVisibilityById(R.id.ivBadge, false);
            setVisibilityById(R.id.ivTeamBadge, false);
        } else {
            ImageLoader.loadUrl(getHostActivity(), infoBean.getTag(), findView(R.id.ivBadge));
            ImageLoader.loadUrl(getHostActivity(), infoBean.getCircle(), findView(R.id.ivTeamBadge));
            setVisibilityById(R.id.ivBadge, true);
            setVisibilityById(R.id.ivTeamBadge, true);
        }
        // A blank avatar url falls back to the bundled default image.
        if (StringUtil.isBlank(infoBean.getAvatar())) {
            ((ImageView) findView(R.id.ivAvatar)).setImageResource(R.mipmap.ic_avatar);
        } else {
            ImageLoader.loadUrl(getHostActivity(), infoBean.getAvatar(), findView(R.id.ivAvatar));
        }

        // The recharge entry is visible only for proxy users.
        if (infoBean.isProxyUser()) {
            setVisibilityById(R.id.rechargeLayout, true);
        } else {
            setVisibilityById(R.id.rechargeLayout, false);
        }


    }

    /**
     * Ignores items with a blank jump path. The web-view path needs a url and a title, which are
     * taken from the session for two named items; under that path, any other name navigates
     * nowhere. All other paths log a path-specific event when the path is known and then navigate
     * directly.
     */
    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (StringUtil.isBlank(menuAdapter.getData().get(position).getJumpUrl())) {
            return;
        }
        // 需要传递额外参数的跳转
        if (menuAdapter.getData().get(position).getJumpUrl().equals("/web/view")) {
            if ("我的邀请".equals(menuAdapter.getData().get(position).getName())) {
                trackEvent("ym_mine", null, "ck_my_invite", null, null, null);
                // When the session url carries a token and no user is logged in, the user is sent
                // to login instead of the page.
                if (UserSession.getInstance().getInviteUrl().contains("?token=")){
                    if (!UserSession.getInstance().isLoggedIn()){
                        ARouter.getInstance().build("/login/login").navigation();
                        return;
                    }
                }
                ARouter.getInstance().build(menuAdapter.getData().get(position).getJumpUrl())
                        .withString("url", UserSession.getInstance().getInviteUrl())
                        .withString("title", menuAdapter.getData().get(position).getName())
                        .navigation(getHostActivity(), new LoginRedirectCallback());
            } else if ("帮助中心".equals(menuAdapter.getData().get(position).getName())) {
                trackEvent("ym_mine", null, "ck_help_center", null, null, null);
                if (UserSession.getInstance().getQaUrl().contains("?token=")){
                    if (!UserSession.getInstance().isLoggedIn()){
                        ARouter.getInstance().build("/login/login").navigation();
                        return;
                    }
                }
                ARouter.getInstance().build(menuAdapter.getData().get(position).getJumpUrl())
                        .withString("url", UserSession.getInstance().getQaUrl())
                        .withString("title", menuAdapter.getData().get(position).getName())
                        .navigation(getHostActivity(), new LoginRedirectCallback());
            }
            // Returning here keeps web-view items from falling through to the plain navigation
            // below.
            return;
        }
        // Only the tracking event depends on the path; the navigation below is the same for every
        // non-web item.
        if ("/mine/coupons/list".equals(menuAdapter.getData().get(position).getJumpUrl())) {
            trackEvent("ym_mine", null, "ck_my_coupon", null, null, null);
        } else if ("/exchange/order".equals(menuAdapter.getData().get(position).getJumpUrl())) {
            trackEvent("ym_mine", null, "ck_cj_dj_order", null, null, null);
        } else if ("/lottery/myWishList".equals(menuAdapter.getData().get(position).getJumpUrl())) {
            trackEvent("ym_mine", null, "ck_wish", null, null, null);
        } else if ("/mine/bask/in/single".equals(menuAdapter.getData().get(position).getJumpUrl())) {  // 这儿是单个晒单评价
            trackEvent("ym_mine", null, "ck_my_comment", null, null, null);
        } else if ("/mine/settings".equals(menuAdapter.getData().get(position).getJumpUrl())) {
            trackEvent("ym_mine", null, "ck_setup", null, null, null);
        }
        ARouter.getInstance().build(menuAdapter.getData().get(position).getJumpUrl())
                .navigation(getHostActivity(), new LoginRedirectCallback());
    }

    /**
     * Looks only at the first menu tab of type 5 and reports whether its item list holds the id;
     * later type-5 tabs are never checked. Returns false when there is no configuration, no menu
     * list or no type-5 tab. Example: if that tab holds ids 26 and 33, hasMenuItem(26) is true and
     * hasMenuItem(30) is false.
     */
    public final boolean hasMenuItem(int id) {
        if (null == pageConfig || null == pageConfig.getMenuList()) {
            return false;
        }
        List<PageConfigEntity.MenuList> menuTabList = pageConfig.getMenuList();
        for (int i = 0; i < menuTabList.size(); i++) {
            if (menuTabList.get(i).getTabType() == 5) {
                List<PageConfigEntity.ItemListData> items = menuTabList.get(i).getItemList();
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).getId() == id) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Clears and refills menuItems from the configuration, then recreates the menu adapter with an
     * empty list. The entries appear only after onResume calls setList with menuItems.
     */
    public final void refreshMenu() {
        menuItems.clear();

        // Item 30 decides whether the left icon stays, now opening the service popup, or is
        // hidden.
        if (hasMenuItem(30)) {
            setLeftIcon(true, R.mipmap.ic_service, this::showServicePopup);
        } else {
            hideLeftIcon();
        }

        // 这边是判断有没有优惠券
        ConstraintLayout layoutCoupon = findView(R.id.layoutCoupon);
        ConstraintLayout layoutWish = findView(R.id.layoutWish);
        ImageView couponIv = findView(R.id.couponIv);
        ImageView luckIv = findView(R.id.luckIv);
        // Item 26 switches the header to the coupon block; without it, both layouts keep their
        // current visibility.
        if (hasMenuItem(26)) {
            couponVisible = true;
            layoutCoupon.setVisibility(View.VISIBLE);
            layoutWish.setVisibility(View.GONE);
            setTextById(R.id.tvCoupon, "优惠券");
            couponIv.setBackgroundResource(R.mipmap.ic_mine_coupons_right_view);
            setOnClickById(R.id.layoutCoupon, this::onCouponClick);
        }

        // Item 33 is the only configured entry that adds a menu item here.
        if (hasMenuItem(33)) {
            menuItems.add(new MineListBean(R.mipmap.ic_mine_setting, "设置", 0, "/mine/settings"));
        }

        menuRecyclerView = findView(R.id.rvMenu);
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(), 4));
        // A fresh adapter with its own empty list is created on each call, so menuItems is shown
        // only after setList.
        menuAdapter = new MineVerticalAdapter(new ArrayList<>());
        menuRecyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(this::onMenuItemClick);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("~~~", "onResume: ");

        // Both rows start hidden on every resume; the loop below shows the first row again if item
        // 24 is configured.
        findView(R.id.rlYouPinJia).setVisibility(View.GONE);
        findView(R.id.layout10DanInfo).setVisibility(View.GONE);

        // The host must be HomePageActivity, otherwise this cast throws.
        pageConfig = ((HomePageActivity) getHostActivity()).getPageConfig();
        refreshMenu();

        // Unlike hasMenuItem, this loop scans every type-5 tab for item 24.
        for (int i = 0; i < pageConfig.getMenuList().size(); i++) {
            if (pageConfig.getMenuList().get(i).getTabType() == 5) {
                List<PageConfigEntity.ItemListData> itemList = pageConfig.getMenuList().get(i).getItemList();
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).getId() == 24) {
                        findView(R.id.rlYouPinJia).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // The results of these four requests come back through the MineView callbacks, which
        // update the header, the wallet and both grids.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadMineInfo();
            presenter.loadPersonalInfo();
            presenter.loadDrawRecordCount();
            presenter.loadOrderRecordCount();

            menuAdapter.setList(menuItems);
        } else {
            // Logged out: the counters and header are reset to defaults and the login hint is
            // shown, while the menu still gets the configured entries.
            setTextById(R.id.couponCount, "0");
            setTextById(R.id.luckCount, "0");
            mineBean = new MineBean("", getString(R.string.click_to_login), "123456", "0", "0");
            setTextById(R.id.tvNickname, mineBean.getUserName());
            setTextColorById(R.id.tvNickname, getResources().getColor(R.color.text_dark));
            ((ImageView) findView(R.id.ivAvatar)).setImageResource(R.mipmap.ic_avatar);
            setTextById(R.id.shellAmountText, "0");
            setTextById(R.id.balanceText, "0");

            menuAdapter.setList(menuItems);

            setVisibilityById(R.id.logoutText, true);
        }
    }

    @Override
    public void showMineInfo(MineInfoBean infoBean) {
        // The shell amount is stored and shown as given. The fund amount is divided by 100 for
        // display, so 1234 becomes "12.34" before PriceFormatter formats it, while the session
        // keeps the undivided value.
        UserSession.getInstance().setUserShellCount(infoBean.getShellAmount());
        setTextById(R.id.shellAmountText, infoBean.getShellAmount());
        setTextById(R.id.balanceText, PriceFormatter.format(String.valueOf(infoBean.getFundAmount() / 100f)));
        UserSession.getInstance().setBalance(infoBean.getFundAmount());
    }

    /**
     * Used as the left-icon handler once refreshMenu finds item 30; it behaves the same as
     * onServiceClick.
     */
    private void showServicePopup(View view) {
        trackEvent("ym_mine", null, "ck_service_online", null, null, null);
        SelectServicePopup servicePopup = new SelectServicePopup(getHostActivity());
        servicePopup.setPopupGravity(Gravity.BOTTOM).showPopupWindow();
    }

    /**
     * Navigates first and logs the event afterwards, unlike the other handlers.
     */
    private void onCouponClick(View view) {
        ARouter.getInstance().build("/mine/coupons/list").navigation(getHostActivity(), new LoginRedirectCallback());
        trackEvent("ym_mine", null, "ck_coupon", null, null, null);
    }

    private void onServiceClick(View view) {
        trackEvent("ym_mine", null, "ck_service_online", null, null, null);
        SelectServicePopup servicePopup = new SelectServicePopup(getHostActivity());
        servicePopup.setPopupGravity(Gravity.BOTTOM).showPopupWindow();
    }

    private void onAccountClick(View view) {
        trackEvent("ym_mine", null, "ck_my_account", null, null, null);
        ARouter.getInstance().build("/mine/profile").navigation(getHostActivity(), new LoginCallback());
    }

    /**
     * The tapped position is used as the order type, so the tab order must match the types the
     * order list expects.
     */
    private void onOrderTabClick(BaseQuickAdapter adapter, View view, int position) {
        gotoOrderList(position);
    }

    private void onAllOrderClick(View view) {
        gotoOrderList(-1);
    }

    /**
     * -1 means all orders, and 0 to 3 stand for the four tabs, each logging its own event. Any
     * other value logs nothing but still navigates with that type. Example: tapping the third tab
     * passes 2, logs its event and opens the order list with type 2.
     */
    public final void gotoOrderList(int statusType) {
        switch (statusType) {
            case -1:
                trackEvent("ym_mine", null, "ck_order_all", null, null, null);
                break;
            case 0:
                trackEvent("ym_mine", null, "ck_order_dfk", null, null, null);
                break;
            case 1:
                trackEvent("ym_mine", null, "ck_order_dfh", null, null, null);
                break;
            case 2:
                trackEvent("ym_mine", null, "ck_order_dsh", null, null, null);
                break;
            case 3:
                trackEvent("ym_mine", null, "ck_order_finish", null, null, null);
                break;
            default:
                break;
        }
        ARouter.getInstance().build("/order/list")
                .withInt("type", statusType)
                .navigation(getHostActivity(), new LoginRedirectCallback());
    }

    private void onBalanceClick(View view) {
        trackEvent("ym_mine", null, "ck_balance", null, null, null);
        ARouter.getInstance().build("/account/balance").navigation(getHostActivity(), new LoginRedirectCallback());
    }

    private void onBeikeClick(View view) {
        trackEvent("ym_mine", null, "ck_beike", null, null, null);
        ARouter.getInstance().build("/point/record").navigation(getHostActivity(), new LoginRedirectCallback());
    }

    /**
     * Positions 0 to 3 map to the status strings "1" to "4"; for example, position 1 sends "2",
     * with the second entry's name as the title. Any other position leaves the status empty.
     */
    private void onDrawTabClick(BaseQuickAdapter adapter, View view, int position) {
        String status = "";
        if (position == 0) {
            trackEvent("ym_mine", null, "ck_cj_order_dkj", null, null, null);
            status = "1";
        } else if (position == 1) {
            trackEvent("ym_mine", null, "ck_cj_order_lucky", null, null, null);
            status = "2";
        } else if (position == 2) {
            trackEvent("ym_mine", null, "ck_cj_order_ddj", null, null, null);
            status = "3";
        } else if (position == 3) {
            trackEvent("ym_mine", null, "ck_cj_order_dsd", null, null, null);
            status = "4";
        }
        ARouter.getInstance().build("/draw/record")
                .withString("status", status)
                .withString("title", drawAdapter.getData().get(position).getName())
                .navigation(getHostActivity(), new LoginRedirectCallback());
    }

    /**
     * A null status together with a fixed title opens the unfiltered draw record.
     */
    private void onAllDrawClick(View view) {
        trackEvent("ym_mine", null, "ck_cj_order_all", null, null, null);
        ARouter.getInstance().build("/draw/record")
                .withString("status", null)
                .withString("title", "抽奖记录")
                .navigation(getHostActivity(), new LoginRedirectCallback());
    }

}
