/*
 * Copies the exchangeCode intent extra onto an ExchangeCenterActivity when injected, keeping the
 * field's current value if that value is missing.
 */
package com.prinoro.mall.module.product.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangeCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExchangeCenterActivity substitute = (ExchangeCenterActivity)target;
    // With no extras the field keeps its value, and getString's second argument does the same when
    // the key is absent.
    substitute.exchangeCode = substitute.getIntent().getExtras() == null ? substitute.exchangeCode : substitute.getIntent().getExtras().getString("exchangeCode", substitute.exchangeCode);
  }
}
