package com.prinoro.mall.module.home.home_tab.tab_container;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.home.menu.TabView;
import tab.TabEntry;

import com.prinoro.mall.module.message.MessageFragment;

import app.util.BundleHelper;
import app.util.ListUtils;
import app.util.ReflectUtils;
import app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Tab fragment controller
 */
public class TabFragmentController {

    /**
     * The activity
     */
    public FragmentActivity activity;

    /**
     * Tab container
     */
    public TabContainer tabContainer;

    /**
     * Current selected fragment.
     */
    public Fragment currentFragment;

    /**
     * Tab selected when the index is out of range.
     */
    private final int DEFAULT_TAB_INDEX = 0;

    /**
     * tab entries
     */
    public List<TabEntry> tabEntries;

    /**
     * The tab click listener
     */
    public TabContainer.OnTabClickListener itemClickListener;

    /**
     * Container clicks are routed through dispatchTabClick. A click only restyles the tab bar;
     * switching fragments is left to the external listener.
     */
    public TabFragmentController(FragmentActivity activity, TabContainer tabContainer) {
        this.activity = activity;
        this.tabContainer = tabContainer;
        tabContainer.setItemClickListener(new TabContainer.OnTabClickListener() {
            @Override
            public boolean onTabClick(int position, View view) {
                return dispatchTabClick(position, view);
            }
        });

        initTabs();
    }

    /**
     * Dispatch tab click event.
     *
     * @param position 点击的索引
     * @param view     The tab view
     * @return whether the tab can be selected.
     */
    private boolean dispatchTabClick(int position, View view) {
        // With no external listener, every click is allowed to select.
        boolean doSelect = true;
        if (itemClickListener != null) {
            doSelect = itemClickListener.onTabClick(position, view);
        }
        return doSelect;
    }

    /**
     * 检查输入的模式是否与目标字符串匹配
     *
     * @param pattern    The pattern, a regex or a plain string
     * @param targetStr   The  target string to search for
     * @return True if the string exactly matches the pattern or the regex is found in it.
     */
    public static boolean matchesPattern(String pattern, String targetStr) {
        if (StringUtil.isBlank(pattern)) {
            return false;
        }
        // Equality is checked first, so a plain string equal to the target matches before any
        // regex is compiled. Otherwise the pattern is searched anywhere in the target, e.g. "home"
        // matches "app/home/index".
        return pattern.equals(targetStr) ||
                Pattern.compile(pattern).matcher(targetStr).find();
    }

    /**
     * 添加选项卡
     *
     * @param tab Tab entity
     */
    public void addTab(TabView tab) {
        Fragment fragment = tab.getFragment();
        // Tabs without a fragment add neither an entry nor a view, so entry indices stay aligned
        // with the container's child indices.
        if (fragment != null) {
            tabEntries.add(new TabEntry(tab.getUrl(), fragment, tab));
            tabContainer.addTab(tab.getView());
        }
    }

    /**
     * 添加多个选项卡
     *
     * @param tabs 标签的列表
     */
    public void addTabs(List<TabView> tabs) {
        if (tabs == null) {
            return;
        }
        for (TabView tab : tabs) {
            addTab(tab);
        }
    }

