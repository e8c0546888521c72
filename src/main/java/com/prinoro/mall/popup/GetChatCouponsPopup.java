/*
 * Displays one coupon from GetChatCouponsEntity: its name, its classify name and a face value
 * whose layout depends on the coupon category. Tapping the use button or the coupon body passes
 * the coupon's page type and page to the callback, then dismisses. Tapping the root layout calls
 * close, then dismisses. For categories 1 and 2, amounts are stored in hundredths and divided by
 * 100 for display; category 3 shows a beike count next to an image. The text size of the value is
 * then picked from how large the number is.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinoro.mall.R;
import com.prinoro.mall.entity.GetChatCouponsEntity;

import app.util.PriceFormatter;

import razerdp.basepopup.BasePopupWindow;

public class GetChatCouponsPopup extends BasePopupWindow {

    public LinearLayout rootLayout;

    public interface ChatCouponCallback{
        void onCouponUse(int type,String page);
        void close();
    }

    public GetChatCouponsPopup(Context context, GetChatCouponsEntity data, ChatCouponCallback callback) {
        super(context);
        setContentView(R.layout.pop_get_chat_coupons);
        rootLayout = findViewById(R.id.root_layout);
        // A tap on the root layout means close. Unlike the use paths, this calls callback.close
        // without a null check.
        rootLayout.setOnClickListener(view -> onCloseClick(callback,view));
        GetChatCouponsEntity.SubGetChatCouponsEntity couponInfo = data.getCoupon();

        TextView title = findViewById(R.id.coupon_title);
        title.setText(couponInfo.getCouponName());
        TextView content = findViewById(R.id.content);
        content.setText(couponInfo.getClassifyName());

        TextView unitText = findViewById(R.id.unit_text);
        ImageView beikeImage = findViewById(R.id.beike_image);
        TextView viewText = findViewById(R.id.view_text);
        TextView fullAmount = findViewById(R.id.full_amount);
        ImageView useCoupon = findViewById(R.id.use_coupon);
        ConstraintLayout layout = findViewById(R.id.layout);

        // 使用哪张优惠券
        useCoupon.setOnClickListener(view -> onCouponClick(callback,couponInfo,view));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callback!=null) {
                    callback.onCouponUse(couponInfo.getPageType(),couponInfo.getPage());
                }
                dismiss();
            }
        });
        // Pixel size for the value text, set by each known category below.
        int result = 0;
        if(couponInfo.getCouponCategory() == 1){
            // 满多少
            fullAmount.setText("满"+ (float) couponInfo.getCouponConditions()/100 +"可用");
            fullAmount.setVisibility(View.VISIBLE);
            // 减多少
            viewText.setText(PriceFormatter.format(String.valueOf((float) couponInfo.getValue()/100)));
            unitText.setVisibility(View.VISIBLE);
            // 计算 文字大小
            beikeImage.setVisibility(View.GONE);
            // Larger amounts get a smaller font. A value of 120000 (1200.0) uses 30px, 15000
            // (150.0) uses 44px, and anything up to 99 uses 68px.
            if((float) couponInfo.getValue()/100 > 999){
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_30px);
            }else if((float) couponInfo.getValue()/100 > 99){
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_44px);
            }else{
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_68px);
            }
        }else if(couponInfo.getCouponCategory() == 2){
            // Category 2 uses the same value and size rules as category 1 but hides the threshold
            // line.
            unitText.setVisibility(View.VISIBLE);
            beikeImage.setVisibility(View.GONE);
            fullAmount.setVisibility(View.GONE);
            viewText.setText(PriceFormatter.format(String.valueOf((float) couponInfo.getValue()/100)));
            if((float) couponInfo.getValue()/100 > 999){
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_30px);
            }else if((float) couponInfo.getValue()/100 > 99){
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_44px);
            }else{
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_68px);
            }
        }else if(couponInfo.getCouponCategory() == 3){
            beikeImage.setVisibility(View.VISIBLE);
            unitText.setVisibility(View.GONE);
            fullAmount.setText("满"+ (float) couponInfo.getCouponConditions()/100 +"可用");
            fullAmount.setVisibility(View.VISIBLE);
            // Category 3 shows the beike count as a whole number without dividing by 100. Above
            // 999 it uses 50px, from 100 to 999 it uses 30px, and otherwise 68px.
            viewText.setText(""+couponInfo.getPlusBeike());
            if(couponInfo.getPlusBeike() > 999){
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_50px);
            }else if(couponInfo.getPlusBeike() > 99){
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_30px);
            }else{
                result = getContext().getResources().getDimensionPixelSize(R.dimen.text_size_68px);
            }
        }else{
            // 其他类型不设置文字大小
            return;
        }
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already resolved the dimension
        // to pixels.
        viewText.setTextSize(TypedValue.COMPLEX_UNIT_PX,result);
    }

    /**
     * 点击关闭按钮
     * @param view 点击事件对象
     */
    private void onCloseClick(ChatCouponCallback callback,View view) {
        callback.close();
        dismiss();  // 使用 BasePopupWindow 中的 dismiss() 方法
    }

    /**
     * 点击使用按钮
     * @param couponInfo 优惠券数据对象
     * @param view 点击事件对象
     */
    private void onCouponClick(ChatCouponCallback callback,GetChatCouponsEntity.SubGetChatCouponsEntity couponInfo,View view) {
        // Same outcome as tapping the coupon body: report page type and page if a callback exists,
        // then dismiss.
        if(callback!=null) {
            callback.onCouponUse(couponInfo.getPageType(),couponInfo.getPage());
        }
        dismiss();
    }

}
