/*
 * Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate.manager), which the package
 * registry here does not serve. Written from the app's callers (SplashActivity, AboutActivity)
 * and its settings class notification/NotificationConfig. download() asks in a dialog when the
 * APK is newer than the app, fetches it with OkHttp into the external cache dir (or the cache
 * dir) and opens the system installer on it. It shows no notification.
 */
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.azhon.appupdate.base.BaseHttpDownloadManager;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import notification.NotificationConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the library, which keeps one shared manager and runs the download in a service of its
 * own, each manager here does the whole job itself. download() either asks first or fetches at
 * once. The fetch runs on OkHttp's threads and posts each step to the main thread, where the
 * progress dialog of a forced upgrade is updated and the installer may be opened.
 */
public class DownloadManager {
    private static final int BUTTON_UPDATE = 0;
    private static final int BUTTON_CANCEL = 1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    private String apkUrl;
    private int smallIcon;
    private String apkVersionName = "";
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkDescription = "";
    private NotificationConfig configuration = new NotificationConfig();
    private AlertDialog progressDialog;
    private ProgressBar progressBar;
    private File apk;

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * A new manager for each call; pass the activity that shows the dialog.
     */
    public static DownloadManager getInstance(Context context) {
        return new DownloadManager(context);
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * Shown as the dialog's icon.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * Read from it: bypassDnd = forced upgrade (no cancel button, progress stays on screen),
     * extender = button listener, lightColor = button colour, timeout = progress bar colour, showLights =
     * open the installer when done.
     */
    public DownloadManager setConfiguration(NotificationConfig configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * Asks first when the APK's version code is above the app's; downloads at once otherwise.
     */
    public void download() {
        if (apkVersionCode > packageInfo(0).versionCode) {
            showUpdateDialog();
        } else {
            startDownload();
        }
    }

    private void showUpdateDialog() {
        boolean forced = configuration.isBypassDnd();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(false)
                .setPositiveButton("立即升级", (dialog, which) -> {
                    clicked(BUTTON_UPDATE);
                    if (forced) {
                        showProgressDialog();
                    }
                    startDownload();
                });
        if (!forced) {
            builder.setNegativeButton("取消", (dialog, which) -> clicked(BUTTON_CANCEL));
        }
        if (smallIcon != 0) {
            builder.setIcon(smallIcon);
        }
        AlertDialog dialog = builder.show();
        colorButtons(dialog);
    }

    private void clicked(int id) {
        OnButtonClickListener listener = configuration.getExtender();
        if (listener != null) {
            listener.onButtonClick(id);
        }
    }

    private void colorButtons(AlertDialog dialog) {
        if (configuration.getLightColor() != -1) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(configuration.getLightColor());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(configuration.getLightColor());
        }
    }

    /**
     * Progress of a forced upgrade; its button installs when the file is there and retries after
     * a failure.
     */
    private void showProgressDialog() {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        if (configuration.getTimeout() != -1) {
            progressBar.setProgressTintList(ColorStateList.valueOf(configuration.getTimeout()));
        }
        FrameLayout frame = new FrameLayout(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(padding, padding / 2, padding, 0);
        frame.addView(progressBar);
        progressDialog = new AlertDialog.Builder(context)
                .setTitle("正在下载")
                .setView(frame)
                .setCancelable(false)
                .setPositiveButton("安装", null)
                .show();
        colorButtons(progressDialog);
        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (apk != null) {
                install(apk);
            } else {
                startDownload();
            }
        });
    }

    private void startDownload() {
        apk = null;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        new OkHttpDownload(dir).download(apkUrl, apkName, new OnDownloadListener() {
            @Override
            public void start() {
                mainHandler.post(() -> {
                    if (progressDialog != null) {
                        progressDialog.setTitle("正在下载");
                        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    }
                });
            }

            @Override
            public void downloading(int max, int progress) {
                mainHandler.post(() -> {
                    if (progressBar != null) {
                        progressBar.setMax(max);
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void done(File file) {
                mainHandler.post(() -> {
                    apk = file;
                    if (progressDialog != null) {
                        progressDialog.setTitle("下载完成");
                        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("安装");
                        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                    if (configuration.isShowLights()) {
                        install(file);
                    }
                });
            }

            @Override
            public void error(Exception e) {
                mainHandler.post(() -> {
                    if (progressDialog != null) {
                        progressDialog.setTitle("下载失败");
                        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("重试");
                        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Opens the system installer. From Android 7 on the file goes through the app's
     * androidx FileProvider (found in the manifest), whose paths must cover the cache dirs.
     */
    private void install(File file) {
        Uri uri = Uri.fromFile(file);
        ProviderInfo[] providers = packageInfo(PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers != null ? providers : new ProviderInfo[0]) {
            if (FileProvider.class.getName().equals(provider.name)) {
                uri = FileProvider.getUriForFile(context, provider.authority, file);
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.getApplicationContext().startActivity(intent);
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches the APK with OkHttp.
     */
    private static class OkHttpDownload extends BaseHttpDownloadManager {
        private final File dir;

        OkHttpDownload(File dir) {
            this.dir = dir;
        }

        @Override
        public void download(String apkUrl, String apkName, OnDownloadListener listener) {
            listener.start();
            new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.error(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    File file = new File(dir, apkName);
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        int max = (int) r.body().contentLength();
                        try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            int progress = 0;
                            long percent = -1;
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                progress += n;
                                // Reported once per percent, so the main thread is not flooded.
                                if (max > 0 && progress * 100L / max != percent) {
                                    percent = progress * 100L / max;
                                    listener.downloading(max, progress);
                                }
                            }
                        }
                        listener.done(file);
                    } catch (IOException e) {
                        listener.error(e);
                    }
                }
            });
        }
    }
}
