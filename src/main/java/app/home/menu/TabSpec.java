/*
 * Pairs a tab's data object with the Fragment class that MenuTab instantiates for that tab.
 */
package app.home.menu;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * 菜单项配置
 */
public class TabSpec<T> implements Serializable {

    public T data;
    public Class<? extends Fragment> fragmentClass;

    public TabSpec(T data, Class<? extends Fragment> fragmentClass, String fragmentTag) {
        this.data = data;
        this.fragmentClass = fragmentClass;
    }
}
