/*
 * Copies intent extras into a ProfileWinDrawActivity's routed fields: the two privacy values as
 * ints and the user id as a string, each keeping the field's current value when the extra is
 * missing.
 */
package com.prinoro.mall.module.mine.child.profile.child;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class ProfileWinDrawActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ProfileWinDrawActivity substitute = (ProfileWinDrawActivity) target;
        substitute.singlePrivacyParam = substitute.getIntent().getIntExtra("singlePrivacy", substitute.singlePrivacyParam);
        substitute.globalPrivacyParam = substitute.getIntent().getIntExtra("globalPrivacy", substitute.globalPrivacyParam);
        // userId is read only when the intent carries an extras bundle; otherwise the field is
        // left as it was.
        substitute.userId = substitute.getIntent().getExtras() == null ? substitute.userId : substitute.getIntent().getExtras().getString("userId", substitute.userId);
    }
}
