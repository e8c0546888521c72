/*
 * Binds each ProductDetailEntity to a search list row with name, award points, price and
 * thumbnail. LoadMoreModule allows paging in more results.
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
 * 商品搜索列表 adapter
 *
 * @PackageName com.prinoro.mall.module.product.list.adapter
 * @TypeName ProductSearchListAdapter
 */
public class ProductSearchListAdapter extends BaseQuickAdapter<ProductDetailEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * 商品搜索列表 adapter
     */
    public ProductSearchListAdapter(@Nullable List<ProductDetailEntity> data) {
        super(R.layout.item_product_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductDetailEntity item) {
        helper.setText(R.id.name_tv, item.getName());
        // Text is written only for a positive award. A recycled row may keep stale text here, but
        // in that case the next line hides the view, so the stale text is not shown.
        if(item.getAward() > 0){
            helper.setText(R.id.have_point, getContext().getString(R.string.have_point) + item.getAward());
        }
        helper.setGone(R.id.have_point, item.getAward() <= 0);
        // The sale price divided by 100 becomes a string (1999 gives "19.99"), which is passed to
        // PriceFormatter and placed after the prefix string.
        helper.setText(R.id.price_tv, getContext().getString(R.string.common_string102) + PriceFormatter.format(String.valueOf(item.getSalePrice() / 100f)));
        ImageLoader.loadUrl(getContext(), item.getThumb(), (ImageView) helper.getView(R.id.pic_iv));
    }
}
