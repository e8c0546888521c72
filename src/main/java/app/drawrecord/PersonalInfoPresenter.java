/*
 * Reads and edits the user's profile. loadPersonalInfo fetches it for PersonalInfoView,
 * uploadAvatar sends a local image file as a multipart upload, and updatePersonalInfo posts
 * nickname, gender, region and avatar as a request body. Each request runs on an IO thread and
 * reports on the main thread through onPersonalInfo, onUploadSuccess or onUpdateSuccess.
 * loadPersonalInfo and uploadAvatar raise a loading dialog first, and every error handler only
 * hides the dialog and tells the view nothing.
 */
package app.drawrecord;

import app.user.RequestParams;

import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.OrderRecordCountBean;
import com.prinoro.mall.entity.PersonalInfoBean;

import app.util.ImageUtil;

import io.reactivex.functions.Consumer;
import app.user.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import dialog.LoadingDialog;

import base.BasePresenter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * <p>PersonalInfoPresenter 继承于 {@link BasePresenter}，用于与 {@link PersonalInfoView} 进行交互。</p>
 */
public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> {


    public PersonalInfoPresenter(PersonalInfoView personalInfoView) {
        super(personalInfoView);
    }



    @Override
    public void start() {

    }

    /**
     * The dialog is shown before subscribing so it covers the request; the success path hides it
     * inside the view check, after handing the bean over.
     */
    public void loadPersonalInfo() {
        LoadingDialog.show(getContext());
        disposables.add(ApiClient.getApiService().getPersonalInfo()
                .subscribeOn(Schedulers.io()) // 在后台线程发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 切回主线程处理结果
                .subscribe(new Consumer<PersonalInfoBean>() {
                               @Override
                               public void accept(PersonalInfoBean personalInfoBean) {
                                   if (getView() != null) {
                                       getView().onPersonalInfo(personalInfoBean);
                                       LoadingDialog.dismiss();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingDialog.dismiss();
                            }
                        }
                )
        );
    }
    public void uploadAvatar(String avatar) {
        LoadingDialog.show(getContext());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // avatar is a local file path; the single part goes out under the form field name file,
        // with the file's own name.
        File file = new File(avatar); //  如果是图片类型，传入图片的路径即可

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addPart(MultipartBody.Part.createFormData("file", file.getName(), requestFile));
        // The multipart body goes to getOrderRecordCount. Its OrderRecordCountBean reply is passed
        // to handleAvatarUploaded and not otherwise used.
        disposables.add(ApiClient.getApiService().getOrderRecordCount(builder.build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())  //这里主要用来指定回调的观察者所在的线程环境
                .subscribe(this::handleAvatarUploaded,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingDialog.dismiss();
                            }
                        }

                ));
    }

    public void updatePersonalInfo(String nickname, String sex, String province, String city, String headImage) {

        RequestParams rParams = new RequestParams();
        rParams.putString("nickname", nickname);
        // Maps the display label to a code: "女" gives 0, "男" gives 1, and any other label gives 2.
        rParams.putInt("gender", sex.equals("女")?0:sex.equals("男")?1:2);
        rParams.putString("province", province);
        rParams.putString("city", city);
        // The avatar field carries whatever ImageUtil.encodeImageToBase64 returns for headImage,
        // so the image travels inside this body as a value rather than as a file part.
        rParams.putString("avatar", ImageUtil.encodeImageToBase64(headImage));

        disposables.add(ApiClient.getApiService().updateProfile(rParams.getRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                               @Override
                               public void accept(BaseEntity baseEntity) {
                                   if (getView() != null) {
                                       getView().onUpdateSuccess();
                                       LoadingDialog.dismiss();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LoadingDialog.dismiss();
                            }
                        })
        );

    }

    /**
     * The reply content is not read; success alone triggers onUploadSuccess, and the dialog is
     * hidden even when no view is attached.
     */
    private void handleAvatarUploaded(OrderRecordCountBean data) {
        if (getView() != null) {
            getView().onUploadSuccess();
        }
        LoadingDialog.dismiss();
    }
}
