/*
 * Binds product rows for a paged list, showing each item's name, an optional reward line, a
 * formatted price and a cover image.
 */
package com.prinoro.mall.module.product.index.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ProductDetailEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.PriceFormatter;
import app.util.ImageLoader;

import java.util.List;

/**
 * Implementing LoadMoreModule is what gives callers getLoadMoreModule for paged loading.
 */
public class ProductListAdapter extends BaseQuickAdapter<ProductDetailEntity, BaseViewHolder> implements LoadMoreModule {

    public ProductListAdapter(@Nullable List<ProductDetailEntity> data) {
        super(R.layout.item_product_list_layout, data);
    }

    /**
     * The sale price is divided by 100 before formatting. A salePrice of 1999 becomes "19.99",
     * which is shown after the coupon price label.
     */
    @Override
    public void convert(BaseViewHolder helper, ProductDetailEntity item) {
        // 商品名称
        helper.setText(R.id.item_product_title, item.getName());
        // 返积
        if (item.getAward() > 0) {
            // setGone false makes the reward line visible for a positive award. The else branch
            // hides it for zero or below.
            helper.setGone(R.id.item_product_award, false);
            helper.setText(R.id.item_product_award, getContext().getString(R.string.item_product_award) + item.getAward());
        } else {
            helper.setGone(R.id.item_product_award, true);
        }
        // 价格
        helper.setText(R.id.item_product_price, getContext().getString(R.string.item_coupon_price) + PriceFormatter.formatPrice(String.valueOf(item.getSalePrice() / 100f)));
        // 封面
        ImageLoader.loadUrl(getContext(), item.getThumb(), helper.getView(R.id.item_product_cover));
    }
}
