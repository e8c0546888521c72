/*
 * Copies the "imageUrl" extra from the launching intent into DetailImageActivity's imageUrl field
 * during ARouter injection.
 */
package com.prinoro.mall.module.product.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailImageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DetailImageActivity substitute = (DetailImageActivity) target;
    // If the intent has no extras bundle, or the bundle has no "imageUrl" key, the field keeps the
    // value it already had.
    substitute.imageUrl = substitute.getIntent().getExtras() == null ? substitute.imageUrl : substitute.getIntent().getExtras().getString("imageUrl", substitute.imageUrl);
  }
}
