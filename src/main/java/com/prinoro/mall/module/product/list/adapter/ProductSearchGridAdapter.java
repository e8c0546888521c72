/*
 * Binds each ProductDetailEntity to a row of the search grid, filling name, award points, price
 * and thumbnail. LoadMoreModule lets the list page in more results.
 */
package com.prinoro.mall.module.product.list.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ProductDetailEntity;

import app.util.ImageLoader;
import app.util.PriceFormatter;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

/**
 * 商品搜索网格 adapter
 *
 * @PackageName com.prinoro.mall.module.product.list.adapter
 * @TypeName ProductSearchGridAdapter
 */
public class ProductSearchGridAdapter extends BaseQuickAdapter<ProductDetailEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * 商品搜索网格 adapter
     */
    public ProductSearchGridAdapter(@Nullable List<ProductDetailEntity> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductDetailEntity item) {
        // The award text is set for every item, including an award of 0, because this adapter
        // never hides the award view. The price is the sale price divided by 100, so 250 gives
        // "2.5" before PriceFormatter formats it.
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.have_point, getContext().getString(R.string.have_point) + item.getAward())
                .setText(R.id.price_tv, getContext().getString(R.string.common_string102) + PriceFormatter.format(String.valueOf(item.getSalePrice() / 100f)));
        ImageLoader.loadUrl(getContext(), item.getThumb(), (ImageView) helper.getView(R.id.pic_iv));
    }
}
