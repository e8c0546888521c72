/*
 * Shows the about screen: a version label, a channel toast, an update check and, in debug builds
 * only, a hidden switch between production and development server addresses. The update check
 * passes the installed version code to the presenter, and onVersionLoaded either starts the apk
 * download or reports that the app is current. In debug builds five quick taps flip three stored
 * URL keys, showDebugInfo prints them, and showRestartDialog offers a restart that clears the
 * token, relaunches the launch activity in a new task and kills the process.
 */
package com.prinoro.mall.module.about;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.user.UserSession;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.BaseApplication;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.ConfigVersionBean;

import app.util.AppInfoUtils;
import app.util.MetaDataUtil;
import app.util.RouterUtil;
import app.util.ToastUtil;

import java.util.Arrays;

import notification.NotificationConfig;

import com.azhon.appupdate.listener.OnButtonClickListener;

import com.azhon.appupdate.manager.DownloadManager;

import inject.PresenterInject;

import about.AboutPresenter;
import about.AboutView;

/**
 * 关于
 */
@Route(path = "/settings/about")
public class AboutActivity extends BaseBarActivity implements AboutView {

    @PresenterInject
    public AboutPresenter presenter = new AboutPresenter(this);

    @Override
    public void initView(){

    }

    /**
     * Builds the whole screen here, since initView is empty; the debug address text and its tap
     * toggle are set up only when BaseApplication.isDebugMode() is true.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.common_about_activity);

        setDividerVisible(true);
        setTitle(getString(R.string.about_title));

        setRightIcon(R.mipmap.device_icon);
        setTitleColor(getResources().getColor(R.color.bar_title_text));
        setDividerColor(getResources().getColor(R.color.colorPrimary));

        TextView version = (TextView) findView(R.id.common_version_txt);
        setOnClick(R.id.channel_layout, v -> showChannel(v));

        //仅调试模式下显示服务地址，并可切换环境
        if (BaseApplication.isDebugMode()) {
            showDebugInfo();

            setOnClick(R.id.immediately_online, v -> onToggleDebugClick(v));
        }

        // Joins five parts with no separator, so version name 1.2.0 and code 12 give the label
        // string, then _V1.2.0, two spaces and build12.
        version.setText(String.format("%s%s%s%s%s",
                getString(R.string.about_version_code),
                "_V",
                AppInfoUtils.getVersionName(this),
                "  ",
                "build" + AppInfoUtils.getVersionCode(this)));

        setOnClick(R.id.common_check_version_txt, v -> checkVersion(v));


    }

    /**
     * Reads a channel value from the app's manifest meta-data and toasts it only when one is
     * present; a null result shows nothing.
     */
    private void showChannel(View vi) {
        String channel = MetaDataUtil.getMetaData(getBaseContext(), "UMENG_CHANNEL");
        if (null != channel) {
            ToastUtil.showToast("channel：" + channel);
        }
    }

    /**
     * Sliding window of the last five tap times in uptime milliseconds, with the oldest at index
     * 0; zeros mean empty slots.
     */
    public long[] clickTimes = new long[5];
    private void onToggleDebugClick(View vi){
        toggleDebugMode();
    }

    private void checkVersion(View vi) {
        presenter.checkVersion(AppInfoUtils.getVersionCode(this));
    }

