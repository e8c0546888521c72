/*
 * Binds single-push messages into recycler_item_single_push. Each row shows the content on the top
 * line, then the time, share text, goods name, a period label and a goods thumbnail.
 */
package com.prinoro.mall.module.message.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.LogisticsInformationSubBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;

import java.util.List;

public class SinglePushAdapter extends BaseQuickAdapter<LogisticsInformationSubBean, BaseViewHolder> implements LoadMoreModule {

    public SinglePushAdapter(@Nullable List<LogisticsInformationSubBean> data) {
        super(R.layout.recycler_item_single_push, data);
        // Registers info_container_rl for item-child clicks, which go to the adapter's child click
        // listener.
        addChildClickViewIds(R.id.info_container_rl);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LogisticsInformationSubBean item) {
        // user_nick_name is filled with the item's content, not a nickname field.
        helper.setText(R.id.user_nick_name, item.getContent());
        helper.setText(R.id.time_tv, item.getCreateTime());
        helper.setText(R.id.share_content_tv, item.getShareContent());
        helper.setText(R.id.goods_name_tv, item.getGoodsName());
        // The label wraps the cycle value, so a cycle of 8 gives "第8期".
        helper.setText(R.id.period_tv, "第" + item.getCycle() + "期");
        // A null thumb URL skips the load and clears goods_icon_iv. An empty string is
        // still passed on.
        if (item.getThumbUrl() != null) {
            ImageLoader.loadUrl(getContext(), item.getThumbUrl(), ((ImageView) helper.getView(R.id.goods_icon_iv)));
        } else {
            ((ImageView) helper.getView(R.id.goods_icon_iv)).setImageDrawable(null);
        }
    }
}
