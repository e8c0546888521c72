/*
 * Callback through which MineBaskPresenter delivers a loaded share detail.
 */
package app.presenter;

import com.prinoro.mall.entity.MineBaskInSingleBean;

import base.BaseView;

public interface MineBaskView extends BaseView {

    void showBaskDetail(MineBaskInSingleBean baskDetail);

}
