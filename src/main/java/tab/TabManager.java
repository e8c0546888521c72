/*
 * Builds bottom tab views from menu specs, one MenuTab per spec in list order, into the public
 * tabs list. getTabs returns that same list, so callers see load and clear empty and refill it.
 */
package tab;

import android.content.Context;

import app.home.menu.MenuConfig;
import app.home.menu.MenuTab;
import app.home.menu.TabSpec;
import app.home.menu.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据菜单配置创建底部 tab
 */
public class TabManager {

    public final List<TabView> tabs = new ArrayList<>();

    /**
     * 按配置顺序创建 tab，替换之前的 tab
     */
    public void load(Context context, List<TabSpec<MenuConfig>> specs) {
        tabs.clear();
        for (TabSpec<MenuConfig> spec : specs) {
            tabs.add(new MenuTab(context, spec));
        }
    }

    public List<TabView> getTabs() {
        return tabs;
    }

    public void clear() {
        tabs.clear();
    }
}
