/*
 * Builds the home page from a page configuration held by the host activity and shows a paged
 * two-column product list under it. initData inflates a header layout into rootView, works out
 * item sizes from the screen width and wires every adapter and click listener, so it must run
 * before onLazyLoad, which looks up the same views. onLazyLoad resets paging, requests the first
 * product page, hides every header section and then shows only the sections listed by the first
 * menu whose tab type is 1. The presenter answers through the IndexView callbacks, which fill the
 * adapters and move pageIndex and the load-more state. Pull-to-refresh asks the host activity to
 * reload its menu.
 */
package com.prinoro.mall.module.index;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.user.UserSession;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.ProductListContentBean;
import com.prinoro.mall.entity.RecommendListBean;
import com.prinoro.mall.entity.ZoneListBean;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.index.adapter.TodaySpecialListAdapter;
import com.prinoro.mall.module.index.adapter.WonderfulListAdapter;
import com.prinoro.mall.module.lottery.adapter.JgqListAdapter;
import com.prinoro.mall.module.product.index.adapter.ImageNetAdapter;
import com.prinoro.mall.module.product.index.adapter.NewGoodsBannerImageAdapter;
import com.prinoro.mall.widget.RadiusImageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import app.route.UrlRouter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import presenter.IndexPresenter;
import presenter.IndexView;

import app.util.CollectionUtil;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.StatusBarUtil;
import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import com.hjq.xtoast.XToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import inject.PresenterInject;

/**
 * 首页自定义内容
 */
public class IndexFragment extends BaseBarFragment implements IndexView {

    /**
     * Found in the header view (rootView) in initData; onLazyLoad hides it and showTopBanner shows
     * it again.
     */
    public Banner topBanner;
    public TodaySpecialListAdapter todaySpecialAdapter;

    /**
     * Floating image found in the fragment's own layout rather than in the header, so it stays
     * fixed while the list scrolls under it.
     */
    public ImageView cornerImage;

    public WonderfulListAdapter wonderfulAdapter;
    public Banner goodsBanner;
    public RecyclerView recommendRecyclerView;

    /**
     * Backing list handed to wonderfulAdapter in initData; the presenter's product pages end up in
     * this adapter.
     */
    public List<RecommendListBean> recommendList = new ArrayList<>();
    /**
     * First page is 1. loadNextPage raises it before each request, resetLoadMore lowers it again
     * on failure, and onLazyLoad sets it back to 1.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    /**
     * Set by showTwoActivityCards and read by the two card click handlers for tracking, so they
     * hold the ids from the most recent config shown.
     */
    public String firstActivityId, secondActivityId;

    /**
     * The inflated header layout, not the fragment's root view; most section views are looked up
     * through it, and it is added to wonderfulAdapter as its header.
     */
    public View rootView;

