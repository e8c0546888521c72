/*
 * Shows a list of text options as rows, each with a title and a check icon. At most one row is
 * marked as checked. selectedPosition holds the adapter position of that row, and convert compares
 * each row's position with it while binding.
 */
package com.prinoro.mall.module.product.order.presenter.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class CancelReasonListAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {


    /**
     * -1 matches no adapter position, so no row shows the checked icon until a position is set.
     */
    public int selectedPosition = -1;

    public CancelReasonListAdapter(@Nullable List<String> data) {
        super(R.layout.layout_menu_item_two_level, data);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_title, s);
        baseViewHolder.setImageResource(R.id.icon, baseViewHolder.getAdapterPosition() == selectedPosition ?
                R.mipmap.icon_order_nav_check : R.mipmap.icon_order_nav_uncheck);
    }

    /**
     * Only stores the position. Rows show the new icon the next time they are bound, because
     * convert reads this field during binding.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
