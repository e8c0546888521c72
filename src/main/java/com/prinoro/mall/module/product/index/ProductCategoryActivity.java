/*
 * Hosts one ProductFragment reached through the category-list route. The routed id is passed to
 * the fragment as its "id" argument, and the fragment uses it to preselect that category once
 * categories load.
 */
package com.prinoro.mall.module.product.index;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.framework.module.BaseFragment;

/**
 * 商品分类页面
 */
@Route(path = "/product/category/list")
public class ProductCategoryActivity extends BaseBarActivity {

    @Autowired
    public String id;//分类id


    @Override
    public void initView() {
        // Reports the page view under the same page key that the fragment uses for its click
        // events.
        reportPageView("ym_goods_list",null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_category);
        setDividerVisible(false);

        //添加产品页面
        BaseFragment productFragment = new ProductFragment();
        Bundle mBundle = new Bundle();
        // id may be null when the route carried none; the fragment then reads null and preselects
        // nothing.
        mBundle.putString("id", id);
        productFragment.setArguments(mBundle);

        getSupportFragmentManager().beginTransaction().add(R.id.mainContainer, productFragment).commit();
    }
}
