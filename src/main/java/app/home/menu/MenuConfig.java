/*
 * Holds one bottom-menu tab's settings: title, local route path, login flag and icons. It is built
 * either directly or from a server page-config entry by fromEntity. Instances are Serializable, so
 * MenuTab can hand them to the tab's fragment in its arguments bundle. matchesPath compares a
 * requested route against the stored path.
 */
package app.home.menu;

import androidx.annotation.DrawableRes;

import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.module.home.home_tab.tab_container.TabFragmentController;

import java.io.Serializable;

public class MenuConfig implements Serializable {
    public String tabName;
    public String path;
    public @DrawableRes
    int iconRes;
    /**
     * Copied from the entity's Android login setting; MenuTab.getType returns it unchanged.
     */
    public int loginRequired = 0;

    public MenuConfig(String menuTitle, String menuURL, int loginRequired, int iconRes) {
        this.tabName = menuTitle;
        this.path = menuURL;
        this.loginRequired = loginRequired;
        this.iconRes = iconRes;
    }
    public MenuConfig(){

    }

    /**
     * Remote icon URLs, set only by fromEntity. When both are non-blank, MenuTab shows them
     * instead of iconRes.
     */
    public String iconNormal;
    public String iconActive;
    /**
     * Maps the server tab type 1 to 6 onto a fixed local path, e.g. tab type 3 gives
     * "/home/page/good". The tab name and login flag come from the entity. Any other type gets
     * an empty path.
     */
    public static MenuConfig fromEntity(PageConfigEntity.MenuList item) {
        MenuConfig config = null;
        switch (item.getTabType()){
            case 1:
                config=new MenuConfig(item.getTabName(), "/home/page/index",
                      item.getAndroidIsLogin(),0 );
                break;
            case 2:
                config=new MenuConfig(item.getTabName(), "/home/page/draw",
                      item.getAndroidIsLogin(),0 );
                break;
            case 3:
                config=new MenuConfig(item.getTabName(), "/home/page/good",
                      item.getAndroidIsLogin(),0 );
                break;
            case 4:
                config=new MenuConfig(item.getTabName(), "/home/page/message",
                      item.getAndroidIsLogin(),0 );
                break;
            case 5:
                config=new MenuConfig(item.getTabName(), "/home/page/mine",
                      item.getAndroidIsLogin(),0 );
                break;
            case 6:
                config=new MenuConfig(item.getTabName(), "/home/page/other",
                      item.getAndroidIsLogin(),0 );
                break;
            default:
                // No local page for this tab type: TabSpecFactory makes no tab for an empty path.
                config=new MenuConfig(item.getTabName(), "",
                      item.getAndroidIsLogin(),0 );
                break;
        }
        // Icons are copied after the switch, so every branch keeps the server icons, including the
        // empty-path default. iconRes stays 0 as passed to the constructor.
        config.iconNormal=item.getTabIcon();
        config.iconActive=item.getTabIconActive();
        return config;
    }

    /**
     * Delegates to TabFragmentController.matchesPattern, with the target path first and this tab's
     * path as the pattern.
     */
    public boolean matchesPath(String targetPath) {
        return TabFragmentController.matchesPattern(targetPath,path);
    }
    public int getLoginRequired() {
        return loginRequired;
    }
}
