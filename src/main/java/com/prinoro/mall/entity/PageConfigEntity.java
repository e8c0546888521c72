/*
 * Models a page's tab menu: MenuList tabs with names, icons, Android fields and sort order, each
 * holding ItemListData groups; activeIndex defaults to 0.
 */
package com.prinoro.mall.entity;

import java.util.List;

import lombok.Data;

@Data
public class PageConfigEntity {
    private List<MenuList> menuList;
    private int activeIndex;

    /**
     * This class is non-static, so creating one needs an enclosing PageConfigEntity instance.
     */
    @Data
    public class MenuList {
        private int tabType;
        private String tabName;
        private String tabIcon;
        private String tabIconActive;
        private int androidType;
        private String androidUrl;
        private int sort;
        private int androidIsLogin;
        private List<ItemListData> itemList;
        private int state;
    }

    @Data
    public class ItemListData {
        private String itemName;
        private List<ZoneListBean> activityList;
        private int id;
    }
}
