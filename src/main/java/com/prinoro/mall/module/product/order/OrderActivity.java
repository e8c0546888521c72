/*
 * Shows a paged list of orders in five tabs, each an OrderFragment built with its own status
 * string, with a MagicIndicator tab strip above a ViewPager. initData inflates the layout, reads
 * the "type" intent extra, sets up the bar, search field and service icons, and then calls
 * initTitles, initNavigator and initViewPager in that order. Tab switches, search focus and
 * service taps are each reported as click events under the same page key. An EventBus subscriber
 * uses order status change actions 1 to 5 to remove an order from certain tabs or to reload them.
 */
package com.prinoro.mall.module.product.order;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.module.product.order.fragment.OrderFragment;
import com.prinoro.mall.popup.SelectServicePopup;

import app.util.DensityUtil;
import app.util.StatusBarUtil;
import app.util.ToastUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.event.OrderStatusChangeEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/list")
public class OrderActivity extends BaseBarActivity implements View.OnClickListener, View.OnKeyListener {
	public View headerView;
	public EditText searchEditText;
	public ImageView serviceImage;
	public AppCompatImageView backImage;

	public MagicIndicator tabIndicator;
	public ViewPager viewPager;

	public CommonNavigator navigator;
	/**
	 * Filled by initTitles. Its order must match the order of fragments, and the navigator takes
	 * its tab count from this list's size.
	 */
	public List<String> titles = new ArrayList<>();
	/**
	 * The same list object is handed to OrderPagerAdapter, so the pager pages are exactly these
	 * entries in this order.
	 */
	public List<Fragment> fragments = new ArrayList<>();

	/**
	 * Kept as fields so orderStatusChange can reach a given tab. They stay null until
	 * initViewPager runs, which is why the subscriber checks each one for null.
	 */
	public OrderFragment allFragment;
	public OrderFragment unpaidFragment;
	public OrderFragment unshippedFragment;
	public OrderFragment unreceivedFragment;
	public OrderFragment finishedFragment;
	/**
	 * Holds the intent "type" extra, or -1 when it is absent. The tab index shown first is this
	 * value plus one.
	 */
	public int initialTab;

	    /**
     * Orders adapter
     */
    public static class OrderPagerAdapter extends FragmentPagerAdapter {
		/**
		 * This is a reference to the list passed in, and getCount and getItem read it directly.
		 */
		public List<Fragment> fragments;

