/*
 * Serves as the screen shown after a crash: onCreate reads the crash configuration from the
 * launching intent, sets the main button to restart or close the app, optionally offers an
 * error-details dialog with a copy action, sets the error image, and finally uploads the stack
 * trace. Every piece of crash data is read from the same intent through CustomActivityOnCrash, so
 * the activity only works when started with that library's crash intent. The upload runs in the
 * background, and the screen neither waits for nor reacts to its outcome.
 */
package com.prinoro.mall.customactivityoncrash.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.user.ApiClient;
import app.user.RequestParams;
import app.user.UserSession;

import com.prinoro.mall.entity.BaseEntity;

import app.util.AppInfoUtils;
import app.util.DeviceInfo;
import app.util.MetaDataUtil;

import io.reactivex.functions.Consumer;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cat.ereza.customactivityoncrash.config.CaocConfig;

/**
 * Shows the crash details carried by the intent, offers the configured restart or close action,
 * lets the user view and copy the error details, and uploads the crash log to the server.
 */
public final class DefaultErrorActivity extends AppCompatActivity {

    /**
     * Builds a readable device label from the build properties. When the model already starts with
     * the manufacturer (a case-sensitive check), only the capitalized model is used, so "abc Z9"
     * gives "Abc Z9". Otherwise the capitalized manufacturer is put in front, so manufacturer
     * "abc" with model "Z9" also gives "Abc Z9".
     */
    @NonNull
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return model.startsWith(manufacturer) ? capitalize(model) : capitalize(manufacturer) + " " + model;
    }

    /**
     * Static bridge that lets the details dialog's copy button reach the activity's clipboard
     * method.
     */
    public static void copyErrorFromActivity(DefaultErrorActivity activity) {
        activity.copyErrorToClipboard();
    }

    /**
     * Upper-cases only the first character. Null or empty input yields "", and a string that
     * already starts with an upper-case letter is returned unchanged. For example, "abc" becomes
     * "Abc".
     */
    @NonNull
    public static String capitalize(@Nullable String s) {
        if (s != null && s.length() != 0) {
            char first = s.charAt(0);
            return Character.isUpperCase(first) ? s : Character.toUpperCase(first) + s.substring(1);
        } else {
            return "";
        }
    }

    /**
     * 发送崩溃信息给服务端
     */
    public void sendErrorReport() {
        // Gathers the app version, OS, channel metadata, current user id, device label and crash
        // stack trace into a single request body.
        RequestParams params = new RequestParams();

        params.putString("buildVersion", AppInfoUtils.getVersionName(this)+ "   r2");
        params.putString("osSystem", "android");
        params.putString("osVersion", DeviceInfo.getOsVersion());
        params.putString("appChannel", MetaDataUtil.getMetaData(this, "UMENG_CHANNEL"));
        params.putString("userId", UserSession.getInstance().getUserId());

        params.putString("deviceName", getDeviceName());
        params.putString("contentLog", CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));

        // The network call runs on the IO scheduler and its callbacks on the main thread. Both
        // callbacks are empty, so neither a server reply nor a failure changes the screen.
        ApiClient.getApiService().uploadDeviceLog(params.getRequestBody())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity result) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) {
                    }
                });

    }

    /**
     * 拷贝错误信息到剪切板
     */
    public final void copyErrorToClipboard() {
        // Copies the full details text rather than only the stack trace; this is the same text the
        // details dialog shows.
        String errorInformation = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());

        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and no toast appears.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(this.getString(com.prinoro.mall.R.string.customactivityoncrash_error_activity_error_details_clipboard_label), errorInformation);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, com.prinoro.mall.R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme check must come before setContentView, so that a theme switched by setTheme
        // applies to the inflated views.
        final TypedArray ta = obtainStyledAttributes(com.prinoro.mall.R.styleable.AppCompatTheme);
        if (!ta.hasValue(115)) {
            // Fall back to an AppCompat theme when the current theme lacks this attribute
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        // Recycled right after the single check, since no other attribute is read.
        ta.recycle();
        setContentView(com.prinoro.mall.R.layout.customactivityoncrash_default_error_activity);
        Button restartButton = findViewById(com.prinoro.mall.R.id.customactivityoncrash_error_activity_restart_button);
        // Null when the intent carries no configuration. The activity then closes at once, so no
        // listeners are set and no report is sent.
        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        if (config == null) {
            finish();
            return;
        }
        View.OnClickListener listener;
        // Restart is offered only when it is enabled and a restart activity is set. Otherwise the
        // same button closes the app and keeps its text from the layout.
        if (config.isShowRestartButton() && (config.getRestartActivityClass() != null)) {
            restartButton.setText(com.prinoro.mall.R.string.customactivityoncrash_error_activity_restart_app);
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.restartApplication(DefaultErrorActivity.this, config);
                }
            };
        } else {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(DefaultErrorActivity.this, config);
                }
            };
        }
        restartButton.setOnClickListener(listener);


        Button moreInfoButton = findViewById(com.prinoro.mall.R.id.customactivityoncrash_error_activity_more_info_button);

        if (config.isShowErrorDetails()) {
            moreInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show() must run before findViewById, because the dialog's message view
                    // exists only once the dialog is shown. The details text is read from the
                    // intent at tap time.
                    TextView textView = new AlertDialog.Builder(DefaultErrorActivity.this)
                            .setTitle(com.prinoro.mall.R.string.customactivityoncrash_error_activity_error_details_title)
                            .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(DefaultErrorActivity.this, getIntent()))
                            .setPositiveButton(com.prinoro.mall.R.string.customactivityoncrash_error_activity_error_details_close, null)
                            .setNeutralButton(com.prinoro.mall.R.string.customactivityoncrash_error_activity_error_details_copy, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    copyErrorFromActivity(DefaultErrorActivity.this);
                                }
                            })
                            .show()
                            .findViewById(android.R.id.message);
                    // The view can still be null, hence the guard. getDimension returns pixels,
                    // which is why the size is applied in pixel units.
                    if (textView != null)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  getResources().getDimension(com.prinoro.mall.R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                }
            });
        } else {
            // GONE also removes the button's layout space, not just its visibility.
            moreInfoButton.setVisibility(View.GONE);
        }

        // When no drawable is configured, the image from the layout stays.
        Integer imgRes = config.getErrorDrawable();
        ImageView imgView = findViewById(com.prinoro.mall.R.id.customactivityoncrash_error_activity_image);
        if (imgRes != null) {
            imgView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imgRes, getTheme()));
        }
        

        //发送崩溃信息给服务端
        sendErrorReport();
    }
}
