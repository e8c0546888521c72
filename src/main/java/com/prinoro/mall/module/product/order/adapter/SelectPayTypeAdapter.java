/*
 * Binds each payment channel to a row with its name, icon, an optional recommend tag and a
 * selection image. For the wallet channel (type 0), the row also shows the balance and whether the
 * wallet can pay this order. The selection image follows selectedPosition, which the owner sets
 * through setSelectedPosition.
 */
package com.prinoro.mall.module.product.order.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.PayChannelEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;
import app.util.PriceFormatter;

import java.util.List;

/**
 * 描述：选择支付方式Adapter
 */
public class SelectPayTypeAdapter extends BaseQuickAdapter<PayChannelEntity, BaseViewHolder> implements LoadMoreModule {

    /**
     * Defaults to 0, so the first row shows the selected image until another position is set.
     */
    public int selectedPosition = 0;//选中位置

    public SelectPayTypeAdapter(@Nullable List<PayChannelEntity> data) {
        super(R.layout.adapter_item_pay_channel, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PayChannelEntity item) {
        helper.setText(R.id.tv_pay_channel_name, item.getName());
        if(item.getType() == 0){ //钱包
            // The balance is in hundredths, so 12345 becomes 123.45 before formatting.
            helper.setText(R.id.tv_wallet_balance, "(钱包余额：¥" + PriceFormatter.format(String.valueOf(((float)item.getBalance()/100))) + ")");
            helper.setVisible(R.id.tv_wallet_balance, true);
            if(item.isCanUseForThisPay()){ //可使用时
                // When the wallet can pay, the fail icon is hidden and the selection image shown;
                // otherwise it is the reverse.
                helper.setGone(R.id.iv_fail, true);
                helper.setVisible(R.id.iv_selected, true);
            } else { //不可使用时
                helper.setVisible(R.id.iv_fail, true);
                helper.setGone(R.id.iv_selected, true);
            }
        } else { //其他渠道支付
            helper.setGone(R.id.iv_fail, true);
            helper.setVisible(R.id.iv_selected, true);
            helper.setGone(R.id.tv_wallet_balance, true);
        }
        if(item.isRecommend()){
            helper.setVisible(R.id.tv_recommend, true);
        } else {
            helper.setGone(R.id.tv_recommend, true);
        }
        // Compares the holder's adapter position with selectedPosition on each bind, so a row
        // changes its image only when it is bound again.
        helper.setImageResource(R.id.iv_selected, helper.getAdapterPosition() == selectedPosition ? R.mipmap.button_selected : R.mipmap.button_default);
        ImageLoader.loadUrl(getContext(), item.getIcon(), helper.getView(R.id.iv_pay_channel_icon));
    }

    /**
     * 设置选中条目位置
     * @param position 位置
     */
    public void setSelectedPosition(int position){
        // Only stores the position; rows pick it up on their next bind.
        this.selectedPosition = position;
    }
}
