/*
 * Callbacks that LoginPresenter uses to report registration checks, SMS sending and login outcomes
 * to the screen.
 */
package login;

import com.prinoro.mall.entity.LoginEntity;

import base.BaseView;

public interface LoginView extends BaseView {

      void onAccountExistResult(boolean isExist);

      void onSmsSent(String smsId);

      void onLoginSuccess(LoginEntity entity);

      void onSmsFailed(String message);

      void onLoginFailed(String msg);

}
