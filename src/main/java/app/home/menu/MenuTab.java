/*
 * Builds one bottom-menu tab from a TabSpec. The constructor inflates the item layout and binds
 * the title and icon. The fragment is created on the first getFragment call, by reflection, and
 * gets the spec's MenuConfig under the "MenuTabInfo" argument key. getUrl and getType read through
 * that fragment and config, and setChecked toggles the item's dot view.
 */
package app.home.menu;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.prinoro.mall.R;
import com.prinoro.mall.module.home.home_tab.tab_view.MenuImageView;

import app.util.BundleHelper;
import app.util.StringUtil;
import app.util.ViewHolder;

public class MenuTab implements TabView {

    public TabSpec<MenuConfig> spec;
    public Fragment fragment;
    public View view;

    public MenuTab(Context context, TabSpec<MenuConfig> menuItemTabSpec) {
        spec = menuItemTabSpec;
        // Inflated with a null parent, so the XML root's layout params are not applied against any
        // container.
        view = LayoutInflater.from(context).inflate(R.layout.layout_menu_item, null);
        bindView();
    }

    /**
     * Instantiates the class through its no-arg constructor. On any exception it logs and returns
     * null instead of throwing.
     */
    public static Fragment createFragment(Class<? extends Fragment> fragmentClass) {
        Fragment fragment = null;
        try {
            fragment = fragmentClass.newInstance();
            Log.e("newFragment", "fragment:" + fragment);
        } catch (java.lang.InstantiationException e) {
            Log.e("newFragment", e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("newFragment", e.getMessage());
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public String getUrl() {
        // getFragment creates the fragment on its first call, so asking for the URL also
        // instantiates it.
        if (getFragment() == null) {
            return "";
        }
        return FragmentUrls.getUrl(getFragment().getClass());
    }

    @Override
    public void setChecked(boolean check) {
        ViewHolder.get(view).setVisible(R.id.layout_menu_item_dot, check);
    }

    @Override
    public Fragment getFragment() {
        if (fragment == null) {
            fragment = createFragment(spec.fragmentClass);
            fragment.setArguments(BundleHelper.create().putSerializable("MenuTabInfo", spec.data).getBundle());
        }
        return fragment;
    }

    @Override
    public int getType() {
        return spec.data.getLoginRequired();
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * 绑定数据
     */
    public final void bindView() {
        ViewHolder.get(view).setText(R.id.layout_menu_item_title, spec.data.tabName);
        MenuImageView iconView = (MenuImageView) ViewHolder.get(view).findView(R.id.layout_menu_item_icon);
        // Remote icons are used only when both URLs are non-blank, and they are passed active
        // first. Otherwise the local drawable in iconRes is shown.
        if (!StringUtil.isBlank(spec.data.iconNormal) && !StringUtil.isBlank(spec.data.iconActive)) {
            iconView.setImageUrls(spec.data.iconActive, spec.data.iconNormal);
        } else {
            iconView.setImageResource(spec.data.iconRes);
        }

    }
}
