package tab;

import androidx.fragment.app.Fragment;

import app.home.menu.TabView;

/**
 * 底部 tab 的一项：标签（fragment 的 tag）、fragment 和 tab 视图
 */
public class TabEntry {
    public String tag;
    public Fragment fragment;
    public TabView tab;

    public TabEntry(String tag, Fragment fragment, TabView tab) {
        this.tag = tag;
        this.fragment = fragment;
        this.tab = tab;
    }
}
