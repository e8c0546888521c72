/*
 * Shows a two-tab screen, titled "拼手气" and "普通", in which each tab is a SendShellPackageFragment
 * built with the group id. initData sets the layout, finds the tab strip and pager, and fills
 * titles. It then runs initNavigator, which builds the tab strip from titles and links it to the
 * pager, and after that initFragments, which builds the pages and attaches the adapter. Tabs and
 * pages pair by index, so titles and fragments must be filled in the same order.
 */
package com.prinoro.mall.module.chat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.module.chat.fragment.SendShellPackageFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.chat.RedPacketPresenter;
import app.chat.RedPacketView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Description: 发拼手气 发普通红包
 */
@Route(path = "/send/shell/package")
public class SendShellPackageActivity extends BaseBarActivity implements RedPacketView {

    /**
     * Filled from the "groupId" intent extra by the Autowired injector class. initFragments hands
     * whatever value it holds at that moment to both fragments.
     */
    @Autowired
    public String groupId;

    {
        // the presenter is created for this view without keeping a reference
        new RedPacketPresenter(this);
    }

    /**
     * Found in initData before initNavigator and initFragments run, because both methods
     * dereference these views.
     */
    public MagicIndicator indicator;
    public ViewPager viewPager;

    public CommonNavigator navigator;

    /**
     * One entry per tab: its size is the tab count the navigator adapter reports, and entry i
     * labels fragments entry i.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initView() { }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_red_package);
        setDividerVisible(true);
        setTitle(getString(R.string.pick_shell));
        indicator = findView(R.id.shell_send_tabs);
        viewPager = findView(R.id.view_pager);
        // The order here must match initFragments: index 0 "拼手气" goes with newInstance(10, …) and
        // index 1 "普通" goes with newInstance(100, …).
        titles.add("拼手气");
        titles.add("普通");
        // titles is already filled at this point, so the navigator adapter's getCount returns 2
        // when the strip is built.
        initNavigator();
        initFragments();
    }

    /**
     * Builds the tab strip whose adapter reads titles for both the count and the labels. It then
     * hands the strip to the indicator and binds the indicator to viewPager, so swipes move the
     * underline too.
     */
    public final void initNavigator() {
        navigator = new CommonNavigator(getFragmentActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the underline span the tab's width, with the 4dp X offset
                // trimming it at each end.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setXOffset(DensityUtil.dpToPx(4));
                linePagerIndicator.setLineHeight(context.getResources().getDimensionPixelOffset(R.dimen.dimens_2dp));
                linePagerIndicator.setColors(context.getResources().getColor(R.color.color_5184FF));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View customLayout = LayoutInflater.from(context).inflate(R.layout.shell_send_tabs_item, null);
                final TextView textView = customLayout.findViewById(R.id.tv_title);
                textView.setText(titles.get(index));
                // All three text-size calls use the same 16sp dimension, so selecting a tab
                // changes only its colour and weight and never its width.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dimens_16sp));
                titleView.setContentView(customLayout);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page is switched first, then the indicator is told directly. Offset
                        // 0 makes the underline snap to the tapped tab instead of waiting for
                        // pager scroll events.
                        selectPage(index);
                        indicator.onPageSelected(index);
                        indicator.onPageScrolled(index, 0.0F, 0);
                    }
                });
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        // Unselected tabs use color_333333 in normal weight, while the selected
                        // tab uses colorPrimary in bold.
                        textView.setTextColor(getResources().getColor(R.color.color_333333));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dimens_16sp));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {}

                    @Override
                    public void onSelected(int index, int totalCount) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dimens_16sp));
                        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {}
                });
                return titleView;
            }
        });
        indicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, which in turn fires
        // onSelected and onDeselected on the title views.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Builds both pages with the current groupId and attaches them to viewPager through
     * SendShellPagerAdapter. Because it reads viewPager, it must run after the view lookups in
     * initData.
     */
    public final void initFragments() {
        // The first argument is what sets the two pages apart: 10 for the first tab and 100 for
        // the second.
        fragments.add(SendShellPackageFragment.newInstance(10, groupId));
        fragments.add(SendShellPackageFragment.newInstance(100, groupId));
        SendShellPagerAdapter adapter = new SendShellPagerAdapter(getSupportFragmentManager(), fragments);
        // With only two pages, a limit of 2 keeps both pages alive whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        // Every callback is empty; tab syncing is done by ViewPagerHelper.bind and the click
        // listener instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) { }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    public void selectPage(int index) {
        viewPager.setCurrentItem(index);
    }

    /**
     * Both result callbacks are empty, so sent or failed reports delivered to this view leave the
     * screen unchanged.
     */
    @Override
    public void showRedPacketSent(BaseEntity entity) {
    }

    @Override
    public void showRedPacketError() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Serves a fixed, prebuilt list of fragments instead of creating pages on demand. It stores
     * the caller's list reference, so changes to the activity's fragments list show up here.
     */
    public static class SendShellPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public SendShellPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept; nothing is destroyed
        }

        @Override
        public int getCount() {
            // This count must match titles.size() or the tab strip and the pages drift apart.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance at that index. FragmentPagerAdapter calls this only
            // for a position that has no fragment attached yet.
            return fragments.get(position);
        }
    }
}
