/*
 * Runs SMS-code login: the user enters a phone number and requests a code, then phone, code and
 * the message id returned for that code go to LoginPresenter, which reports back through the
 * LoginView callbacks. Text watchers and the agreement checkbox keep the send and login buttons
 * enabled only for plausible input, and a phone of exactly 11 characters triggers an account check
 * whose result sets the checkbox. A 60-second countdown, tracked by countdownDisposable, blocks
 * resending. On success the session and push alias are stored, events are posted, and any redirect
 * route is opened before the screen closes.
 */
package com.prinoro.mall.module.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.LoginEntity;
import com.prinoro.mall.popup.BanLoginPopup;

import login.LoginPresenter;
import login.LoginView;

import inject.PresenterInject;
import io.reactivex.disposables.Disposable;
import event.LoginFinishedEvent;
import event.LoginEvent;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import app.user.PageUrls;
import app.user.UserSession;
import app.util.AppInfoUtils;
import app.util.PriceFormatter;
import app.util.StringUtil;
import app.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@Route(path = "/login/login")
public class LoginActivity extends BaseBarActivity implements LoginView {

    public CheckBox agreeCheckBox;
    public EditText phoneInput;
    public EditText codeInput;
    public TextView sendCodeButton;
    public TextView loginButton;
    public TextView agreementText;
    public TextView contactText;

    /**
     * Filled from the "redirect_url" extra by ARouter injection; when it is non-empty,
     * onLoginSuccess navigates to it.
     */
    @Autowired
    public String redirectUrl;

    /**
     * Created with this activity as its view, so its results return through onAccountExistResult,
     * onLoginSuccess, onLoginFailed, onSmsSent and onSmsFailed.
     */
    @PresenterInject
    public LoginPresenter presenter = new LoginPresenter(this);

    /**
     * Replaced by the id passed to onSmsSent and sent with each login attempt; until a code has
     * been sent it holds the literal default.
     */
    public String messageId = "messageId";

