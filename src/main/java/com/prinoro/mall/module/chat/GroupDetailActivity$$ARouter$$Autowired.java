/*
 * Fills a GroupDetailActivity's groupId and detail fields from the extras of the intent that
 * started it.
 */
package com.prinoro.mall.module.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class GroupDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupDetailActivity substitute = (GroupDetailActivity)target;
    // groupId keeps its current value when the intent has no extras or no groupId key.
    substitute.groupId = substitute.getIntent().getExtras() == null ? substitute.groupId : substitute.getIntent().getExtras().getString("groupId", substitute.groupId);
    // detail is read as a serializable extra and is null when the intent carries none.
    substitute.detail = (com.prinoro.mall.entity.GroupDetailEntity) substitute.getIntent().getSerializableExtra("detail");
  }
}
