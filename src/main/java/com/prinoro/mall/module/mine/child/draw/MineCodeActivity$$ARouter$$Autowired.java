/*
 * Copies the "productId", "periodId" and "drawRecordId" extras from a MineCodeActivity's launch
 * Intent into its same-named fields. A field keeps its current value when the Intent has no extras
 * bundle or lacks that key.
 */
package com.prinoro.mall.module.mine.child.draw;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineCodeActivity substitute = (MineCodeActivity)target;
    // Passing the field itself as getString's default means a missing key leaves it unchanged
    // rather than setting it to null.
    substitute.productId = substitute.getIntent().getExtras() == null ? substitute.productId : substitute.getIntent().getExtras().getString("productId", substitute.productId);
    substitute.periodId = substitute.getIntent().getExtras() == null ? substitute.periodId : substitute.getIntent().getExtras().getString("periodId", substitute.periodId);
    substitute.drawRecordId = substitute.getIntent().getExtras() == null ? substitute.drawRecordId : substitute.getIntent().getExtras().getString("drawRecordId", substitute.drawRecordId);
  }
}
