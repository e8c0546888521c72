/*
 * Sends s and flag to one of two share requests, adding images when more than one path is given.
 * uploadFiles shows a loading dialog and, in that case, builds a multipart body from the local
 * file paths and calls shareDrawOrderWithImage. Otherwise it calls shareDrawOrder with the two
 * strings alone. Both paths end on the main thread in a handler that reports onUploadFinished to
 * UploadView and hides the dialog, while an error only hides the dialog.
 */
package app.drawrecord;

import com.prinoro.mall.entity.BaseEntity;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import base.BasePresenter;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p>FileUploadPresenter 继承于 {@link BasePresenter}，用于与 {@link UploadView} 进行交互。</p>
 */
public class FileUploadPresenter extends BasePresenter<UploadView> {


    public FileUploadPresenter(UploadView uploadView) {
        super(uploadView);
    }

    @Override
    public void start() {

    }

    public void uploadFiles(String s, String flag, List<String> files) {
        LoadingDialog.show(getContext());
        Observable<BaseEntity> abObservable;
        // Null, empty or single-entry lists take the else branch, which calls shareDrawOrder(s, flag) and
        // sends no file at all.
        if (files != null && files.size() > 1) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            for (int i = 0; i < files.size(); i++) {
                // 跳过空路径
                if (!"".equals(files.get(i))) {
                    File file = new File(files.get(i)); //  如果是图片类型，传入图片的路径即可

                    // Every part is labelled multipart/form-data rather than an image type. The
                    // File is read when OkHttp writes the body, not here, so an unreadable path
                    // surfaces during the request and lands in the error handler.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // All parts share the form field name files and keep the original file name.
                    builder.addPart(MultipartBody.Part.createFormData("files", file.getName(), requestFile));
                }
            }
            abObservable = ApiClient.getApiService().shareDrawOrderWithImage(s, flag, builder.build());
            // 在后台线程发起请求，切回主线程处理结果
            disposables.add(abObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseEntity -> {
                                handleMultiUploadDone(baseEntity);
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    LoadingDialog.dismiss();
                                }
                            }

                    ));
        } else {
            abObservable = ApiClient.getApiService().shareDrawOrder(s, flag);
            disposables.add(abObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseEntity -> {
                                handleSingleUploadDone(baseEntity);
                            }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    LoadingDialog.dismiss();
                                }
                            }

                    ));
        }
    }

    /**
     * Identical to handleMultiUploadDone, and the BaseEntity is not read. The dialog is hidden
     * after the view callback, whether or not a view is attached.
     */
    private void handleSingleUploadDone(BaseEntity data) {
        if (getView() != null) {
            getView().onUploadFinished();
        }
        LoadingDialog.dismiss();
    }

    private void handleMultiUploadDone(BaseEntity data) {
        if (getView() != null) {
            getView().onUploadFinished();
        }
        LoadingDialog.dismiss();
    }
}
