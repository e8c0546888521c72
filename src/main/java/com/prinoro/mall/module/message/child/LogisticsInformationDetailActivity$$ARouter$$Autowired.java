/*
 * Fills the activity's orderId from the launching intent's "orderId" extra when ARouter injection
 * runs, first looking up the router's SerializationService.
 */
package com.prinoro.mall.module.message.child;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class LogisticsInformationDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LogisticsInformationDetailActivity substitute = (LogisticsInformationDetailActivity)target;
    // With no extras, or with extras that lack the key, orderId keeps the value it already held.
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
  }
}
