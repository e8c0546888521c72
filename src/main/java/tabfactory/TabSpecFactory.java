/*
 * Maps a menu config's path to the fragment class for its bottom tab and wraps both in a TabSpec,
 * passing the path again as the third argument. Exactly five paths are known, and any other path
 * yields null.
 */
package tabfactory;

import androidx.fragment.app.Fragment;

import app.home.menu.MenuConfig;
import app.home.menu.TabSpec;

import com.prinoro.mall.module.index.IndexFragment;
import com.prinoro.mall.module.message.MessageFragment;
import com.prinoro.mall.module.mine.MineFragment;
import com.prinoro.mall.module.other.OtherFragment;
import com.prinoro.mall.module.product.index.ProductFragment;

/**
 * 菜单路径 -> tab 页面
 */
public class TabSpecFactory {

    /**
     * @return 没有对应页面的菜单（如抽奖 /home/page/draw）返回 null
     */
    public static TabSpec<MenuConfig> create(MenuConfig config) {
        Class<? extends Fragment> fragmentClass;
        // A switch on a String compares with equals, so matching is exact and case-sensitive; a
        // null path throws NullPointerException.
        switch (config.path) {
            case "/home/page/index":
                fragmentClass = IndexFragment.class;
                break;
            case "/home/page/good":
                fragmentClass = ProductFragment.class;
                break;
            case "/home/page/message":
                fragmentClass = MessageFragment.class;
                break;
            case "/home/page/mine":
                fragmentClass = MineFragment.class;
                break;
            case "/home/page/other":
                fragmentClass = OtherFragment.class;
                break;
            default:
                return null;
        }
        return new TabSpec<>(config, fragmentClass, config.path);
    }
}
