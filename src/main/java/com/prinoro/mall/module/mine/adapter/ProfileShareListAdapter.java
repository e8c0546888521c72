/*
 * Binds a user's shared posts to rows of a pageable list. Each row shows the post text, the
 * spaced-out result value, cycle and win count, an optional nested grid of shared images, and the
 * product with its current cycle highlighted. The constructor registers the row's more view with
 * the base adapter's child-click handling. Taps on any nested image are forwarded to the listener
 * field with the outer row's position. A new inner adapter is built each time a row is bound.
 */
package com.prinoro.mall.module.mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MineBaskInSingleBean;
import com.prinoro.mall.module.message.adapter.MessageShareListAdapter;
import com.prinoro.mall.module.message.child.ProfileShareImageListAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util.CollectionUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class ProfileShareListAdapter extends BaseQuickAdapter<MineBaskInSingleBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Receives the outer row position whenever an image in that row's grid is tapped.
     */
    public MessageShareListAdapter.OnImageClickListener listener;

    public ProfileShareListAdapter(@Nullable List<MineBaskInSingleBean> data, MessageShareListAdapter.OnImageClickListener listener) {
        super(R.layout.item_profile_share_list, data);
        this.listener = listener;
        // Registers the more view so that clicks on it reach whatever item-child click listener
        // the owner sets on this adapter.
        addChildClickViewIds(R.id.layout_more);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MineBaskInSingleBean item) {
        helper.setText(R.id.tv_share_time, item.getCreateTimeStr());
        helper.setText(R.id.tv_share, item.getShareContent());

        String houbiValue = item.getHuobiValue();
        if (!StringUtil.isBlank(houbiValue)) {
            // Separate each character with a space
            StringBuilder houbi = new StringBuilder();
            for (int i = 0; i < houbiValue.length(); i++) {
                houbi.append(houbiValue.charAt(i) + " ");
            }

            // Same spacing as in the guess list: "ab" becomes "a b" once the loop's trailing space
            // is dropped.
            houbiValue = houbi.deleteCharAt(houbi.length() - 1).toString();
        }
        helper.setText(R.id.tv_hk_num, houbiValue);
        helper.setText(R.id.tv_cycle, item.getCycle() + "期");
        helper.setText(R.id.tv_win_times, "参与" + item.getAmount() + "次中奖");

        RecyclerView rvImage = helper.getView(R.id.rv_share_image);
        // The image grid appears only when the post has thumbnail URLs; otherwise it is GONE so it
        // takes no space in the row.
        if (!CollectionUtil.isCollectionEmpty(item.getShareImgThumbUrl())) {
            rvImage.setVisibility(View.VISIBLE);
            ProfileShareImageListAdapter shareImageListAdapter = new ProfileShareImageListAdapter(item.getShareImgThumbUrl());
            // The layout manager and adapter are replaced on every bind, so a recycled row's grid
            // never shows the previous post's images.
            rvImage.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvImage.setAdapter(shareImageListAdapter);

            shareImageListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // getAdapterPosition is read at tap time, not at bind time, so the reported
                    // index follows later inserts or removals; the tapped image's own position is
                    // not passed on.
                    listener.onImageClick(helper.getAdapterPosition());
                }
            });
        } else {
            rvImage.setVisibility(View.GONE);
        }

        ImageLoader.loadUrl(getContext(), item.getThumbUrl(), helper.getView(R.id.iv_share_goods));
        helper.setText(R.id.tv_share_goods_name, item.getName());
        // Highlights the cycle number inside its own label, e.g. latest cycle 12 gives "12期进行中"
        // with "12" in highlight_red.
        helper.setText(R.id.tv_context, StringUtil.highlightText(item.getLatestCycle() + "期进行中", String.valueOf(item.getLatestCycle()), R.color.highlight_red));
    }
}
