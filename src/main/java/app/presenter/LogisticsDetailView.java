/*
 * Callback that LogisticsDetailPresenter uses to hand a fetched logistics record to the screen.
 */
package app.presenter;

import com.prinoro.mall.entity.LogisticsInformationDetailBean;

import base.BaseView;

public interface LogisticsDetailView extends BaseView {

    void showLogisticsDetail(LogisticsInformationDetailBean logisticsDetail);

}
