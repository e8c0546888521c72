/*
 * Copies the "id" string extra from the launching intent into
 * ExchangeOrderDetailActivity.exchangeOrderId when inject is given that activity, after looking up
 * ARouter's SerializationService.
 */
package com.prinoro.mall.module.product.exchange.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangeOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExchangeOrderDetailActivity substitute = (ExchangeOrderDetailActivity)target;
    // With no extras bundle, or no "id" key in it, the field keeps the value it already had.
    substitute.exchangeOrderId = substitute.getIntent().getExtras() == null ? substitute.exchangeOrderId : substitute.getIntent().getExtras().getString("id", substitute.exchangeOrderId);
  }
}
