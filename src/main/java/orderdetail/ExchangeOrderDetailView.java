package orderdetail;

import com.prinoro.mall.entity.ExchangeOrderDetailBean;

import base.BaseView;

/**
 * 奖品订单详情页面回调
 */
public interface ExchangeOrderDetailView extends BaseView {
    void showDetail(ExchangeOrderDetailBean detailBean);

    /**
     * Called after the receipt is confirmed; the view loads the detail again.
     */
    void refreshDetail();
}
