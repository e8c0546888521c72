/*
 * Exchange-order screen with four tabs (all, pending exchange, pending receive, finished), each an
 * ExchangeOrderListFragment created with its own status argument. initData inflates the layout,
 * then builds the titles, the MagicIndicator navigator and the ViewPager in that order; the
 * navigator reads tabTitles and binds to viewPager, so both must exist first. Each page change
 * reports an analytics click for its tab. An OrderStatusChangeEvent reloads the all and
 * pending-receive lists. A service icon set through setLeftIcon opens SelectServicePopup at the
 * bottom of the screen.
 */
package com.prinoro.mall.module.product.exchange;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.module.product.exchange.fragment.ExchangeOrderListFragment;
import com.prinoro.mall.popup.SelectServicePopup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.util.DensityUtil;

import app.event.OrderStatusChangeEvent;

import n4.ExchangeOrderPresenter;
import n4.ExchangeOrderView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import inject.PresenterInject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/exchange/order")
public class ExchangeOrderActivity extends BaseBarActivity implements ExchangeOrderView {

    public ViewPager viewPager;

    /**
     * One fragment per tab, in the same order as tabTitles; they are kept as fields so
     * orderStatusChange can reload chosen tabs.
     */
    public ExchangeOrderListFragment tabFragment0;
    public ExchangeOrderListFragment tabFragment1;
    public ExchangeOrderListFragment tabFragment2;
    public ExchangeOrderListFragment tabFragment3;

    @PresenterInject
    public ExchangeOrderPresenter presenter = new ExchangeOrderPresenter(this);

    /**
     * tabTitles and fragments must stay the same length and order, because title i labels page i.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public MagicIndicator magicIndicator;
    public CommonNavigator commonNavigator;

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void initView() {
        // Asks the presenter for data and records a page view under this screen's analytics key.
        presenter.loadData();

        reportPageView("ym_duihuan", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchange_order);
        setTitle(R.string.exchange_order);
        setLeftIcon(true,R.mipmap.icon_service, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectServicePopup selectServicePopup = new SelectServicePopup(
                        getFragmentActivity());
                selectServicePopup.setPopupGravity(Gravity.BOTTOM);
                selectServicePopup.showPopupWindow();
            }
        });

        magicIndicator = (MagicIndicator) findView(R.id.magicIndicator);
        viewPager = (ViewPager) findView(R.id.viewPager);

        // Titles supply the navigator's count and labels, and the navigator binds to the viewPager
        // found just above.
        initTabTitles();
        initNavigator();
        initViewPager();
    }

    /**
     * Receives content from the presenter but displays nothing.
     */
    @Override
    public void showContent(String htmlStr) {

    }

    public final void initTabTitles() {
        tabTitles.add(getString(R.string.all));
        tabTitles.add(getString(R.string.pending_exchange));
        tabTitles.add(getString(R.string.pending_receive));
        tabTitles.add(getString(R.string.finished));
    }

    public final void initNavigator() {
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // WRAP_CONTENT sizes the line to the title text, and the 4dp x-offset widens it on
                // each side.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DensityUtil.dpToPx(4.0F));
                indicator.setRoundRadius(context.getResources().getDimensionPixelOffset(R.dimen.dp2));
                indicator.setLineHeight(context.getResources().getDimensionPixelOffset(R.dimen.dp4));
                indicator.setColors(context.getResources().getColor(R.color.colorPrimary));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView gradientTextView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context);
                gradientTextView.setNormalColor(getResources().getColor(R.color.gray66666666));
                // The dimension is already in pixels, so the unit is PX to avoid scaling it a
                // second time.
                gradientTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dp14));
                gradientTextView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                gradientTextView.setText(tabTitles.get(index));
                gradientTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title only moves the pager; the indicator follows through
                        // ViewPagerHelper.
                        selectTab(index);
                    }
                });

                return gradientTextView;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public final void initViewPager() {
        // Tab 0 passes null and tabs 1 to 3 pass "1", "2" and "3", matching the title order.
        tabFragment0 = ExchangeOrderListFragment.newInstance(null);
        tabFragment1 = ExchangeOrderListFragment.newInstance("1");
        tabFragment2 = ExchangeOrderListFragment.newInstance("2");
        tabFragment3 = ExchangeOrderListFragment.newInstance("3");
        fragments.add(tabFragment0);
        fragments.add(tabFragment1);
        fragments.add(tabFragment2);
        fragments.add(tabFragment3);

        final OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);
        // At most two pages on each side of the current one stay alive. From tab 1 or tab 2 all
        // four pages are kept, while from tab 0 page 3 can be released.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each of the four positions reports its own click code under the same page key;
                // any other position reports nothing.
                if (position == 0) {
                    reportClickEvent("ym_duihuan", null, "ck_all", null, null, null);
                } else if (position == 1) {
                    reportClickEvent("ym_duihuan", null, "ck_dfh", null, null, null);
                } else if (position == 2) {
                    reportClickEvent("ym_duihuan", null, "ck_dsh", null, null, null);
                } else if (position == 3) {
                    reportClickEvent("ym_duihuan", null, "ck_dsd", null, null, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * ViewPager clamps the index to the range 0 to 3.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(OrderStatusChangeEvent event) {
        // Only the all tab and the pending-receive tab reload; the null checks cover an event that
        // arrives before initViewPager has created them.
        if (tabFragment0 != null) {
            tabFragment0.onLazyLoad();
        }
        if (tabFragment2 != null) {
            tabFragment2.onLazyLoad();
        }
    }

    /**
     * Holds the same list object the activity fills, so pages and the activity's fragments never
     * diverge.
     */
    public static class OrderPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Left empty, which replaces the base removal, so a page that moves out of range keeps its
         * fragment attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }
}
