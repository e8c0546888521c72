/*
 * Screen for one exchangeable goods item, reached by its route with a `goodsId`. It asks the
 * presenter for the detail and renders it through `renderDetail` into a header holding the banner,
 * name, price and tags. The detail images are listed below that header in the same scrolling list.
 * Tapping the buy button copies the loaded detail into a list entity and opens an exchange popup.
 * The popup's callbacks go back to the presenter or open another route. Address events are
 * forwarded to the popup that is open.
 */
package com.prinoro.mall.module.lottery.exchange;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ExchangeGoodsDetailEntity;
import com.prinoro.mall.entity.ExchangeGoodsListEntity;
import com.prinoro.mall.module.product.detail.adapter.ProductDetailImageGalleryAdapterNew;
import com.prinoro.mall.module.product.detail.adapter.ProjectDetailBannerAdapter;
import com.prinoro.mall.popup.ExchangeGoodsPopup;
import com.prinoro.mall.widget.autoFlowLayout.AutoFlowLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util.PriceFormatter;
import app.util.ToastUtil;

import app.event.ChooseAddressEvent;

import presenter.ExchangeGoodsPresenter;
import presenter.ExchangeGoodsView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/exchange/goods/detail")
public class ExchangeGoodsDetailActivity extends BaseBarActivity implements ExchangeGoodsView, View.OnClickListener {

    /**
     * Filled by the ARouter injector from the "goodsId" extra, and passed to `loadDetail` and to
     * the page-view report.
     */
    @Autowired
    public String goodsId;

    /**
     * Kept so `renderDetail` can inflate one tag view per tag.
     */
    public LayoutInflater inflater;

    /**
     * Added as the gallery adapter's header, so the banner, price and tabs scroll together with
     * the detail images.
     */
    public View headerView;
    public TextView nameText;
    public TextView descriptText;
    public TextView priceText;
    public TextView strikePriceText;
    public TextView detailTab;
    public TextView recordTab;
    public TextView buyButton;
    public AutoFlowLayout tagsLayout;


    public Banner banner;
    public RecyclerView detailList;
    public RecyclerView recordList;
    public ProductDetailImageGalleryAdapterNew galleryAdapter;
    /**
     * Starts empty and is handed to the adapter at creation. `renderDetail` later replaces the
     * list through `setList`.
     */
    public List<String> imageList = new ArrayList<>();
    /**
     * Null until `renderDetail` runs. The buy button checks it and reloads instead of opening the
     * popup while it is null.
     */
    public ExchangeGoodsDetailEntity detailEntity;

    /**
     * Holds the most recent popup, so address events update the one that was last shown.
     */
    public ExchangeGoodsPopup popup;

