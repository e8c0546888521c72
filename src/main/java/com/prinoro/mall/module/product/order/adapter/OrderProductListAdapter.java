/*
 * Binds order product rows with a name, an editable quantity, price, standard and cover image, and
 * forwards every edit of the quantity field to an outside listener. Each row's EditText keeps its
 * current TextWatcher in its plain tag. A rebind can then remove the old watcher before writing
 * the new count, and attach a fresh one after it.
 */
package com.prinoro.mall.module.product.order.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.OrderProductListBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;
import app.util.PriceFormatter;

public class OrderProductListAdapter extends BaseQuickAdapter<OrderProductListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Set by the owner and read at each text change, so it may be set or replaced after binding.
     * While it is null, edits are not reported.
     */
    public QuantityListener listener;

    protected OrderProductListAdapter() {
        super(0, null);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderProductListBean item) {
        helper.setText(R.id.tv_goods_name, item.getProductName());
        EditText editText = helper.getView(R.id.edit_input);
        Object oldWatcher = editText.getTag();
        // Removing the previous watcher before setText keeps the count written for the new item
        // from being reported through the watcher left by the row's earlier binding.
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        editText.setText(String.valueOf(item.getCount()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(listener != null){
                    listener.onInput(s.toString().trim());
                }
            }
        };
        // The watcher is added after setText, so filling in the count during binding does not call
        // onInput. Only later edits do, passing the trimmed text and no row position.
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
        // The price is passed to PriceFormatter.format as it comes, with no division by 100.
        helper.setText(R.id.tv_goods_prices, getContext().getString(R.string.prices) + PriceFormatter.format(item.getPrice()));
        helper.setText(R.id.tv_goods_standard, item.getStandard());
        ImageLoader.loadUrl(getContext(), item.getCover(), helper.getView(R.id.iv_goods_pic));
    }

    public interface QuantityListener{
        /**
         * 输入数量
         * @param quantity 数量
         */
        void onInput(String quantity);
    }
}
