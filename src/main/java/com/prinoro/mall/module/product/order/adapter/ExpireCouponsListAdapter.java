/*
 * Binds MessageDialogEntity.ExpireExtraData items to item_expire_coupons_layout rows. convert sets
 * the name, then fills the amount and condition by category 1, 2 or 3. It switches between the
 * moneyCouponBG and myQuannConditionTVGarylBG backgrounds and picks one of two text-size resources
 * so that long amounts fit. It shows no dates, tags or selection.
 */
package com.prinoro.mall.module.product.order.adapter;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.MessageDialogEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.PriceFormatter;

import java.util.List;

public class ExpireCouponsListAdapter extends BaseQuickAdapter<MessageDialogEntity.ExpireExtraData, BaseViewHolder> implements LoadMoreModule{

    public ExpireCouponsListAdapter(@Nullable List<MessageDialogEntity.ExpireExtraData> list) {
        super(R.layout.item_expire_coupons_layout, list);
    }

    @Override
    public void convert(BaseViewHolder helper, MessageDialogEntity.ExpireExtraData item) {

        // The name is set for every item, even one whose category falls through to the early
        // return.
        TextView nameTV = helper.getView(R.id.itemMallClassificationTitleTV);
        nameTV.setText(item.getName());
        TextView myCouponMoneyTV;
        if(item.getCategory() == 1){

            // Money amounts are divided by 100f: value 1500 is shown through
            // PriceFormatter.format("15.0"), and conditions 5000 as 满50.0可用.
            helper.setText(R.id.myQuannConditionTV,"满"+(item.getConditions()/100f)+"可用");
            helper.setVisible(R.id.myQuannConditionTV,true);
            helper.setText(R.id.myCouponMoneyTV, PriceFormatter.format(String.valueOf(item.getValue()/100f)));

            helper.setVisible(R.id.moneyCouponBG,true);
            helper.setGone(R.id.myQuannConditionTVGarylBG,true);

            myCouponMoneyTV = helper.getView(R.id.myCouponMoneyTV);
            // The size switch uses the divided amount. Value 99900 gives 999.0 and keeps the sp78
            // resource, while 100000 gives 1000.0 and drops to sp24.
            if((item.getValue()/100f)>999){
                int dimen = getContext().getResources().getDimensionPixelSize(R.dimen.sp24);
                myCouponMoneyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
            }else{
                int dimen = getContext().getResources().getDimensionPixelSize(R.dimen.sp78);
                myCouponMoneyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
            }

        }else if(item.getCategory() == 2){
            // Category 2 hides the condition and the couponTypeBG view; otherwise it matches
            // category 1, including the size rule.
            helper.setGone(R.id.myQuannConditionTV,true);
            helper.setGone(R.id.couponTypeBG,true);
            helper.setText(R.id.myCouponMoneyTV, PriceFormatter.format(String.valueOf(item.getValue()/100f)));

            helper.setVisible(R.id.moneyCouponBG,true);
            helper.setGone(R.id.myQuannConditionTVGarylBG,true);

            myCouponMoneyTV = helper.getView(R.id.myCouponMoneyTV);
            if((item.getValue()/100f)>999){
                int dimen = getContext().getResources().getDimensionPixelSize(R.dimen.sp24);
                myCouponMoneyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
            }else{
                int dimen = getContext().getResources().getDimensionPixelSize(R.dimen.sp78);
                myCouponMoneyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
            }

        }else if(item.getCategory() == 3){
            helper.setText(R.id.myQuannConditionTV,"满"+(item.getConditions()/100f)+"可用");
            helper.setVisible(R.id.myQuannConditionTV,true);
            // Category 3 shows getPlusBeike unchanged, and the size depends on its character
            // count: "999" keeps sp78, while "1000" drops to sp24.
            helper.setText(R.id.myCouponMoneyTV, item.getPlusBeike());

            helper.setVisible(R.id.myQuannConditionTVGarylBG,true);


            helper.setGone(R.id.moneyCouponBG,true);

            myCouponMoneyTV = helper.getView(R.id.myCouponMoneyTV);
            if(item.getPlusBeike().length()<=3){
                int dimen = getContext().getResources().getDimensionPixelSize(R.dimen.sp78);
                myCouponMoneyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
            }else{
                int dimen = getContext().getResources().getDimensionPixelSize(R.dimen.sp24);
                myCouponMoneyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen);
            }

        }else {
            // Other categories bind only the name, so a reused row keeps its previous amount,
            // condition, backgrounds and size.
            return;
        }


    }
}
