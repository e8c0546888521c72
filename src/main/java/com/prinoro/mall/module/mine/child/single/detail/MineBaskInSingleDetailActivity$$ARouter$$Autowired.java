/*
 * Fills the @Autowired fields of MineBaskInSingleDetailActivity from its launching intent.
 * "source" is read as a string and keeps the field's current value when there are no extras or the
 * key is absent. "detail" is read as a Serializable extra and cast to MineBaskInSingleBean.
 */
package com.prinoro.mall.module.mine.child.single.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.prinoro.mall.entity.MineBaskInSingleBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class MineBaskInSingleDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MineBaskInSingleDetailActivity substitute = (MineBaskInSingleDetailActivity)target;
    substitute.source = substitute.getIntent().getExtras() == null ? substitute.source : substitute.getIntent().getExtras().getString("source", substitute.source);
    substitute.detail = (MineBaskInSingleBean) substitute.getIntent().getSerializableExtra("detail");
  }
}
