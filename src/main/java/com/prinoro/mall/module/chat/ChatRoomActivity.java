/*
 * Runs one group chat room screen. initView asks the presenter for the first page of messages and
 * the group detail, and the presenter answers through the ChatView show* callbacks. Live IM pushes
 * arrive as EventBus events: control messages are handled in handleSystemMessage, and chat
 * messages are appended by comingMessage. Text, image and custom messages are sent through the
 * same presenter. The shared state is the conversationAdapter data list, kept oldest first and
 * newest last. initData builds the views and that adapter, and every callback and event handler
 * touches them, so none of these may arrive before it runs.
 */
package com.prinoro.mall.module.chat;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.LoginCallback;
import app.route.LoginRedirectCallback;
import app.route.UrlRouter;

import app.user.PageUrls;
import app.user.UserSession;

import app.util.DensityUtil;
import app.util.StatusBarUtil;
import app.util.StringUtil;
import app.util.ToastUtil;

import app.image.ImagePicker;
import app.image.PickCallback;

import app.event.ModifyChatRoomDisturb;
import app.event.ResetShellPackageStatusEvent;
import app.event.SendGuessOrDrawHistoryEvent;

import app.chat.ChatMessagePresenter;
import app.chat.ChatView;

import callback.PermissionCallback;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import permission.PermissionHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.effective.android.panel.view.panel.PanelView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ChatCouponsEntity;
import com.prinoro.mall.entity.ChatDrawHistoryEntity;
import com.prinoro.mall.entity.ChatImageEntity;
import com.prinoro.mall.entity.CheckShellPackageEntity;
import com.prinoro.mall.entity.GetChatCouponsEntity;
import com.prinoro.mall.entity.GroupDetailEntity;
import com.prinoro.mall.entity.GroupMemberEntity;
import com.prinoro.mall.entity.GuessHistoryEntity;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.ShellPackageEntity;
import com.prinoro.mall.module.chat.adapter.ChatSelectRemindListAdapter;
import com.prinoro.mall.module.chat.adapter.ConversationAdapter;
import com.prinoro.mall.popup.GetChatCouponsPopup;
import com.prinoro.mall.popup.GetShellPackagePopup;
import com.prinoro.mall.popup.SelectRemindPopup;
import com.prinoro.mall.widget.ListViewWrapWidth;

import menu.ChatMoreMenuAdapter;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the "/chat/room" route, with the room id passed as the "groupId" string extra.
 * Implements ChatView to receive presenter results and OnKeyListener to send on the Enter key.
 */
@Route(path = "/chat/room")
public class ChatRoomActivity extends BaseBarActivity implements ChatView, View.OnKeyListener {
    /**
     * Built when the activity is constructed, with this activity as its ChatView, so each load,
     * send and check result comes back through the show* methods below.
     */
    @PresenterInject
    public ChatMessagePresenter chatMessagePresenter = new ChatMessagePresenter(this);
    /**
     * The room id used by every presenter call and by the room filter in handleSystemMessage. That
     * filter calls equals on it, so it must be set before any IM event arrives.
     */
    @Autowired
    public String groupId;
    /**
     * The initial list given to conversationAdapter; the rest of the class reads messages through
     * conversationAdapter.getData() instead.
     */
    public List<ImInfoEntity.InnerMessage> messages = new ArrayList<>();
    public ConversationAdapter conversationAdapter;
    public ChatMoreMenuAdapter popupAdapter;
    public TextView sendButton;
    public EditText inputEdit;
    public PanelSwitchHelper panelHelper;
    public RecyclerView messageList;
    public PopupWindow morePopup;
    /**
     * Set when back handling starts leaving the room. Afterwards reportReadPosition skips its
     * update, so the onPause that follows does not send the read position a second time.
     */
    public boolean exiting;
    /**
     * Id of the most recent live message, paired with lastRoomId, so comingMessage can drop an
     * immediate second delivery of the same message.
     */
    public String lastMessageId;

    public View popupView;
    public SelectRemindPopup remindPopup;

    /**
     * Labels for the more menu. Their order matters, because showMoreMenu maps position 0 to room
     * settings and position 1 to red packet history.
     */
    public List<String> menuItems = new ArrayList<>();

    public LinearLayoutManager layoutManager;

    public ImagePicker picturePicker;

    public GroupDetailEntity groupDetail;
    public View bannerContainer;
    /**
     * Four-column grid of the members chosen for an @-mention. Its adapter is replaced each time
     * the remind popup reports a new selection.
     */
    public RecyclerView shellGrid;
    public ListViewWrapWidth popupList;
    public String lastRoomId;
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds the chosen mention targets and is null until the first selection. sendText reads the
     * entries flagged isLocalSelect to build the @ prefix and the user id list.
     */
    public ChatSelectRemindListAdapter remindAdapter;
    public TextView noticeText;
    public ImageView noticeArrow;
    /**
     * Whether the notice is shown expanded; toggleNotice flips it.
     */
    public boolean noticeExpanded;
    public TextView muteBanner;
    /**
     * Pixels between the bottom of the lowest visible message view and the list's padded bottom,
     * recomputed on every scroll. Example: list height 1000, bottom padding 20 and last child
     * bottom 900 give 1000 − 20 − 900 = 80.
     */
    public int keyboardOffset;

