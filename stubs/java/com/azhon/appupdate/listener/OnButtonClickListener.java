/*
 * Stand-in for AppUpdate's OnButtonClickListener (com.azhon.appupdate.listener), which the package
 * registry here does not serve. Written from the app's callers (SplashActivity, AboutActivity,
 * notification/NotificationConfig).
 */
package com.azhon.appupdate.listener;

/**
 * Told which button of the update dialog was pressed: 0 the upgrade button, 1 the cancel button
 * (which a forced upgrade does not show).
 */
public interface OnButtonClickListener {
    void onButtonClick(int id);
}
