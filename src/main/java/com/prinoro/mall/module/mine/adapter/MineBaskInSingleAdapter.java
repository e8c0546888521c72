/*
 * Binds the user's own share posts: avatar, level badges, nickname, time, text, status, a grid of
 * share thumbnails and the goods summary. Each row builds a fresh MineBaskInSingleChildAdapter for
 * its thumbnails, and a tap on any thumbnail is passed up as the outer row's position through the
 * constructor listener. The more-detail icon is a child click handled through the adapter's
 * child-click listener.
 */
package com.prinoro.mall.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MineBaskInSingleBean;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.CollectionUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.List;

public class MineBaskInSingleAdapter extends BaseQuickAdapter<MineBaskInSingleBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Receives the outer row position when a thumbnail in that row is tapped; it is called without
     * a null check.
     */
    public MineBaskItemListener listener;

    public MineBaskInSingleAdapter(@Nullable List<MineBaskInSingleBean> data, MineBaskItemListener listener) {
        super(R.layout.item_mine_bask_in_pager_single, data);
        this.listener = listener;
        addChildClickViewIds(R.id.iv_more_detail);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MineBaskInSingleBean item) {
        ImageView ivHeader = holder.getView(R.id.iv_head);
        // Clears the drawable first so a picture left by a recycled row does not cover the default
        // avatar background.
        if (StringUtil.isBlank(item.getAvatar())) {
            ivHeader.setImageDrawable(null);
            ivHeader.setBackgroundResource(R.mipmap.ic_avatar_default);
        } else {
            ImageLoader.loadUrl(getContext(), item.getAvatar(), ivHeader);
        }
        // Level 0 hides both badge images; any other level loads the tag and circle images from
        // their URLs and shows them.
        if (item.getLevel() == 0) {
            holder.setVisible(R.id.iv_tag, false);
            holder.setVisible(R.id.iv_tag_circle, false);
        } else {
            ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) holder.getView(R.id.iv_tag));
            ImageLoader.loadUrl(getContext(), item.getCircle(), (ImageView) holder.getView(R.id.iv_tag_circle));
            holder.setVisible(R.id.iv_tag, true);
            holder.setVisible(R.id.iv_tag_circle, true);
        }
        holder.setText(R.id.tv_nick_name, item.getNickName());
        holder.setText(R.id.tv_create_time, item.getCreateTime());
        holder.setText(R.id.tv_content, item.getShareContent());
        holder.setText(R.id.tv_status, item.getStatusText());
        RecyclerView recyclerView = holder.getView(R.id.rv_img);
        // With thumbnails present, the grid is shown with four columns and a count such as "共3张"
        // for three images; a list that CollectionUtil reports empty hides both grid and count.
        if (!CollectionUtil.isCollectionEmpty(item.getShareImgThumbUrl())) {
            recyclerView.setVisibility(View.VISIBLE);
            holder.setGone(R.id.tv_img_num, false);
            // A new child adapter and layout manager are set on every bind, so the grid always
            // reflects this item after recycling.
            MineBaskInSingleChildAdapter adapter = new MineBaskInSingleChildAdapter(item.getShareImgThumbUrl());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The child position is ignored and the outer holder's current position is
                    // reported, so the owner learns which post was tapped rather than which image.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            });
            holder.setText(R.id.tv_img_num, "共" + item.getShareImgThumbUrl().size() + "张");
        } else {
            holder.setGone(R.id.tv_img_num, true);
            recyclerView.setVisibility(View.GONE);
        }
        ImageLoader.loadUrl(getContext(), item.getThumbUrl(), (ImageView) holder.getView(R.id.iv_icon));
        holder.setText(R.id.tv_name_shopping, item.getName());
        holder.setText(R.id.tv_share_num, "参与次数：" + item.getAmount() + "次");
    }

    /**
     * Callback for thumbnail taps; the position is the outer list position.
     */
    public interface MineBaskItemListener {
        void onItemClick(int position);
    }
}
