/*
 * Copies the "userId" string extra from the launching intent into a ProfilePrivacyActivity's
 * userId field. When the intent has no extras, or the extras lack that key, the field keeps
 * whatever value it already held.
 */
package com.prinoro.mall.module.mine.child.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProfilePrivacyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ProfilePrivacyActivity substitute = (ProfilePrivacyActivity)target;
    substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
  }
}
