/*
 * Shows a list of bank names, one plain string per row, setting each row's text view directly from
 * its string; this class handles no paging, clicks or other state.
 */
package com.prinoro.mall.module.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;

import java.util.List;

public class SelectBankAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SelectBankAdapter(@Nullable List<String> data) {
        super(R.layout.item_select_bank, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_bank_name, item);
    }
}