    @PresenterInject
    public ExchangeGoodsPresenter presenter = new ExchangeGoodsPresenter(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void initView() {
        // `renderDetail` uses views built in `initData`, so the detail result must not arrive
        // before `initData` has run.
        presenter.loadDetail(goodsId);
        reportPageView("ym_goods_detail", goodsId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_goods_detail);
        inflater = LayoutInflater.from(this);
        setTitle(getString(R.string.product));

        // With a null parent, the header's root layout attributes are not applied. The banner's
        // params still come from its own parent inside the header.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_project_detail_header, null);
        TextView percentText = headerView.findViewById(R.id.text_percent);
        banner = headerView.findViewById(R.id.banner_project_detail);
        banner.setIntercept(false);

        // square banner: height equals screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The banner height is set to the width in pixels. For example, a 1080 px wide screen
        // gives a 1080 px tall banner.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.height = screenWidth;
        banner.setLayoutParams(layoutParams);

        priceText = headerView.findViewById(R.id.text_price);
        strikePriceText = headerView.findViewById(R.id.text_strike_price);
        descriptText = headerView.findViewById(R.id.text_product_desc);
        nameText = headerView.findViewById(R.id.text_name);
        detailTab = headerView.findViewById(R.id.text_detail);
        recordTab = headerView.findViewById(R.id.text_record);

        recordList = findViewById(R.id.layout_record);
        detailList = findViewById(R.id.layout_detail);

        tagsLayout = headerView.findViewById(R.id.layout_tags);
        buyButton = findViewById(R.id.button_buy);
        buyButton.setOnClickListener(this);
        detailTab.setOnClickListener(this);
        recordTab.setOnClickListener(this);

        // The detail images and the header both live in `recordList`, because the header is
        // attached to the adapter shown there.
        recordList.setLayoutManager(new LinearLayoutManager(this));

        galleryAdapter = new ProductDetailImageGalleryAdapterNew(imageList);
        galleryAdapter.addHeaderView(headerView);
        recordList.setAdapter(galleryAdapter);


        // The strike-through flag is added to the paint's existing flags.
        strikePriceText.getPaint().setFlags(strikePriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
    }

    @Override
    public void renderDetail(ExchangeGoodsDetailEntity entity) {
        detailEntity = entity;
        // The banner is only set up when there are carousel thumbnails. Otherwise it keeps its
        // previous adapter, if it had one.
        if (entity.getCarouselImgThumbList() != null && entity.getCarouselImgThumbList().size() > 0) {
            banner.setAdapter(new ProjectDetailBannerAdapter(entity.getCarouselImgThumbList()));
            banner.setIndicator(new RectangleIndicator(getActivityContext()));
            banner.setIndicatorSpace(BannerUtils.dp2px(4));
            banner.setIndicatorRadius(0);
            banner.setBannerRound2(0);
        }

        // The join-times block and the strike price belong to the shared header layout but are
        // hidden on this screen.
        View layoutJoinTimes = headerView.findViewById(R.id.layout_join_times);

        layoutJoinTimes.setVisibility(View.GONE);

        nameText.setText(entity.getName());
        descriptText.setText(entity.getDescript());
        // The award is turned into a string and formatted as a price, with the goods price icon
        // drawn to its right.
        priceText.setText(PriceFormatter.format(String.valueOf(entity.getExchangeAward())));

        strikePriceText.setVisibility(View.GONE);

        Drawable drawable = getResources().getDrawable(R.drawable.drawable_price_goods);
        priceText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null); //设置右侧图标
        // The padding between the price text and its icon is 10 px, not dp.
        priceText.setCompoundDrawablePadding(10);

        // This replaces the adapter's data with the detail thumbnails, which refreshes the list
        // under the header.
        galleryAdapter.setList(entity.getDetailImgThumbList());

        // `getTags()` must not return null here. An empty list leaves the tag layout's visibility
        // as it was.
        if (detailEntity.getTags().size() > 0) {
            tagsLayout.setVisibility(View.VISIBLE);
            // Clearing the layout first stops the tags from doubling when `renderDetail` runs
            // again, for example after the buy button reloads the detail.
            tagsLayout.removeAllViews();
            for (int i = 0; i < detailEntity.getTags().size(); i++) {
                View view = inflater.inflate(R.layout.tag_view, null);
                TextView tagText = view.findViewById(R.id.text_tag);
                tagText.setText(detailEntity.getTags().get(i));
                tagsLayout.addView(view);
            }

        }

        // A tap on a thumbnail opens the full-size URL at the same index in `getDetailImgList()`.
        // The bounds check skips the tap when that list is shorter.
        galleryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (position < detailEntity.getDetailImgList().size()) {
                    ARouter.getInstance().build("/goods/detail/image").withString("imageUrl", detailEntity.getDetailImgList().get(position)).navigation();
                }
            }
        });

    }

    /**
     * Runs on the main thread. The address is dropped when no popup has been shown yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chooseAddressEvent(ChooseAddressEvent event) {
        if (popup != null) {
            popup.setAddress(event.getAddressBean());
        }
    }

    /**
     * Each call builds a new popup and replaces the field. `onExchange` hands the order, amount
     * and address ids to the presenter, and `onConfirm` opens the points-buying list.
     */
    public final void showExchangePopup(ExchangeGoodsListEntity.DataEntity entity) {
        popup = new ExchangeGoodsPopup(this, entity, new ExchangeGoodsPopup.ExchangeCallback() {
            @Override
            public void onExchange(String orderId, String awardAmount, String addressId) {
                presenter.exchangeGoods(orderId, awardAmount, addressId);
            }

            @Override
            public void onConfirm() {
                ARouter.getInstance().build("/point/buy/list").navigation();
            }
        });
        popup.setKeyboardAdaptionMode(1048576);

        popup.setPopupGravity(Gravity.BOTTOM).showPopupWindow();
        popup.showPopupWindow();
    }

    @Override
    public void showExchangeSuccess() {
        // Only a toast is shown, and the popup is not closed here.
        ToastUtil.showToast("兑换成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // While the detail is not loaded, a tap starts another load and opens nothing, so the
            // user has to tap again once the detail arrives.
            case R.id.button_buy:
                if (detailEntity == null) {
                    presenter.loadDetail(goodsId);
                    return;
                }

                // The popup takes a list-item entity, so the fields it shows are copied over from
                // the loaded detail.
                ExchangeGoodsListEntity.DataEntity entity = new ExchangeGoodsListEntity.DataEntity();
                entity.setExchangeAward(detailEntity.getExchangeAward());
                entity.setDescript(detailEntity.getDescript());
                entity.setName(detailEntity.getName());
                entity.setId(detailEntity.getId());
                entity.setThumb(detailEntity.getThumb());

                showExchangePopup(entity);
                break;
            // The tapped tab gets white text on the accent colour, and the other tab gets the
            // normal text colour on the light grey background.
            case R.id.text_detail:
                detailList.setVisibility(View.GONE);
                recordList.setVisibility(View.VISIBLE);

                detailTab.setTextColor(getResources().getColor(R.color.white));
                detailTab.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                recordTab.setTextColor(getResources().getColor(R.color.colorText));
                recordTab.setBackgroundColor(getResources().getColor(R.color.color_F6F6F6));
                break;
            case R.id.text_record:
                detailList.setVisibility(View.GONE);
                recordList.setVisibility(View.VISIBLE);

                recordTab.setTextColor(getResources().getColor(R.color.white));
                recordTab.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                detailTab.setTextColor(getResources().getColor(R.color.colorText));
                detailTab.setBackgroundColor(getResources().getColor(R.color.color_F6F6F6));
                break;
            default:
                break;
        }
    }

}
