/*
 * Fills DetailImageGalleryActivity's imageUrls from the "imageUrls" serializable extra and
 * selectPicPos from the "selectPicPos" int extra. A missing "imageUrls" extra sets the list to
 * null. A missing position leaves the field's current value in place.
 */
package com.prinoro.mall.module.product.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class DetailImageGalleryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DetailImageGalleryActivity substitute = (DetailImageGalleryActivity) target;
    substitute.imageUrls = (ArrayList<String>) substitute.getIntent().getSerializableExtra("imageUrls");
    substitute.selectPicPos = substitute.getIntent().getIntExtra("selectPicPos", substitute.selectPicPos);
  }
}
