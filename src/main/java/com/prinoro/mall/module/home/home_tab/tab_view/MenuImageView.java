/*
 * Shows one of two remote images depending on whether the view is selected or pressed. It reloads
 * whenever either state changes, including when a parent passes the state down to it.
 */
package com.prinoro.mall.module.home.home_tab.tab_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prinoro.mall.BaseApplication;

import app.util.ImageLoader;
import app.util.StringUtil;

public class MenuImageView extends AppCompatImageView {

    public String selectedImageUrl;

    public String normalImageUrl;

    public MenuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void updateImage() {
        // Both URLs must be set; if either is blank nothing loads and the current image stays.
        if (StringUtil.isBlank(selectedImageUrl) || StringUtil.isBlank(normalImageUrl)) {
            return;
        }
        String targetImgUrl = isSelected() || isPressed() ? selectedImageUrl : normalImageUrl;
        ImageLoader.loadUrl(BaseApplication.getInstance(), targetImgUrl, this);
    }

    public void setImageUrls(String selectedImageUrl, String normalImageUrl) {
        this.selectedImageUrl = selectedImageUrl;
        this.normalImageUrl = normalImageUrl;
        updateImage();
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        // Super runs first so that isSelected and isPressed already hold the new state when
        // updateImage reads them.
        super.dispatchSetPressed(pressed);
        updateImage();
    }

    @Override
    public void dispatchSetSelected(boolean pressed) {
        super.dispatchSetSelected(pressed);
        updateImage();
    }

}
