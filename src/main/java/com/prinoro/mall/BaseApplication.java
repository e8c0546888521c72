/*
 * Sets up process-wide state when the app starts. It registers default pull-to-refresh header and
 * footer factories for SmartRefreshLayout. It keeps static references to the application and its
 * default SharedPreferences, and pushes fixed server addresses into AppConfig. The static
 * preference helpers read through the prefs field, which onCreate assigns, so they work only after
 * onCreate has run. JPush is started in onCreate only when the stored privacyIsShow flag is true;
 * otherwise it waits for a later call to initJPush.
 */
package com.prinoro.mall;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.scwang.smart.refresh.header.ClassicsHeader;

import cn.jpush.android.api.JPushInterface;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import app.user.AppConfig;

import startup.AppInitializer;

public class BaseApplication extends Application {

    // 全局默认的刷新头部和底部
    static {
        // Registered when this class is loaded, ahead of onCreate, so layouts created afterwards
        // get this header and footer unless they set their own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The header factory also sets the layout's primary colors from resources, so each
                // layout using the default header takes this accent and background pair.
                layout.setPrimaryColorsId(R.color.refresh_accent, R.color.refresh_background);
                return new ClassicsHeader(context).setDrawableSize(10.0F);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new com.scwang.smart.refresh.footer.ClassicsFooter(context).setDrawableSize(10.0F);
            }
        });
    }

    /**
     * Null until onCreate assigns it, so getInt, putString and the other helpers throw a
     * NullPointerException if called earlier.
     */
    public static SharedPreferences prefs;
    /**
     * Set in onCreate; initJPush passes it to the SDK, so that call needs onCreate to have run
     * first.
     */
    public static BaseApplication instance;

    public static boolean isDebugMode() {
        return false;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static String getProdResourceUrl() {
        return "http://static.shop.example/";
    }

    public static String getDevResourceUrl() {
        return "http://static.shop.example/";
    }

    public static String getProdApiUrl() {
        return "http:///api.shop.example/";
    }

    public static String getDevApiUrl() {
        return "http:///api.shop.example/";
    }


    public static String getProdWebSocketUrl() {
        return "ws://chat.example:7001/ws";
    }

    public static String getDevWebSocketUrl() {
        return "ws://test.chat.example:7001/ws";
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // commit() writes synchronously on the calling thread and returns a success flag, which
        // these put helpers ignore.
        prefs.edit().putInt(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }


    /**
     * A key that was never stored reads as false; getBooleanOrDefault lets the caller pick another
     * default.
     */
    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed in attachBaseContext, before onCreate loads classes that
        // may sit in secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters here: getBoolean below reads prefs, and initJPush reads instance.
        instance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        initServerUrls();
        com.alibaba.android.arouter.launcher.ARouter.init(this);
        AppInitializer.init(this);

        // privacyIsShow reads as false when it was never stored, so on a first launch JPush is not
        // started here.
        boolean privacyIsShow = getBoolean("privacyIsShow");
        if(privacyIsShow) {
            initJPush();
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so this ARouter cleanup may not
        // run on a real device.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().destroy();
    }

    public final void initServerUrls() {
        // All three settings take the production getters' values; neither isDebugMode nor the dev
        // getters are consulted.
        AppConfig.getInstance().setApiHost(getProdApiUrl());
        AppConfig.getInstance().setResourceUrl(getProdResourceUrl());
        AppConfig.getInstance().setWsUrl(getProdWebSocketUrl());
    }

    /**
     * 初始化极光SDK
     */
    public static void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(instance);
    }
}
