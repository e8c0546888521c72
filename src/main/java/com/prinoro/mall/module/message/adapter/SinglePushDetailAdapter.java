/*
 * Binds SinglePushDetailBean items, with the message as the title, the name as the content and an
 * image loaded from the item's URL.
 */
package com.prinoro.mall.module.message.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.SinglePushDetailBean;

import app.util.ImageLoader;

public class SinglePushDetailAdapter extends BaseQuickAdapter<SinglePushDetailBean, BaseViewHolder> {


    @Override
    public void convert(@NonNull BaseViewHolder helper, SinglePushDetailBean item) {
        helper.setText(R.id.duck_details_title, item.getMsg());
        helper.setText(R.id.duck_details_conten, item.getName());
        ImageLoader.loadUrl(getContext(), item.getImgUrl(), ((ImageView) helper.getView(R.id.goods_pic_iv)));
    }

    /**
     * Passes layout id 0 and no data to the base. Because it is protected, only this package or a
     * subclass can call it.
     */
    protected SinglePushDetailAdapter() {
        super(0, null);
    }
}
