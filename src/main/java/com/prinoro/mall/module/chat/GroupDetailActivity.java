/*
 * Shows a chat room's details: the notice, name and member count come from the injected detail
 * object, while showGroupMember fills the member grid after initView asks the presenter to load
 * members. Tapping a member opens that user's profile, and tapping the count opens the full member
 * list for the same groupId. The do-not-disturb icon sends the current setting to the presenter;
 * showDoNotDisturbSet then flips the local value, redraws the icon and posts a
 * ModifyChatRoomDisturb event.
 */
package com.prinoro.mall.module.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.LoginCallback;
import app.route.LoginRedirectCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.GroupDetailEntity;
import com.prinoro.mall.entity.GroupMemberEntity;
import com.prinoro.mall.module.chat.adapter.DetailMemberListAdapter;

import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import app.event.ModifyChatRoomDisturb;

import app.chat.GroupMemberPresenter;
import app.chat.GroupMemberSettingsView;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

/**
 * 聊天室群详情
 */
@Route(path = "/chat/room/detail")
public class GroupDetailActivity extends BaseBarActivity implements GroupMemberSettingsView {

    @Autowired
    public String groupId;

    @PresenterInject
    public GroupMemberPresenter presenter = new GroupMemberPresenter(this);

    public RecyclerView memberRecycler;
    public DetailMemberListAdapter memberAdapter;
    public List<GroupMemberEntity.SubGroupMemberEntity> members = new ArrayList<>();

    /**
     * Read without a null check in initData, updateDndIcon and the click handlers, so this route
     * needs a detail extra.
     */
    @Autowired
    public GroupDetailEntity detail;

    @Override
    public void initView(){
        // Loads members for the injected groupId; showGroupMember writes to memberAdapter, which
        // initData creates.
        presenter.loadGroupMembers(groupId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.app_chat_group_detail_activity);

        setDividerVisible(true);
        setTitle(getString(R.string.app_title_group_detail));

        memberRecycler = (RecyclerView) findView(R.id.group_member_recycler);

        // Five members per row.
        memberRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new DetailMemberListAdapter(members);
        memberRecycler.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Members whose user type is 100 do not open a profile; a tap on any other member
                // navigates with a LoginCallback.
                if(memberAdapter.getData().get(i).getUserType() == 100){
                    return;
                }

                //跳转到个人中心
                String targetUserId = memberAdapter.getData().get(i).getUserId();

                //打开个人中心
                ARouter.getInstance()
                        .build("/user/profile/detail")
                        .withString("userId", targetUserId)
                        .navigation(getContext(), new LoginCallback());
            }
        });

        //群公告
        if(!StringUtil.isBlank(detail.getNotice())){
            // A non-blank notice shows its text in place of the arrow; a blank or empty notice
            // shows only the arrow.
            setViewText(R.id.group_detail_info_notice_value_txt, detail.getNotice());

            setViewVisible(R.id.group_detail_info_notice_arrow_img, false);
            setViewVisible(R.id.group_detail_info_notice_value_txt, true);
        }else{
            //默认显示箭头
            setViewVisible(R.id.group_detail_info_notice_arrow_img, true);
            setViewVisible(R.id.group_detail_info_notice_value_txt, false);
        }

        //成员列表
        setViewText(R.id.group_detail_member_total_number_txt, detail.getUserCount() + "人");

        //聊天室名称
        setViewText(R.id.group_detail_info_name_value_txt, detail.getRoomName());

        //打开聊天室成员列表页面
        setOnClick(R.id.group_detail_member_total_number_txt, v -> openMemberList(v));

        // Must be assigned before updateDndIcon, which dereferences it.
        doNotDisturbIcon = (ImageView) findView(R.id.room_disturb_img);
        updateDndIcon();
        doNotDisturbIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current value, not the new one; the local flag stays unchanged until
                // showDoNotDisturbSet.
                presenter.setDoNotDisturb(detail.getId(), detail.getDoNotDisturb());

            }
        });
    }

    public ImageView doNotDisturbIcon;

    /**
     * Only the value 1 shows the set icon; 0 or any other value shows the unset one.
     */
    public final void updateDndIcon() {
        doNotDisturbIcon.setImageResource(detail.getDoNotDisturb() == 1 ? R.mipmap.room_disturb_set : R.mipmap.room_disturb_unset);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showGroupMember(GroupMemberEntity data) {
        // Replaces the whole grid with the loaded content.
        memberAdapter.setList(data.getContent());
    }

    @Override
    public void showGroupMemberError() {

    }

    /**
     * Passes the same groupId so the list page loads this room's members.
     */
    private void openMemberList(View vi) {
        ARouter.getInstance()
                .build("/chat/room/member/list")
                .withString("groupId", groupId)
                .navigation(this, new LoginRedirectCallback());
    }

    @Override
    public void showDoNotDisturbSet() {
        // Flips the flag: 1 becomes 0 and any other value becomes 1, so 0 turns into 1.
        detail.setDoNotDisturb(detail.getDoNotDisturb() == 1 ? 0 : 1);

        updateDndIcon();

        // Posts after the flip, so listeners receive the room id with the new value.
        EventBus.getDefault().post(new ModifyChatRoomDisturb(detail.getId(), detail.getDoNotDisturb()));
    }
}
