/*
 * Loads paged draw records and single-record details from the API service and hands them to a
 * DrawRecordView on the main thread. loadRecords keeps the current page in the public field page,
 * resets it to 1 on refresh or advances it on load-more, and asks for 10 items per page. It calls
 * getCheckRecords for bookType "3" and getDrawRecords otherwise, and both branches handle results
 * the same way. Each item gets an end time computed from the device clock plus its countdown. A
 * failed load-more rolls page back so the next attempt asks for the same page again.
 */
package app.drawrecord;

import com.prinoro.mall.entity.DrawRecordBean;
import com.prinoro.mall.entity.DrawRecordSubBean;

import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.functions.Consumer;

import base.BasePresenter;

public class DrawRecordPresenter extends BasePresenter<DrawRecordView> {

    /**
     * 1-based number of the last page requested. loadRecords sets it and its error handlers may
     * decrement it, so it carries paging state from one call to the next.
     */
    public int page;

    public DrawRecordPresenter(DrawRecordView view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    /**
     * Fetches the details for pid and passes the caller's position back unchanged so the view can
     * place the result. Errors are swallowed with no callback.
     */
    public void loadSubRecord(String pid, final int position){
        disposables.add(ApiClient.getApiService().getDrawRecordDetail(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DrawRecordSubBean>() {
                    @Override
                    public void accept(DrawRecordSubBean bean) {
                        if (getView()!=null){
                            getView().showSubRecord(bean,position);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    public void loadRecords(final boolean loadMore, String bookType){
        if (!loadMore)
            page = 1;
        else
            page += 1;
        // Captures the page this request is for, because page may be changed by a later call
        // before this response arrives. The handlers compare against this copy.
        final int requestPage = page;

        // Any other value, including null, falls to getDrawRecords, whose handlers match these
        // exactly.
        if("3".equals(bookType)){
            disposables.add(ApiClient.getApiService().getCheckRecords(page, 10,bookType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DrawRecordBean>() {
                        @Override
                        public void accept(DrawRecordBean bean) {
                            if (getView() != null){
                                // Only an empty first page shows the empty state. An empty
                                // load-more page goes to showRecords as an empty list and then
                                // triggers showEnd.
                                if (bean.getContent().size() == 0 && requestPage ==1){
                                    view.showEmpty();
                                }else {
                                    long currentTime = System.currentTimeMillis();
                                    // 截止时间 = 当前时间 + (倒计时秒数 + 120) 秒
                                    for (int i = 0; i< bean.getContent().size();i++) {
                                        // Example: a countdown of 30 gives an end time of
                                        // currentTime + (30 + 120) * 1000 = currentTime + 150000
                                        // ms.
                                        bean.getContent().get(i).setEndTime(currentTime+(bean.getContent().get(i).getValueCountDown()+120)*1000);
                                    }
                                    view.showRecords(bean.getContent(), loadMore);
                                }

                                // A page above 1 means this was a load-more, so the view finishes
                                // that indicator instead of the refresh one.
                                if (requestPage > 1){
                                    view.showMoreLoaded();
                                }else {
                                    view.showRefreshed();
                                }

                                // A short page marks the end. If the last page holds exactly 10
                                // items, the end is only signalled when the next request returns 0
                                // items.
                                if (bean.getContent().size() < 10){
                                    view.showEnd();
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The error path calls showRefreshed even for a failed load-more.
                            if (getView()!=null){
                                getView().hideLoading();
                                getView().showRefreshed();
                            }
                            // Rolls back only if no newer call has moved page in the meantime. For
                            // example, if page 3 fails, page returns to 2 and the next load-more
                            // asks for 3 again. A failed first page is never rolled back.
                            if (requestPage > 1 && page == requestPage){
                                page--;
                            }
                        }
                    }));
        }else {
            disposables.add(ApiClient.getApiService().getDrawRecords(page, 10,bookType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DrawRecordBean>() {
                        @Override
                        public void accept(DrawRecordBean bean) {
                            if (getView() != null){
                                if (bean.getContent().size() == 0 && requestPage ==1){
                                    view.showEmpty();
                                }else {
                                    long currentTime = System.currentTimeMillis();
                                    // 截止时间 = 当前时间 + (倒计时秒数 + 120) 秒
                                    for (int i = 0; i< bean.getContent().size();i++) {
                                        bean.getContent().get(i).setEndTime(currentTime+(bean.getContent().get(i).getValueCountDown()+120)*1000);
                                    }
                                    view.showRecords(bean.getContent(), loadMore);
                                }

                                if (requestPage > 1){
                                    view.showMoreLoaded();
                                }else {
                                    view.showRefreshed();
                                }

                                if (bean.getContent().size() < 10){
                                    view.showEnd();
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (getView()!=null){
                                getView().hideLoading();
                                getView().showRefreshed();
                            }
                            if (requestPage > 1 && page == requestPage){
                                page--;
                            }
                        }
                    }));
        }

    }

}