    /**
     * Non-null only while the resend countdown runs; the phone watcher reads it to keep the send
     * button disabled, and both onComplete and onDestroy reset it.
     */
    private Disposable countdownDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The layout is set here in initData, before any of the views below are looked up.
        setContentView(R.layout.activity_login);
        setRightIcon(R.mipmap.lg_close_ic);
        setDividerColor(ContextCompat.getColor(this, R.color.color_main_text));
        agreeCheckBox = (CheckBox) findView(R.id.cb_checked);
        phoneInput = (EditText) findView(R.id.et_phone);
        codeInput = (EditText) findView(R.id.et_code);
        sendCodeButton = (TextView) findView(R.id.tv_sendSms);
        agreementText = (TextView) findView(R.id.tv_agreement);
        contactText = (TextView) findView(R.id.tv_contact);
        // The underline flag is added to the paint's existing flags.
        contactText.getPaint().setFlags(contactText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        contactText.setOnClickListener(LoginActivity::openContactPage);
        // make the two agreement titles inside the notice clickable
        String agreementStr = getString(R.string.lg_agreement_info);
        String subStr1 =getString( R.string.lg_agreement_1);
        String subStr2 =getString( R.string.lg_agreement_2);
        // Both titles must occur in the notice text, because indexOf returns -1 otherwise and that
        // gives span bounds setSpan rejects. Each end is start plus length, so a title at index 10
        // with 6 characters spans 10 to 16.
        int isBlue1 = agreementStr.indexOf(subStr1);
        int isBlue1End = isBlue1 + subStr1.length();
        int isBlue2 = agreementStr.indexOf(subStr2);
        int isBlue2End = isBlue2 + subStr2.length();
        SpannableString agreementStyle = new SpannableString(agreementStr);
        agreementStyle.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Opens the web view route with the service agreement URL and uses the first title
                // as the page title.
                ARouter.getInstance().build("/web/view").withString("url", PageUrls.serviceUrl).withString("title", getString(R.string.lg_agreement_1)).navigation();
            }
        }, isBlue1, isBlue1End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementStyle.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                ARouter.getInstance().build("/web/view").withString("url", PageUrls.privacyUrl).withString("title", getString(R.string.lg_agreement_2)).navigation();
            }
        }, isBlue2, isBlue2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setLinkTextColor(ContextCompat.getColor(this, R.color.color_main_text));
        agreementText.setText(agreementStyle);
        // The ClickableSpans only receive taps once LinkMovementMethod is set.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        loginButton = (TextView) findView(R.id.tv_next);
        loginButton.setOnClickListener(this::attemptLogin);
        sendCodeButton.setOnClickListener(this::sendVerifyCode);
        bindListeners();
    }

    /**
     * The checks run in order and stop at the first failure with a toast: blank phone, blank code,
     * unchecked agreement; only after all three pass is the login request made.
     */
    private void attemptLogin(View v) {
        if (StringUtil.isBlank(phoneInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.lg_please_fill_in_your_phone_number));
            return;
        }
        if (StringUtil.isBlank(codeInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.lg_please_input_verify_code));
            return;
        }
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToast(getString(R.string.lg_please_agree_agreement_first));
            return;
        }
        presenter.login(phoneInput.getText().toString(), codeInput.getText().toString(), messageId);
    }

    private void sendVerifyCode(View v) {
        // A phone accepted by isValidPhone and an available network are both required before the
        // countdown starts and the SMS request is sent.
        if (!PriceFormatter.isValidPhone(phoneInput.getEditableText().toString())) {
            ToastUtil.showToast(getString(R.string.lg_please_enter_the_correct_phone_number));
            return;
        }
        if (AppInfoUtils.isNetworkAvailable(this)) {
            // 60 second countdown on the send button
            Observable.interval(1L, TimeUnit.SECONDS).take(60L).map(new Function<Long, Long>() {
                @Override
                public Long apply(Long aLong) {
                    return 60 - aLong;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    countdownDisposable = d;
                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    sendCodeButton.setText(aLong + "s");
                    // The button stays disabled on every tick until onComplete restores it.
                    sendCodeButton.setEnabled(false);
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {
                    // Clearing the disposable lets the phone watcher enable the button again on
                    // the next edit.
                    countdownDisposable = null;
                    sendCodeButton.setText(getString(R.string.lg_send_again));
                    sendCodeButton.setEnabled(true);
                }
            });
            // The SMS request is made right after the countdown starts, and its outcome arrives
            // through onSmsSent or onSmsFailed.
            presenter.sendSms(phoneInput.getText().toString());
        } else {
            ToastUtil.showToast(getString(R.string.comm_net_invalid));
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops the interval, so no tick touches the button after the activity is gone.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        super.onDestroy();
    }

    public static void openContactPage(View v) {
        ARouter.getInstance().build("/mine/contact").navigation();
    }

    public final void bindListeners() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled at 11 or more characters when no countdown is running. Only exactly
                // 11 triggers the account check, and any other length unchecks the agreement.
                sendCodeButton.setEnabled(s.length() >= 11 && countdownDisposable == null);
                updateLoginButton();
                if (s.length() == 11) {
                    // The result of this check comes back in onAccountExistResult.
                    checkPhoneStatus(s.toString());
                } else {
                    // Unchecking also runs the checkbox listener, which disables login when the
                    // phone and code lengths would otherwise qualify.
                    agreeCheckBox.setChecked(false);
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Below 11 phone characters or 4 code characters, the checkbox leaves the login
                // button as updateLoginButton set it; otherwise the button follows the checkbox.
                if (phoneInput.getText().toString().trim().length() < 11 || codeInput.getText().toString().trim().length() < 4) {
                    return;
                }
                loginButton.setEnabled(isChecked);
            }
        });
    }

    /**
     * Enables login from input lengths alone (trimmed phone at least 11 characters, code at least
     * 4); the agreement is enforced by the checkbox listener and by attemptLogin.
     */
    public final void updateLoginButton() {
        loginButton.setEnabled(phoneInput.getText().toString().trim().length() >= 11 && codeInput.getText().toString().trim().length() >= 4);
    }

    public final void checkPhoneStatus(String phone) {
        presenter.checkMobileExist(phone);
    }

    @Override
    public void onAccountExistResult(boolean isNewAccount) {
        agreeCheckBox.setChecked(isNewAccount ? true : false);
    }

    @Override
    public void onLoginSuccess(LoginEntity entity) {
        ToastUtil.showToast(getString(R.string.login_success));
        // The alias and the tags use sequence numbers 1 and 2, and every logged-in user gets the
        // user_all tag.
        JPushInterface.setAlias(this, 1, entity.getUserId());
        Set<String> tag = new HashSet<>();
        tag.add("user_all");
        JPushInterface.setTags(this, 2, tag);
        // The session, with the token prefixed by "Bearer ", is filled before LoginEvent is
        // posted, so anything reading it on that event sees the new user.
        UserSession.getInstance().setUserId(entity.getUserId());
        UserSession.getInstance().setNickName(entity.getNickname());
        UserSession.getInstance().setToken("Bearer "+entity.getAccessToken());
        EventBus.getDefault().post(new LoginEvent());
        if (!TextUtils.isEmpty(redirectUrl)) {
            // The redirect route receives this activity's own extras, and LoginFinishedEvent is
            // posted and the activity finished only after that route is opened.
            ARouter.getInstance().build(redirectUrl).with(getIntent().getExtras()).navigation();
        }
        EventBus.getDefault().post(new LoginFinishedEvent());
        finish();
    }

    @Override
    public void onSmsSent(String messageId) {
        this.messageId = messageId;
        ToastUtil.showToast(getString(R.string.lg_verify_code_sent_out));
    }

    @Override
    public void onLoginFailed(String error) {
        // Both failure callbacks show a popup only for ban errors; any other error produces no
        // message here.
        showBanPopup(error);
    }

    @Override
    public void onSmsFailed(String error) {
        showBanPopup(error);
    }

    // error code 10500 means the account is banned; the text after the comma is shown
    public final void showBanPopup(String error) {
        // For example, "10500,Account banned" splits into two parts and the popup shows "Account
        // banned"; with more commas, only the part between the first two commas is shown. Blank
        // errors and errors without "10500" are ignored.
        if (!StringUtil.isBlank(error) && error.contains("10500")) {
            BanLoginPopup banPopup = new BanLoginPopup(this, error.split(",")[1]);
            banPopup.setPopupGravity(Gravity.CENTER).showPopupWindow();
            banPopup.setConfirmClickListener(v -> {
                banPopup.dismiss();
            });
        }
    }
}
