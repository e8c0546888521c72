/*
 * Fills the @Autowired fields of BaskSingleReleaseActivity from its launching intent. thumbUrl
 * comes from the key "thumb"; goodsName, totalNumber and orderId come from keys with their own
 * names. Each is read as a string and keeps the field's current value when the intent has no
 * extras or lacks that key.
 */
package com.prinoro.mall.module.mine.child.single.release;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaskSingleReleaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaskSingleReleaseActivity substitute = (BaskSingleReleaseActivity)target;
    substitute.thumbUrl = substitute.getIntent().getExtras() == null ? substitute.thumbUrl : substitute.getIntent().getExtras().getString("thumb", substitute.thumbUrl);
    substitute.goodsName = substitute.getIntent().getExtras() == null ? substitute.goodsName : substitute.getIntent().getExtras().getString("goodsName", substitute.goodsName);
    substitute.totalNumber = substitute.getIntent().getExtras() == null ? substitute.totalNumber : substitute.getIntent().getExtras().getString("totalNumber", substitute.totalNumber);
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
  }
}
