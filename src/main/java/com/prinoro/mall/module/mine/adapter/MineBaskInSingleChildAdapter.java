/*
 * Shows each share thumbnail URL in a grid cell by loading it into the cell's image view; it
 * serves as the nested grid adapter inside MineBaskInSingleAdapter rows, which handles the taps.
 */
package com.prinoro.mall.module.mine.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;

import app.util.ImageLoader;

import java.util.List;

public class MineBaskInSingleChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MineBaskInSingleChildAdapter(@Nullable List<String> data) {
        super(R.layout.item_mine_bask_in_pager_single_child, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        ImageLoader.loadUrl(getContext(), item, (ImageView) holder.getView(R.id.img_icon));
    }
}
