/*
 * Copies the "userId" string extra from the activity's launching intent into its userId field.
 * When the intent has no extras, or has no such key, the field keeps its current value. It also
 * fetches the router's SerializationService.
 */
package com.prinoro.mall.module.mine.child.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MineProfileDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MineProfileDetailActivity substitute = (MineProfileDetailActivity)target;
        substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    }
}
