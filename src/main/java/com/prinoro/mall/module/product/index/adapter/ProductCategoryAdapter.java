/*
 * Renders the first-level category list. The row whose id equals selectedId gets a visible
 * divider, a primary-colored title and the content background. Every other row gets second-level
 * text color, the plain background and a hidden divider.
 */
package com.prinoro.mall.module.product.index.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ProductCategoryEntity;

import java.util.List;

public class ProductCategoryAdapter extends BaseQuickAdapter<ProductCategoryEntity, BaseViewHolder> {

    /**
     * 被选中的一级分类id
     */
    public String selectedId="";

    public ProductCategoryAdapter(@Nullable List<ProductCategoryEntity> data) {
        super(R.layout.item_category_list, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductCategoryEntity item) {
        helper.setText(R.id.item_product_category_title, item.getName());
        // equals is called on the item's id. With the initial empty selectedId, or after a null id
        // is set, no row is highlighted.
        if(item.getId().equals(selectedId)) {
            helper.setVisible(R.id.item_category_division,true);
            helper.setTextColor(R.id.item_product_category_title,getContext().getResources().getColor(R.color.colorPrimary));
            helper.setBackgroundColor(R.id.item_product_category_title,getContext().getResources().getColor(R.color.content_color));
        }
        else{
            helper.setVisible(R.id.item_category_division,false);
            helper.setTextColor(R.id.item_product_category_title,getContext().getResources().getColor(R.color.text_level_2_color));
            helper.setBackgroundColor(R.id.item_product_category_title,getContext().getResources().getColor(R.color.background_color));
        }
    }

    /**
     * 设置已选中的分类id
     */
    public void setSelectedId(String id){
        // Only stores the id. Rows keep their old look until the adapter is told to rebind them.
        this.selectedId=id;
    }
}
