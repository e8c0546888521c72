/*
 * Binds zone entries into grid cells of an icon image and a name. The icon size and text size
 * depend on how many entries the whole list holds, not on the row being bound. Exactly five
 * entries give 40dp icons with the smaller icon font. Any other count gives 43dp icons with the
 * secondary font.
 */
package com.prinoro.mall.module.lottery.adapter;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ZoneListBean;

import app.util.DensityUtil;
import app.util.ImageLoader;

import java.util.List;

public class JgqListAdapter extends BaseQuickAdapter<ZoneListBean, BaseViewHolder> {
    public JgqListAdapter(@Nullable List<ZoneListBean> data) {
        super(R.layout.jgq_list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ZoneListBean item) {
        ImageLoader.loadUrl(getContext(), item.getThumb(), (ImageView) holder.getView(R.id.iv_img));
        holder.setText(R.id.tv_name, item.getName());
        // The same image view is fetched again so its layout params can be changed after the image
        // load starts.
        ImageView ivImg = holder.getView(R.id.iv_img);
        TextView mTvName = holder.getView(R.id.tv_name);
        // The cast needs the icon's parent to be a `ConstraintLayout`. The params are changed in
        // place and only take effect once they are set back at the end.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivImg.getLayoutParams();
        // five items get smaller icons and text
        if (getData().size() == 5) {
            // For example, a list of 5 gets 40dp square icons, while lists of 4 or 6 get 43dp.
            // Rows already bound are only resized when they are bound again.
            params.width = DensityUtil.dpToPx(40);
            params.height = DensityUtil.dpToPx(40);
            // `getDimensionPixelSize` already returns pixels, so the size is set in PX units to
            // avoid scaling it a second time.
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_size_icon));
        } else {
            params.width = DensityUtil.dpToPx(43);
            params.height = DensityUtil.dpToPx(43);
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_size_icon_secondary));
        }
        ivImg.setLayoutParams(params);
    }
}
