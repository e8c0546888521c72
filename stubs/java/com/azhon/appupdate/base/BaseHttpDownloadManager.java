/*
 * Stand-in for AppUpdate's BaseHttpDownloadManager (com.azhon.appupdate.base), which the package
 * registry here does not serve. Written from the app's caller (notification/NotificationConfig
 * can hold one; the app sets none) and the DownloadManager stand-in, whose OkHttp download
 * extends it.
 */
package com.azhon.appupdate.base;

import com.azhon.appupdate.listener.OnDownloadListener;

public abstract class BaseHttpDownloadManager {

    /**
     * Fetches apkUrl into a file named apkName and reports to the listener, from any thread.
     */
    public abstract void download(String apkUrl, String apkName, OnDownloadListener listener);
}
