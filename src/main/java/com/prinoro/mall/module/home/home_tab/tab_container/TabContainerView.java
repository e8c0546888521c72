package com.prinoro.mall.module.home.home_tab.tab_container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The home screen's tab container, under the name HomePageActivity uses; the work is done by
 * BottomTabContainerView.
 */
public class TabContainerView extends BottomTabContainerView {

    public TabContainerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