		public OrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		/**
		 * Because super is not called, a fragment is not detached when it leaves the offscreen
		 * range, so a page stays attached once it has been created.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// pages are never destroyed
		}
	}

	    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
	public void initView() {
	    // Only records a page view here; the views themselves are set up in initData.
	    reportPageView("ym_goods_order", null);
    }

    	/**
	 * Inits the navigator.
	 */
	public final void initNavigator() {
		navigator = new CommonNavigator(this);
		// Adjust mode divides the strip's width among the titles rather than letting them scroll.
		navigator.setAdjustMode(true);
		navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns zero tabs if initTitles has not run before the navigator first asks for
                // its count.
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.search_hot));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.common_text_size));
                titleView.setSelectedColor(getResources().getColor(R.color.color_fed06e));
                titleView.setText(titles.get(position));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the pager. The indicator then follows through the binding made at
                        // the end of initNavigator.
                        selectTab(position);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DensityUtil.dpToPx(4f));
                indicator.setRoundRadius(context.getResources().getDimensionPixelOffset(R.dimen.auth_indicator_round_radius));
                indicator.setLineHeight(context.getResources().getDimensionPixelOffset(R.dimen.auth_indicator_line_height));
                indicator.setColors(context.getResources().getColor(R.color.color_fed06e));
                return indicator;
            }
        });
        tabIndicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so it follows
        // swipes as well as title taps.
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    /**
     * Inits the titles.
     */
    public final void initTitles() {
        titles.add(getString(R.string.order_all));
        titles.add(getString(R.string.order_unpaid));
        titles.add(getString(R.string.order_unshipped));
        titles.add(getString(R.string.order_unreceived));
        titles.add(getString(R.string.order_finished));
    }

    /**
     * Inits the order viewpager.
     */
    public final void initViewPager() {
        // Creation order sets the page positions: 0 uses an empty status string, then 1 to 4 use
        // "0", "50", "80" and "100", lining up with the titles from initTitles.
        allFragment = OrderFragment.newInstance("");
		unpaidFragment = OrderFragment.newInstance("0");
		unshippedFragment = OrderFragment.newInstance("50");
        unreceivedFragment = OrderFragment.newInstance("80");
        finishedFragment = OrderFragment.newInstance("100");

		fragments.add(allFragment);
		fragments.add(unpaidFragment);
        fragments.add(unshippedFragment);
		fragments.add(unreceivedFragment);
		fragments.add(finishedFragment);

		OrderPagerAdapter pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments);
		// Keeps pages up to two positions either side of the current one. Since destroyItem does
		// nothing, pages farther away stay attached anyway after their first visit.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float v, int i1) {
			}

			@Override
			public void onPageSelected(int position) {
				// Each of positions 0 to 4 sends its own event key; any other position sends
				// nothing.
				if (position == 0) {
					reportClickEvent("ym_goods_order", null, "ck_order_all", null, null, null);
				} else if (position == 1) {
					reportClickEvent("ym_goods_order", null, "ck_order_dfk", null, null, null);
				} else if (position == 2) {
					reportClickEvent("ym_goods_order", null, "ck_order_dfh", null, null, null);
				} else if (position == 3) {
					reportClickEvent("ym_goods_order", null, "ck_order_dsh", null, null, null);
				} else if (position == 4) {
					reportClickEvent("ym_goods_order", null, "ck_order_finish", null, null, null);
				}


			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});

        // intent type -1 (default) opens the "all" tab
        selectTab(initialTab + 1);
    }

    /**
     * Select order tab
     *
     * @param position tab position
     */
    public void selectTab(int position) {
        // ViewPager clamps the position to 0 through count minus one. For example, a type of -1
        // opens position 0, a type of 2 opens position 3, and a type of 7 becomes 8, which is
        // clamped to 4.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
	    // The content view must be set before any of the findView calls below.
	    setContentView(R.layout.activity_order);
        initialTab = getIntent().getIntExtra("type", -1);

        setDividerVisible(true);
        setBackIcon(R.mipmap.ic_back);
        setTitle(getString(R.string.my_order));
        setTitleColor(getResources().getColor(R.color.white));
        setDividerColor(getResources().getColor(R.color.color_fed06e));

        // customer service icon
        setLeftIcon(true, R.mipmap.ic_service, new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
			    reportClickEvent("ym_goods_order", null, "ck_service_online", null, null, null);
		        new SelectServicePopup(getFragmentActivity()).setPopupGravity(Gravity.BOTTOM).showPopupWindow();
	        }
        });

	    setVisibilityById(R.id.tv_title, false);
	    setVisibilityById(R.id.layout_content, false);

	    searchEditText = findView(R.id.edt_name);
	    searchEditText.setHint(getString(R.string.search_tip));
	    serviceImage = findView(R.id.image_right);
		headerView = findView(R.id.layout_content);
	    backImage = findView(R.id.image_left);

	    backImage.setVisibility(View.VISIBLE);
	    serviceImage.setImageResource(R.mipmap.ic_service);
	    serviceImage.setOnClickListener(this);
	    backImage.setOnClickListener(this);
	    searchEditText.setOnKeyListener(this);
	    searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		    @Override
		    public void onFocusChange(View v, boolean hasFocus) {
			    if (hasFocus) {
				    reportClickEvent("ym_goods_order", null, "ck_search", null, null, null);
			    }
		    }
	    });
	    // Sets the header view's height to the status bar height. This relies on the view's parent
	    // being a ConstraintLayout, or the cast fails.
	    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) headerView.getLayoutParams();
	    params.height = StatusBarUtil.statusBarHeight;
	    headerView.setLayoutParams(params);

	    // Both views must be found before initNavigator binds them and initViewPager sets the
	    // adapter.
	    tabIndicator = findView(R.id.tb_order);
	    viewPager = findView(R.id.rv_order);
	    // The order matters: the titles feed the navigator adapter, and initViewPager ends by
	    // selecting the starting tab.
	    initTitles();
	    initNavigator();
	    initViewPager();
    }

	@Override
	public void onClick(View v) {
		// Only the back and service images are registered with this listener; other ids are
		// ignored.
		switch (v.getId()) {
			case R.id.image_left:
				finish();
				break;
			case R.id.image_right:
				reportClickEvent("ym_goods_order", null, "ck_service_online", null, null, null);
				new SelectServicePopup(getFragmentActivity()).setPopupGravity(Gravity.BOTTOM).showPopupWindow();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acts only on the Enter key-up event. Empty or all-whitespace text shows a toast, and
		// non-empty text gets no handling here.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (searchEditText.getEditableText().toString().trim().length() == 0) {
					ToastUtil.showToast(getString(R.string.common_search_empty));
				}
			}
		}
		// Returning false lets the EditText go on handling the key itself.
		return false;
	}

    /**
     * Delivered on the main thread, so the fragments can update their views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(OrderStatusChangeEvent event) {
    	// Action 1 removes the order from the all and finished tabs. Action 2 reloads all and
    	// removes the order from unpaid. Action 3 reloads all, unpaid and finished. Action 4
    	// reloads all, unreceived and finished. Action 5 reloads all, unpaid and unshipped. Any
    	// other action does nothing.
    	if (event.getAction() == 1) {
		    if (allFragment!=null){
			    allFragment.onOrderDeleted(event.getOrderId());
		    }
		    // This early return only skips the finished tab; the all tab has already been updated.
		    if (finishedFragment == null) {
			    return;
		    }
		    finishedFragment.onOrderDeleted(event.getOrderId());
	    } else if (event.getAction() == 2) {
		    if (allFragment!=null){
			    allFragment.reloadOrders();
		    }
		    if (unpaidFragment == null) {
			    return;
		    }
		    unpaidFragment.onOrderDeleted(event.getOrderId());
	    } else if (event.getAction() == 3) {
		    if (allFragment!=null){
			    allFragment.reloadOrders();
		    }
		    if (unpaidFragment != null) {
			    unpaidFragment.reloadOrders();
		    }
		    if (finishedFragment != null) {
			    finishedFragment.reloadOrders();
		    }
	    } else if (event.getAction() == 4) {
		    if (allFragment != null) {
			    allFragment.reloadOrders();
		    }
		    if (unreceivedFragment != null) {
			    unreceivedFragment.reloadOrders();
		    }
		    if (finishedFragment != null) {
			    finishedFragment.reloadOrders();
		    }
	    } else if (event.getAction() == 5) {
		    if (allFragment != null) {
			    allFragment.reloadOrders();
		    }
		    if (unpaidFragment != null) {
			    unpaidFragment.reloadOrders();
		    }
		    if (unshippedFragment != null) {
			    unshippedFragment.reloadOrders();
		    }
	    }
    }
}
