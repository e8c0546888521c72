/*
 * Shows an empty page under the about title, with a divider and no other content or data loading.
 */
package com.prinoro.mall.module.about;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;

import app.drawrecord.BlankPresenter;
import app.drawrecord.BlankView;

/**
 *      emptyPage
 */
@Route(path = "/empty/page")
public class EmptyActivity extends BaseBarActivity implements BlankView {

    /**
     * Creates a BlankPresenter bound to this view when the activity is constructed; no reference
     * to it is kept in a field.
     */
    public EmptyActivity() {
        new BlankPresenter(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_empty);

        setDividerVisible(true);
        setTitle(getString(R.string.about_title));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
