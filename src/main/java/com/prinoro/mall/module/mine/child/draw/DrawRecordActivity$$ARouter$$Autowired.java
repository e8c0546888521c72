/*
 * Fills DrawRecordActivity's status and title fields from the launching intent's "status" and
 * "title" string extras when ARouter injects that activity. When the intent has no extras bundle,
 * or a key is missing, each field keeps the value it already had.
 */
package com.prinoro.mall.module.mine.child.draw;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class DrawRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DrawRecordActivity substitute = (DrawRecordActivity)target;
    substitute.status = substitute.getIntent().getExtras() == null ? substitute.status : substitute.getIntent().getExtras().getString("status", substitute.status);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
