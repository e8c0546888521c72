/*
 * Callbacks the shell pack presenter uses for the header info and for paged received and sent red
 * packet lists. The empty, error and end-of-list states are shared by both lists.
 */
package history;

import com.prinoro.mall.entity.MyShellPackInfoHeaderEntity;
import com.prinoro.mall.entity.ReceivePackageHistoryEntity;
import com.prinoro.mall.entity.SendPackageHistoryEntity;

import java.util.List;

import base.BaseView;

/**
 * 贝壳场的相关功能，获取贝壳场基本信息和记录
 */

public interface ShellPackView extends BaseView {

    /**
     * isLoadMore is the value given to the presenter call that fetched these items, passed through
     * unchanged.
     */
    void showReceivedItems(List<ReceivePackageHistoryEntity.SubReceivePackageHistoryEntity> items, boolean isLoadMore);

    void showSentItems(List<SendPackageHistoryEntity.SubSendPackageHistoryEntity> items, boolean isLoadMore);

    void showPackInfo(MyShellPackInfoHeaderEntity info);

    void showPackInfoError();

    void showLoadError();

    void showNoMoreData();

    void showEmptyView();

    void hideEmptyView();
}
