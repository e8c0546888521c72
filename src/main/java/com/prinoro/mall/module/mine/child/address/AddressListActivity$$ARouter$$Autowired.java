/*
 * Fills the annotated field of an AddressListActivity from its launching Intent when ARouter
 * injects into it. The isSelect extra overwrites the field, and if the extra is missing the field
 * keeps its current value.
 */
package com.prinoro.mall.module.mine.child.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddressListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be an AddressListActivity, or this cast throws.
        AddressListActivity substitute = (AddressListActivity)target;
        substitute.isSelect = substitute.getIntent().getBooleanExtra("isSelect", substitute.isSelect);
    }
}
