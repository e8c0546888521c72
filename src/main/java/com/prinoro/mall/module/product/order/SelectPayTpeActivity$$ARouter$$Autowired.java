/*
 * Copies the launching Intent's extras into SelectPayTpeActivity's orderId, orderAmount and
 * goodsId fields by key. When a key is missing, each field keeps its current value as the default.
 */
package com.prinoro.mall.module.product.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SelectPayTpeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectPayTpeActivity substitute = (SelectPayTpeActivity)target;
    // The string fields check getExtras() for null first because getString is called on the Bundle
    // itself; getIntExtra on the Intent already falls back to the default when there are no
    // extras.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
    substitute.orderAmount = substitute.getIntent().getIntExtra("orderAmount", substitute.orderAmount);
    substitute.goodsId = substitute.getIntent().getExtras() == null ? substitute.goodsId : substitute.getIntent().getExtras().getString("goodsId", substitute.goodsId);
  }
}
