/*
 * Binds each EnableCouponsEntity to an item_shopping_voucher_layout row for a plain coupon list.
 * convert can force a fixed row and image size, prints the name and validity dates, then fills the
 * amount, condition, tag and icon by category 1, 2 or 3. Unlike EnableCouponsListAdapter, it never
 * marks a selected coupon or changes the row background.
 */
package com.prinoro.mall.module.product.order.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.EnableCouponsEntity;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.PriceFormatter;
import app.util.DateUtil;

import java.util.List;

public class MyCouponsListAdapter extends BaseQuickAdapter<EnableCouponsEntity, BaseViewHolder> implements LoadMoreModule{

    /**
     * Pixel size for the row height and the square image container; 0 keeps the layout's own
     * sizes.
     */
    public int itemHeight;

    public MyCouponsListAdapter(@Nullable List<EnableCouponsEntity> list,int height) {
        super(R.layout.item_shopping_voucher_layout, list);
        itemHeight =height;
    }

    @Override
    public void convert(BaseViewHolder helper, EnableCouponsEntity item) {

        ConstraintLayout mContainerLayout = helper.getView(R.id.container);
        FrameLayout mLeftImageContainer = helper.getView(R.id.myCouponsRight);
        // The casts require the container's parent to be a FrameLayout and the image container's
        // parent a ConstraintLayout; otherwise a ClassCastException is thrown.
        if(itemHeight != 0){
            //动态修改布局高和图片宽高
            FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) mContainerLayout.getLayoutParams();
            containerLp.height = itemHeight;
            mContainerLayout.setLayoutParams(containerLp);

            ConstraintLayout.LayoutParams imageLp = (ConstraintLayout.LayoutParams) mLeftImageContainer.getLayoutParams();
            imageLp.height = itemHeight;
            imageLp.width = itemHeight;
            mLeftImageContainer.setLayoutParams(imageLp);
        }

        TextView mTitle = helper.getView(R.id.itemMallClassificationTitleTV);
        mTitle.setText(item.getName());

        // Seconds times 1000L gives milliseconds as a long, so 1700000000 becomes 1700000000000
        // before being formatted as yyyy.MM.dd.
        String duringTime = "有效期： "+ DateUtil.formatDate(item.getStartTimeSeconds()*1000L,
                "yyyy.MM.dd")+" ~ " + DateUtil.formatDate(item.getExpireTimeSeconds()*1000L,"yyyy.MM.dd");
        helper.setText(R.id.myCouponsTime, duringTime);


        // The classification is set only when both values are non-null. Otherwise the text is
        // cleared.
        if(item.getClassifyName()!= null &&item.getSummary() != null){
            // Clearing in the else branch matters because rows are reused; the summary is only
            // tested and never displayed.
            helper.setText(R.id.myCouponClassificationTV, item.getClassifyName());
        }else{
            helper.setText(R.id.myCouponClassificationTV, "");
        }

        //1、满减券；2、抵用券；3、享豆加赠券'
        if(item.getCategory() == 1){  //满减券
            // Division by 100f: conditions 5000 becomes 满50.0可用, and value 1500 is formatted from
            // "15.0".
            helper.setText(R.id.myQuannConditionTV,"满"+(item.getConditions()/100f)+"可用");
            helper.setVisible(R.id.myQuannConditionTV,true);

            helper.setText(R.id.myCouponMoneyTV, PriceFormatter.format(String.valueOf(item.getValue()/100f)));
            TextView tagsTV = helper.getView(R.id.itemMallClassificationTagTV);


            mTitle.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.icon_tag_full), null, null, null);

            tagsTV.setText("满减券");

            helper.setVisible(R.id.myQuannConditionTVBG,true);
            helper.setGone(R.id.couponTypeBG,true);
        }else if(item.getCategory() == 2){  //抵用券
            // Category 2 drops the condition text but keeps the same backgrounds as category 1.
            helper.setVisible(R.id.myQuannConditionTVBG,true);
            helper.setGone(R.id.couponTypeBG,true);
            helper.setGone(R.id.myQuannConditionTV,true);
            helper.setText(R.id.myCouponMoneyTV, PriceFormatter.format(String.valueOf(item.getValue()/100f)));
            TextView tagsTV = helper.getView(R.id.itemMallClassificationTagTV);


            mTitle.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.icon_tag_full), null, null, null);
            tagsTV.setText("抵用券");
        }else if(item.getCategory() == 3){  //享豆加赠
            // Category 3 swaps the backgrounds, shows getPlusBeike without division and uses
            // icon_tag_pet. Any other category leaves these views as the reused row had them.
            helper.setVisible(R.id.couponTypeBG,true);
            helper.setGone(R.id.myQuannConditionTVBG,true);

            helper.setText(R.id.myQuannConditionTV,"满"+(item.getConditions()/100f)+"可用");
            helper.setVisible(R.id.myQuannConditionTV,true);
            helper.setText(R.id.myCouponMoneyTV, item.getPlusBeike());

            TextView tagsTV = helper.getView(R.id.itemMallClassificationTagTV);
            mTitle.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.mipmap.icon_tag_pet), null, null, null);
            tagsTV.setText("享豆加赠券");
        }

    }
}
