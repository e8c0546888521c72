/*
 * Callbacks for the win page: the profile header, a list of DrawRecordSubBean items to replace or
 * append, and the empty and load-more states.
 */
package mvp;

import com.prinoro.mall.entity.DrawRecordSubBean;
import com.prinoro.mall.entity.UserProfileEntity;

import java.util.List;

import base.BaseView;

/**
 * 个人主页 - 中奖商品
 */
public interface WinDrawView extends BaseView {
    void bindUserProfile(UserProfileEntity data);

    void renderWinDraws(List<DrawRecordSubBean> data, boolean append);

    void showEmptyView();

    /**
     * 没有更多数据（加载结束）
     */
    void showLoadComplete();

    /**
     * 加载失败
     */
    void showLoadMoreEnd();

    /**
     * 本页加载完成
     */
    void showLoadMoreFailed();
}
