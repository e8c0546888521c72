/*
 * Binds "bask" posts into rows of author avatar, level badges, name, time, text, a four-column
 * grid of shared image thumbnails, and the goods with its participation count. Taps on a thumbnail
 * go out through `OnBaskClickListener` with the post's row position. Taps on the nickname area are
 * reported as a child click. `LoadMoreModule` allows paging.
 */
package com.prinoro.mall.module.lottery.adapter;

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
import com.prinoro.mall.module.mine.adapter.MineBaskInSingleChildAdapter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.CollectionUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class LuckyBaskInSingleAdapter extends BaseQuickAdapter<MineBaskInSingleBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Called when any thumbnail inside a row's image grid is tapped.
     */
    public OnBaskClickListener clickListener;

    public LuckyBaskInSingleAdapter(@Nullable List<MineBaskInSingleBean> data, OnBaskClickListener listener) {
        super(R.layout.item_basking_in_single_list, data);
        this.clickListener = listener;
        // Taps on the nickname area reach the adapter's child click listener, not the row's item
        // click.
        addChildClickViewIds(R.id.line_nickname);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MineBaskInSingleBean item) {

        ImageView ivHead = holder.getView(R.id.iv_head);
        // A blank avatar clears any image left from a recycled row, then shows the default head as
        // the background.
        if (StringUtil.isBlank(item.getAvatar())) {
            ivHead.setImageDrawable(null);
            ivHead.setBackgroundResource(R.drawable.ic_default_head);
        } else {
            ImageLoader.loadUrl(getContext(), item.getAvatar(), ivHead);
        }

        // Level 0 makes both badges INVISIBLE, so they keep their space. Any other level loads the
        // tag and circle images and shows them.
        if (item.getLevel() == 0) {
            holder.setVisible(R.id.iv_tag, false);
            holder.setVisible(R.id.iv_circle, false);
        } else {
            ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) holder.getView(R.id.iv_tag));
            ImageLoader.loadUrl(getContext(), item.getCircle(), (ImageView) holder.getView(R.id.iv_circle));

            holder.setVisible(R.id.iv_tag, true);
            holder.setVisible(R.id.iv_circle, true);
        }

        holder.setText(R.id.text_nickname, item.getNickName());
        holder.setText(R.id.text_time, item.getCreateTime());
        holder.setText(R.id.text_desc, item.getShareContent());

        RecyclerView mRvImage = holder.getView(R.id.rv_image);
        // Each bind with thumbnails builds a new child adapter and a new 4-column grid manager, so
        // a recycled row never shows the previous post's images.
        if (!CollectionUtil.isCollectionEmpty(item.getShareImgThumbUrl())) {
            mRvImage.setVisibility(View.VISIBLE);
            holder.setGone(R.id.text_total_image, false);

            MineBaskInSingleChildAdapter childAdapter1 = new MineBaskInSingleChildAdapter(item.getShareImgThumbUrl());
            mRvImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
            mRvImage.setAdapter(childAdapter1);
            childAdapter1.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The position is read when the tap happens, so it follows the row even if
                    // rows moved after binding. Every thumbnail in the row reports the same row
                    // position, not the image's own index.
                    clickListener.onBaskClick(holder.getAdapterPosition());
                }
            });
            // The total shows how many thumbnails the post has, for example 3 images give "共3张".
            holder.setText(R.id.text_total_image, "共" + item.getShareImgThumbUrl().size() + "张");
        } else {
            // With no thumbnails, the grid and the count label are both removed from the layout.
            holder.setGone(R.id.text_total_image, true);
            mRvImage.setVisibility(View.GONE);
        }

        ImageLoader.loadUrl(getContext(), item.getThumbUrl(), (ImageView) holder.getView(R.id.image_goods));
        holder.setText(R.id.text_goods_name, item.getName());
        holder.setText(R.id.text_times, "参与次数：" + item.getAmount() + "次");
    }

    public interface OnBaskClickListener {
        void onBaskClick(int position);
    }
}
