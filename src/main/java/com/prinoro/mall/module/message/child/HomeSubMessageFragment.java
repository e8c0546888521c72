/*
 * Builds the message centre from two lists: a four-column grid of notification categories, and a
 * vertical list that holds the online-service row followed by one row per joined group chat. When
 * the user is logged in, onLazyLoad asks the presenter for joined groups. onMessageTotal rebuilds
 * both lists from the counts it receives, showing only the entries the page config lists, and then
 * calls the presenter for the service contact and for messages. onWechatServiceLoaded fills in the
 * service row, and onGroupListLoaded appends group rows after it. The unread total is kept in a
 * field and mirrored into the user session; clearUnread and resetGroupReadStatus are the outside
 * entry points that zero it or refresh it.
 */
package com.prinoro.mall.module.message.child;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.ImJoinGroupListEntity;
import com.prinoro.mall.entity.MessageCenterBean;
import com.prinoro.mall.entity.MessageCenterBean.MessageCenterItem;
import com.prinoro.mall.entity.MessageTotalEntity;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.ReadGroupMsgWrap;
import com.prinoro.mall.entity.WechatServiceBean;
import com.prinoro.mall.module.message.adapter.MessageCenterAdapter;
import com.prinoro.mall.module.message.adapter.MessageCenterTopAdapter;

import app.util.ActivityAttacher;
import app.util.DateUtil;
import app.util.StringUtil;
import app.util.ToastUtil;

import app.route.LoginRedirectCallback;

import app.event.MessageCountChangeEvent;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import messagecenter.MessageCenterPresenter;
import messagecenter.MessageCenterView;

import inject.PresenterInject;

import com.hjq.xtoast.XToast;

public class HomeSubMessageFragment extends BaseBarFragment implements MessageCenterView {

