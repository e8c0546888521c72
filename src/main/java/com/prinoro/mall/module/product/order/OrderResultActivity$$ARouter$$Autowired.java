/*
 * Copies the int "status" extra and the String "orderId" extra from the launching Intent into an
 * OrderResultActivity target. getIntExtra keeps the current status when its key is absent, and
 * orderId stays unchanged when there are no extras or no such key.
 */
package com.prinoro.mall.module.product.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class OrderResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderResultActivity substitute = (OrderResultActivity)target;
    substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
  }
}
