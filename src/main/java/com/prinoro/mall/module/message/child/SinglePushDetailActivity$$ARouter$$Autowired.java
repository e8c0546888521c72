/*
 * Fills a SinglePushDetailActivity's detailId from the "id" string extra of its launch intent,
 * leaving the field unchanged when the intent has no extras or lacks that key.
 */
package com.prinoro.mall.module.message.child;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class SinglePushDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a SinglePushDetailActivity, or this cast throws.
    SinglePushDetailActivity substitute = (SinglePushDetailActivity)target;
    substitute.detailId = substitute.getIntent().getExtras() == null ? substitute.detailId : substitute.getIntent().getExtras().getString("id", substitute.detailId);
  }
}
