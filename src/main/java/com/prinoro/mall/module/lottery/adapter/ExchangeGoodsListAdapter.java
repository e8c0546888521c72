/*
 * Binds each exchangeable goods item into a row showing its name, award value and thumbnail, with
 * rounded top corners on the image. A positive `imageHeight` given at construction overrides the
 * image height on every bound row. Through `LoadMoreModule` the list can page in more items, and
 * the exchange button is reported as a child click.
 */
package com.prinoro.mall.module.lottery.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ExchangeGoodsListEntity;
import com.prinoro.mall.widget.RadiusImageView;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;

import java.util.List;

public class ExchangeGoodsListAdapter extends BaseQuickAdapter<ExchangeGoodsListEntity.DataEntity, BaseViewHolder> implements LoadMoreModule {

    // 0 keeps the image height from the layout
    public int imageHeight = 0;

    /**
     * Registering `button_exchange` sends taps on that button to the adapter's child click
     * listener instead of the row's item click listener.
     */
    public ExchangeGoodsListAdapter(@Nullable List<ExchangeGoodsListEntity.DataEntity> data, int imageHeight) {
        super(R.layout.item_exchange_goods_list, data);
        this.imageHeight = imageHeight;
        addChildClickViewIds(R.id.button_exchange);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ExchangeGoodsListEntity.DataEntity item) {
        RadiusImageView imageView = helper.getView(R.id.image_goods);
        imageView.setCornerRadius(4, 4, 0, 0);
        helper.setText(R.id.text_goods_name, item.getName());
        helper.setText(R.id.text_award, String.valueOf(item.getExchangeAward()));

        // Rows are recycled, so a non-zero height is written again on every bind. The cast needs
        // the image's parent to be a `ConstraintLayout`.
        if (imageHeight != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = imageHeight;
            imageView.setLayoutParams(layoutParams);
        }

        // The thumbnail loads last, after the height is settled, so the loader sees the final
        // size.
        ImageLoader.loadUrl(getContext(), item.getThumb(), imageView);
    }
}
