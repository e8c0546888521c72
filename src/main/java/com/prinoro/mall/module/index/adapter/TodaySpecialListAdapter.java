/*
 * Binds each RecommendListBean into an item_wonderful_products row with the price, award label,
 * name, a rounded thumbnail loaded with Glide, and a rounded background whose colour alternates by
 * row. The price is first written to its TextView as plain text, then read back and restyled with
 * spans so the sign and the amount get different sizes and weights.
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.RecommendListBean;
import com.prinoro.mall.widget.RadiusImageView;

import app.util.DensityUtil;
import app.util.DrawableUtil;
import app.util.PriceFormatter;

import java.util.List;

public class TodaySpecialListAdapter extends BaseQuickAdapter<RecommendListBean, BaseViewHolder> {

    public TodaySpecialListAdapter(@Nullable List<RecommendListBean> data) {
        super(R.layout.item_wonderful_products, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RecommendListBean item) {
        TextView priceTv = holder.getView(R.id.tv_price);
        // salePrice is divided by 100 before formatting: 1999 becomes the float 19.99 and the
        // string "19.99", and the PriceFormatter result follows the "¥ " prefix.
        priceTv.setText("¥ " + PriceFormatter.format(String.valueOf(item.getSalePrice() / 100f)));
        holder.setText(R.id.tv_award, "送" + item.getAward() + "享豆");
        int radius = DensityUtil.dpToPx(6f);
        ((RadiusImageView) holder.getView(R.id.iv_goods)).setCornerRadius(radius, radius,radius, radius);
        Glide.with(getContext()).load(item.getThumb()).into((ImageView) holder.getView(R.id.iv_goods));

        holder.setText(R.id.tv_name, item.getName());
        // smaller currency sign, bold amount
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(priceTv.getText().toString());
        // Span offsets follow the "¥ " prefix: index 0 is the sign at 7dp, index 1 is the space at
        // 6dp, and index 2 to the end is the amount in bold, so for "¥ 19.99" the bold span covers
        // 2 to 7.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(7f)), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dpToPx(6f)), 1, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 2, priceTv.getText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        priceTv.setText(ss);
        ConstraintLayout cl = holder.getView(R.id.cl_bg);
        // alternate background colour per row
        int bgradius = holder.getAdapterPosition()%2==0? DensityUtil.dpToPx(4f) : DensityUtil.dpToPx(4f);
        // Even adapter positions take row_1 and odd ones take row_1_1; position 3 gives 3 % 2 = 1,
        // so it gets row_1_1.
        int bgcolor = holder.getAdapterPosition()%2==0? getContext().getResources().getColor(R.color.row_1) : getContext().getResources().getColor(R.color.row_1_1);
        cl.setBackground(DrawableUtil.createRoundedDrawable(bgradius, bgcolor, true, 0));
    }
}
