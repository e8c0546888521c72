package com.prinoro.mall.module.product.exchange.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import i.a_2;

public class ExchangeOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.d().h(SerializationService.class);
    ExchangeOrderDetailActivity substitute = (ExchangeOrderDetailActivity)target;
    // Reads the extra "id". With no extras, or no such key, the field keeps its current value.
    substitute.exchangeOrderId = substitute.getIntent().getExtras() == null ? substitute.exchangeOrderId : substitute.getIntent().getExtras().getString("id", substitute.exchangeOrderId);
  }
}
