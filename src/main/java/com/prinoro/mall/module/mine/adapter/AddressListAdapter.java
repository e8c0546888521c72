/*
 * Binds each saved address into a row showing name, phone and the province, city, county and
 * street joined into one text, and marks the default address with a tag, a checked icon and a
 * hidden set-default button. Taps on delete, set and edit are registered as child clicks, so the
 * owning screen handles them through the adapter's child-click listener.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.widget.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Holds the one label passed to TagTextView for the default address; it is cleared before
     * filling so it holds exactly that one entry.
     */
    public List<String> defaultTags = new ArrayList<>();

    public AddressListAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_address, data);
        addChildClickViewIds(R.id.tv_delete, R.id.tv_set, R.id.tv_edit);
        defaultTags.clear();
        defaultTags.add("默认");
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AddressBean item) {
        holder.setText(R.id.tv_name, item.getTruename());
        holder.setText(R.id.tv_phone_num, item.getAddTel());
        TagTextView tagTextView = holder.getView(R.id.tv_address);
        if (item.isIfDefault()) {
            tagTextView.setTags(item.getProvince() + item.getCity() + item.getCounty() + item.getAddress(), defaultTags, R.layout.view_default_tag);
            holder.setBackgroundResource(R.id.iv_default_check, R.mipmap.ic_check_selected);
            // setVisible(false) makes the button invisible but keeps its space, so default and
            // non-default rows keep the same layout.
            holder.setVisible(R.id.tv_set, false);
        } else {
            tagTextView.setText(item.getProvince() + item.getCity() + item.getCounty() + item.getAddress());
            holder.setBackgroundResource(R.id.iv_default_check, R.mipmap.ic_check_unselected);
            holder.setVisible(R.id.tv_set, true);
        }
    }
}
