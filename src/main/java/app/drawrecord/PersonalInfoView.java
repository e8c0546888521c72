package app.drawrecord;

import com.prinoro.mall.entity.PersonalInfoBean;

import base.BaseView;

/**
 * <p>PersonalInfoView 继承于 {@link BaseView}，用于 {@link PersonalInfoPresenter} 与 Activity 等进行数据和 UI 交互。</p>
 */
public interface PersonalInfoView extends BaseView {
    /**
     * Called after updatePersonalInfo succeeds. onUploadSuccess follows uploadAvatar.
     */
    void onUpdateSuccess();

    void onUploadSuccess();

    void onPersonalInfo(PersonalInfoBean personalInfoBean);

}
