/*
 * Binds each product of an order to a row showing its name, quantity, price and thumbnail. The
 * award line shows only when the award is positive.
 */
package com.prinoro.mall.module.product.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ProductDetailEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;
import app.util.PriceFormatter;

import java.util.List;

public class OrderProductAdapter extends BaseQuickAdapter<ProductDetailEntity, BaseViewHolder> implements LoadMoreModule {

    public OrderProductAdapter(@Nullable List<ProductDetailEntity> list) {
        super(R.layout.adapter_item_product_info, list);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductDetailEntity item) {
        helper.setText(R.id.tv_goods_name, item.getName());
        helper.setText(R.id.tv_number, "x" + item.getQuantity());
        // The sale price is in hundredths and is divided by 100 as a float before formatting, so
        // 2500 is passed to the formatter as 25.0 and follows the prices string.
        helper.setText(R.id.tv_goods_prices, getContext().getString(R.string.prices) + PriceFormatter.format(String.valueOf(((float)item.getSalePrice()/100))));
        // A zero or negative award hides the line instead of showing it.
        if(item.getAward() > 0){
            helper.setText(R.id.tv_remanent, getContext().getString(R.string.remanent) + item.getAward());
            helper.setGone(R.id.tv_remanent, false);
        } else {
            helper.setGone(R.id.tv_remanent, true);
        }
        ImageLoader.loadUrl(getContext(), item.getThumb(), helper.getView(R.id.iv_goods_pic));
    }
}
