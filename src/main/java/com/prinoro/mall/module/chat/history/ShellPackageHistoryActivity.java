/*
 * Hosts the shell package history screen opened through the route below. Two tabs in an indicator
 * sit above a ViewPager, with the received fragment at index 0 and the sent fragment at index 1.
 * initData fills titles before initIndicator runs, because the navigator adapter reads that list
 * for its tab count and labels; only then does initViewPager create the pages. Tab clicks move the
 * pager through selectPage, ViewPagerHelper keeps the indicator following swipes, and each page
 * change reports a click event for the chosen tab. Both fragments stay alive, because the pager
 * keeps two pages off screen and its adapter never destroys items.
 */
package com.prinoro.mall.module.chat.history;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.util.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/chat/shell/package/history")
public class ShellPackageHistoryActivity extends BaseBarActivity {

    public ViewPager viewPager;
    public MagicIndicator indicator;
    public CommonNavigator navigator;
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() {
        // Reports the page view under the same page name that onPageSelected later uses for tab
        // events.
        reportPageView("ym_cash_record", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The layout must be set before the findView calls below, which look up the indicator and
        // the pager in it.
        setContentView(R.layout.activity_shell_package_history);
        setDividerVisible(true);
        setTitle(getString(R.string.shell_history_title));

        indicator = findView(R.id.historyIndicator);
        viewPager = findView(R.id.historyViewPager);
        // Title order must match the fragment order in initViewPager: index 0 is the received tab
        // and index 1 the sent tab.
        titles.add("收到的红包");
        titles.add("发出的红包");

        // initIndicator binds the indicator to the pager before initViewPager gives the pager its
        // adapter.
        initIndicator();
        initViewPager();
    }

    public final void initIndicator() {

        // The adapter below builds one title view per entry in titles, plus a single underline
        // indicator.
        navigator = new CommonNavigator(getFragmentActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE sizes the line to the tab's width, inset by the 4 dp x offset on
                // each side.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setXOffset(DensityUtil.dpToPx(4.0F));
                indicator.setLineHeight(
                        context.getResources().getDimensionPixelOffset(R.dimen.indicator_line_height));
                indicator.setColors(context.getResources().getColor(R.color.indicator_line));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {

                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.item_shell_history_tab, null);
                TextView titleText = view.findViewById(R.id.titleText);
                titleText.setText(titles.get(i));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tab_title_text_size));
                titleView.setContentView(view);

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Jumps the pager to tab i and moves the indicator there at once. Here
                        // indicator is the activity's MagicIndicator field, because the
                        // LinePagerIndicator local exists only inside getIndicator.
                        selectPage(i);
                        indicator.onPageSelected(i);
                        indicator.onPageScrolled(i, 0, 0);
                    }
                });
                // 设置ViewPager联动
                titleView.setOnPagerTitleChangeListener(
                        new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // A deselected tab goes back to normal weight and the normal tab color.
                        // The text size matches the selected state, so only color and weight
                        // change between states.
                        titleText.setTextColor(getResources().getColor(R.color.tab_title_normal));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tab_title_text_size));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab turns bold and dark at the same text size.
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tab_title_text_size));
                        titleText.setTextColor(getResources().getColor(R.color.text_dark));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                return titleView;
            }
        });

        indicator.setNavigator(navigator);
        // Forwards pager scrolls and selections to the indicator, so swiping moves the underline
        // and the title states.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    public final void initViewPager() {
        // Order matches titles, and onPageSelected relies on index 0 being the received list.
        fragments.add(ReceivedShellPackageHistoryFragment.newInstance());
        fragments.add(SendShellPackageHistoryFragment.newInstance());
        HistoryPagerAdapter adapter = new HistoryPagerAdapter(getSupportFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both pages attached while the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index 0 reports the receive event. Any other index, which with two pages means
                // index 1, reports the send event.
                if(i == 0) {
                    reportClickEvent("ym_cash_record", null, "ck_receive_cash",null, null, null);
                } else {
                    reportClickEvent("ym_cash_record", null, "ck_send_cash",null, null, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Called from the tab click listener to move the pager to the tapped tab.
     */
    public void selectPage(int index){
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the activity's fragments list itself rather than a copy, so getItem and getCount
     * follow that list.
     */
    public static class HistoryPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public HistoryPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
         * The empty body skips FragmentPagerAdapter's detach, so a page's fragment stays attached
         * even after it leaves the offscreen range.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }
}
