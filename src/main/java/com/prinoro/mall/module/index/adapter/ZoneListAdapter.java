/*
 * Binds ZoneListBean items into rows showing the name, the summary and a Glide-loaded image whose
 * height comes from the public imageHeight field, which stays 0 until a caller assigns it. The
 * summary colour repeats every four rows.
 */
package com.prinoro.mall.module.index.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ZoneListBean;

public class ZoneListAdapter extends BaseQuickAdapter<ZoneListBean, BaseViewHolder> {

    public int imageHeight;

    @Override
    public void convert(@NonNull BaseViewHolder holder, ZoneListBean item) {
        holder.setText(R.id.tv_page_name, item.getName());
        holder.setText(R.id.tv_introduction, item.getSummary());
        // summary colour cycles through four colours by zone position
        if (holder.getAdapterPosition() % 4 == 0) {
            holder.setTextColor(R.id.tv_introduction, 0xff45d290);
        } else if (holder.getAdapterPosition() % 4 == 1) {
            holder.setTextColor(R.id.tv_introduction, 0xff4cbcfd);
        } else if (holder.getAdapterPosition() % 4 == 2) {
            holder.setTextColor(R.id.tv_introduction, 0xfffd4cee);
        } else if (holder.getAdapterPosition() % 4 == 3) {
            holder.setTextColor(R.id.tv_introduction, 0xff4c65fd);
        }
        ImageView iv_bg = holder.getView(R.id.iv_goods);
        Glide.with(getContext()).load(item.getThumb()).into(iv_bg);
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) iv_bg.getLayoutParams();
        param.height = imageHeight;
        iv_bg.setLayoutParams(param);
    }

    /**
     * The constructor is protected, so instances can only come from this package or from a
     * subclass.
     */
    protected ZoneListAdapter() {
        super(0, null);
    }
}
