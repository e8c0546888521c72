/*
 * Copies the "bankCard" intent extra, set by AccountBalanceActivity's navigation, into
 * BindBankCardActivity's bankCard field.
 */
package com.prinoro.mall.module.mine.child.wealth;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class BindBankCardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindBankCardActivity substitute = (BindBankCardActivity)target;
    // Without the extra, bankCard becomes null, which BindBankCardActivity treats as adding a new
    // card.
    substitute.bankCard = (com.prinoro.mall.entity.BankCardEntity)substitute.getIntent().getSerializableExtra("bankCard");
  }
}
