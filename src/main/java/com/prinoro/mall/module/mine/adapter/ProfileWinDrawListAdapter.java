/*
 * Binds winning draw records to cells of a two-column pageable grid. convert can force the
 * thumbnail height given at construction, then loads the image and shows the name, count and the
 * part of the join time before its first space. It then sets the cell's side margins by whether
 * its position is even or odd, so the two columns mirror each other. The cell's layout params are
 * cast to GridLayoutManager's type, so the list must be laid out by a GridLayoutManager.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.DrawRecordSubBean;

import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.StringUtil;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

public class ProfileWinDrawListAdapter extends BaseQuickAdapter<DrawRecordSubBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Thumbnail height in pixels; 0 keeps the height from the item layout.
     */
    public int imageHeight;

    public ProfileWinDrawListAdapter(@Nullable List<DrawRecordSubBean> data, int imageHeight) {
        super(R.layout.item_profile_win_draw_list, data);
        this.imageHeight = imageHeight;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DrawRecordSubBean item) {
        ShapeableImageView ivThumb = helper.getView(R.id.iv_thumb);
        if (imageHeight != 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivThumb.getLayoutParams();
            layoutParams.height = imageHeight;
            ivThumb.setLayoutParams(layoutParams);
        }

        ImageLoader.loadUrl(getContext(), item.getGoodsThumb(), ivThumb);
        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        helper.setText(R.id.tv_code_num, "参与号码数：" + item.getAmount());
        String joinTime = item.getJoinTime();
        // Keeps only the text before the first space, so "A B" becomes "A". A blank string or one
        // without a space is shown unchanged.
        if (!StringUtil.isBlank(joinTime) && joinTime.contains(" ")) {
            joinTime = joinTime.substring(0, joinTime.indexOf(" "));
        }
        helper.setText(R.id.tv_join_time, joinTime);

        // Alternate the margins for the two grid columns
        ConstraintLayout container = helper.getView(R.id.layout_container);
        GridLayoutManager.LayoutParams layoutParams =  (GridLayoutManager.LayoutParams) container.getLayoutParams();
        // Even positions are treated as the left column (4dp left, 12dp right) and odd positions
        // as the right column (12dp left, 4dp right); position 3, for example, gets 12dp on its
        // left. This matches the real columns only with two spans and one span per cell.
        if (helper.getAdapterPosition() % 2 == 0) {
            layoutParams.leftMargin = DensityUtil.dpToPx(4.0F);
            layoutParams.rightMargin = DensityUtil.dpToPx(12.0F);
        } else {
            layoutParams.leftMargin = DensityUtil.dpToPx(12.0F);
            layoutParams.rightMargin = DensityUtil.dpToPx(4.0F);
        }
        // Setting the params again makes the view lay itself out with the changed margins.
        container.setLayoutParams(layoutParams);
    }
}
