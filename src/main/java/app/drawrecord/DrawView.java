/*
 * Callbacks through which DrawPresenter hands a draw screen its winner, goods detail, period
 * status and draw-number list. Each callback receives the parsed server entity unchanged, on the
 * main thread.
 */
package app.drawrecord;

import com.prinoro.mall.entity.DrawNumberListEntity;
import com.prinoro.mall.entity.DrawProductDetailBean;
import com.prinoro.mall.entity.DrawStatusEntity;
import com.prinoro.mall.entity.DrawWinnerEntity;

import java.util.List;

import base.BaseView;

/**
 * <p>DrawView 继承于 {@link BaseView}，用于 {@link DrawPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface DrawView extends BaseView {
    void onDrawWinner(DrawWinnerEntity drawWinnerEntity);

    void onProductDetail(DrawProductDetailBean drawProductDetailBean);

    void onDrawStatus(DrawStatusEntity data);

    void onDrawNumbers(List<DrawNumberListEntity> drawNumberListEntityList);
}
