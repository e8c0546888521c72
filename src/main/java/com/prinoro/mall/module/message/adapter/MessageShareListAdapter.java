/*
 * Binds winners' share posts into recycler_item_message_list. A row shows the avatar, VIP rank
 * images, nickname, time, share text, a spaced code, the period, the participation count and the
 * location. Below these come a three-column grid of shared images and the current goods with its
 * running period. Each bind builds a fresh HomeShareImageListAdapter for the grid and passes
 * imageMode through. A tap on any grid image calls OnImageClickListener with the outer row's
 * position.
 */
package com.prinoro.mall.module.message.adapter;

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
import com.prinoro.mall.module.message.child.HomeShareImageListAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.CollectionUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.List;

public class MessageShareListAdapter extends BaseQuickAdapter<MineBaskInSingleBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Grid taps call this listener without a null check, so a row with images needs a non-null
     * listener.
     */
    public OnImageClickListener listener;
    /**
     * Taken from the constructor's type argument and handed unchanged to each inner image adapter.
     */
    public int imageMode;

    public interface OnImageClickListener {
        void onImageClick(int index);
    }

    public MessageShareListAdapter(@Nullable List<MineBaskInSingleBean> data, int type, OnImageClickListener listener) {
        super(R.layout.recycler_item_message_list, data);
        this.listener = listener;
        this.imageMode = type;
        addChildClickViewIds(R.id.container_rl);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MineBaskInSingleBean item) {
        ImageView headIv = ((ImageView) helper.getView(R.id.head_view_iv));
        // A blank avatar clears any drawable left by a recycled row and shows head_default_iv as
        // the background instead.
        if (StringUtil.isBlank(item.getAvatar())) {
            headIv.setImageDrawable(null);
            headIv.setBackgroundResource(R.mipmap.head_default_iv);
        } else {
            ImageLoader.loadUrl(getContext(), item.getAvatar(), headIv);
        }
        // Level 0 hides both rank views. Any other level loads the tag and circle images and shows
        // them.
        if (item.getLevel() == 0) {// 无VIP标识
            helper.setVisible(R.id.rank_iv, false);
            helper.setVisible(R.id.rank_bg_iv, false);
        } else {
            ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) helper.getView(R.id.rank_iv));
            ImageLoader.loadUrl(getContext(), item.getCircle(), (ImageView) helper.getView(R.id.rank_bg_iv));
            helper.setVisible(R.id.rank_iv, true);
            helper.setVisible(R.id.rank_bg_iv, true);
        }
        helper.setText(R.id.nick_name_tv, item.getNickName());
        helper.setText(R.id.title_top_tv, item.getCreateTimeStr());
        helper.setText(R.id.info_tv, item.getShareContent());
        // A six-character code is spaced out, so "123456" becomes "1 2 3 4 5 6". A blank value or
        // any other length is shown unchanged.
        String huobiV = item.getHuobiValue();
        // 霍比号码
        helper.setText(R.id.code_tv,
                StringUtil.isBlank(huobiV) || huobiV.length() != 6
                        ? huobiV
                        : huobiV.charAt(0) + " " + huobiV.charAt(1) + " "  + huobiV.charAt(2) + " "
                        + huobiV.charAt(3) + " " + huobiV.charAt(4) + " " + huobiV.charAt(5));
        helper.setText(R.id.lottery_period_tv, "第" + item.getCycle() + "期中奖者");
        helper.setText(R.id.part_tv, "参与" + item.getAmount() + "次中奖");
        // The location shows only when both province and city are present, as "(P C)". If either
        // one is blank, the text is empty.
        helper.setText(R.id.loca_tv, ((StringUtil.isBlank(item.getProvince()) || StringUtil.isBlank(item.getCity())) ? "" : "(" + item.getProvince() + " " + item.getCity() + ")"));
        // 分享图片
        RecyclerView shareImageRv = helper.getView(R.id.image_rv);
        if (!CollectionUtil.isCollectionEmpty(item.getShareImgThumbUrl())) {
            shareImageRv.setVisibility(View.VISIBLE);
            // 初始化listener 、shareImageUrl
            BaseQuickAdapter<String, BaseViewHolder> homeShareImageListAdapter =
                    new HomeShareImageListAdapter(item.getShareImgThumbUrl(), imageMode);
            shareImageRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
            shareImageRv.setAdapter(homeShareImageListAdapter);
            // The grid's own position argument is ignored. The callback gets the outer row's
            // adapter position, read at tap time, so every image in a row reports the same number.
            homeShareImageListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    listener.onImageClick(helper.getAdapterPosition());
                }
            });
        } else {
            shareImageRv.setVisibility(View.GONE);
        }
        // 商品图片、名称及期号
        ImageLoader.loadUrl(getContext(), item.getThumbUrl(), (ImageView) helper.getView(R.id.goods_pic_iv));
        helper.setText(R.id.goods_title_tv, item.getName());
        // Highlights the period number inside the text: a latest cycle of 12 gives "12期进行中" with
        // "12" in colorPrimary.
        helper.setText(R.id.lottery_tv, StringUtil.highlightText(item.getLatestCycle() + "期进行中", String.valueOf(item.getLatestCycle()), R.color.colorPrimary));
    }

}
