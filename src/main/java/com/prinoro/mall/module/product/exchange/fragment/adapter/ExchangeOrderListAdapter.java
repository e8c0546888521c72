/*
 * Binds each exchange order to one list row: goods name, check code, exchange time and thumbnail,
 * plus a state label whose text, colour and site view depend on the order's status. Implementing
 * LoadMoreModule gives the owner a load-more module to page the list through this adapter.
 */
package com.prinoro.mall.module.product.exchange.fragment.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ExchangeOrderListBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;

import java.util.List;

public class ExchangeOrderListAdapter extends BaseQuickAdapter<ExchangeOrderListBean, BaseViewHolder> implements LoadMoreModule {
    public ExchangeOrderListAdapter(@Nullable List<ExchangeOrderListBean> data) {
        super(R.layout.layout_exchange_order_item, data);
        // Registers the site view for child-click callbacks, so taps on it go to whatever child
        // click listener the owner sets on this adapter.
        addChildClickViewIds(R.id.exchange_order_site);
    }

    @Override
    public void convert(BaseViewHolder helper, ExchangeOrderListBean item) {
        helper.setText(R.id.exchange_item_title,item.getGoodsName());
        // The check code is appended straight after the localized label with no separator, and the
        // exchange time below is built the same way.
        helper.setText(R.id.exchange_order_number,getContext().getString(R.string.exchange_order_check_code)+item.getCheckCode());

        // Status 1 hides the site view, while statuses 2 and 3 show it with their own text. For
        // any other status none of the state or site views is set, so they keep whatever a reused
        // holder last showed.
        if (item.getStatus()==1){
            helper.setText(R.id.exchange_order_state,getContext().getString(R.string.exchange_order_state_unchecked));
            helper.setTextColor(R.id.exchange_order_state,getContext().getResources().getColor(R.color.state_warn));
            helper.setVisible(R.id.exchange_order_site,false);
        }else if (item.getStatus()==2){
            helper.setText(R.id.exchange_order_state,getContext().getString(R.string.exchange_order_state_unused));
            helper.setTextColor(R.id.exchange_order_state,getContext().getResources().getColor(R.color.colorAccent));
            helper.setText(R.id.exchange_order_site,getContext().getString(R.string.exchange_order_check_site));
            helper.setVisible(R.id.exchange_order_site,true);
        }else if (item.getStatus()==3){
            helper.setText(R.id.exchange_order_state,getContext().getString(R.string.exchange_order_state_used));
            helper.setTextColor(R.id.exchange_order_state,getContext().getResources().getColor(R.color.ban_bg));
            // Status 3 sets the site text and shows the view, as status 2 does.
            helper.setText(R.id.exchange_order_site,getContext().getString(R.string.exchange_order_state_used_site));
            helper.setVisible(R.id.exchange_order_site,true);
        }
        helper.setText(R.id.exchange_order_time,getContext().getString(R.string.exchange_order_time)+item.getExchangeTime());
        ImageView view=(ImageView) helper.getView(R.id.exchange_item_img);
        ImageLoader.loadUrl(getContext(),item.getThumbUrl(),view);
    }
}
