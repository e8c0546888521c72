/*
 * Shows a paged, multi-select list of group members for one imId and returns the ticked ones to
 * the caller. The constructor wires close, confirm, item toggle and load-more, then fetches page
 * 1. Selection lives in each item's localSelect flag inside the adapter's data. Confirm,
 * clearSelection and deselectUser all work by scanning that list, and a fresh first-page load
 * replaces the items along with their flags. All loads share pageIndex, which tracks the last page
 * requested.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.GroupMemberEntity;
import com.prinoro.mall.module.chat.adapter.GroupMemberSelectListAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectRemindPopup extends BasePopupWindow {

    public interface OnMembersSelectedListener {
        void onMembersSelected(List<GroupMemberEntity.SubGroupMemberEntity> selectedMembers);
    }

    public TextView confirmButton;

    public Context context;

    public GroupMemberSelectListAdapter adapter;

    public RecyclerView recyclerView;

    /**
     * Page of the last request. It is raised before a load-more request and rolled back when that
     * page fails or comes back empty.
     */
    public int pageIndex = 1;

    /**
     * Initial backing list handed to the adapter. The rest of the code reads members only through
     * adapter.getData().
     */
    public List<GroupMemberEntity.SubGroupMemberEntity> memberList = new ArrayList<>();

    public SelectRemindPopup(Context context, String imId, OnMembersSelectedListener listener) {
        super(context);

        setContentView(R.layout.select_group_members_remind);

        // 赋值
        this.context = context;

        // 确定按钮
        confirmButton = findViewById(R.id.remind_count);
        confirmButton.setOnClickListener(view -> onConfirmClick(listener, view));

        // 关闭按钮
        findViewById(R.id.choose_remind_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 列表
        recyclerView = findViewById(R.id.choose_remind_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        adapter = new GroupMemberSelectListAdapter(memberList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 切换本地选中状态
                boolean isSelected = !SelectRemindPopup.this.adapter.getData().get(position).isLocalSelect();
                SelectRemindPopup.this.adapter.getData().get(position).setLocalSelect(isSelected);
                SelectRemindPopup.this.adapter.notifyItemChanged(position);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more always asks for the page after pageIndex, using the same imId.
                loadMembers(true, imId);
            }
        });

        // The first page is requested once, at construction.
        loadMembers(false, imId);
    }

    /**
     * Collects every flagged member in list order and passes the list to the listener before
     * dismissing. The list is passed even when it is empty. Members on pages not yet loaded can't
     * be included.
     */
    private void onConfirmClick(OnMembersSelectedListener listener, View v) {
        if (adapter == null) {
            dismiss();
            return;
        }
        List<GroupMemberEntity.SubGroupMemberEntity> selected = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isLocalSelect()) {
                selected.add(adapter.getData().get(i));
            }
        }
        // 回调
        listener.onMembersSelected(selected);
        // 关闭弹窗
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    // 清除所有选择
    public void clearSelection() {
        if (adapter == null) return;
        // Unflags every loaded member and redraws the whole list.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setLocalSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    // 根据用户ID取消选中
    public void deselectUser(String userId) {
        if (adapter == null) return;
        // Stops at the first member whose id matches. An id not among the loaded members changes
        // nothing.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getUserId().equals(userId)) {
                adapter.getData().get(i).setLocalSelect(false);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 加载群组的成员信息
     */
    public void loadMembers(boolean loadMore, String imId) {
        // With loadMore false, paging resets to page 1 and the reply replaces the list. With true,
        // it advances the page and appends. Example: page 1 returns 50 items, so loading
        // continues. Load-more then sets pageIndex to 2, gets 12, appends them and completes the
        // load. Because 12 < 50, it ends paging.
        if (!loadMore) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        ApiClient.getApiService().getReminderCandidates(pageIndex, 50, imId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupMemberEntity>() {
                    @Override
                    public void accept(GroupMemberEntity groupList) {
                        if (loadMore) {
                            adapter.addData(groupList.getContent());
                        } else {
                            adapter.setList(groupList.getContent());
                        }

                        // 数据加载
                        if (pageIndex > 1) {
                            adapter.getLoadMoreModule().loadMoreComplete();
                            // An empty extra page moves pageIndex back, so the next attempt asks
                            // for the same page again.
                            if (groupList.getContent().size() == 0) {
                                pageIndex--;
                            }
                        }

                        // 完成数据
                        if (groupList.getContent().size() < 50) {
                            // Any reply shorter than 50, including the first page, ends further
                            // loading.
                            adapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only load-more failures roll the page back and show the fail state. A
                        // failed first page leaves the list as it was.
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }
}
