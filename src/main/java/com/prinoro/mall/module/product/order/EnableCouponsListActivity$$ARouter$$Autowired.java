/*
 * Copies the productId, count and couponId intent extras onto the EnableCouponsListActivity passed
 * to inject. inject must run before the activity reads those fields.
 */
package com.prinoro.mall.module.product.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class  EnableCouponsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EnableCouponsListActivity substitute = (EnableCouponsListActivity)target;
    // If the intent has no extras bundle or the key is absent, the field keeps its current value.
    // An unset count therefore stays 0 and unset strings stay null.
    substitute.productId = substitute.getIntent().getExtras() == null ? substitute.productId : substitute.getIntent().getExtras().getString("productId", substitute.productId);
    substitute.count = substitute.getIntent().getIntExtra("count", substitute.count);
    substitute.couponId = substitute.getIntent().getExtras() == null ? substitute.couponId : substitute.getIntent().getExtras().getString("couponId", substitute.couponId);
  }
}
