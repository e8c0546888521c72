/*
 * Copies launch values from the target FastConfirmOrderActivity's Intent into its public fields
 * (quantity, product id, merchant tag, coupon id and product detail). Each field is written
 * directly on the cast activity, so inject must run before anything reads those fields.
 */
package com.prinoro.mall.module.product.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.prinoro.mall.entity.ProductDetailBean;

import com.alibaba.android.arouter.launcher.ARouter;

public class FastConfirmOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FastConfirmOrderActivity substitute = (FastConfirmOrderActivity)target;
    // getIntExtra falls back to the field's current value, so a missing "count" extra leaves
    // quantity as it was.
    substitute.quantity = substitute.getIntent().getIntExtra("count", substitute.quantity);
    // String values are read only when the extras Bundle exists. A missing Bundle or key keeps the
    // field's current value.
    substitute.productId = substitute.getIntent().getExtras() == null ? substitute.productId : substitute.getIntent().getExtras().getString("id", substitute.productId);
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString("tag", substitute.tag);
    substitute.couponId = substitute.getIntent().getExtras() == null ? substitute.couponId : substitute.getIntent().getExtras().getString("couponId", substitute.couponId);
    // This read has no fallback: a missing "productDetailBean" extra sets productDetail to null. A
    // Serializable of another type fails the cast with ClassCastException.
    substitute.productDetail = (ProductDetailBean) substitute.getIntent().getSerializableExtra("productDetailBean");
  }
}