    /**
     * Created with this fragment as its view, so the presenter's results come back through the
     * MessageCenterView methods implemented below.
     */
    @PresenterInject
    public MessageCenterPresenter presenter = new MessageCenterPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.message_home_sub_fragment;
    }

    @Override
    public void onLazyLoad() {
        if (callback != null) {
            pageConfig = callback.getPageConfig();
        }
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadJoinGroups();
        }
    }

    public RecyclerView recyclerView;
    public MessageCenterAdapter adapter;
    public MessageCenterBean centerBean;

    public RecyclerView topRecyclerView;
    public MessageCenterTopAdapter topAdapter;
    /**
     * Sum of the four category counts from the last onMessageTotal. Group-chat unread counts are
     * added only when the session count is written; they are never stored here.
     */
    public int unreadTotal;
    /**
     * Null when the fragment is built with the no-argument constructor. Every use is null-checked,
     * so page config then stays null and hasMenuItem hides every entry.
     */
    public HomeMessageCallback callback;

    /**
     * Room id and message id of the last push handled by resetGroupReadStatus, used to drop a
     * repeat of the same notification.
     */
    public String lastRoomId;
    public String lastMsgId;
    /**
     * Starts true and is cleared in initData. The host can also set it through setLoaded. While it
     * is true, resetGroupReadStatus ignores pushes, so no reload is requested before the views
     * exist.
     */
    public boolean loaded = true;
    /**
     * Rows built by onMessageTotal. baseItems keeps a copy of them so group rows can be appended
     * after them again, and topItems backs the grid.
     */
    public List<MessageCenterItem> items = new ArrayList<>();
    public List<MessageCenterItem> baseItems = new ArrayList<>();
    public List<MessageCenterItem> topItems = new ArrayList<>();
    /**
     * Number of group rows at the end of the main list. onGroupListLoaded uses it to find where
     * those rows start and whether they can be replaced in place.
     */
    public int groupCount = 0;

    public HomeSubMessageFragment() {
    }

    public HomeSubMessageFragment(HomeMessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Clears loaded first so group pushes are accepted from here on. The main adapter is fed the
     * list held by centerBean, which is built around items; the grid adapter is fed topItems.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarVisible(false);
        loaded = false;
        centerBean = new MessageCenterBean("", "", "", items);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        topRecyclerView = (RecyclerView) findView(R.id.topRecyclerView);
        topRecyclerView.setLayoutManager(new GridLayoutManager(getFragmentActivity(), 4));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragmentActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageCenterAdapter(centerBean.getData());
        recyclerView.setAdapter(adapter);
        topAdapter = new MessageCenterTopAdapter(topItems);
        topRecyclerView.setAdapter(topAdapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onMenuItemClick(baseQuickAdapter, view, i));
        topAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onTopItemClick(baseQuickAdapter, view, i));
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the WeChat button inside a row reacts, and only once the service contact
                // has loaded with a non-empty id. That id is copied to the clipboard as plain text
                // and a toast confirms it.
                if (view.getId() == R.id.wechat_view && serviceBean != null && !TextUtils.isEmpty(serviceBean.getId())) {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", serviceBean.getId());
                    clipboardManager.setPrimaryClip(clip);
                    showCopyToast();

                }
            }

            private void showCopyToast() {
                ToastUtil.showToast(getContext().getString(R.string.member_lable_copy_toast));
            }
        });
    }

    /**
     * Blank routes are ignored. Known routes log a click event on the message-centre page before
     * navigating. An unknown non-blank route still navigates, just without tracking.
     * LoginRedirectCallback is passed to the router with the navigation.
     */
    private void onTopItemClick(BaseQuickAdapter adapter, View view, int i) {
        if (!StringUtil.isBlank(topAdapter.getData().get(i).getJumpUrl())) {
            //	系统消息 /system/message
            //	评论 /single/push
            //	物流 /logistics/information
            //	抽奖 /lottery/results
            //	活动 /activity/message
            if ("/system/message".equals(topAdapter.getData().get(i).getJumpUrl())) {
                trackEvent("ym_message_center", null, "ck_system_message", null, null, null);
            } else if ("/single/push".equals(topAdapter.getData().get(i).getJumpUrl())) {
                trackEvent("ym_message_center", null, "ck_comment", null, null, null);
            } else if ("/logistics/information".equals(topAdapter.getData().get(i).getJumpUrl())) {
                trackEvent("ym_message_center", null, "ck_logistics_message", null, null, null);
            } else if ("/lottery/results".equals(topAdapter.getData().get(i).getJumpUrl())) {
                trackEvent("ym_message_center", null, "ck_lucky_message", null, null, null);
            } else if ("/activity/message".equals(topAdapter.getData().get(i).getJumpUrl())) {
                trackEvent("ym_message_center", null, "ck_activity_message", null, null, null);
            }
            ARouter.getInstance().build(topAdapter.getData().get(i).getJumpUrl()).navigation(getFragmentActivity(), new LoginRedirectCallback());
        }
    }

    /**
     * The service route opens the contact screen through ActivityAttacher for logged-in users and
     * the login page for guests, without going through LoginRedirectCallback. Group-chat rows log
     * their room id with the click and pass it as the groupId extra. Every other non-blank route
     * is tracked if known and then opened.
     */
    private void onMenuItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (!StringUtil.isBlank(items.get(i).getJumpUrl())) {
            //	在线客服/mine/contact
            //	系统消息 /system/message
            //	评论 /single/push
            //	物流 /logistics/information
            //	抽奖 /lottery/results
            //	活动 /activity/message
            //	群聊 /chat/room
            if (adapter.getData().get(i).getJumpUrl().equals("/mine/contact")) {
                trackEvent("ym_message_center", null, "ck_service_online", null, null, null);
                if (UserSession.getInstance().isLoggedIn()) {
                    new ActivityAttacher().attach(getFragmentActivity());
                } else {
                    ARouter.getInstance().build("/login/login").navigation();
                }
            } else {
                //埋点
                if ("/system/message".equals(items.get(i).getJumpUrl())) {
                    trackEvent("ym_message_center", null, "ck_system_message", null, null, null);
                } else if ("/single/push".equals(items.get(i).getJumpUrl())) {
                    trackEvent("ym_message_center", null, "ck_comment", null, null, null);
                } else if ("/logistics/information".equals(items.get(i).getJumpUrl())) {
                    trackEvent("ym_message_center", null, "ck_logistics_message", null, null, null);
                } else if ("/lottery/results".equals(items.get(i).getJumpUrl())) {
                    trackEvent("ym_message_center", null, "ck_lucky_message", null, null, null);
                } else if ("/activity/message".equals(items.get(i).getJumpUrl())) {
                    trackEvent("ym_message_center", null, "ck_activity_message", null, null, null);
                } else if ("/chat/room".equals(items.get(i).getJumpUrl())) {
                    trackEvent("ym_message_center", null, "ck_chat_room", items.get(i).getImJoinGroupListEntity().getRoomId(), null, null);
                }
                if ("/chat/room".equals(items.get(i).getJumpUrl())) {
                    ARouter.getInstance().build(items.get(i).getJumpUrl()).withString("groupId", items.get(i).getImJoinGroupListEntity().getRoomId()).navigation(getFragmentActivity(), new LoginRedirectCallback());
                } else {
                    ARouter.getInstance().build(items.get(i).getJumpUrl()).navigation(getFragmentActivity(), new LoginRedirectCallback());
                }
            }
        }
    }


    public PageConfigEntity pageConfig;
    public WechatServiceBean serviceBean;

    @Override
    public void showLoading() {
        // Shows a 1.5-second translucent toast with the loading text near the top of the screen,
        // pushed down by 80dp converted to pixels for the current display density.
        XToast<?> builder = new XToast<>(getFragmentActivity());
        builder.setDuration(1500)
                .setContentView(R.layout.im_loading)
                .setAnimStyle(android.R.style.Animation_Translucent)
                .setText(android.R.id.message, getString(R.string.load))
                .setGravity(Gravity.TOP)
                .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics()))
                .show();
    }

    /**
     * 是否存在某个菜单
     */
    public final boolean hasMenuItem(int tabId) {
        // Only the first menu with tab type 4 is searched, and the method returns once that menu
        // is done, so a matching id in a later type-4 menu is never seen. Example: menus [tab 1,
        // tab 4 with ids 18 and 21] give true for 21 and false for 19. Without page config every
        // entry is hidden.
        if (pageConfig != null && pageConfig.getMenuList() != null) {
            List<PageConfigEntity.MenuList> menuList = pageConfig.getMenuList();
            for (int i = 0; i < menuList.size(); i++) {
                if (menuList.get(i).getTabType() == 4) {
                    List<PageConfigEntity.ItemListData> itemListData = menuList.get(i).getItemList();
                    for (int j = 0; j < itemListData.size(); j++) {
                        if (itemListData.get(j).getId() == tabId) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onMessageTotal(MessageTotalEntity messageTotal) {
        // All three lists are cleared and rebuilt on every call, so repeated totals never
        // duplicate rows.
        items.clear();
        baseItems.clear();
        topItems.clear();
        //添加所有的消息项
        //中奖通知
        if (hasMenuItem(19)) {
            // With a positive count the row shows the latest content, time and badge. Otherwise it
            // shows a placeholder with zero count and empty time, keeping the same icon and route
            // so it stays clickable.
            if (messageTotal.getLotteryMessageTotal() > 0) {
                topItems.add(new MessageCenterItem(R.drawable.message_zhongjiang_icon, "开奖通知", messageTotal.getLotteryMessageContent(), messageTotal.getLotteryMessageTimeStr(), "/lottery/results", messageTotal.getLotteryMessageTotal(), null));
            } else {
                topItems.add(new MessageCenterItem(R.drawable.message_zhongjiang_icon, "中奖通知", "您还没有收到任何消息哦~", "", "/lottery/results", 0, null));
            }
        }
        //活动消息
        if (hasMenuItem(20)) {
            if (messageTotal.getActivityMessageTotal() > 0) {
                topItems.add(new MessageCenterItem(R.drawable.hone_activity, "活动消息", messageTotal.getActivityMessageContent(), messageTotal.getActivityMessageTimeStr(), "/activity/message", messageTotal.getActivityMessageTotal(), null));
            } else {
                topItems.add(new MessageCenterItem(R.drawable.hone_activity, "活动消息", "您还没有收到任何消息哦~", "", "/activity/message", 0, null));
            }
        }
        //系统消息
        if (hasMenuItem(21)) {
            // System messages are chosen by whether content and time text are present, not by
            // count, so a system row can show content with a zero badge.
            if (!StringUtil.isBlank(messageTotal.getSysMessageContent()) && !StringUtil.isBlank(messageTotal.getSysMessageTimeStr())) {
                topItems.add(new MessageCenterItem(R.drawable.message_system_icon, "系统消息", messageTotal.getSysMessageContent(), messageTotal.getSysMessageTimeStr(), "/system/message", messageTotal.getSysMessageTotal(), null));
            } else {
                topItems.add(new MessageCenterItem(R.drawable.message_system_icon, "系统消息", "您还没有收到任何消息哦~", "", "/system/message", 0, null));
            }
        }
        //物流消息
        if (hasMenuItem(22)) {
            if (messageTotal.getExpressMessageTotal() > 0) {
                topItems.add(new MessageCenterItem(R.drawable.message_logic_icon, "物流消息", messageTotal.getExpressMessageContent(), messageTotal.getExpressMessageTimeStr(), "/logistics/information", messageTotal.getExpressMessageTotal(), null));
            } else {
                topItems.add(new MessageCenterItem(R.drawable.message_logic_icon, "物流消息", "您还没有收到任何消息哦~", "", "/logistics/information", 0, null));
            }
        }


        //更新布局
        if (topItems.size() != 0) {
            topAdapter.setList(topItems);
        }
        //客服
        if (hasMenuItem(18)) {
            // The service row is added even before the contact has loaded, with an empty message;
            // onWechatServiceLoaded fills it in later.
            String msg = "";
            if (serviceBean != null) {
                msg = "添加客服vx:" + serviceBean.getId() + "领取积分礼包";
            }
            items.add(new MessageCenterItem(R.drawable.ic_zaixiankefu, "在线客服", msg, "", "/mine/contact", 0, null));
        }
        // baseItems snapshots the non-group rows so onGroupListLoaded can rebuild the list as
        // these rows followed by group rows.
        baseItems.addAll(items);
        adapter.setList(items);
        // Example: lottery 2, activity 0, system 3, logistics 1 give 6. The 6 is stored in the
        // session and shows the host badge through the callback.
        unreadTotal = messageTotal.getActivityMessageTotal() + messageTotal.getSysMessageTotal() + messageTotal.getExpressMessageTotal() + messageTotal.getLotteryMessageTotal();
        UserSession.getInstance().setMessageNumberCount(unreadTotal);
        if (callback != null) {
            int unreadCount = messageTotal.getActivityMessageTotal() + messageTotal.getSysMessageTotal() + messageTotal.getExpressMessageTotal() + messageTotal.getLotteryMessageTotal();
            if (unreadCount > 0) {
                callback.setUnreadVisible(true);
            } else {
                callback.setUnreadVisible(false);
            }
        }
        // The contact is requested only while serviceBean is null, so later totals reuse it. The
        // messages load always follows, here with true, while resetGroupReadStatus passes false.
        if (serviceBean == null) {
            presenter.loadWechatService();
        }
        presenter.loadMessages(true);
    }

    @Override
    public void onWechatServiceLoaded(WechatServiceBean wechatServiceBean) {
        // Stores the contact for the copy button and rewrites only the first row titled as the
        // service entry. If that row does not exist yet, only the field is set, and onMessageTotal
        // reads it when it builds the row.
        serviceBean = wechatServiceBean;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if ("在线客服".equals(adapter.getData().get(i).getTitle())) {
                adapter.getData().get(i).setMessage("添加客服vx:" + wechatServiceBean.getId() + "领取积分礼包");
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onGroupListLoaded(List<ImJoinGroupListEntity> imJoinGroupListEntities, boolean isAllChange) {
        List<MessageCenterItem> changeItems = new ArrayList<>();
        UserSession.getInstance().setJoinGroups(imJoinGroupListEntities);
        //群列表处理
        int totalCount = 0;
        for (int i = 0; i < imJoinGroupListEntities.size(); i++) {
            totalCount = totalCount + imJoinGroupListEntities.get(i).getUnReadCount();
            MessageCenterItem item = new MessageCenterItem(R.drawable.message_system_icon, imJoinGroupListEntities.get(i).getRoomName(), imJoinGroupListEntities.get(i).getLatestMsg(), DateUtil.formatDate(imJoinGroupListEntities.get(i).getLatestMsgTime(), "MM-dd HH:mm"), "/chat/room", imJoinGroupListEntities.get(i).getUnReadCount(), imJoinGroupListEntities.get(i));
            changeItems.add(item);
        }
        // Group unread is added to the session count only when positive, but the change event is
        // posted either way. Example: unreadTotal 3 and groups with 2 and 5 unread store 10.
        if (totalCount > 0) {
            UserSession.getInstance().setMessageNumberCount(unreadTotal + totalCount);
        }
        EventBus.getDefault().post(new MessageCountChangeEvent());
        // A full change rebuilds the list as the base rows followed by the group rows.
        if (isAllChange) {
            changeItems.addAll(0, baseItems);
            adapter.setList(changeItems);
        } else {
            // Group rows sit at the end, so they start at size minus groupCount. Example: 5 rows
            // with groupCount 3 give offset 2. If 3 groups arrive again, they overwrite rows 2 to
            // 4 in place; 4 groups would instead rebuild the list as base rows plus 4 group rows.
            int offset = adapter.getData().size() - groupCount;
            if ((groupCount - imJoinGroupListEntities.size()) == 0) {
                for (int i = 0; i < changeItems.size(); i++) {
                    adapter.getData().set(i + offset, changeItems.get(i));
                }
            } else {
                changeItems.addAll(0, baseItems);
                adapter.setList(changeItems);
            }
            adapter.notifyDataSetChanged();
        }
        // Recorded last, because the offset above must use the previous count.
        groupCount = imJoinGroupListEntities.size();
    }

    /**
     * 清除消息未读
     */
    public void clearUnread() {
        // Zeroes every badge in both lists locally. Read state is then reported only for group
        // rows that carry a latest message id, each paired with its room id.
        if (topAdapter != null) {
            for (int i = 0; i < topAdapter.getData().size(); i++) {
                topAdapter.getData().get(i).setMessageCount(0);
            }
            topAdapter.notifyDataSetChanged();
        }
        if (adapter != null) {
            List<ReadGroupMsgWrap> readGroupMsgWrap = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setMessageCount(0);
                //处理群列表
                if (adapter.getData().get(i).getImJoinGroupListEntity() != null && !StringUtil.isBlank(adapter.getData().get(i).getImJoinGroupListEntity().getLatestMsgId())) {
                    readGroupMsgWrap.add(new ReadGroupMsgWrap(adapter.getData().get(i).getImJoinGroupListEntity().getRoomId(), adapter.getData().get(i).getImJoinGroupListEntity().getLatestMsgId()));
                }
            }
            adapter.notifyDataSetChanged();
            // The session count is set to zero rather than reduced, and MessageCountChangeEvent is
            // posted so listeners refresh. Before initData both adapters are null, so the whole
            // call does nothing.
            if (callback != null) {
                callback.setUnreadVisible(false);
            }
            unreadTotal = 0;
            UserSession.getInstance().setMessageNumberCount(0);
            EventBus.getDefault().post(new MessageCountChangeEvent());
            if (readGroupMsgWrap.size() > 0) {
                presenter.markGroupsRead(readGroupMsgWrap);
            }
        }
    }

    /**
     * 重置群消息已读状态
     */
    public void resetGroupReadStatus(ImInfoEntity.InnerMessage innerMessage, String roomId) {
        System.out.println("resetGroupMessageReadStatus");
        // Ignored while loaded is true, and ignored for guests.
        if (loaded) {
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        // A push without a room id or message id always triggers a reload and is not remembered.
        if (StringUtil.isBlank(innerMessage.getRoomId()) || StringUtil.isBlank(innerMessage.getId())) {
            presenter.loadMessages(false);
            return;
        }
        // A push equal to the last handled pair is dropped; a new pair is remembered and then
        // reloads. Example: two pushes in a row for the same room and message reload once.
        if (innerMessage.getRoomId().equals(lastRoomId) && innerMessage.getId().equals(lastMsgId)) {
            System.out.println("消息列表去重成功");
            return;
        }
        lastRoomId = innerMessage.getRoomId();
        lastMsgId = innerMessage.getId();
        presenter.loadMessages(false);
    }

    /**
     * Lets the host pause push handling (true) or resume it (false). initData itself sets false.
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Implemented by the host: getPageConfig supplies the menu config that gates entries, and
     * setUnreadVisible toggles the host's unread badge.
     */
    public interface HomeMessageCallback {
        PageConfigEntity getPageConfig();

        void setUnreadVisible(boolean visible);
    }
}
