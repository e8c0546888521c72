package com.prinoro.mall.module.home.home_tab.tab_container;

import android.view.View;

/*
    Container holding the tab views and the fragment container
 */
public interface TabContainer {
    /**
     * 获取尺寸
     * @return 尺寸
     */
    int getSize();

    /**
     * 获取容器 ID.
     * @return 容器ID
     */
    int getFragmentContainerId();

    /**
     * Clear tab views.
     */
    void clearTabs();

    /**
     * 添加选项卡
     * @param view View
     */
    void addTab(View view);

    /**
     * 设置监听器
     * @param listener 侦听器
     */
    void setItemClickListener(OnTabClickListener listener);

    /**
     * Set selection
     * @param position pos.
     */
    void setSelectedItem(int position);

    /**
     * Its return value decides whether the container marks the clicked tab as selected.
     */
    interface OnTabClickListener {
        /**
         * Callback
         *
         * @param position 点击的索引
         * @param view     The tab view
         * @return 如果应该更改选定的选项卡，则为true
         */
        boolean onTabClick(int position, View view);
    }

}
