/*
 * Fills the id and title fields of PointBuyListActivity from the launching intent's extras. Each
 * field keeps its current value when there are no extras or the key is absent.
 */
package com.prinoro.mall.module.product.list;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @see PointBuyListActivity
 */
public class PointBuyListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PointBuyListActivity substitute = (PointBuyListActivity)target;
    // A null extras bundle leaves the field untouched rather than clearing it.
    substitute.id = substitute.getIntent().getExtras() == null ? substitute.id : substitute.getIntent().getExtras().getString("id", substitute.id);
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
  }
}
