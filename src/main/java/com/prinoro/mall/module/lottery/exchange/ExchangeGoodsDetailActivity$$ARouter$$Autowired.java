/*
 * Fills the activity's `goodsId` from the intent extra "goodsId" when ARouter injects fields into
 * the target.
 */
package com.prinoro.mall.module.lottery.exchange;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExchangeGoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExchangeGoodsDetailActivity substitute = (ExchangeGoodsDetailActivity)target;
    // If there are no extras, or the key is missing, `goodsId` keeps the value it already had.
    substitute.goodsId = substitute.getIntent().getExtras() == null ? substitute.goodsId : substitute.getIntent().getExtras().getString("goodsId", substitute.goodsId);
  }
}
