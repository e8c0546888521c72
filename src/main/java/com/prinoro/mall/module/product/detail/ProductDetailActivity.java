/*
 * Shows one product by ID. The presenter loads it, and showProductDetail fills a shared header
 * (banner, name, prices, stock, tags and two tabs) plus two lists: detail images and specification
 * rows. A TextWatcher and the plus and minus buttons keep the quantity input between minQuantity
 * and 999. The buy button opens a BuyGoodsPopup from the bottom once the detail is loaded, and
 * retries the load before that. The detail and parameter tabs swap which list is visible and move
 * the header into that list.
 */
package com.prinoro.mall.module.product.detail;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ProductDetailBean;
import com.prinoro.mall.module.product.detail.adapter.ProductDetailImageGalleryAdapterNew;
import com.prinoro.mall.module.product.detail.adapter.ProjectDetailBannerAdapter;
import com.prinoro.mall.popup.BuyGoodsPopup;
import com.prinoro.mall.widget.autoFlowLayout.AutoFlowLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import inject.PresenterInject;

import mvp.ProductDetailPresenter;
import mvp.ProductDetailView;

import app.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 商品详情
 *
 */
@Route(path = "/product/detail")
public class ProductDetailActivity extends BaseBarActivity implements ProductDetailView, View.OnClickListener {

    /**
     * 商品ID
     **/
    @Autowired
    public String productId;

    /**
     * presenter
     **/
    @PresenterInject
    public ProductDetailPresenter presenter = new ProductDetailPresenter(this);

    public Banner banner;
    public RecyclerView imageList;
    public RecyclerView paramList;
    public TextView nameText;
    public TextView salePriceText;
    public TextView linePriceText;
    public TextView descriptionText;
    public TextView stockText;
    public TextView paramTab;
    public TextView detailTab;
    public TextView buyButton;
    public ConstraintLayout minusLayout;
    public ConstraintLayout plusLayout;
    public AutoFlowLayout tagLayout;
    public EditText quantityInput;
    /**
     * A single view can have only one parent, so this header sits in exactly one adapter's header
     * row at a time.
     */
    public View headerView;
    public LayoutInflater inflater;
    public List<String> imageUrls = new ArrayList<>();
    /**
     * Stays null until showProductDetail runs. The buy button uses this to choose between loading
     * again and opening the popup.
     */
    public ProductDetailBean productDetail;
    public ProductDetailImageGalleryAdapterNew imageAdapter;
    public BaseQuickAdapter<String, BaseViewHolder> paramAdapter;
    /**
     * Floor for the quantity input. It is kept as text so it can be written into the field and
     * compared with its text directly, and changeQuantity parses it when a number is needed.
     */
    public String minQuantity = "1";


