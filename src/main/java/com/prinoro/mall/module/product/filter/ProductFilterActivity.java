/*
 * Lets the user pick a price range and brands, then hands them back to the caller as an activity
 * result. Incoming values arrive as intent extras and fill the two price fields. On confirm, the
 * trimmed price texts and a comma-joined brand list go into a result intent with RESULT_OK, and
 * the activity finishes. Reset clears the fields and the brand selection without closing. Brands
 * are requested from the presenter when the view is initialized.
 */
package com.prinoro.mall.module.product.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.widget.LabelsView;

import java.util.List;

import inject.PresenterInject;

import productfilter.ProductFilterPresenter;
import productfilter.ProductFilterView;

@Route(path = "/product/filter")
public class ProductFilterActivity extends BaseBarActivity implements ProductFilterView, View.OnClickListener {
    @Autowired
    public String startPrice;
    @Autowired
    public String endPrice;
    @Autowired
    public String brand;

    public TextView startPriceView;
    public TextView endPriceView;
    public LabelsView labelsView;
    public TextView confirmButton;
    public TextView resetButton;

    @PresenterInject
    public ProductFilterPresenter presenter = new ProductFilterPresenter(this);

    @Override
    public void initView() {
        presenter.loadBrands();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_filter);
        setTitle(R.string.product_list_filter);

        LayoutInflater.from(this);

        // Reads the same extras a second time. getStringExtra returns null for a missing key, so
        // here an absent value replaces whatever the injector left in the field.
        startPrice = getIntent().getStringExtra("startPrice");
        endPrice = getIntent().getStringExtra("endPrice");
        brand = getIntent().getStringExtra("brand");

        startPriceView = (TextView) findView(R.id.filter_startprice);
        endPriceView = (TextView) findView(R.id.filter_endprice);

        startPriceView.setText(startPrice);
        endPriceView.setText(endPrice);

        labelsView = (LabelsView) findView(R.id.filter_brand);

        confirmButton = (TextView) findView(R.id.filter_confirm);
        resetButton = (TextView) findView(R.id.filter_reset);

        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @Override
    public void onBrandsLoaded(String data) {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_confirm:
                List<String> brands = labelsView.getSelectLabelDatas();
                Intent data = new Intent();
                // Both prices are trimmed, so input made only of spaces comes back as an empty
                // string.
                data.putExtra("startPrice", startPriceView.getEditableText().toString().trim());
                data.putExtra("endPrice", endPriceView.getEditableText().toString().trim());

                // Selected brands are joined with commas and the trailing comma is then dropped,
                // e.g. ["A","B"] becomes "A,B," and then "A,B". A null or empty selection sends an
                // empty string, so the result always carries all three extras.
                if (brands != null && brands.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < brands.size(); i++) {
                        sb.append(brands.get(i)+",");
                    }
                    sb.deleteCharAt(sb.length()-1);
                    brand = sb.toString();
                } else {
                    brand = "";
                }
                data.putExtra("brand", brand);

                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            // Reset only clears the stored values and the views; nothing goes back to the caller
            // until confirm is pressed.
            case R.id.filter_reset:
                startPrice = "";
                endPrice = "";
                brand = "";
                startPriceView.setText(startPrice);
                endPriceView.setText(endPrice);
                labelsView.clearAllSelect();
                break;

        }
    }
}
