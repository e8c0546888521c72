/*
 * Fills ProductCategoryActivity's id field from the launching intent's "id" extra when ARouter
 * injects into it. With no extras bundle, or no string under that key, the field keeps its current
 * value.
 */
package com.prinoro.mall.module.product.index;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProductCategoryActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProductCategoryActivity substitute = (ProductCategoryActivity)target;
        substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
    }
}
