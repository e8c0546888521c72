/*
 * Sends a red packet as a chat message: the caller-built JSON object is posted under redPacket
 * alongside roomId and msgCategory, while a loading dialog covers the request. The result goes to
 * RedPacketView on the main thread.
 */
package app.chat;

import com.google.gson.JsonObject;
import com.prinoro.mall.entity.BaseEntity;

import app.user.ApiClient;
import app.user.RequestParams;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import dialog.LoadingDialog;
import base.BasePresenter;
import io.reactivex.functions.Consumer;

public class RedPacketPresenter extends BasePresenter<RedPacketView> {

    public RedPacketPresenter(RedPacketView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    /**
     * redPacket goes into the body as given; none of its fields are checked here.
     */
    public void sendRedPacket(String roomId, int type, JsonObject redPacket) {
        LoadingDialog.show(getContext());

        RequestParams params = new RequestParams();
        params.putString("roomId", roomId);
        params.putInt("msgCategory", type);
        params.putJsonObject("redPacket", redPacket);

        disposables.add(ApiClient.getApiService().sendChatMessage(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        // Dismissing the dialog and calling the view happen together, both behind
                        // the view check.
                        if (getView() != null) {
                            LoadingDialog.dismiss();
                            getView().showRedPacketSent(baseEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure follows the same order: close the dialog, then report the error.
                        if (getView() != null) {
                            LoadingDialog.dismiss();
                            getView().showRedPacketError();
                        }
                    }
                })
        );
    }
}
