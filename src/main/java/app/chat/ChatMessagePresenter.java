/*
 * Drives a chat room screen. Each public method builds one request through ApiClient's service,
 * runs it on the io scheduler and delivers the result or failure on the Android main thread to a
 * ChatView callback. Each subscription is added to the inherited disposables container, and each
 * call into the view sits behind a getView() null check. The page field is the only state kept
 * between calls: loadMessages moves it and reads it again when the response arrives. Image
 * messages take two steps: uploadImage hands a ChatImageEntity to showImageSent, and
 * sendImageMessage then posts that entity's URLs and size.
 */
package app.chat;

import com.google.gson.JsonObject;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ChatImageEntity;
import com.prinoro.mall.entity.CheckShellPackageEntity;
import com.prinoro.mall.entity.GetChatCouponsEntity;
import com.prinoro.mall.entity.GroupDetailEntity;
import com.prinoro.mall.entity.ImInfoEntity;

import java.io.File;
import java.util.List;

import app.user.ApiClient;
import app.user.RequestParams;
import base.BasePresenter;
import dialog.LoadingDialog;
import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;

public class ChatMessagePresenter extends BasePresenter<ChatView> {

    /**
     * Page counter for loadMessages. A fresh load resets it to 1, each load-more raises it by one,
     * and a failed load-more lowers it again. It is not sent to the server; it only decides
     * whether showPageLoaded fires.
     */
    public int page = 1;