    /**
     * Clears all tabs and removes the added fragments.
     */
    public void reset() {
        tabContainer.clearTabs();
        tabEntries.clear();
        // Removes every added fragment the manager holds, not only the tab fragments. Allowing
        // state loss avoids an exception if state is already saved.
        FragmentManager fragmentMan = activity.getSupportFragmentManager();
        List<Fragment> existFragments = fragmentMan.getFragments();
        int numFragments = existFragments != null ? existFragments.size() : 0;
        if (numFragments == 0) {
            return;
        }
        FragmentTransaction transaction = fragmentMan.beginTransaction();
        for (Fragment fm : existFragments) {
            if (fm != null && fm.isAdded()) {
                transaction.remove(fm);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取索引
     *
     * @param tag 标签
     * @return 标签的索引
     */
    public int indexOfTag(final String tag) {
        // A blank tag gives -1, which selectTab turns into the default tab.
        if (StringUtil.isBlank(tag)) {
            return -1;
        }
        return ListUtils.indexOf(tabEntries,
                tag,
                new ListUtils.ElementMatcher<TabEntry, String>() {
                    @Override
                    public boolean compare(TabEntry tabEntry, String tag) {
                        return String.valueOf(tag).equals(tabEntry.tag);
                    }
                }
        );

    }

    /**
     * 获取当前选定的片段
     *
     * @return current selected tab fragment.
     */
    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    /**
     * Get fragment by index
     * @param pos 片段的位置索引
     * @return Fragment
     */
    public Fragment getFragment(int pos) {
        return pos < 0 || pos >= tabEntries.size() ? null : tabEntries.get(pos).fragment;
    }

    /**
     * 获取消息fragment
     * @return MessageFragment
     */
    public MessageFragment getMessageFragment() {
        for (int i = 0; i < tabEntries.size(); i++) {
            if (tabEntries.get(i).fragment instanceof MessageFragment) {
                return (MessageFragment) tabEntries.get(i).fragment;
            }
        }
        return null;
    }

    /**
     * 获取 tab 实体
     * @param pos 选项卡索引
     * @return Tab
     */
    public TabView getTabItem(int pos) {
        return pos < 0 || pos >= tabEntries.size() ? null : tabEntries.get(pos).tab;
    }

    /**
     * Get tag by index
     *
     * @param pos The position
     */
    public String getTag(int pos) {
        // The tab's url serves as its fragment tag; out of range gives an empty tag.
        return pos < 0 || pos >= tabEntries.size() ? "" : tabEntries.get(pos).tag;
    }

    /**
     * 初始化选项卡
     */
    public final void initTabs() {
        // Replaces the list without touching the container's views; reset() clears both.
        tabEntries = new ArrayList<>();
    }

    /**
     * 设置选定的选项卡点击监听器
     *
     * @param listener 侦听器
     */
    public void setItemClickListener(TabContainer.OnTabClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Set the current selected tab.
     *
     *
     * @param param param data.
     * @param index tab index.
     */
    public void selectTab(int index, Bundle param) {
        if (tabContainer.getSize() == 0) {
            // No tab
            return;
        }
        // For example, index 5 with three tabs selects tab 0.
        if (index < 0 || index >= tabContainer.getSize()) {
            index = DEFAULT_TAB_INDEX;
        }
        FragmentManager fragmentMan = activity.getSupportFragmentManager();
        boolean exists = true;
        // A fragment the manager already holds under this tag is reused in preference to the
        // instance stored in the entry, and is shown instead of added.
        Fragment fragment = fragmentMan.findFragmentByTag(getTag(index));
        if (fragment == null) {
            fragment = getFragment(index);
            exists = false;
        }
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction;
        currentFragment = fragment;
        transaction = fragmentMan.beginTransaction();
        List<Fragment> existFragments = fragmentMan.getFragments();
        if (existFragments != null && existFragments.size() > 0) {
            // Hides every other fragment in the manager, not only the tab fragments.
            for (Fragment fm : existFragments) {
                if (fm != null) {
                    if (fm != fragment) {
                        transaction.hide(fm);
                    }
                }
            }
        }
        if (param != null) {
            // The private mIndex field is read by reflection, and arguments are changed only when
            // it is absent or negative.
            Object index2 = ReflectUtils.getFieldValue(Fragment.class, fragment, "mIndex");
            int mIndex = index2 != null ? (Integer) index2 : -1;
            if (mIndex < 0) {
                // Param is merged into a copy of the existing arguments; with no existing
                // arguments, param is used directly.
                fragment.setArguments(fragment.getArguments() != null ? BundleHelper.of(new Bundle(fragment.getArguments())).putAll(param).getBundle() : param);
            }
        }
        if (!exists && !fragment.isAdded()) {
            transaction.add(tabContainer.getFragmentContainerId(), fragment, getTag(index));
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        // Runs right away even though the commit may execute later, using the possibly defaulted
        // index.
        tabContainer.setSelectedItem(index);
        if (getTabItem(index) != null) {
            getTabItem(index).setChecked(false);
        }
    }

    public void selectTabByTag(String tabTag, Bundle param, int tabIndex) {
        // The tag is only consulted when tabIndex is -1; an unknown tag falls back to tab 0.
        if (tabIndex == -1) {
            tabIndex = indexOfTag(tabTag);
        }
        selectTab(tabIndex, param);
    }
}
