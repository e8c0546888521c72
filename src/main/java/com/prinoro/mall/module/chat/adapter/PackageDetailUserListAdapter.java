/*
 * Binds the receivers of a package to rows showing an avatar, a level tag and circle, a name, the
 * receive time and the amount. A flag passed at construction and kept in a public field controls
 * whether the best tag may appear. The tag shows only for items marked best while that flag is
 * true.
 */
package com.prinoro.mall.module.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ShellPackageDetailEntity;

import app.util.ImageLoader;
import app.util.StringUtil;

import java.util.List;

public class PackageDetailUserListAdapter extends BaseQuickAdapter<ShellPackageDetailEntity.SubShellPackageDetailBean, BaseViewHolder> {

    /**
     * Read on every bind, so changing it takes effect for rows bound afterwards.
     */
    public boolean showBest;

    public PackageDetailUserListAdapter(@Nullable List<ShellPackageDetailEntity.SubShellPackageDetailBean> data, boolean showBest) {
        super(R.layout.item_package_detail_user_list, data);
        this.showBest = showBest;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ShellPackageDetailEntity.SubShellPackageDetailBean item) {
        ImageView imageView = holder.getView(R.id.item_member_iv_avatar);
        if (StringUtil.isBlank(item.getAvatarUrl())) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.drawable.img_default);
        } else {
            ImageLoader.loadUrl(getContext(), item.getAvatarUrl(), imageView);
        }
        // Level 0 hides the tag and circle as INVISIBLE, keeping their space; other levels load
        // both images from their URLs.
        if (item.getLevel() == 0) {
            holder.setVisible(R.id.item_member_iv_tag, false);
            holder.setVisible(R.id.item_member_iv_circle, false);
        } else {
            ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) holder.getView(R.id.item_member_iv_tag));
            ImageLoader.loadUrl(getContext(), item.getCircle(), (ImageView) holder.getView(R.id.item_member_iv_circle));
            holder.setVisible(R.id.item_member_iv_tag, true);
            holder.setVisible(R.id.item_member_iv_circle, true);
        }
        holder.setText(R.id.item_member_tv_name, item.getNickName());
        holder.setText(R.id.item_package_detail_user_tv_time, item.getReceiveTime());
        // The amount is joined with the localized unit string from resources; for example, 5 is
        // followed directly by the unit.
        holder.setText(R.id.item_package_detail_user_tv_award, item.getBeikeAmount() + getContext().getString(R.string.unit_yi_cui_dou));
        // Both conditions must hold; otherwise the best tag is removed with GONE, so it takes no
        // space.
        if (item.getIsBest() == 1 && showBest) {
            holder.setVisible(R.id.item_community_circle_tag_best, true);
        } else {
            holder.setGone(R.id.item_community_circle_tag_best, true);
        }
    }
}