    public ChatMessagePresenter(ChatView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    /**
     * Fetches up to 20 messages of roomId around sendTime in the given order. loadMore is
     * forwarded to showMessages so the view can tell appending from replacing. The callbacks read
     * the page field when the response arrives, so a load started in between can change what they
     * see.
     */
    public void loadMessages(boolean loadMore, String sendTime, String roomId, String order) {
        int size = 20;
        if (!loadMore) {
            page = 1;
        } else {
            page++;
        }

        disposables.add(ApiClient.getApiService().getRoomMessages(roomId, size, sendTime, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ImInfoEntity.InnerMessage>>() {
                    @Override
                    public void accept(List<ImInfoEntity.InnerMessage> list) {
                        if (getView() != null) {
                            getView().showMessages(list, loadMore);
                            // page is above 1 only after at least one load-more since the last
                            // fresh load, e.g. a fresh load (1) then a load-more (2) fires
                            // showPageLoaded.
                            if (page > 1) {
                                view.showPageLoaded();
                            }
                            // An empty batch is still passed to showMessages first and only then
                            // flagged with showEmptyList, on first and later pages alike.
                            if (list.size() == 0) {
                                view.showEmptyList();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showLoadFailed();
                        }
                        // Undoes the increment so the next load-more asks for the same page number
                        // again; this runs even when no view is attached. A failed fresh load
                        // leaves page at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                })
        );
    }

    /**
     * Reports msgId as the latest read message of roomId. clearList2RecMsg is not sent; it only
     * travels to whichever of showMessageRecalled or showRecallFailed runs.
     */
    public void updateReadPosition(String roomId, String ImMsgId, boolean clearList2RecMsg) {
        RequestParams params = new RequestParams();
        params.putString("roomId", roomId);
        params.putString("msgId", ImMsgId);

        disposables.add(ApiClient.getApiService().readChatMessage(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (getView() != null) {
                            getView().showMessageRecalled(clearList2RecMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showRecallFailed(clearList2RecMsg);
                        }
                    }
                })
        );
    }

    /**
     * Asks for the status of red packet `packet` and returns it together with the message it
     * belongs to, so the view can act on that message. Failures are dropped with no view callback.
     */
    public void checkShellPackage(String packet, ImInfoEntity.InnerMessage message) {
        disposables.add(ApiClient.getApiService().getRedPacketStatus(packet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckShellPackageEntity>() {
                    @Override
                    public void accept(CheckShellPackageEntity entity) {
                        if (getView() != null) {
                            getView().showShellPackageCheck(entity, message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    /**
     * Marks the room's reminder messages as read. Both outcomes are ignored, so the caller gets no
     * signal either way.
     */
    public void refreshRemind(String roomId) {
        disposables.add(ApiClient.getApiService().readReminderMessage(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                })
        );
    }

    /**
     * Loads the room's info; a failure goes to showGroupDetailError instead.
     */
    public void loadGroupDetail(String room) {
        disposables.add(ApiClient.getApiService().getRoomInfo(room)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GroupDetailEntity>() {
                    @Override
                    public void accept(GroupDetailEntity groupDetailEntity) {
                        if (getView() != null) {
                            getView().showGroupDetail(groupDetailEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showGroupDetailError();
                        }
                    }
                })
        );
    }

    /**
     * Claims the room coupon with this id, sent as roomCouponId in the request body.
     */
    public void getChatCoupons(String id) {
        RequestParams params = new RequestParams();
        params.putString("roomCouponId", id);

        disposables.add(ApiClient.getApiService().pickChatCoupon(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetChatCouponsEntity>() {
                    @Override
                    public void accept(GetChatCouponsEntity entity) {
                        if (getView() != null) {
                            getView().showChatCoupons(entity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showChatCouponsError();
                        }
                    }
                })
        );
    }

    /**
     * Shows a loading dialog, then uploads the file at path as a multipart form field named file,
     * using the file's own name. The dialog is dismissed on both outcomes: by onImageUploaded on
     * success, and directly on failure, where the view gets no callback.
     */
    public void uploadImage(String path) {
        LoadingDialog.show(getContext());

        MultipartBody.Builder builder = new MultipartBody.Builder();
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), requestFile));

        disposables.add(ApiClient.getApiService().uploadChatImage(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatImageEntity>() {
                    @Override
                    public void accept(ChatImageEntity entity) {
                        onImageUploaded(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadingDialog.dismiss();
                    }
                })
        );
    }

    /**
     * Passes the upload result to the view, then closes the dialog. The dismiss sits outside the
     * view check, so it runs even when no view is attached.
     */
    private void onImageUploaded(ChatImageEntity entity) {
        if (getView() != null) {
            getView().showImageSent(entity);
        }

        LoadingDialog.dismiss();
    }

    /**
     * Any type other than 400 or 300 is still sent, but only with roomId and msgCategory, and
     * about is ignored.
     */
    public void sendCustomMessage(String roomId, int type, String about) {
        RequestParams params = new RequestParams();
        params.putString("roomId", roomId);
        params.putInt("msgCategory", type);
        // Category 400 carries a quiz id, category 300 a draw id
        if (type == 400) {
            params.putString("quizId", about);
        } else if (type == 300) {
            params.putString("drawId", about);
        }

        // Success and failure go to showMessageSent and showInteractionError, the same pair that
        // sendTextMessage and sendImageMessage use.
        disposables.add(ApiClient.getApiService().sendChatMessage(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (getView() != null) {
                            getView().showMessageSent(baseEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showInteractionError();
                        }
                    }
                })
        );
    }

    /**
     * Each entry of phoneNumberList becomes one string in the reminderList JSON array, in list
     * order. The loop iterates the list, so it must not be null; an empty list sends an empty
     * array.
     */
    public void sendTextMessage(String roomId, int type, String content, List<String> phoneNumberList) {
        RequestParams params = new RequestParams();
        params.putString("roomId", roomId);
        params.putInt("msgCategory", type);
        params.putString("msgContent", content);

        JSONArray jsonArray = new JSONArray();
        for (String phoneNumber : phoneNumberList) {
            jsonArray.put(phoneNumber);
        }
        params.putOrgJsonArray("reminderList", jsonArray);

        disposables.add(ApiClient.getApiService().sendChatMessage(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (getView() != null) {
                            getView().showMessageSent(baseEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showInteractionError();
                        }
                    }
                })
        );
    }

    /**
     * Builds a roomImage object from attachUrl, thumbUrl, width and height of the entity that
     * uploadImage produced. entity must be non-null because its getters are called before the
     * request is built.
     */
    public void sendImageMessage(String roomId, int type, ChatImageEntity entity) {
        RequestParams params = new RequestParams();
        params.putString("roomId", roomId);
        params.putInt("msgCategory", type);

        JsonObject obj = new JsonObject();
        obj.addProperty("attachUrl", entity.getAttachUrl());
        obj.addProperty("thumbUrl", entity.getThumbUrl());
        obj.addProperty("width", entity.getWidth());
        obj.addProperty("height", entity.getHeight());
        params.putJsonObject("roomImage", obj);

        disposables.add(ApiClient.getApiService().sendChatMessage(params.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                        if (getView() != null) {
                            getView().showMessageSent(baseEntity);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (getView() != null) {
                            getView().showInteractionError();
                        }
                    }
                })
        );
    }
}
