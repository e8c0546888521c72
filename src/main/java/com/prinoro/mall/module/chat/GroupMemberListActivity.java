/*
 * Shows a room's members as a paged vertical list. initView asks the presenter for the first page
 * with append false, and the adapter's load-more listener asks for the next page with append true.
 * The GroupMemberListView callbacks then add or replace rows, finish or end paging, or show an
 * empty view. A failure with no rows swaps in a lazily built error view whose tap shows a loading
 * image and reloads the first page; a failure with rows only marks the load-more footer as failed.
 */
package com.prinoro.mall.module.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.route.LoginCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.GroupMemberEntity;
import com.prinoro.mall.module.chat.adapter.GroupMemberListAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import app.util.ImageLoader;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import app.chat.GroupMemberListPresenter;
import app.chat.GroupMemberListView;

/**
 * 聊天室群成员列表
 */
@Route(path = "/chat/room/member/list")
public class GroupMemberListActivity extends BaseBarActivity implements GroupMemberListView {

    @Autowired
    public String groupId;

    @PresenterInject
    public GroupMemberListPresenter presenter = new GroupMemberListPresenter(this);

    public RecyclerView memberRecycler;
    public GroupMemberListAdapter memberAdapter;
    public List<GroupMemberEntity.SubGroupMemberEntity> members = new ArrayList<>();

    /**
     * Requests the first page; the error view's retry tap calls this again.
     */
    @Override
    public void initView(){
        //分页加载群成员列表
        presenter.loadMembers(false, groupId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.app_chat_group_member_list_activity);

        setDividerVisible(true);
        setTitle(getString(R.string.all_group_member));

        memberRecycler = (RecyclerView) findView(R.id.group_member_recycler);

        memberRecycler.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new GroupMemberListAdapter(members);
        memberRecycler.setAdapter(memberAdapter);

        //添加加载更多监听
        //加载更多的view自定义
        memberAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.common_load_more_layout, null));
        memberAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Each load-more request asks for the next page with append true, so its results
                // go after the existing rows.
                presenter.loadMembers(true, groupId);
            }
        });

        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Members with user type 100 are skipped; others open their profile through a
                // LoginCallback.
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
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Chooses by the current rows: with 0 rows the full error view replaces the list, while with,
     * say, 20 rows those rows stay and only the footer shows the failure.
     */
    @Override
    public void showLoadFailed() {
        //加载群成员失败
        //检查是否有数据
        if (memberAdapter.getData().size() == 0) {
            //显示错误提示框
            showErrorView();
        } else {
            //显示网络服务失败
            memberAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void showNoMoreMembers() {
        // Marks the end of data so the adapter stops requesting more pages.
        memberAdapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void showMoreLoaded() {
        // Marks the current page as finished so the next scroll to the end can trigger another
        // load.
        memberAdapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showGroupMembers(boolean append, GroupMemberEntity data) {
        // append true adds the page after the existing rows; false replaces the list, as for the
        // first page or a retry.
        if (append) {
            //在尾部添加数据
            memberAdapter.addData(data.getContent());
        } else {
            memberAdapter.setList(data.getContent());
        }
    }

    @Override
    public void showEmptyMembers() {
        // The list is cleared first so the empty view is the only thing shown.
        memberAdapter.setList(new ArrayList<>());

        // Inflated once and reused on later empty results.
        if(emptyView == null){
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_empty_layout, null);
            TextView msgTxt = emptyView.findViewById(R.id.common_empty_msg_txt);
            msgTxt.setText(getString(R.string.app_chat_group_member_list_empty));
        }

        memberAdapter.setEmptyView(emptyView);
    }

    /**
     * Cached empty view, built on first use by showEmptyMembers.
     */
    public View emptyView;


    /**
     * Cached error view; its retry listener is attached only when it is first built.
     */
    public View errorView;
    /**
     * Clears the rows and shows the error view as the adapter's empty view.
     */
    public final void showErrorView() {

        //清空数据
        memberAdapter.setList(new ArrayList<>());

        if(errorView == null){
            // On the first build, a tap on the error layout shows the loading image, switches the
            // retry image to a loading graphic and reloads through initView, which fetches the
            // first page again with append false.
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.common_error_layout, null);
            ConstraintLayout errorLayout = errorView.findViewById(R.id.common_error_not_top_layout);
            //处理重试事件
            errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //显示加载控件
                    ImageView loadingImg = errorView.findViewById(R.id.common_progress);
                    ImageLoader.loadResourceImage(getContext(), R.mipmap.icon_loading, loadingImg);

                    ImageView retryImg = errorView.findViewById(R.id.common_error_retry_img);
                    retryImg.setBackgroundResource(R.mipmap.common_loading);

                    loadingImg.setVisibility(View.VISIBLE);

                    //再次加载
                    initView();
                }
            });
        }else{
            // On a later failure, such as a failed retry, the reused view is reset: the retry
            // graphic is restored and the loading image hidden.
            ImageView retryImg = errorView.findViewById(R.id.common_error_retry_img);
            retryImg.setBackgroundResource(R.mipmap.common_retry_refresh);

            //隐藏加载图片
            ImageView loadingImg = errorView.findViewById(R.id.common_progress);
            loadingImg.setVisibility(View.GONE);
        }

        memberAdapter.setEmptyView(errorView);
    }
}