    /**
     * 退出应用，并重启应用
     * 用于切换domain的场景
     * [fromActivity]:上下文
     * [intent]:需要重启的activity的intent
     */
    public static void startFreshTask(@NonNull Activity fromActivity, @NonNull Intent intent) {
        // NEW_TASK with CLEAR_TASK removes every activity of the current task, so the relaunched
        // activity starts alone; an explicit component also gets MAIN and LAUNCHER, so the intent
        // looks like a launcher start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        final ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        fromActivity.finish();
        fromActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onVersionLoaded(ConfigVersionBean data) {
        // Only a strictly greater server version code triggers the upgrade: server 13 against
        // installed 12 opens it, while 12 against 12 shows the up-to-date toast.
        if (data.getVersion() > AppInfoUtils.getVersionCode(this)) {
            showUpgradeDialog(data);
        } else {
            ToastUtil.showToast(getString(R.string.version_newest));
        }
    }

    /**
     * Configures the download notification and hands the server's apk URL, name, version code and
     * description to DownloadManager, which starts the download at once; a mandatory upgrade also
     * lets the notification bypass Do Not Disturb.
     */
    public void showUpgradeDialog(ConfigVersionBean versionBean) {
        NotificationConfig config = new NotificationConfig();
        config.setLightColor(ContextCompat.getColor(this, R.color.colorPrimary));
        config.setTimeout(ContextCompat.getColor(this, R.color.colorPrimary));
        config.setShowBadge(true);
        config.setBypassDnd(versionBean.isMustUpgrade());


        config.setExtender(new OnButtonClickListener() {
            @Override
            public void onButtonClick(int i) {

            }
        });

        DownloadManager.getInstance(this)
                .setApkName("示例商城.apk")
                .setApkUrl(versionBean.getDownloadUrl())
                .setSmallIcon(R.mipmap.app_logo)
                .setApkVersionName(versionBean.getName())
                .setConfiguration(config)
                .setApkVersionCode(versionBean.getVersion())
                .setApkDescription(versionBean.getDescript())
                .download();
    }

    public final void exitProcess() {
        int myPid = Process.myPid();
        // Kills the current process by its own pid; System.exit(10) runs only if the process is
        // still alive after that call.
        Process.killProcess(myPid);
        System.exit(10);
    }

    public final void logout() {
        UserSession.getInstance().setToken("");
    }

    public final void toggleDebugMode() {
        //一秒内连续点击5次，切换debug/release地址
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        // The older times shift one slot left and the newest goes last. Example: taps at 4200,
        // 4400, 4600, 4800 and 5000 leave 4200 at index 0, and 5000 - 4200 = 800 <= 1000, so the
        // switch happens; after fewer than five taps index 0 still holds 0, so the difference is
        // the whole uptime.
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {
            // Clearing the window means the next switch needs five fresh taps.
            Arrays.fill(clickTimes, 0);

            String msg = "";
            // Direction depends on the API key alone, with an unset key counting as production;
            // the H5 and WebSocket keys are rewritten to match, so all three name the same
            // environment after a switch.
            if (BaseApplication.getProdApiUrl().equals(BaseApplication.getString("custom_base_url", BaseApplication.getProdApiUrl()))){
                //prod
                BaseApplication.putString("custom_base_url", BaseApplication.getDevApiUrl());
                BaseApplication.putString("custom_base_h5_url", BaseApplication.getDevResourceUrl());
                BaseApplication.putString("custom_base_ws_url", BaseApplication.getDevWebSocketUrl());
                msg = "切换为debug版本\n\n重启应用后生效\n\n↓↓↓";
            } else {
                //dev
                BaseApplication.putString("custom_base_url", BaseApplication.getProdApiUrl());
                BaseApplication.putString("custom_base_h5_url", BaseApplication.getProdResourceUrl());
                BaseApplication.putString("custom_base_ws_url", BaseApplication.getProdWebSocketUrl());
                msg = "切换为release版本\n\n重启应用后生效\n\n↓↓↓";
            }

            //显示重启应用的效果
            showRestartDialog(msg);

            //显示debug信息
            showDebugInfo();
        }
    }

    /**
     * Shows each stored address, falling back to the production value for any key not yet written.
     */
    public final void showDebugInfo() {
        setViewText(R.id.debug_msg_txt, "API: " + BaseApplication.getString("custom_base_url", BaseApplication.getProdApiUrl())
                + "\n" + "H5: " + BaseApplication.getString("custom_base_h5_url", BaseApplication.getProdResourceUrl())
                + "\n" + "WS: " + BaseApplication.getString("custom_base_ws_url", BaseApplication.getProdWebSocketUrl())
                + "\n" + "<<仅测试模式可见>>");
    }

    /**
     * Builds a non-cancelable warning dialog from a custom layout; cancel only dismisses it, while
     * confirm restarts the app.
     */
    public final void showRestartDialog(String msg) {
        LayoutInflater infalter = LayoutInflater.from(this);
        View view = infalter.inflate(R.layout.custom_warning_dialog_layout, null);
        Dialog dialog = new Dialog(this, R.style.inDialog);

        TextView cancel_txt = (TextView) view.findViewById(R.id.cancel_txt);
        TextView msg_txt = (TextView) view.findViewById(R.id.msg_txt);
        TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
        TextView confirm_txt = (TextView) view.findViewById(R.id.confirm_txt);
        confirm_txt.setText(">>重启应用<<");

        //显示对应信息
        msg_txt.setText(msg);
        title_txt.setText("!!版本切换!!");

        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        confirm_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart order matters: the token is replaced first, the launch activity is
                // started in a fresh task, and only then is the process killed, so the new start
                // is already requested before the process ends.
                logout();

                Intent intent = new Intent(AboutActivity.this, RouterUtil.getLaunchActivityClass(AboutActivity.this));
                startFreshTask(AboutActivity.this, intent);

                exitProcess();
            }
        });
    }

}
