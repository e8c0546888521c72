/*
 * Copies the "groupId" string extra from a ChatRoomActivity's launching intent into its groupId
 * field. When the intent has no extras, or no such key, the field keeps its current value. inject
 * expects the activity itself as its target.
 */
package com.prinoro.mall.module.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ChatRoomActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatRoomActivity substitute = (ChatRoomActivity)target;
    substitute.groupId = substitute.getIntent().getExtras() == null ? substitute.groupId : substitute.getIntent().getExtras().getString("groupId", substitute.groupId);
  }
}
