/*
 * Binds RecommendListBean items into item_hot_for_needs cards for a list that can page in more
 * items through LoadMoreModule. Each card gets the name, with an award tag only when the award is
 * positive, a span-styled price, and a thumbnail whose height is forced to the imageHeight given
 * at construction so that every card's image has the same height.
 */
package com.prinoro.mall.module.index.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.RecommendListBean;
import com.prinoro.mall.widget.RadiusImageView;
import com.prinoro.mall.widget.TagTextView;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.PriceFormatter;

import java.util.List;

public class WonderfulListAdapter extends BaseQuickAdapter<RecommendListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Pixel height applied to every product image in convert; because it is public it can be
     * changed after construction, and the new value applies to rows bound from then on.
     */
    public int imageHeight;

    public WonderfulListAdapter(@Nullable List<RecommendListBean> data, int imageHeight) {
        super(R.layout.item_hot_for_needs, data);
        this.imageHeight = imageHeight;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RecommendListBean item) {
        // A zero or negative award shows the bare name with no tag.
        if (item.getAward() > 0) {
            ((TagTextView) holder.getView(R.id.item_product_name)).setTextWithTag(item.getName(), "赠 " + item.getAward(), R.layout.item_tag_textview_award);
        } else {
            holder.setText(R.id.item_product_name, item.getName());
        }
        TextView priceTv = holder.getView(R.id.tv_price);
        priceTv.setText("¥ " + PriceFormatter.format(String.valueOf(item.getSalePrice() / 100f)));
        // smaller currency sign, bold amount
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(priceTv.getText().toString());
        // The spans follow the same layout as the price string "¥ 19.99": index 0 is the sign at
        // 11dp, index 1 is the space at 10dp, and index 2 onward is bold.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(11f)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(10f)), 1, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 2, priceTv.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        priceTv.setText(ss);
        RadiusImageView riv = (RadiusImageView) holder.getView(R.id.iv_goods);
        riv.setCornerRadius(DensityUtil.dpToPx(6f), DensityUtil.dpToPx(6f), 0, 0);
        // The cast requires the image to sit in a ConstraintLayout, and the changed params are set
        // back so that the new height is laid out.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) riv.getLayoutParams();
        param.height = imageHeight;
        riv.setLayoutParams(param);
        ImageLoader.loadUrl(getContext(), item.getThumb(), (ImageView) holder.getView(R.id.iv_goods));
    }
}
