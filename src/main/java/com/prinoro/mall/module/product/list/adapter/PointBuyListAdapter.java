/*
 * Binds each ProductDetailEntity to a grid row for point purchase, filling name, award points,
 * price and thumbnail. LoadMoreModule lets the list page in more items. The buy button is
 * registered as a clickable child, so taps on it go to the adapter's child click listener and not
 * to its item click listener.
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
 * 积分购买列表 adapter
 *
 * @PackageName com.prinoro.mall.module.product.list.adapter
 * @TypeName PointBuyListAdapter
 */
public class PointBuyListAdapter extends BaseQuickAdapter<ProductDetailEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * 积分购买列表 adapter
     */
    public PointBuyListAdapter(@Nullable List<ProductDetailEntity> data) {
        super(R.layout.item_product_gird, data);
        addChildClickViewIds(R.id.buy_btn);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductDetailEntity item) {
        // The award line is hidden when the award is zero or negative. The price is the sale price
        // divided by 100, so 1999 becomes "19.99" before PriceFormatter formats it.
        helper.setText(R.id.name_tv, item.getName())
                .setText(R.id.have_point, getContext().getString(R.string.point) + item.getAward())
                .setGone(R.id.have_point, item.getAward() <= 0)
                .setText(R.id.price_tv, getContext().getString(R.string.common_string102) + PriceFormatter.format(String.valueOf(item.getSalePrice() / 100f)));
        ImageLoader.loadUrl(getContext(), item.getThumb(), (ImageView) helper.getView(R.id.pic_iv));
    }
}
