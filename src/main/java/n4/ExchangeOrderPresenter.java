/*
 * Presenter for the exchange order page; it passes the view to BasePresenter and requests nothing.
 */
package n4;

import base.BasePresenter;

/**
 * 兑换订单页：各标签页的列表由 ExchangeOrderListPresenter 加载，这里没有要加载的内容
 */
public class ExchangeOrderPresenter extends BasePresenter<ExchangeOrderView> {

    public ExchangeOrderPresenter(ExchangeOrderView view) {
        super(view);
    }

    public void loadData() {
    }
}