    @Override
    public void initView() {
        // Starts the load with the injected productId, and the result comes back through
        // showProductDetail. The page view is reported under the same product ID.
        presenter.loadProduct(productId);
        reportPageView("ym_goods_detail", productId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_detail);

        inflater = LayoutInflater.from(this);

        setTitle(getString(R.string.project_detail));

        // The header is inflated without a parent and becomes the first row of imageList. The
        // banner, prices, tags and tabs therefore scroll with the detail images. The parameter tab
        // moves it to paramList.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_product_detail_header, null);
        TextView backButton = headerView.findViewById(R.id.back_button);
        banner = headerView.findViewById(R.id.bannerGoodDetail);
        banner.setIntercept(false);

        // Makes the banner square by setting its height to the screen width in pixels. For
        // example, a 1080-pixel-wide display gives a 1080-pixel-tall banner.
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int width = d.widthPixels;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        params.height = width;
        banner.setLayoutParams(params);
        salePriceText = headerView.findViewById(R.id.sale_price_text);
        linePriceText = headerView.findViewById(R.id.line_price_text);
        descriptionText = headerView.findViewById(R.id.description_text);
        nameText = headerView.findViewById(R.id.name_text);
        detailTab = headerView.findViewById(R.id.detail_tab);
        paramTab = headerView.findViewById(R.id.param_tab);
        imageList = findViewById(R.id.image_list);
        paramList = findViewById(R.id.param_list);
        tagLayout = headerView.findViewById(R.id.tag_layout);
        buyButton = findViewById(R.id.buy_button);
        stockText = findViewById(R.id.quantity_text);
        quantityInput = findViewById(R.id.quantity_input);
        minusLayout = findViewById(R.id.minus_layout);
        plusLayout = findViewById(R.id.plus_layout);
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps values above 999. Typing 1234 resets the text to 999, and that setText
                // runs this watcher again with 999, which passes both checks.
                if (getQuantityInput(ProductDetailActivity.this).getText().toString().length() > 0 &&
                        Integer.parseInt(getQuantityInput(ProductDetailActivity.this).getEditableText().toString()) > 999) {
                    getQuantityInput(ProductDetailActivity.this).setText(String.valueOf(999));
                }
                // matches needs the whole string to match, so this is true only for exactly "0".
                // Both "0" and empty text become minQuantity, while "05" is left as typed.
                if (getQuantityInput(ProductDetailActivity.this).getText().toString().matches("^0") ||
                        getQuantityInput(ProductDetailActivity.this).getText().toString().length() == 0) {
                    getQuantityInput(ProductDetailActivity.this).setText(getMinQuantity(ProductDetailActivity.this));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The minus button uses its normal background when the quantity is at the minimum
                // or empty, and the change background otherwise. For example, "1" gives
                // bg_minus_normal and "3" gives bg_quantity_change_layout.
                if (getMinQuantity(ProductDetailActivity.this).equals(s.toString().trim()) || "".equals(s.toString().trim())) {
                    getMinusLayout(ProductDetailActivity.this).setBackgroundResource(R.drawable.bg_minus_normal);
                } else {
                    getMinusLayout(ProductDetailActivity.this).setBackgroundResource(R.drawable.bg_quantity_change_layout);
                }
            }
        });
        plusLayout.setOnClickListener(view -> onPlusClick(view));
        minusLayout.setOnClickListener(view -> onMinusClick(view));
        buyButton.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        paramTab.setOnClickListener(this);

        imageList.setLayoutManager(new LinearLayoutManager(this));
        imageAdapter = new ProductDetailImageGalleryAdapterNew(imageUrls);
        imageAdapter.addHeaderView(headerView);
        imageList.setAdapter(imageAdapter);
        // The parameter tab lists the specification rows, one line each.
        paramList.setLayoutManager(new LinearLayoutManager(this));
        paramAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
        paramList.setAdapter(paramAdapter);

        // The strike-through flag is added to the paint's existing flags.
        linePriceText.getPaint().setFlags(linePriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onPlusClick(View view) {
        // Status 1 means increase. Any other value, such as the 2 sent by the minus button, means
        // decrease.
        changeQuantity(1);
    }

    private void onMinusClick(View view) {
        changeQuantity(2);
    }

    /**
     * 修改数量
     */
    public final void changeQuantity(int status) {
        // Empty input is treated as minQuantity before parsing.
        String numStr = quantityInput.getEditableText().toString().trim();
        if (null==numStr || "".equals(numStr)){
            numStr=minQuantity;
        }
        int value = Integer.parseInt(numStr);
        // The increase has no upper check here. After setText, the watcher turns 1000 back into
        // 999.
        if (status == 1) {
            value++;
            numStr = String.valueOf(value);
        } else if (value > Integer.parseInt(minQuantity)) {
            value--;
            numStr = String.valueOf(value);
        }else{
            numStr=minQuantity;
        }
        // setText fires the TextWatcher, which applies the 999 cap and updates the minus
        // background.
        quantityInput.setText(numStr);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // After the switch this holds the tab that was just deselected, so its background can be
        // set to section_bg. Paths that return skip that step.
        TextView tab = null;
        switch (id) {
            case R.id.buy_button:
                // Without a loaded detail, a buy tap retries the load instead of opening the
                // popup.
                if (productDetail == null) {
                    presenter.loadProduct(productId);
                    return;
                }
                // Records the buy tap under the detail page's key with the product ID.
                reportClickEvent("ym_goods_detail", null, "ck_buy_now", productId, null, null);
                BasePopupWindow basePopupWindow = new BuyGoodsPopup(this, productDetail);
                Animation showAnimation = razerdp.util.animation.AnimationHelper.asAnimation()
                        .withTranslation(razerdp.util.animation.TranslationConfig.FROM_BOTTOM)
                        .toShow();
                Animation dismissAnimation = razerdp.util.animation.AnimationHelper.asAnimation()
                        .withTranslation(razerdp.util.animation.TranslationConfig.TO_BOTTOM)
                        .toDismiss();
                basePopupWindow.setShowAnimation(showAnimation);
                basePopupWindow.setDismissAnimation(dismissAnimation);
                basePopupWindow.setKeyboardAdaptionMode(1048576);
                // 弹起
                basePopupWindow.setPopupGravity(Gravity.BOTTOM).showPopupWindow();
                basePopupWindow.showPopupWindow();
                return;
            //图文详情
            case R.id.detail_tab:
                // The header moves back to the image list before that list is shown, so both tabs
                // stay reachable.
                moveHeader(imageAdapter);
                imageList.setVisibility(View.VISIBLE);
                paramList.setVisibility(View.GONE);

                detailTab.setTextColor(getResources().getColor(R.color.primary_text));
                detailTab.setBackgroundColor(getResources().getColor(R.color.white_light));
                paramTab.setTextColor(getResources().getColor(R.color.secondary_text));
                tab = paramTab;
                break;
            //产品参数
            case R.id.param_tab:
                moveHeader(paramAdapter);
                paramList.setVisibility(View.VISIBLE);
                imageList.setVisibility(View.GONE);

                paramTab.setTextColor(getResources().getColor(R.color.primary_text));
                paramTab.setBackgroundColor(getResources().getColor(R.color.white_light));
                detailTab.setTextColor(getResources().getColor(R.color.secondary_text));
                tab = detailTab;
                break;
            // Any other clicked view id leaves the screen unchanged.
            default:
                return;
        }
        tab.setBackgroundColor(getResources().getColor(R.color.section_bg));
    }

    /**
     * The header holds both tabs, so it goes with the list that is shown. It moves between the
     * adapters' header rows without changing their items, so a hidden list keeps its rows.
     */
    private void moveHeader(BaseQuickAdapter<?, ?> to) {
        ((ViewGroup) headerView.getParent()).removeView(headerView);
        // When the target adapter reports no header row, addHeaderView lets the adapter set one
        // up. Otherwise the view joins that adapter's existing header layout.
        if (to.hasHeaderLayout()) {
            to.getHeaderLayout().addView(headerView);
        } else {
            to.addHeaderView(headerView);
        }
    }

    @Override
    public void showProductDetail(ProductDetailBean productDetail) {
        this.productDetail = productDetail;
        // The banner adapter and indicator are set only when there is at least one carousel
        // thumbnail. With none, the banner stays as it was.
        if (productDetail.getCarouselImgThumbList() != null && productDetail.getCarouselImgThumbList().size() > 0) {
            banner.setAdapter(new ProjectDetailBannerAdapter(productDetail.getCarouselImgThumbList()));
            banner.setIndicator(new RectangleIndicator(getActivity()));
            banner.setIndicatorSpace(BannerUtils.dp2px(4));
            banner.setIndicatorRadius(0);
            banner.setBannerRound2(0);
        }
        nameText.setText(productDetail.getName());
        descriptionText.setText(productDetail.getDescript());
        // Prices are divided by 100f before formatting, so a value of 12990 becomes 129.9 and is
        // then passed to PriceFormatter with the currency symbol in front.
        salePriceText.setText(getString(R.string.symbol) + PriceFormatter.format(String.valueOf(productDetail.getSalePrice() / 100f)));
        linePriceText.setText(getString(R.string.symbol) + PriceFormatter.format(String.valueOf(productDetail.getLinePrice() / 100f)));
        stockText.setText(getString(R.string.text_detail_stock) + productDetail.getInventory() + "件");
        // setList replaces each adapter's data, so a repeated load shows the new rows rather than
        // adding to the old ones.
        imageAdapter.setList(productDetail.getDetailImgThumbList());
        paramAdapter.setList(productDetail.getSpecification());
        //显示产品标签
        tagLayout.removeAllViews();
        if (productDetail.getTags().size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < productDetail.getTags().size(); i++) {
                View itemView = inflater.inflate(R.layout.item_product_tag, null);
                TextView textView = itemView.findViewById(R.id.tag_text);
                textView.setText(productDetail.getTags().get(i));
                tagLayout.addView(itemView);
            }
        }

        // The position indexes the thumbnail list, and the same index picks the full-size URL from
        // getDetailImgList. The bounds check skips taps when that list is shorter.
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                if (position < getProductDetail(ProductDetailActivity.this).getDetailImgList().size()) {
                    // Opens DetailImageActivity, whose injector reads this same "imageUrl" key.
                    ARouter.getInstance().build("/goods/detail/image")
                            .withString("imageUrl", getProductDetail(ProductDetailActivity.this).getDetailImgList().get(position)).navigation();
                }
            }
        });
    }

    /**
     * Static accessors that let the anonymous listeners in this class read its fields.
     */
    public static ProductDetailBean getProductDetail(ProductDetailActivity activity) {
        return activity.productDetail;
    }

    public static ConstraintLayout getMinusLayout(ProductDetailActivity activity) {
        return activity.minusLayout;
    }

    public static String getMinQuantity(ProductDetailActivity activity) {
        return activity.minQuantity;
    }

    public static EditText getQuantityInput(ProductDetailActivity activity) {
        return activity.quantityInput;
    }
}
