/*
 * Bottom-menu tab contract: view, fragment, URL, login type, checked state.
 */
package app.home.menu;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface TabView {
    String getUrl();

    void setChecked(boolean checked);

    Fragment getFragment();

    int getType();

    View getView();
}
