/*
 * Copies the startPrice, endPrice and brand extras from the launching intent into
 * ProductFilterActivity's public fields when ARouter injects into it.
 */
package com.prinoro.mall.module.product.filter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProductFilterActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProductFilterActivity substitute = (ProductFilterActivity)target;
        // With no extras bundle the field is left as it is. Passing the field itself as the
        // default to getString means a missing key, or a key mapped to null, also keeps the
        // current value.
        substitute.startPrice = substitute.getIntent().getExtras() == null ? substitute.startPrice : substitute.getIntent().getExtras().getString("startPrice", substitute.startPrice);
        substitute.endPrice = substitute.getIntent().getExtras() == null ? substitute.endPrice : substitute.getIntent().getExtras().getString("endPrice", substitute.endPrice);
        substitute.brand = substitute.getIntent().getExtras() == null ? substitute.brand : substitute.getIntent().getExtras().getString("brand", substitute.brand);
    }
}
