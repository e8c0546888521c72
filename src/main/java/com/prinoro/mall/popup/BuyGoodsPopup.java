/*
 * Quantity picker for buying one product. The constructor fills in the image, name, price and
 * stock, then adds a text watcher that keeps the count between minCount and 999. The plus and
 * minus buttons only rewrite the text, and the watcher clamps the result. The buy button closes
 * the popup and routes to the confirm-order screen. It passes the product, the parsed count and
 * the id, with a login redirect callback. minCount is the shared lower bound, read by the watcher,
 * the initial text and the minus button's style.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ProductDetailBean;

import app.route.LoginRedirectCallback;
import app.util.ImageLoader;
import app.util.PriceFormatter;
import razerdp.basepopup.BasePopupWindow;

/**
 * 立即购买：选择数量（1..999）后进入确认订单
 */
public class BuyGoodsPopup extends BasePopupWindow {

    public EditText countInput;
    public ConstraintLayout minusLayout;
    /**
     * Kept as a string because it is written straight into the field and compared with the field's
     * text.
     */
    public String minCount = "1";

    public BuyGoodsPopup(Context context, ProductDetailBean productDetail) {
        super(context);
        setContentView(R.layout.pop_buy_goods);
        ImageView goodsImage = findViewById(R.id.goods_image);
        TextView goodsName = findViewById(R.id.goods_name);
        TextView priceText = findViewById(R.id.price_text);
        TextView stockText = findViewById(R.id.stock_text);
        ImageView closeButton = findViewById(R.id.close_button);
        ConstraintLayout plusLayout = findViewById(R.id.plus_layout);
        TextView buyButton = findViewById(R.id.buy_button);
        minusLayout = findViewById(R.id.minus_layout);
        countInput = findViewById(R.id.count_input);

        ImageLoader.loadUrl(context, productDetail.getThumb(), goodsImage);
        goodsName.setText(productDetail.getName());
        // The sale price is divided by 100 as a float before formatting, so 1990 becomes "19.9"
        // and is then passed to PriceFormatter.
        priceText.setText(context.getString(R.string.symbol) + PriceFormatter.format(String.valueOf(productDetail.getSalePrice() / 100f)));
        stockText.setText(context.getString(R.string.text_detail_stock) + productDetail.getInventory() + "件");
        // This is set before the watcher is added, so the initial "1" does not pass through it and
        // the minus background keeps its layout default.
        countInput.setText(minCount);

        // 数量：大于999取999，为空或0取最小数量
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // "1200" is rewritten to "999"; that setText fires the watcher again, and "999"
                // then falls into the else branch.
                if (text.length() > 0 && Integer.parseInt(text) > 999) {
                    countInput.setText(String.valueOf(999));
                } else if (text.length() == 0 || Integer.parseInt(text) < Integer.parseInt(minCount)) {
                    countInput.setText(minCount);
                } else {
                    // Puts the cursor after the text, since a rewrite could leave it elsewhere.
                    countInput.setSelection(s.length());
                    // At the minimum the minus button shows its normal background; above it, the
                    // active one.
                    minusLayout.setBackgroundResource(minCount.equals(text) ? R.drawable.bg_minus_normal : R.drawable.bg_quantity_change_layout);
                }
            }
        });
        plusLayout.setOnClickListener(v -> changeCount(1));
        minusLayout.setOnClickListener(v -> changeCount(-1));
        closeButton.setOnClickListener(v -> dismiss());
        buyButton.setOnClickListener(v -> {
            // The popup closes before navigation starts, so the count is read from the clamped
            // field text.
            dismiss();
            ARouter.getInstance().build("/fast/confirm/order")
                    .withSerializable("productDetailBean", productDetail)
                    .withInt("count", Integer.parseInt(countInput.getEditableText().toString().trim()))
                    .withString("id", productDetail.getId())
                    .navigation(context, new LoginRedirectCallback());
        });
    }

    /**
     * The watcher keeps the result within minCount..999.
     */
    public final void changeCount(int step) {
        // "999" plus 1 becomes "1000", which the watcher turns back into "999"; "1" minus 1
        // becomes "0", which is reset to "1".
        countInput.setText(String.valueOf(Integer.parseInt(countInput.getEditableText().toString().trim()) + step));
    }
}
