/*
 * Copies the "redPacketId" string extra from the intent that started ShellPackageDetailActivity
 * into its redPacketId field. The field keeps its current value when the intent has no extras
 * bundle or the bundle has no such key.
 */
package com.prinoro.mall.module.chat;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ShellPackageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // The SerializationService is fetched from ARouter on every inject call and stored in this
    // instance's field.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShellPackageDetailActivity substitute = (ShellPackageDetailActivity)target;
    substitute.redPacketId = substitute.getIntent().getExtras() == null ? substitute.redPacketId : substitute.getIntent().getExtras().getString("redPacketId", substitute.redPacketId);
  }
}
