/*
 * Builds a popup for exchanging one goods item. It shows the item's name, image and unit award
 * plus the user's shell balance, lets the user pick a quantity, and fetches the default shipping
 * address in the background. A TextWatcher on countInput keeps the quantity between minCount and
 * 999 and recomputes the total as unit award times quantity. An address can arrive from
 * loadAddress or from setAddress, and both go through showAddress, which sets selectedAddress. The
 * exchange button needs a valid quantity and a selectedAddress before it dismisses and calls
 * onExchange, and dismiss also disposes the pending address request.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.user.ApiClient;
import app.user.UserSession;

import com.prinoro.mall.R;
import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.ExchangeGoodsListEntity;
import com.prinoro.mall.widget.delay.DelayClickTextView;

import app.util.ImageLoader;
import app.util.StringUtil;
import app.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ExchangeGoodsPopup extends BasePopupWindow {

    public TextView totalAward;      // 总价
    public TextView confirmButton;
    public ImageView closeButton;
    public ConstraintLayout countBackground; // 减少数量区域
    public EditText countInput; // 数量EditText
    public ConstraintLayout plusLayout;
    public TextView goodsName;
    public ImageView goodsImage;

    /**
     * Kept as a string and parsed wherever a number is needed; the watcher, the plus and minus
     * handlers and the exchange check all compare against it.
     */
    public String minCount = "1";//最小购买数量
    public ConstraintLayout addressLayout;
    public TextView addressEmptyHint;
    public TextView receiverName;
    public TextView receiverPhone;
    public TextView receiverAddress;
    /**
     * Null until showAddress receives an address with a non-blank id; the exchange button refuses
     * to proceed while it is null.
     */
    public AddressBean selectedAddress;
    public DelayClickTextView exchangeButton;
    public TextView balanceText;
    /**
     * Holds the default-address subscription so that dismiss can dispose it if the request is
     * still running.
     */
    private Disposable addressDisposable;

    public interface ExchangeCallback {
        void onExchange(String goodsId, String addressId, String buyCount);

        void onConfirm();
    }

    /**
     * data supplies the id, name, thumbnail and unit award. If rouletteCallback is null, the
     * confirm and exchange buttons do nothing.
     */
    public ExchangeGoodsPopup(Context context, ExchangeGoodsListEntity.DataEntity data, ExchangeCallback rouletteCallback) {
        super(context);
        List<String> mutipleSelectedKeyList = new ArrayList<>();
        setContentView(R.layout.pop_exchange_goods);
        TextView title = findViewById(R.id.title);

        closeButton = findViewById(R.id.close_button);
        confirmButton = findViewById(R.id.confirm_button);

        // 获取数量EditText和加减区域
        countBackground = findViewById(R.id.count_background);

        plusLayout = findViewById(R.id.plus);

        countInput = findViewById(R.id.count_input_edit_text);

        TextView buyRuleText = findViewById(R.id.buy_rule_text);

        TextView buyMaxCountText = findViewById(R.id.buy_max_count_text);

        TextView flashBuyNotice = findViewById(R.id.flash_buy_notice);

        TextView confirmBuyCountText = findViewById(R.id.confirm_buy_count_text);
        // 获取商品相关控件
        goodsImage = findViewById(R.id.goods_image);
        goodsName = findViewById(R.id.goods_name);
        totalAward = findViewById(R.id.total_award_text);
        TextView buyCountText = findViewById(R.id.buy_count_text);
        TextView countUnit = findViewById(R.id.count_unit);
        addressLayout = findViewById(R.id.select_address_layout);
        addressEmptyHint = findViewById(R.id.address_empty_hint);
        // The empty hint and the filled address block both open the address list in selection
        // mode. The popup registers no result handler, so a chosen address reaches it only through
        // setAddress.
        addressEmptyHint.setOnClickListener(ExchangeGoodsPopup::onAddressClick);
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/address/list")
                        .withBoolean("isSelect", true)
                        .navigation();
            }
        });
        receiverName = findViewById(R.id.receiver_name);
        receiverPhone = findViewById(R.id.receiver_phone);
        receiverAddress = findViewById(R.id.receiver_address);
        exchangeButton = findViewById(R.id.exchange_button);
        balanceText = findViewById(R.id.balance_text);

        // 获取商品名称并设置到 goodsName
        ConstraintLayout constraintLayout = findViewById(R.id.key_layout);
        goodsName.setText(data.getName());
        // The balance is read once, at construction.
        balanceText.setText("您有" + UserSession.getInstance().getUserShellCount());
        // 设置总价
        totalAward.setText(String.valueOf(data.getExchangeAward()));
        // 设置默认购买数量
        countInput.setText(minCount);
        //加载商品图片
        String goodsthumb = data.getThumb();
        if (!StringUtil.isBlank(goodsthumb)) {
            ImageLoader.loadUrl(context, goodsthumb, goodsImage);
        }
        // 设置点击监听器
        plusLayout.setOnClickListener(this::onPlusClick);
        countBackground.setOnClickListener(this::onMinusClick);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rouletteCallback != null) {
                    rouletteCallback.onConfirm();
                    dismiss();
                }
            }
        });

        closeButton.setOnClickListener(this::onCloseClick);

        // 添加购买数量的文本变化监听
        countInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最大为999
                if (countInput.getText().toString().length() > 0 && Integer.parseInt(countInput.getEditableText().toString()) > 999) {
                    countInput.setText(String.valueOf(999));
                }
                // 控制它不为空
                // 控制它 不为0
                if (countInput.getText().toString().matches("^0") || countInput.getText().toString().length() == 0) {
                    countInput.setText(minCount);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 计算兑换数量
                int latteCount = 1;
                // 大于最小数量时使用输入的数量
                if (!"".equals(s.toString().trim()) && Integer.parseInt(countInput.getEditableText().toString().trim()) > Integer.parseInt(minCount)) {
                    latteCount = Integer.parseInt(countInput.getEditableText().toString());
                    countBackground.setBackgroundResource(R.drawable.normal_item_bg2);
                } else {
                    countBackground.setBackgroundResource(R.drawable.normal_item_bg1);
                }
                // 设置键盘在光标的后面
                countInput.setSelection(countInput.getEditableText().toString().length());
                totalAward.setText(String.valueOf(data.getExchangeAward() * latteCount));
            }
        });

        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rouletteCallback != null) {
                    String buyCount = countInput.getEditableText().toString();
                    if (buyCount.length() == 0) {
                        ToastUtil.showToast("兑换数量至少为" + minCount + "个");
                        return;
                    }
                    // A quantity below minCount gets the same toast as empty input; the address is
                    // checked only after the quantity passes.
                    if (Integer.parseInt(buyCount) >= Integer.valueOf(minCount)){
                        if (selectedAddress == null || StringUtil.isBlank(selectedAddress.getId())) {
                            ToastUtil.showToast("请设置收货地址");
                            return;
                        }
                        // Dismisses before calling back, and dismissing also disposes the address
                        // request.
                        dismiss();
                        rouletteCallback.onExchange(data.getId(), selectedAddress.getId(), countInput.getEditableText().toString());
                    }else{
                        ToastUtil.showToast("兑换数量至少为" + minCount + "个");
                    }
                }
            }
        });

        loadAddress();
    }


    /**
     * Subscriber for the loadAddress result, which is delivered on the main thread.
     */
    private void onAddressReceived(AddressBean addressBean) {
        showAddress(addressBean);
    }

    /**
     * Static so it can be used as a method reference without an instance; it opens the same route
     * as the address block's own listener.
     */
    public static void onAddressClick(View view) {
        ARouter.getInstance().build("/address/list")
                .withBoolean("isSelect", true)
                .navigation();
    }

    // 增加数量
    private void onPlusClick(View view) {
        // 1 means add; any other value subtracts.
        changeCount(1);
    }

    // 减少数量
    private void onMinusClick(View view) {
        changeCount(2);
    }

    // 关闭弹窗
    private void onCloseClick(View view) {
        dismiss();  // 使用 BasePopupWindow 中的 dismiss() 方法
    }

    /**
     * Disposing before the base dismiss stops a late address response from updating views after
     * the popup has closed.
     */
    @Override
    public void dismiss() {
        if (addressDisposable != null) {
            addressDisposable.dispose();
        }
        super.dismiss();
    }

    /**
     * Empty text starts from minCount minus one, so plus on an empty field yields minCount: with
     * minCount "1", str becomes "0" and plus sets "1". Minus never goes below minCount, so minus
     * on an empty field also sets "1". Each setText runs the TextWatcher, which caps the count at
     * 999 and refreshes the total.
     */
    public final void changeCount(int i) {
        String str = countInput.getEditableText().toString().trim();
        if (str == null || "".equals(str)) {
            str = String.valueOf(Integer.parseInt(minCount) - 1);
        }
        int c = Integer.parseInt(str);
        if (i == 1) {
            // 加号
            c += 1;
            countInput.setText(String.valueOf(c));
        } else {
            // 减号 判断是否是最小购买数 最小为1
            if (c <= Integer.parseInt(minCount)) {
                countInput.setText(minCount);
            } else {
                c -= 1;
                countInput.setText(String.valueOf(c));
            }
        }
    }

    /**
     * 加载地址数据
     */
    public final void loadAddress() {
        // Runs the request on the IO scheduler and delivers the result on the main thread. Errors
        // are ignored, so selectedAddress keeps whatever value it had.
        addressDisposable = ApiClient.getApiService().getDefaultAddress()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onAddressReceived,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                );
    }

    public final void showAddress(AddressBean addressBean) {
        // A blank id shows the empty hint and clears any earlier selectedAddress.
        if (StringUtil.isBlank(addressBean.getId())) {
            this.selectedAddress = null;
            addressEmptyHint.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
        } else {
            addressEmptyHint.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            this.selectedAddress = addressBean;
            receiverName.setText(addressBean.getTruename());
            // Reads the phone from selectedAddress, which was set to addressBean just above.
            receiverPhone.setText(selectedAddress.getAddTel());
            // Province, city, county and street are joined without separators.
            receiverAddress.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getCounty() + addressBean.getAddress());
        }
    }

    /**
     * Same rules as a loaded address: a blank id shows the hint and clears the current
     * selection.
     */
    public void setAddress(AddressBean addressBean) {
        showAddress(addressBean);
    }
}