    /**
     * Uses only the first item. An empty list hides the image. A numeric summary sets the size in
     * dp: "60" makes width and height dpToPx(60). A blank or non-numeric summary leaves the
     * current layout size, because the 50 dp default is applied only after the parse succeeds.
     */
    public void showSquareIcon(List<ZoneListBean> banners) {
        if (banners.size() == 0) {
            cornerImage.setVisibility(View.GONE);
            return;
        }
        cornerImage.setVisibility(View.VISIBLE);
        if (!StringUtil.isBlank(banners.get(0).getSummary())) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cornerImage.getLayoutParams();
            int size = DensityUtil.dpToPx(50.0F);
            try {
                size = DensityUtil.dpToPx(Integer.parseInt(banners.get(0).getSummary()));
                layoutParams.width = size;
                layoutParams.height = size;
                cornerImage.setLayoutParams(layoutParams);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Loaded as a GIF. A tap logs the sign-float event and then routes the first item like any
        // other zone.
        ImageLoader.loadGif(getFragmentActivity(), banners.get(0).getThumb(), cornerImage);
        cornerImage.setOnClickListener(v -> clickSignFloat(banners,v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment_index;
    }

    public List<ZoneListBean> zoneList = new ArrayList<>();
    public RecyclerView jgqRecyclerView;

    public JgqListAdapter jgqAdapter;

    /**
     * Exactly 5 items give 5 columns and any other count gives 4: 8 items lay out as two rows of
     * 4, and 6 items as 4 and then 2. A new layout manager is set on each call, and the adapter's
     * list is replaced.
     */
    public void showJgqList(List<ZoneListBean> banners) {
        int count = 4;
        if (banners.size() == 5) {
            count = 5;
        } else {
            count = 4;
        }
        jgqRecyclerView.setLayoutManager(new GridLayoutManager(getFragmentActivity(), count));
        jgqAdapter.setList(banners);
    }

    /**
     * Logs the tap and then routes by type. Type 2 passes the page to UrlRouter. Type 1 opens the
     * web view with the page as url and the name as title, unless the page contains "?token=" and
     * no user is logged in; then it opens the login screen and stops. Any other type is only
     * logged.
     */
    public final void handleZoneClick(ZoneListBean bean, int i) {
        trackEvent("ym_home", null, "ck_home_jgq", bean.getId(), null, "7");
        if (bean.getType() == 2) {
            UrlRouter.getInstance().navigate(bean.getPage());
        } else if (bean.getType() == 1) {
            if (bean.getPage().contains("?token=")) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/login/login").navigation();
                    return;
                }
            }
            ARouter.getInstance().build("/web/view").withString("url", bean.getPage()).withString("title", bean.getName()).navigation();
        }
    }

    /**
     * Built when the field is initialised, with this fragment as its view, so it exists before
     * initData or onLazyLoad run.
     */
    @PresenterInject
    public IndexPresenter presenter = new IndexPresenter(this);


    /**
     * Runs the config-driven layout. It can run more than once; every section is hidden first so
     * that sections missing from a newer config do not stay on screen.
     */
    @Override
    public void onLazyLoad() {
        System.out.println("index load");

        // The false flag marks the first-page request; loadNextPage passes true.
        pageIndex = 1;
        presenter.loadProductList(pageIndex, pageSize, false);

        // Assumes the host is HomePageActivity; any other host makes this cast throw
        // ClassCastException.
        PageConfigEntity pageConfig = ((HomePageActivity) getFragmentActivity()).getPageConfig();
        topBanner.setVisibility(View.GONE);
        jgqRecyclerView.setVisibility(View.GONE);
        rootView.findViewById(R.id.goods_Banner_visible).setVisibility(View.GONE);
        rootView.findViewById(R.id.banner_2).setVisibility(View.GONE);
        rootView.findViewById(R.id.single_img).setVisibility(View.GONE);
        rootView.findViewById(R.id.icon_zone).setVisibility(View.GONE);
        rootView.findViewById(R.id.four_entries).setVisibility(View.GONE);
        rootView.findViewById(R.id.single_img_visible).setVisibility(View.GONE);
        rootView.findViewById(R.id.banner_visible_2).setVisibility(View.GONE);
        // With no config, every section stays hidden, but the product list was still requested
        // above.
        if (pageConfig != null) {
            // Only the first menu with tab type 1 is used; the break at the end of the loop body
            // stops after it.
            for (int i = 0; i < pageConfig.getMenuList().size(); i++) {
                if (pageConfig.getMenuList().get(i).getTabType() != 1) {
                    continue;
                }
                // The first pass only notes whether item ids 3 and 4 are present. If only one is
                // present, the other's container becomes INVISIBLE rather than GONE so it keeps
                // its space in the layout, and their shared row is shown if either is present.
                int twoVisible = 0;
                int goodsBVisible = 0;
                List<PageConfigEntity.ItemListData> itemList = pageConfig.getMenuList().get(i).getItemList();
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).getId() == 3) {
                        twoVisible = 1;
                    } else if (itemList.get(j).getId() == 4) {
                        goodsBVisible = 1;
                    }
                }
                if (twoVisible != 0 && goodsBVisible == 0) {
                    rootView.findViewById(R.id.banner_2).setVisibility(View.INVISIBLE);
                } else if (twoVisible == 0 && goodsBVisible != 0) {
                    rootView.findViewById(R.id.goods_Banner_visible).setVisibility(View.INVISIBLE);
                }
                if (twoVisible != 0 || goodsBVisible != 0) {

                    rootView.findViewById(R.id.banner_visible_2).setVisibility(View.VISIBLE);
                }
                // The second pass sends each item id to its show method (1, 2, 3, 4, 5, 6, 7, 8);
                // unknown ids are skipped. The show methods set visibility themselves, so their
                // order in the list does not matter.
                for (int j = 0; j < itemList.size(); j++) {
                    if (itemList.get(j).getId() == 1) {
                        showTopBanner(itemList.get(j).getActivityList());
                    } else if (itemList.get(j).getId() == 5) {
                        rootView.findViewById(R.id.four_entries).setVisibility(View.VISIBLE);
                        showFourEntries(itemList.get(j).getActivityList());
                    } else if (itemList.get(j).getId() == 3) {
                        showGoodsBanner(itemList.get(j).getActivityList());
                    } else if (itemList.get(j).getId() == 4) {
                        showTwoActivityCards(itemList.get(j).getActivityList());
                    } else if (itemList.get(j).getId() == 6) {
                        // Asks the presenter for two recommend lists; onRecommendLoaded uses only
                        // the "7" reply.
                        presenter.loadRecommendList("7","8");
                        showSingleImage(itemList.get(j).getActivityList());
                        rootView.findViewById(R.id.single_img_visible).setVisibility(View.VISIBLE);
                    } else if (itemList.get(j).getId() == 2) {
                        showJgqList(itemList.get(j).getActivityList());
                        jgqRecyclerView.setVisibility(View.VISIBLE);
                    } else if (itemList.get(j).getId() == 8) {
                        showSquareIcon(itemList.get(j).getActivityList());
                    } else if (itemList.get(j).getId() == 7) {
                        showIconZone(itemList.get(j).getActivityList());
                    }

                }
                // Stops after the first matching menu, even when later menus also have tab type 1.
                break;
            }
        }
    }

    private void clickSignFloat(List<ZoneListBean> banners, View v) {
        trackEvent("ym_home", null, "ck_sign_float", null, null, null);
        handleZoneClick(banners.get(0),0);
    }

    /**
     * Each helper routes the item at a fixed index, so the list must be at least that long when
     * the view is tapped.
     */
    private void clickZone4(List<ZoneListBean> banners, View v) {
        handleZoneClick(banners.get(4),0);
    }
    private void clickZone3(List<ZoneListBean> banners, View v) {
        handleZoneClick(banners.get(3),0);
    }
    private void clickZone2(List<ZoneListBean> banners, View v) {
        handleZoneClick(banners.get(2),0);
    }
    private void clickZone1(List<ZoneListBean> banners, View v) {
        handleZoneClick(banners.get(1),0);
    }
    private void clickZone0(List<ZoneListBean> banners, View v) {
        handleZoneClick(banners.get(0),0);
    }

    /**
     * Fills up to five entries inside one try block. Titles come from items 0, 1, 3 and 4 and
     * images from items 0 to 4. With only 4 items, banners.get(4) throws at the fifth image and
     * the exception is caught: entries 1 to 4 are already filled and clickable, and the fifth
     * image and fourth title are left as they were.
     */
    public final void showFourEntries(List<ZoneListBean> banners) {
        if (banners.size() == 0) {
            return;
        }
        TextView entryTitle1 = rootView.findViewById(R.id.entry1_title);
        TextView entryTitle2 = rootView.findViewById(R.id.entry2_title);
        TextView entryTitle3 = rootView.findViewById(R.id.entry3_title);
        TextView entryTitle4 = rootView.findViewById(R.id.entry4_title);
        ImageView entryImg1 = rootView.findViewById(R.id.entry1_img);
        ImageView entryImg2 = rootView.findViewById(R.id.entry2_img);
        ImageView entryImg3 = rootView.findViewById(R.id.entry3_img);
        ImageView entryImg4 = rootView.findViewById(R.id.entry4_img);
        ImageView entryImg5 = rootView.findViewById(R.id.entry5_img);
        try {
            entryTitle1.setText(banners.get(0).getName());
            entryTitle2.setText(banners.get(1).getName());
            entryTitle3.setText(banners.get(3).getName());
            Glide.with(Objects.requireNonNull(getFragmentActivity())).load(banners.get(0).getThumb()).into(entryImg1);
            Glide.with(Objects.requireNonNull(getFragmentActivity())).load(banners.get(1).getThumb()).into(entryImg2);
            Glide.with(Objects.requireNonNull(getFragmentActivity())).load(banners.get(2).getThumb()).into(entryImg3);
            Glide.with(Objects.requireNonNull(getFragmentActivity())).load(banners.get(3).getThumb()).into(entryImg4);
            // The first entry's click goes on entry1_tip, while the other entries use their image
            // views.
            rootView.findViewById(R.id.entry1_tip).setOnClickListener(v -> clickZone0(banners,v));
            rootView.findViewById(R.id.entry2_img).setOnClickListener(v -> clickZone1(banners,v));
            rootView.findViewById(R.id.entry3_img).setOnClickListener(v -> clickZone2(banners,v));
            rootView.findViewById(R.id.entry4_img).setOnClickListener(v -> clickZone3(banners,v));

            Glide.with(Objects.requireNonNull(getFragmentActivity())).load(banners.get(4).getThumb()).into(entryImg5);
            rootView.findViewById(R.id.entry5_img).setOnClickListener(v -> clickZone4(banners,v));
            entryTitle4.setText(banners.get(4).getName());
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Shows only the first item's image and routes it on tap; an empty list hides the view.
     */
    public void showSingleImage(List<ZoneListBean> banners) {
        if (banners.size() == 0) {
            rootView.findViewById(R.id.single_img).setVisibility(View.GONE);
            return;
        }
        ImageView imageView = rootView.findViewById(R.id.single_img);
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.loadUrl(getFragmentActivity(), banners.get(0).getThumb(), imageView);
        imageView.setOnClickListener(v -> handleZoneClick(banners.get(0), 0));
    }

    /**
     * Works the same way as showSingleImage, but on the icon_zone view.
     */
    public void showIconZone(List<ZoneListBean> banners) {
        if (banners.size() == 0) {
            rootView.findViewById(R.id.icon_zone).setVisibility(View.GONE);
            return;
        }
        ImageView imageView = rootView.findViewById(R.id.icon_zone);
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.loadUrl(getFragmentActivity(), banners.get(0).getThumb(), imageView);
        imageView.setOnClickListener(v -> handleZoneClick(banners.get(0), 0));
    }


    /**
     * A null or empty list makes both cards INVISIBLE and leaves banner_2 as onLazyLoad set it.
     * Otherwise the first card takes its title, description, image and id from item 0, and the
     * second card is filled only when there are at least 2 items, otherwise it becomes INVISIBLE.
     */
    public void showTwoActivityCards(List<ZoneListBean> banners) {
        if (CollectionUtil.isCollectionEmpty(banners)) {
            rootView.findViewById(R.id.first_activity).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.second_activity).setVisibility(View.INVISIBLE);
            return;
        }

        rootView.findViewById(R.id.banner_2).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.banner2_title)).setText(banners.get(0).getName());
        ((TextView) rootView.findViewById(R.id.banner2_desc)).setText(banners.get(0).getSummary());
        RadiusImageView imageView = rootView.findViewById(R.id.grid_img_1);
        imageView.setCornerRadii(2, 2, 0, 0);
        ImageLoader.loadUrl(getFragmentActivity(), banners.get(0).getThumb(), imageView);
        firstActivityId = banners.get(0).getId();

        rootView.findViewById(R.id.first_activity).setOnClickListener(v -> clickFirstActivity(banners,v));
        rootView.findViewById(R.id.first_activity).setVisibility(View.VISIBLE);

        if (banners.size() > 1) {
            RadiusImageView imageView2 = rootView.findViewById(R.id.grid_img_2);
            imageView2.setCornerRadii(2, 2, 0, 0);
            ImageLoader.loadUrl(getFragmentActivity(), banners.get(1).getThumb(), imageView2);
            secondActivityId = banners.get(1).getId();
            rootView.findViewById(R.id.second_activity).setOnClickListener(v -> clickSecondActivity(banners,v));
            rootView.findViewById(R.id.second_activity).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.second_activity).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Both card handlers log the same event name and differ only in the id they send.
     */
    private void clickFirstActivity(List<ZoneListBean> banners, View v) {
        trackEvent("ym_home", null, "ck_activity_one", firstActivityId, null, null);
        handleZoneClick(banners.get(0),0);
    }

    private void clickSecondActivity(List<ZoneListBean> banners, View v) {
        trackEvent("ym_home", null, "ck_activity_one", secondActivityId, null, null);
        handleZoneClick(banners.get(1),0);

    }

    /**
     * An empty list hides the container. The title and description come from item 0, and the
     * banner pages through the whole list. Taps follow the same routing rules as handleZoneClick,
     * but log the banner event, with position indexing the same list.
     */
    public void showGoodsBanner(List<ZoneListBean> banners) {
        if (banners.size() == 0) {
            rootView.findViewById(R.id.goods_Banner_visible).setVisibility(View.GONE);
            return;
        }
        rootView.findViewById(R.id.goods_Banner_visible).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.new_goods_title)).setText(banners.get(0).getName());
        ((TextView) rootView.findViewById(R.id.new_goods_desc)).setText(banners.get(0).getSummary());
        goodsBanner.setAdapter(new NewGoodsBannerImageAdapter(banners));
        goodsBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                trackEvent("ym_home", null, "ck_home_banner", banners.get(position).getId(), null, "2");
                if (banners.get(position).getType() == 2) {
                    //app内跳转
                    UrlRouter.getInstance().navigate(banners.get(position).getPage());
                } else if (banners.get(position).getType() == 1) {
                    if (banners.get(position).getPage().contains("?token=")) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            ARouter.getInstance().build("/login/login").navigation();
                            return;
                        }
                    }
                    ARouter.getInstance().build("/web/view").withString("url", banners.get(position).getPage()).withString("title", banners.get(position).getName()).navigation();
                }
            }
        });
    }


    /**
     * Only null is rejected; an empty list still makes the banner visible, with no pages.
     */
    public void showTopBanner(List<ZoneListBean> banners) {
        if (banners == null) {
            return;
        }
        topBanner.setVisibility(View.VISIBLE);
        topBanner.setAdapter(new ImageNetAdapter(banners, 20));
        topBanner.setIndicator(new RectangleIndicator(getFragmentActivity()));
        // Indicator blocks are 4 dp apart with square corners (radius 0).
        topBanner.setIndicatorSpace(BannerUtils.dp2px(4f));
        topBanner.setIndicatorRadius(0);
        topBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                trackEvent("ym_home", null, "ck_home_banner", banners.get(position).getId(), null, "2");
                if (banners.get(position).getType() == 2) {
                    //app内跳转
                    UrlRouter.getInstance().navigate(banners.get(position).getPage());
                } else if (banners.get(position).getType() == 1) {
                    if (banners.get(position).getPage().contains("?token=")) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            ARouter.getInstance().build("/login/login").navigation();
                            return;
                        }
                    }
                    ARouter.getInstance().build("/web/view").withString("url", banners.get(position).getPage()).withString("title", banners.get(position).getName()).navigation();
                }
            }
        });
    }

    /**
     * Sets both activity-card images to gridItemSize in height. It needs initItemSizes and
     * rootView to be ready first, which is the order initData follows.
     */
    public final void adjustActivityImageHeights() {
        RadiusImageView imageView = rootView.findViewById(R.id.grid_img_1);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = gridItemSize;
        imageView.setLayoutParams(layoutParams);

        imageView = rootView.findViewById(R.id.grid_img_2);
        layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = gridItemSize;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The sizes stay 0 until initItemSizes runs; onRecommendLoaded recomputes them if gridItemSize
     * is still 0.
     */
    public RecyclerView gridRecyclerView;
    public int gridItemSize;
    public int wonderfulItemWidth;
    public int bannerHeight;

    /**
     * Derives the sizes from the display width in pixels. With a width of 1080 and dpToPx(86)=258,
     * gridItemSize=(1080-258)/4=205 after integer division. With dpToPx(50)=150,
     * wonderfulItemWidth=(1080-150)/2=465. With dpToPx(20)=60, bannerHeight=(int)(1020/2.34)=435.
     */
    public final void initItemSizes() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = getFragmentActivity().getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        int windowWidth = displayMetrics.widthPixels;
        int paddingAll = DensityUtil.dpToPx(86.0F);
        gridItemSize = (windowWidth - paddingAll) / 4;

        int paddingLeft = DensityUtil.dpToPx(50.0F);
        wonderfulItemWidth = (windowWidth - paddingLeft) / 2;

        int medianWidth = DensityUtil.dpToPx(106.0F);
        int medianItemSize = (windowWidth - medianWidth) / 4;

        int paddingLeftRight = DensityUtil.dpToPx(20.0F);
        bannerHeight = (int) ((windowWidth - paddingLeftRight) / 2.34);

    }

    public SmartRefreshLayout refreshLayout;

    /**
     * The action bar is inflated without attaching and then added by hand to the container; the
     * status bar inset is reset on it. The same view passed in is returned.
     */
    @Override
    public View attachActionBar(LayoutInflater inflater, View view) {
        FrameLayout actionBarContainer = view.findViewById(androidx.appcompat.R.id.action_bar_container);
        actionBarContainer.setVisibility(View.VISIBLE);
        View actionBar = inflater.inflate(getActionBarLayoutId(), actionBarContainer, false);
        actionBarContainer.addView(actionBar);
        StatusBarUtil.resetStatusBarInset(actionBar);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarBackground(R.color.transparent);
        setTitleVisible(false);
        initItemSizes();
        // Inflated with no parent because it becomes the list header further down, so the whole
        // header scrolls with the product list.
        View customView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.index_layout_home_header, null);
        rootView = customView;
        ConstraintLayout searchContainer = (ConstraintLayout) customView.findViewById(R.id.search_container);
        // The spacer takes the status bar height, so that header content starts below the status
        // bar behind the transparent bar background.
        View statusBar = rootView.findViewById(R.id.status_bar_space);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtil.statusBarHeight;
        statusBar.setLayoutParams(layoutParams);

        searchContainer.setBackgroundResource(0);

        // Must follow initItemSizes; before that, gridItemSize is still 0.
        adjustActivityImageHeights();
        // The refresh layout, the corner image and the product list come from the fragment layout
        // through findView; the other views come from the header.
        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        topBanner = rootView.findViewById(R.id.top_banner);
        goodsBanner = (Banner) rootView.findViewById(R.id.new_goods_banner);

        cornerImage = (ImageView) findView(R.id.corner_image);

        jgqRecyclerView = rootView.findViewById(R.id.jgq_list);
        // Starts over zoneList; showJgqList later replaces the list with setList. Taps read the
        // adapter's current data at that position.
        jgqAdapter = new JgqListAdapter(zoneList);
        jgqAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                handleZoneClick(jgqAdapter.getData().get(position), position);
            }
        });
        jgqRecyclerView.setAdapter(jgqAdapter);

        // Refresh only asks the host to reload its menu; the spinner stops when the presenter
        // calls finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ((HomePageActivity) getFragmentActivity()).loadMenu(true);
            }
        });

        /* 热门推荐 */
        final int spanCount = 4;
        GridLayoutManager manager = new GridLayoutManager(getFragmentActivity(), spanCount);
        gridRecyclerView = rootView.findViewById(R.id.rv_recommend);
        gridRecyclerView.setLayoutManager(manager);
        gridRecyclerView.setNestedScrollingEnabled(false);
        gridRecyclerView.setHasFixedSize(false);

        // This local list shadows the recommendList field, so the today-special grid starts on its
        // own empty list, apart from the product list.
        List<RecommendListBean> recommendList = new ArrayList<>();

        todaySpecialAdapter = new TodaySpecialListAdapter(recommendList);
        gridRecyclerView.setAdapter(todaySpecialAdapter);
        todaySpecialAdapter.setOnItemClickListener((adapter1, view1, position) -> onRecommendItemClick(adapter1, view1, position));

        /* 精彩推荐 */
        StaggeredGridLayoutManager gridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendRecyclerView = (RecyclerView) findView(R.id.rv_wonderful);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);
        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendRecyclerView.setHasFixedSize(false);

        // Adapter position 0 is the header and gets no offset. The left column gets 8 dp on its
        // left and the right column 8 dp on its right, so the spacing is on the outer edges only.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    //0号位为头部视图
                    return;
                }
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (layoutParams.getSpanIndex() == 0) {
                    outRect.left = DensityUtil.dpToPx(8.0F);
                    outRect.right = DensityUtil.dpToPx(0.0F);
                } else {
                    outRect.left = DensityUtil.dpToPx(0.0F);
                    outRect.right = DensityUtil.dpToPx(8.0F);
                }
            }
        };
        recommendRecyclerView.addItemDecoration(itemDecoration);

        // Uses the recommendList field and the column width worked out in initItemSizes.
        wonderfulAdapter = new WonderfulListAdapter(this.recommendList, wonderfulItemWidth);
        //为Grid追加轮播
        wonderfulAdapter.addHeaderView(rootView);
        recommendRecyclerView.setAdapter(wonderfulAdapter);

        wonderfulAdapter.setOnItemClickListener((adapter1, view1, position) -> onWonderfulItemClick(adapter1, view1, position));
        // Each load-more trigger requests the next page through loadNextPage.
        wonderfulAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadNextPage());

        //搜索框
        rootView.findViewById(R.id.search_container).setOnClickListener(v -> onSearchClick(v));


        // Applies the computed heights: the top banner gets bannerHeight and the goods banner gets
        // gridItemSize.
        ConstraintLayout.LayoutParams topBannerParams = (ConstraintLayout.LayoutParams) topBanner.getLayoutParams();
        topBannerParams.height = bannerHeight;
        topBanner.setLayoutParams(topBannerParams);

        ConstraintLayout.LayoutParams gridBannerParams = (ConstraintLayout.LayoutParams) goodsBanner.getLayoutParams();
        gridBannerParams.height = gridItemSize;
        goodsBanner.setLayoutParams(gridBannerParams);


    }

    private void onSearchClick(View view) {
        trackEvent("ym_home", null, "ck_home_search", null, null, null);
        ARouter.getInstance().build("/product/search").navigation();
    }

    /**
     * The page number advances before the request. A failed page steps it back (resetLoadMore),
     * and onLazyLoad sets it back to 1.
     */
    private void loadNextPage() {
        pageIndex = pageIndex + 1;
        presenter.loadProductList(pageIndex, pageSize, true);
    }

    /**
     * Opens the product detail page for the tapped item, using the id of that item in the
     * adapter's current data.
     */
    private void onWonderfulItemClick(BaseQuickAdapter<?, ?> adapter1, View view1, int position) {
        trackEvent("ym_home", null, "ck_goods", wonderfulAdapter.getData().get(position).getId(), null, null);
        ARouter.getInstance().build("/product/detail")
                .withString("productId", wonderfulAdapter.getData().get(position).getId())
                .navigation();
    }

    private void onRecommendItemClick(BaseQuickAdapter<?, ?> adapter1, View view1, int position) {
        trackEvent("ym_home", null, "ck_goods", todaySpecialAdapter.getData().get(position).getId(), null, null);
        ARouter.getInstance().build("/product/detail")
                .withString("productId", todaySpecialAdapter.getData().get(position).getId())
                .navigation();
    }

    /**
     * Shows the sold-out message near the top of the screen, 80 dp down, for 1500 ms.
     */
    @Override
    public void showToast() {
        new XToast<>(getFragmentActivity()).setDuration(1500)
                .setContentView(R.layout.view_toast).setAnimStyle(android.R.style.Animation_Translucent).setText(android.R.id.message, getString(R.string.product_sold_out))
                .setGravity(Gravity.TOP).setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics())).show();
    }

    /**
     * Ends load-more, so no further pages are requested automatically until the list is reset.
     */
    @Override
    public void onLoadMoreSucceeded() {
        wonderfulAdapter.getLoadMoreModule().loadMoreEnd();
    }

    /**
     * Marks the current load as complete, so scrolling to the end can trigger another load.
     */
    @Override
    public void onLoadMoreFailed() {
        wonderfulAdapter.getLoadMoreModule().loadMoreComplete();
    }

    /**
     * The check stops finishRefresh from running when no pull-to-refresh is in progress.
     */
    @Override
    public void finishRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Only type "7" with a non-empty list replaces the today-special grid; an empty reply keeps
     * the items already shown, and other types are ignored.
     */
    @Override
    public void onRecommendLoaded(String type, List<RecommendListBean> recommendProductList) {
        if (gridItemSize == 0) {
            initItemSizes();
        }
        if (type.equals("7") && !CollectionUtil.isCollectionEmpty(recommendProductList)) {
            todaySpecialAdapter.setList(recommendProductList);
        }
    }

    /**
     * The flag chooses between appending and replacing: true appends the page to the list already
     * shown, and false replaces the whole list with this page.
     */
    @Override
    public void onProductsLoaded(ProductListContentBean data, boolean hasNextPage) {
        if (hasNextPage) {
            wonderfulAdapter.addData(data.getContent());
        } else {
            wonderfulAdapter.setList(data.getContent());
        }
    }

    /**
     * When getView() returns null, a blank frame is inflated and the action bar is attached to it.
     * The page layout is then inflated into content_container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = getView();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.normal_fragment_blank, container, false);
            attachActionBar(inflater, rootView);
        }
        View.inflate(getFragmentActivity(), getLayoutId(), (ViewGroup) rootView.findViewById(R.id.content_container));
        return rootView;
    }

    /**
     * Lowers the page number but never below 1, so a retry asks for the same page: a load that
     * moved pageIndex from 2 to 3 and failed sets it back to 2, and the next trigger asks for 3
     * again.
     */
    @Override
    public void resetLoadMore() {
        if (pageIndex > 1) {
            pageIndex--;
        }
        wonderfulAdapter.getLoadMoreModule().loadMoreFail();
    }


}
