/*
 * Hosts a row of tab views and a frame for fragments, and exposes them through TabContainer so a
 * controller can add tabs, receive clicks and mark one tab selected. Construction inflates the
 * layout and binds the two view fields, and every later call reads those fields. A tap on a tab
 * asks the registered listener whether to switch. Only a true answer runs the selection pass,
 * which recolours titles and flips each tab's enabled and selected states.
 */
package com.prinoro.mall.module.home.home_tab.tab_container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.prinoro.mall.R;

import app.util.ViewHolder;

/**
 * Bottom tab bar with the fragment container it switches.
 */
public class BottomTabContainerView extends LinearLayout implements TabContainer {

    public LinearLayout tabLayout;
    public FrameLayout fragmentContainer;

    public OnTabClickListener itemClickListener;

    // 构造
    public BottomTabContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造
     *
     * @param attrs 属性
     * @param defStyleAttr Style资源 ID
     */
    public BottomTabContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public final void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        setContentView(R.layout.layout_bottom_tab);
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // Attaches the inflated views to this layout because attachToRoot is true, so the ids
        // below are looked up among its children; either field stays null if the layout lacks that
        // id.
        LayoutInflater.from(getContext()).inflate(layoutResID, this, true);
        fragmentContainer = findViewById(R.id.fragment_container);
        tabLayout = findViewById(R.id.tab_layout);
    }

    /**
     * 获取存放fragment的容器
     */
    @Override
    public int getFragmentContainerId() {
        return fragmentContainer.getId();
    }

    @Override
    public void clearTabs() {
        tabLayout.removeAllViews();
    }

    @Override
    public void addTab(View tab) {
        // Width 0 with weight 1 splits the row evenly, so with four tabs each one takes a quarter
        // of the width.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        tabLayout.addView(tab, layoutParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tab is only selected when a listener exists and accepts the click
                boolean allowSelect = false;
                boolean hasCustomClickListener = itemClickListener != null;
                if (hasCustomClickListener) {
                    // The index is read at click time, so it matches the tab's current place in
                    // the row even after tabs were cleared and added again.
                    allowSelect = itemClickListener.onTabClick(tabLayout.indexOfChild(v), v);
                }
                if (allowSelect) {
                    setSelectedItem(tabLayout.indexOfChild(v));
                }
            }
        });
    }

    @Override
    public void setItemClickListener(OnTabClickListener mListener) {
        this.itemClickListener = mListener;
    }

    @Override
    public void setSelectedItem(int position) {
        // A position outside 0 to count-1 leaves every tab grey, enabled and unselected.
        for (int index = 0; index < tabLayout.getChildCount(); index++) {
            View child = tabLayout.getChildAt(index);
            ViewHolder childHolder = ViewHolder.get(child);
            // 标签
            TextView tvTab = (TextView) childHolder.findView(R.id.layout_menu_item_title);
            tvTab.setTextColor(getContext().getResources().getColor(position == index ? R.color.colorPrimary : R.color.gray1));
            if (child != null) {
                // The chosen tab is disabled, so Android ignores further taps on it until another
                // tab is selected.
                child.setEnabled(position != index);
                child.setSelected(position == index);
            }
        }
    }

    @Override
    public int getSize() {
        return tabLayout.getChildCount();
    }
}
