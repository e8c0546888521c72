/*
 * Copies the serializable "addressBean" extra from the launching intent into
 * EditAddressActivity.addressBean when ARouter injects that activity. If the extra is absent, the
 * field becomes null, which the activity treats as add mode rather than edit mode.
 */
package com.prinoro.mall.module.mine.child.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.prinoro.mall.entity.AddressBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class EditAddressActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EditAddressActivity substitute = (EditAddressActivity)target;
    substitute.addressBean = (AddressBean)substitute.getIntent().getSerializableExtra("addressBean");
  }
}
