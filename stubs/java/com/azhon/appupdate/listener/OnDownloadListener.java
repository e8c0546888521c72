/*
 * Stand-in for AppUpdate's OnDownloadListener (com.azhon.appupdate.listener), which the package
 * registry here does not serve. Written from the app's caller (notification/NotificationConfig
 * keeps a list of them; the app adds none) and from the DownloadManager stand-in, whose OkHttp
 * download reports to one.
 */
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    /**
     * Bytes: max is the file size, progress what has arrived so far.
     */
    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