    /**
     * Creates the member picker on first use, anchored at the bottom, and shows it again on every
     * call. An existing popup reopens with its earlier selection.
     */
    public final void showRemindPopup() {
        if (remindPopup == null) {
            remindPopup = new SelectRemindPopup(this, groupId, new SelectRemindPopup.OnMembersSelectedListener() {
                @Override
                public void onMembersSelected(List<GroupMemberEntity.SubGroupMemberEntity> selectedMembers) {
                    // A null or empty selection means there is no one to mention, so the chip row
                    // is hidden and the popup's selection cleared.
                    if (selectedMembers == null || selectedMembers.size() == 0) {
                        hideRemindPopup();
                        return;
                    }
                    // A fresh adapter replaces any previous one, so the chip row always mirrors
                    // the latest selection instead of adding to it.
                    shellGrid.setLayoutManager(new GridLayoutManager(ChatRoomActivity.this, 4));
                    remindAdapter = new ChatSelectRemindListAdapter(selectedMembers);
                    shellGrid.setAdapter(remindAdapter);
                    remindAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                // The user id is read before removeAt, because the position no
                                // longer points at that member afterwards. Deselecting in the
                                // popup as well keeps the popup and the chips in step.
                                String userId = remindAdapter.getData().get(position).getUserId();
                                remindPopup.deselectUser(userId);
                                remindAdapter.removeAt(position);
                                // Once the last chip is removed, the row is hidden.
                                if (remindAdapter.getData().size() == 0) {
                                    setViewVisible(R.id.chat_room_select, false);
                                }
                            }
                        }
                    );
                    setViewVisible(R.id.chat_room_select, true);
                }
            });
            remindPopup.setPopupGravity(Gravity.BOTTOM).showPopupWindow();
        }
        remindPopup.showPopupWindow();

    }

    /**
     * Hides the chip row and clears the popup's selection. It runs after a send and from the
     * scroll-down button, and the null check lets it run before the popup exists.
     */
    public final void hideRemindPopup() {
        setViewVisible(R.id.chat_room_select, false);
        if (remindPopup != null) {
            remindPopup.clearSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Loads the first page (isNextPage false, no anchor id) and the group detail. The results
        // arrive in showMessages and showGroupDetail.
        chatMessagePresenter.loadMessages(false, groupId, null, null);
        chatMessagePresenter.loadGroupDetail(groupId);

        reportPageView("ym_chat_room", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Inflates the layout and finds every view and adapter that later callbacks depend on.
        // This has to complete before any presenter result or IM event is handled.
        setContentView(R.layout.chat_room_activity);
        setDividerVisible(false);
        setImmersive(true);
        menuItems.clear();
        // Position 0 and position 1 of the more menu; showMoreMenu dispatches on these indexes.
        menuItems.add("设置");
        menuItems.add("红包记录");
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        noticeText = (TextView) findView(R.id.chat_room_content_tv);
        noticeArrow = (ImageView) findView(R.id.chat_room_arrow_toggle);
        muteBanner = (TextView) findView(R.id.room_detail_mute_banner_tv);

        // swallows taps on the mute banner
        setViewClickListener(R.id.room_detail_mute_banner, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        bannerContainer = findView(R.id.status_bar_view);
        // Sizes the spacer to the status bar height so immersive content starts below the bar. The
        // cast assumes the spacer sits in a LinearLayout.
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams)bannerContainer.getLayoutParams();
        params.height = StatusBarUtil.statusBarHeight;
        bannerContainer.setLayoutParams(params);


        shellGrid = (RecyclerView) findView(R.id.chat_room_shell_grid);
        shellGrid.setLayoutManager(new GridLayoutManager(this, 4));

        setViewClickListener(R.id.bottom_back, this::onBackClick);
        setViewClickListener(R.id.bottom_more, this::onMoreClick);
        setViewClickListener(R.id.bottom_voice, this::onPanelToggleClick);
        initPicturePicker();
        setViewClickListener(R.id.chat_room_remind_red_packet_send, this::onSendShellClick);
        setViewClickListener(R.id.chat_room_photo, this::onImageClick);
        setViewClickListener(R.id.chat_rocket_history, this::onDrawHistoryClick);
        setViewClickListener(R.id.chat_guess_history, this::onGuessHistoryClick);
        setViewClickListener(R.id.down_notice, this::onScrollDownClick);
        // Only pull-down is used, and it pages back through older history. Load-more at the bottom
        // is off because new messages arrive live through events.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no messages there is no anchor id to page from, so the spinner is stopped
                // at once instead of issuing a request.
                if (conversationAdapter.getData().size() == 0) {
                    finishRefresh();
                    return;
                }
                // page backwards from the oldest loaded message
                String lastMessageId = conversationAdapter.getData().get(0).getId();
                // Passing isNextPage true makes showMessages insert the returned page ahead of the
                // existing rows.
                chatMessagePresenter.loadMessages(true, groupId, lastMessageId, "0");
            }
        });

        messageList = findViewById(R.id.smooth_message_lv);
        inputEdit = findViewById(R.id.input_message_eet);
        sendButton = findViewById(R.id.send_message_tv);

        layoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(layoutManager);
        // The adapter is created before the listeners below because they read its data by
        // position.
        conversationAdapter = new ConversationAdapter(messages);
        messageList.setAdapter(conversationAdapter);
        conversationAdapter.setOnItemChildClickListener(this::onMessageChildClick);
        sendButton.setOnClickListener(this::onSendClick);

        // A touch on the list lets the panel helper close an open keyboard or panel. The helper's
        // boolean result is returned as the touch's consumed flag.
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // panelHelper is built in onStart, so touches before then are not consumed.
                if (panelHelper != null) {
                    return panelHelper.hookSystemBackByPanelSwitcher();
                }
                return false;
            }
        });
        // Lets onKey send on Enter in addition to the send button.
        inputEdit.setOnKeyListener(this);

        setupPanels();
    }

    public final void scrollToBottom() {
        // Scrolls to the last adapter index, size minus one, which is the newest message because
        // the list runs oldest to newest.
        layoutManager.scrollToPosition(conversationAdapter.getData().size() - 1);
    }

    @Override
    public void showGroupDetailError() {

    }

    @Override
    public void showMessages(List<ImInfoEntity.InnerMessage> messages, boolean isNextPage) {
        // Pages come back in reverse of display order, so reversing restores chronological order
        // before inserting. For example, [m9, m8, m7] becomes [m7, m8, m9]. The reverse changes
        // the caller's list in place.
        Collections.reverse(messages);
        // An older page goes in at index 0 ahead of the loaded rows. A first load replaces the
        // whole list instead.
        if (isNextPage) {
            conversationAdapter.addData(0, messages);
        } else {
            conversationAdapter.setList(messages);
            // Only a full reload rechecks @-mentions for this room.
            chatMessagePresenter.refreshRemind(groupId);
        }
        // The index comes from the page size, not the list size. After prepending a page of 20,
        // index 19 is that page's newest row, just above the previously oldest message, so the
        // view stays near where the reader was. On a first load the same index is the bottom.
        layoutManager.scrollToPosition(messages.size() - 1);
    }

    /**
     * Stops the pull-down spinner only if it is running, so any load result can call it.
     */
    public final void finishRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showPageLoaded() {
        finishRefresh();
    }

    @Override
    public void showEmptyList() {
        // Disables pull-to-refresh once no more history comes back. Nothing in this class enables
        // it again.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void showLoadFailed() {
        finishRefresh();
    }

    @Override
    public void showMessageSent(BaseEntity entity) {
        // Nothing is added to the list here. The sent message shows up only when it comes back
        // through comingMessage, which also scrolls for this user's own messages.
        inputEdit.setText(null);
        scrollToBottom();
        hideRemindPopup();
    }

    @Override
    public void showChatCoupons(GetChatCouponsEntity entity) {
        // Code 100 opens the coupon popup; any other code shows the server's message as a toast.
        if (entity.getCode() == 100)
            showCouponsPopup(entity);
        else
            ToastUtil.showToast(entity.getMsg());

    }

    @Override
    public void showChatCouponsError() {

    }

    @Override
    public void showMessageRecalled(boolean needQuit) {
        // Whether the recall succeeded or failed, the room closes when the presenter asks for it.
        if (needQuit) {
            finish();
        }
    }

    @Override
    public void showRecallFailed(boolean needQuit) {
        if (needQuit) {
            finish();
        }
    }

    @Override
    public void showImageSent(ChatImageEntity entity) {
        // The upload finished, and the returned image entity is now posted to this room as a
        // message of type 50.
        chatMessagePresenter.sendImageMessage(groupId, 50, entity);

    }

    @Override
    public void showShellPackageCheck(CheckShellPackageEntity checkEntity, ImInfoEntity.InnerMessage message) {
        // When the server reports a hit, the matching packet row (category 100) is marked as hit.
        // The packet state lives only in the row's JSON extra, so it is parsed, changed, written
        // back and the row redrawn.
        if (checkEntity.getIsHit() == 1) {
            for (int i = 0; i < conversationAdapter.getData().size(); i++) {
                if (conversationAdapter.getData().get(i).getMsgCategory() == 100) {
                    ShellPackageEntity shellPackage = new Gson().fromJson(conversationAdapter.getData().get(i).getMsgExtra(), ShellPackageEntity.class);
                    ShellPackageEntity extMessage = new Gson().fromJson(message.getMsgExtra(), ShellPackageEntity.class);
                    // The tapped message's own extra is checked on each pass. If it already
                    // records a hit, the loop stops because there is nothing to update.
                    if (extMessage.getIsHit() == 1) {
                        break;
                    }
                    // Rows are matched by packet id, not message id, and only the first match is
                    // updated.
                    if (shellPackage.getId().equals(extMessage.getId())) {
                        shellPackage.setIsHit(1);
                        conversationAdapter.getData().get(i).setMsgExtra(new Gson().toJson(shellPackage));
                        conversationAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
        // Result codes 100, 110 and 500 go straight to the packet's detail page. Any other code
        // shows the grab popup, which is given that code to display.
        if (checkEntity.getResultCode() == 100 || checkEntity.getResultCode() == 110 || checkEntity.getResultCode() == 500) {
            ShellPackageEntity shellPackage = new Gson().fromJson(message.getMsgExtra(), ShellPackageEntity.class);
            ARouter.getInstance().build("/send/shell/package/detail").withString("redPacketId", shellPackage.getId()).navigation(this, new LoginRedirectCallback());
        } else {
            GetShellPackagePopup getShellPackagePopup = new GetShellPackagePopup(this, checkEntity.getResultCode(), message, new GetShellPackagePopup.OnCloseListener() {
                @Override
                public void close() {
                }
            });
            getShellPackagePopup.setPopupGravity(Gravity.CENTER);
            // The popup stays open on outside taps, so it closes only through its own controls.
            getShellPackagePopup.setOutSideDismiss(false);
            getShellPackagePopup.showPopupWindow();
        }
    }

    /**
     * Shows a centered coupon popup that cannot be dismissed by tapping outside. Its use callback
     * branches on type.
     */
    public final void showCouponsPopup(GetChatCouponsEntity entity) {
        GetChatCouponsPopup getShellPackagePopup = new GetChatCouponsPopup(this, entity, new GetChatCouponsPopup.ChatCouponCallback() {
            @Override
            public void onCouponUse(int type, String content) {
                // Type 2 passes the content to UrlRouter. Under type 1, the else belongs to the
                // inner if: a "?token=" link with no logged-in user opens login, and anything else
                // opens the web view with an empty title. Other types do nothing.
                if (type == 2) {
                    UrlRouter.getInstance().navigate(content);
                } else if (type == 1)
                    if (content.contains("?token=") && !UserSession.getInstance().isLoggedIn())
                        ARouter.getInstance().build("/login/login").navigation();

                    else
                        ARouter.getInstance().build("/web/view").withString("url", content).withString("title", "").navigation();
            }

            @Override
            public void close() {

            }
        });
        getShellPackagePopup.setPopupGravity(Gravity.CENTER);
        getShellPackagePopup.setOutSideDismiss(false);
        getShellPackagePopup.showPopupWindow();
    }

    /**
     * Reads the packet id from the message's extra and asks the presenter to check it. The result
     * comes back to showShellPackageCheck together with this same message.
     */
    public final void openRedPacket(ImInfoEntity.InnerMessage message) {
        ShellPackageEntity shellPackage = new Gson().fromJson(message.getMsgExtra(), ShellPackageEntity.class);
        chatMessagePresenter.checkShellPackage(shellPackage.getId(), message);
    }

    /**
     * EventBus delivers each IM push on the main thread. Control messages and messages for other
     * rooms stop at handleSystemMessage, and the rest are appended by comingMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newImMessageComing(ImInfoEntity imInfoEntity) {
        if (handleSystemMessage(imInfoEntity)) {
            return;
        }
        comingMessage(imInfoEntity.getData().getContent());
    }

    /**
     * Handles room control messages; returns true when the message was consumed
     * or belongs to another room, false when it is a chat message to display.
     */
    public final boolean handleSystemMessage(ImInfoEntity imInfoEntity) {
        // Events for any other room are dropped here, before the message type is looked at.
        if (!groupId.equals(imInfoEntity.getData().getContent().getRoomId())) {
            return true;
        }
        // Mute, unmute, rename, member count and notice changes all just reload the group detail.
        // showGroupDetail then redraws the title, the notice and the mute banner.
        if ("muteSomeone".equals(imInfoEntity.getData().getMsgType())) {
            chatMessagePresenter.loadGroupDetail(groupId);
        } else if ("muteAll".equals(imInfoEntity.getData().getMsgType())) {
            System.out.println("muteAll!!!!!!!!!!!!!!");
            chatMessagePresenter.loadGroupDetail(groupId);
        } else if ("disMuteSomeone".equals(imInfoEntity.getData().getMsgType())) {
            chatMessagePresenter.loadGroupDetail(groupId);
        } else if ("disMuteAll".equals(imInfoEntity.getData().getMsgType())) {
            System.out.println("disMuteAll!!!!!!!!!!!!!!");
            chatMessagePresenter.loadGroupDetail(groupId);
        } else if ("roomNameChange".equals(imInfoEntity.getData().getMsgType())) {
            chatMessagePresenter.loadGroupDetail(groupId);
        } else if ("userCountChange".equals(imInfoEntity.getData().getMsgType())) {
            chatMessagePresenter.loadGroupDetail(groupId);
        } else if ("removeMsg".equals(imInfoEntity.getData().getMsgType())) {
            if (!groupId.equals(imInfoEntity.getData().getContent().getRoomId()))
                return true;
            // Each listed id removes at most its first matching row, and ids that are not loaded
            // are ignored. A null or empty list removes nothing.
            List<String> removeIdArray = imInfoEntity.getData().getContent().getMsgIdList();
            if (removeIdArray != null && removeIdArray.size() > 0) {
                for (int i = 0; i < removeIdArray.size(); i++) {
                    for (int j = 0; j < conversationAdapter.getData().size(); j++) {
                        if (removeIdArray.get(i).equals(conversationAdapter.getData().get(j).getId())) {
                            conversationAdapter.removeAt(j);
                            break;
                        }
                    }
                }
            }
        } else if ("addToGroupAddUser".equals(imInfoEntity.getData().getMsgType())) {
            // consumed without further handling
        } else if ("addToGroupOldUser".equals(imInfoEntity.getData().getMsgType())) {
            // consumed without further handling
        } else if ("noticeChange".equals(imInfoEntity.getData().getMsgType())) {
            chatMessagePresenter.loadGroupDetail(groupId);
        } else if ("addToGroup".equals(imInfoEntity.getData().getMsgType())) {
            // consumed without further handling
        } else if ("removeFromGroup".equals(imInfoEntity.getData().getMsgType())) {
            // Closes the room whenever this type arrives for this room; the code does not check
            // which user it names.
            finish();
        } else {
            // Any other type is an ordinary chat message for this room, so false sends it on to
            // comingMessage.
            return false;
        }
        return true;
    }

    private void comingMessage(ImInfoEntity.InnerMessage model) {
        // The first filter drops an exact repeat of the previous delivery, same room and same id.
        if (model.getRoomId().equals(lastRoomId) && model.getId().equals(lastMessageId)) {
            System.out.println("去重复成功");
            return;
        }
        lastRoomId = model.getRoomId();
        lastMessageId = model.getId();
        // The second filter scans at most the last five rows, newest first. With 12 rows it checks
        // indexes 11 down to 7; with 3 rows it checks 2 down to 0.
        for (int i = conversationAdapter.getData().size() - 1; i >= Math.max(0, conversationAdapter.getData().size() - 5); i--) {
            if (conversationAdapter.getData().get(i).getId().equals(model.getId())) {
                System.out.println("发现重复消息");
                return;
            }
        }
        conversationAdapter.addData(model);

        // canScrollVertically(1) is false once the list is at its bottom, so a reader scrolled up
        // into history is not pulled down by other people's messages.
        if (model.getUserId().equals(UserSession.getInstance().getUserId()) || !messageList.canScrollVertically(1)) {
            // 如果是自己发的，或者是在底部，滚动到底部
            scrollToBottom();
        }
        if (!StringUtil.isBlank(model.getMsgContent())) {
            // A plain substring match on "@" followed by the current user's nickname triggers a
            // refresh of this room's mention state.
            if (model.getMsgContent().contains("@" + UserSession.getInstance().getNickName())) {
                chatMessagePresenter.refreshRemind(groupId);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doModifyRoomDisturb(ModifyChatRoomDisturb event) {
        // Keeps the cached detail's do-not-disturb flag in step with the event, since that cached
        // detail is what the more menu passes to the room detail page. groupDetail must already be
        // loaded.
        if (event.getRoomId().equals(groupDetail.getId()))
            groupDetail.setDoNotDisturb(event.getDoNotDisturb());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newImMessageComing(SendGuessOrDrawHistoryEvent event) {
        String jsonData = null;
        int msgType = 0;
        if (event.getGuessHistory() != null) {
            jsonData = event.getGuessHistory().getId();
            msgType = 400;
        } else if (event.getDrawHistory() != null) {
            jsonData = event.getDrawHistory().getId();
            msgType = 300;
        } else {
            return;
        }
        sendCustomMessage(msgType, jsonData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetShellPackageStatus(ResetShellPackageStatusEvent event) {
        // Applies hit or picked flags to the first packet row with the event's id, then rewrites
        // its JSON extra and redraws it. Flags are only ever set to 1 here, never cleared.
        for (int i = 0; i < conversationAdapter.getData().size(); i++) {
            if (conversationAdapter.getData().get(i).getMsgCategory() == 100) {
                ShellPackageEntity shellPackage = new Gson().fromJson(conversationAdapter.getData().get(i).getMsgExtra(), ShellPackageEntity.class);
                if (shellPackage.getId().equals(event.getShellPackageId())) {
                    if (event.isHit()) {
                        shellPackage.setIsHit(1);
                    }
                    if (event.isPick()) {
                        shellPackage.setIsPick(1);
                    }
                    conversationAdapter.getData().get(i).setMsgExtra(new Gson().toJson(shellPackage));
                    conversationAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public final void sendCustomMessage(int type, String content) {
        // Custom messages carry a type code and a string content, which is a record id for history
        // shares.
        chatMessagePresenter.sendCustomMessage(groupId, type, content);
    }

    @Override
    public void showGroupDetail(GroupDetailEntity entity) {
        // Caches the detail for the more menu, the do-not-disturb event and the notice toggle.
        // Every call resets the notice label and arrow to the collapsed look. The title shows the
        // room name with the member count, for example "Room(128)".
        groupDetail = entity;
        setViewText(R.id.chat_room_title_tv, entity.getRoomName() + "(" + entity.getUserCount() + ")");
        noticeArrow.setBackgroundResource(R.mipmap.chat_room_arrow_down);
        setViewText(R.id.chat_room_arrow_tv, "公告");
        noticeText.setText(entity.getNotice());
        // The status marker and the expand row appear only for a non-blank notice.
        if (!StringUtil.isBlank(groupDetail.getNotice())) {
            setViewVisible(R.id.chat_room_announcement_status, true);
            setViewVisible(R.id.chat_room_arrow_ll, true);
        } else {
            setViewVisible(R.id.chat_room_announcement_status, false);
            setViewVisible(R.id.chat_room_arrow_ll, false);
        }
        // Tapping the title and tapping the arrow row both toggle the notice. Rebinding on each
        // detail load just replaces the listeners.
        setViewClickListener(R.id.chat_room_title_tv, this::onNoticeClick);
        setViewClickListener(R.id.chat_room_arrow_ll, this::onNoticeToggleClick);

        // A personal mute takes precedence over a room-wide mute, so only one banner text is ever
        // shown.
        if (entity.isYourMute()) {
            setViewVisible(R.id.room_detail_mute_banner, true);

            muteBanner.setTextColor(getResources().getColor(R.color.chat_black));
            muteBanner.setText("您已被禁言，有问题请联系客服");
            muteBanner.setBackgroundResource(R.drawable.room_item_bg3);
        } else if (entity.isAllMute()) {
            setViewVisible(R.id.room_detail_mute_banner, true);

            muteBanner.setTextColor(getResources().getColor(R.color.red));
            muteBanner.setText("全员禁言中");
            muteBanner.setBackgroundResource(R.drawable.room_item_bg4);
        } else {
            setViewVisible(R.id.room_detail_mute_banner, false);
        }
    }

    private void onNoticeClick(View view) {
        toggleNotice();
    }

    private void onNoticeToggleClick(View view) {
        toggleNotice();
    }

    public final void toggleNotice() {
        // Does nothing until a detail with a non-blank notice has loaded.
        if (groupDetail != null && !StringUtil.isBlank(groupDetail.getNotice()) ) {
            // The assignment flips noticeExpanded and then tests its new value. Going from false
            // to true expands the notice to 20 lines; going from true to false collapses it to 1
            // line.
            if (noticeExpanded = !noticeExpanded) {
                noticeText.setMaxLines(20);
                noticeArrow.setBackgroundResource(R.mipmap.chat_room_arrow_up);
                setViewText(R.id.chat_room_arrow_tv, "收起");
            } else {
                setViewText(R.id.chat_room_arrow_tv, "公告");
                noticeArrow.setBackgroundResource(R.mipmap.chat_room_arrow_down);
                noticeText.setMaxLines(1);
            }
            reportClickEvent("ym_chat_room", null, "ck_notice", null, null, null);
        }
    }

    public final void sendText(String content) {

        List<String> userIds = new ArrayList<>();
        StringBuilder atMessage = new StringBuilder();

        // Sensitive words are filtered before the mention prefix is added, so the generated @
        // names are not filtered.
        String filteredContent = UserSession.getInstance().filterSensitiveWords(content);
        if (remindAdapter != null) {
            // Only chips flagged isLocalSelect count as mentions. With chips n1 and n2 and the
            // text "hi", the content becomes "@n1 @n2 hi", the type 10 and the ids [id1, id2].
            for (int i = 0; i < remindAdapter.getData().size(); i++) {
                if (remindAdapter.getData().get(i).isLocalSelect()) {
                    userIds.add(remindAdapter.getData().get(i).getUserId());
                    atMessage.append("@" + remindAdapter.getData().get(i).getNickName() + " ");
                }
            }
        }

        // With no mention prefix the message goes out as type 1 with an empty id list.
        int messageType = 1;
        if (atMessage.toString().length() > 0) {
            messageType = 10;
        }


        chatMessagePresenter.sendTextMessage(groupId, messageType, atMessage.toString() + filteredContent, userIds);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open keyboard or panel if the helper handles it. super is never
        // called: the screen finishes directly only when the list is empty, and otherwise the
        // read-position request is sent with goRoom true.
        if (panelHelper != null) {
            boolean handled = panelHelper.hookSystemBackByPanelSwitcher();
            if (!handled) {
                reportReadPosition(true);
                // Set after the report, so this report still goes out but the later onPause skips
                // its own.
                exiting = true;
            }
        } else {
            reportReadPosition(true);
            exiting = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (picturePicker != null) {
            // Forwards results to the picker so it can receive the gallery selection; the picker
            // is null only before initData.
            picturePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void setupPanels() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper and the scroll listener are built on the first start only. Later starts reuse
        // them, so neither is registered twice.
        if (panelHelper == null) {
            panelHelper = new PanelSwitchHelper.Builder(this)
                    .addKeyboardStateListener((visible, height) -> {
                        Log.d("sjy", "系统键盘是否可见 : " + visible + " 高度为：" + height);
                    })
                    .addEditTextFocusChangeListener((v, hasFocus) -> {
                        Log.d("sjy", "输入框是否获得焦点 : " + hasFocus);
                        if (hasFocus) {
                            // 输入框获得焦点，消息滚动到底部
                            scrollToBottom();
                        }
                    })
                    .addPanelChangeListener(new OnPanelChangeListener() {
                        @Override
                        public void onKeyboard() {
                            Log.d("sjy", "唤起系统输入法");
                            scrollToBottom();
                        }

                        @Override
                        public void onNone() {
                            Log.d("sjy", "隐藏所有面板");
                        }

                        @Override
                        public void onPanel(IPanelView view) {
                            Log.d("sjy", "唤起面板 : " + view);
                            // Scrolls to the newest message only when the opened panel is a
                            // PanelView.
                            if (view instanceof PanelView) {
                                scrollToBottom();
                            }
                        }

                        @Override
                        public void onPanelSizeChange(IPanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            if (panelView instanceof PanelView) {
                                ((PanelView) panelView).getId();
                            }
                        }
                    })
                    .logTrack(true)         //output log
                    .build();
            messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        // getChildCount counts only attached child views, so the last child is the
                        // lowest visible row rather than the last adapter item.
                        int itemCount = recyclerView.getChildCount();
                        if (itemCount > 0) {
                            View view = recyclerView.getChildAt(itemCount - 1);
                            int bottom = view.getBottom();
                            keyboardOffset = messageList.getHeight() - messageList.getPaddingBottom() - bottom;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the read position with goRoom false, so pausing never closes the room.
        reportReadPosition(false);
    }

    public final void reportReadPosition(boolean goRoom) {
        // With no messages there is nothing to report; a leaving call finishes the screen itself.
        if (conversationAdapter == null || conversationAdapter.getData().size() <= 0) {
            if (goRoom) finish();
            return;
        }
        // The newest loaded message's id is sent as the read position, unless back handling has
        // already marked the room as exiting.
        if (!exiting) chatMessagePresenter.updateReadPosition(groupId, conversationAdapter.getData().get(conversationAdapter.getData().size() - 1).getId(), goRoom);
    }

    @Override
    public void showInteractionError() {
    }

    public final void showMoreMenu(View view) {
        // The view and adapter are built only when no popup exists. Because dismissal nulls
        // morePopup, each opening builds them afresh.
        if (morePopup == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.business_window, null);
            popupList = (ListViewWrapWidth)popupView.findViewById(R.id.layout_lv);
            LinearLayout popupLayout = (LinearLayout) popupView.findViewById(R.id.window);
            popupAdapter = new ChatMoreMenuAdapter(this,menuItems);
            popupList.setAdapter(popupAdapter);
            morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        morePopup.setFocusable(true);
        // The menu drops below the anchor, shifted 50dp left and 10dp up.
        morePopup.showAsDropDown(view, -DensityUtil.dpToPx(50.0F), -DensityUtil.dpToPx(10.0F));
        popupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the menuItems order. Position 0 passes groupId and the cached
                // detail to the room detail page; position 1 opens the packet history.
                if (position == 0) {
                    ARouter.getInstance().build("/chat/room/detail").withString("groupId", groupId).withSerializable("detail", groupDetail).navigation(ChatRoomActivity.this, new LoginRedirectCallback());
                    reportClickEvent("ym_chat_room", null, "ck_setup", null, null, null);
                } else if (position == 1) {
                    ARouter.getInstance().build("/chat/shell/package/history").navigation(ChatRoomActivity.this, new LoginRedirectCallback());
                    reportClickEvent("ym_chat_room", null, "ck_cash_record", null, null, null);
                }
                // Both the item tap and the dismiss listener clear morePopup, so the next tap on
                // more builds the menu again.
                morePopup.dismiss();
                morePopup = null;
            }
        });
        morePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                morePopup = null;
            }
        });

    }

    public final void requestStoragePermission() {
        // Asks for read and write storage when either one is denied, and opens the gallery only
        // from onGranted. If both are already held it opens the gallery directly; a refusal does
        // nothing here.
        if (PermissionHelper.isDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                PermissionHelper.isDenied(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionHelper.request(this, new PermissionCallback<List<String>>() {
                @Override
                public void onGranted(List<String> permissions) {
                    openImagePicker();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            openImagePicker();
        }
    }

    public final void initPicturePicker() {
        // Limits picks to 5120 KB (5 MB) and 2504520 pixels. A successful pick starts the chain
        // uploadImage, then showImageSent, then sendImageMessage.
        picturePicker = ImagePicker.newInstance(getActivity());
        picturePicker.setMaxFileSizeKb(5120);
        picturePicker.setMaxPixels(2504520);
        picturePicker.setCallback(new PickCallback() {
            @Override
            public void onSuccess(String path) {
                sendPickerText(path);
            }

            @Override
            public void onError(String info) {
            }
        });
    }

    public void openImagePicker() {
        picturePicker.openGallery();
    }

    public final void sendPickerText(String path) {
        // Uploads the picked file. The resulting entity comes back to showImageSent, which sends
        // it as a message.
        chatMessagePresenter.uploadImage(path);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onMoreClick(View view) {
        // The menu passes groupDetail to the settings page, so the button does nothing until the
        // detail has loaded.
        if (groupDetail == null) {
            return;
        }
        showMoreMenu(view);
        reportClickEvent("ym_chat_room", null, "ck_more", groupId, null, null);
    }

    private void onPanelToggleClick(View view) {
        // Closes any open keyboard or panel before the mention picker opens over it.
        if (panelHelper != null) {
            panelHelper.hookSystemBackByPanelSwitcher();
        }
        showRemindPopup();
    }

    private void onSendShellClick(View view) {
        ARouter.getInstance().build("/send/shell/package").withString("groupId", groupId).navigation(this, new LoginRedirectCallback());
    }

    private void onImageClick(View view) {
        requestStoragePermission();
    }

    private void onDrawHistoryClick(View view) {
        ARouter.getInstance().build("/chat/draw/history").navigation(this, new LoginRedirectCallback());
    }

    private void onGuessHistoryClick(View view) {
        ARouter.getInstance().build("/chat/guess/history").withInt("from", 1).navigation(this, new LoginRedirectCallback());
    }

    private void onScrollDownClick(View view) {
        // This button only clears the mention selection.
        hideRemindPopup();
    }

    private void onMessageChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the tapped child view's id. Each kind has a red and a blue view id, and
        // both are handled alike except for the avatars.
        if (view.getId() == R.id.shell_red  || view.getId() == R.id.shell_blue) {
            openRedPacket(conversationAdapter.getData().get(position));
        } else if (view.getId() == R.id.goods_card_red || view.getId() == R.id.goods_card_blue) {
            handleBizAction(conversationAdapter.getData().get(position).getMsgExtra());
        } else if (view.getId() == R.id.coupons_line_blue) {
            ChatCouponsEntity entity = new Gson().fromJson(conversationAdapter.getData().get(position).getMsgExtra(), ChatCouponsEntity.class);
            chatMessagePresenter.getChatCoupons(entity.getRoomCouponId());
        } else if (view.getId() == R.id.img_red || view.getId() == R.id.img_blue) {
            ChatImageEntity entity = new Gson().fromJson(conversationAdapter.getData().get(position).getMsgExtra(), ChatImageEntity.class);
            ARouter.getInstance().build("/goods/detail/image").withString("imageUrl", entity.getAttachUrl()).navigation();
        } else if (view.getId() == R.id.img_avatar_blue || view.getId() == R.id.img_avatar_red) {
            // Avatars of user type 100 ignore taps. The blue avatar opens that user's profile by
            // id, while the red one opens the profile route without any user id.
            if (view.getId() == R.id.img_avatar_blue) {
                if (conversationAdapter.getData().get(position).getUserType() == 100) {
                    return;
                }
                String userId = conversationAdapter.getData().get(position).getUserId();
                ARouter.getInstance().build("/user/profile/detail").withString("userId", userId).navigation(getActivity(), new LoginCallback());
            } else {
                if (conversationAdapter.getData().get(position).getUserType() == 100) {
                    return;
                }
                ARouter.getInstance().build("/user/profile/detail").navigation(getActivity(), new LoginCallback());
            }
        } else if (view.getId() == R.id.yifen_cai_red || view.getId() == R.id.yifen_cai_blue) {
            GuessHistoryEntity guessHistory = new Gson().fromJson(conversationAdapter.getData().get(position).getMsgExtra(), GuessHistoryEntity.class);
            // The guessing page opens only for a record whose status is 1.
            if (guessHistory.getStatus() != 1) {
                return;
            }
            ARouter.getInstance().build("/web/view").withString("url", PageUrls.guessingUrl).withString("title", getString(R.string.chat_guess_title)).navigation();
        }
    }

    public final void handleBizAction(String jsonString) {
        // Blank input does nothing. The JSON is read as a ChatDrawHistoryEntity, and bizType is
        // routed as a URL only when bizParam is exactly "2".
        if (StringUtil.isBlank(jsonString)) {
            return;
        }
        ChatDrawHistoryEntity history = new Gson().fromJson(jsonString, ChatDrawHistoryEntity.class);
        if (!"2".equals(history.getBizParam())) {
            return;
        }
        if (!StringUtil.isBlank(history.getBizType())) {
            UrlRouter.getInstance().navigate(history.getBizType());
        }
    }

    private void onSendClick(View view) {
        // The text is trimmed only to reject blank input, so whitespace-only text sends nothing.
        String text = inputEdit.getEditableText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        sendText(text);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Sends on Enter key-up with non-blank text and consumes that event. Key-down events and
        // blank input return false, so the field handles them normally.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            String content = inputEdit.getEditableText().toString().trim();
            if (content.length() > 0) {
                sendText(inputEdit.getEditableText().toString());
                return true;
            }
        }
        return false;
    }
}
