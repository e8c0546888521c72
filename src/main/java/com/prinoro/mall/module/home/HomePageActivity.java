/*
 * Hosts the app's bottom-tab home screen and keeps one WebSocket open for server-pushed popups and
 * chat messages. The presenter loads a page config, and showPageConfig passes it to refreshTabs.
 * refreshTabs turns the enabled menu entries into tabs and selects one by homePosition. Login,
 * logout and order-status events reload the menu and update the token sent over the socket, while
 * tab taps and visit events send "popup" requests over it. initSocket rebuilds the socket whenever
 * the 30-second ping cannot be sent, and releaseSocket tears down the socket, the client's pending
 * calls and the ping timer together.
 */
package com.prinoro.mall.module.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import home.HomePresenter;
import home.HomeView;

import app.user.UserSession;
import app.user.ServerUrls;
import app.user.LocationHelper;

import app.home.menu.MenuConfig;
import app.home.menu.TabSpec;
import tabfactory.TabSpecFactory;

import app.route.PageRoutes;

import app.util.BackPressHandler;
import device.DeviceUtils;
import app.util.KeyboardUtils;
import app.util.StringUtil;

import callback.PermissionCallback;
import permission.PermissionHelper;

import track.TrackHelper;

import tab.TabManager;

import submessage.SubMessageCallback;
import submessage.SubMessageManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;

import app.event.MessageCountChangeEvent;
import event.LoginEvent;
import event.LogoutEvent;
import event.NotificationClickEvent;
import event.OrderStatusChangeEvent;
import event.SendImMessageEvent;
import event.SwitchEvent;
import app.event.VisitPageEvent;
import app.event.VisitPageShowDialogEvent;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.ImJoinGroupListEntity;
import com.prinoro.mall.entity.MessageDialogEntity;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.SocketParamBean;
import com.prinoro.mall.framework.module.BaseActivity;
import com.prinoro.mall.module.home.home_tab.tab_container.BottomTabContainerView;
import com.prinoro.mall.module.home.home_tab.tab_container.TabFragmentController;
import com.prinoro.mall.module.index.IndexFragment;
import com.prinoro.mall.module.message.MessageFragment;
import com.prinoro.mall.module.mine.MineFragment;
import com.prinoro.mall.module.product.index.ProductFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import inject.PresenterInject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/page")
public class HomePageActivity extends BaseActivity implements HomeView {
    @PresenterInject
    public HomePresenter presenter = new HomePresenter(this);
    /**
     * Index of the tab the user last tapped; selectTab reuses it after an activity result with
     * request code 819.
     */
    public int currentTab;
    public OkHttpClient okHttpClient;
    public WebSocket socket;
    /**
     * Each initSocket call disposes the previous timer through releaseSocket before creating a new
     * one, so earlier timers stop.
     */
    public Disposable pingTimer;
    /**
     * Set true in onOpen and false in onFailure or onClosed. It decides whether onVisitEvent sends
     * at once and whether a sent popup path is recorded in backupPaths.
     */
    public boolean socketConnected;
    /**
     * Page from the latest VisitPageEvent; onOpen sends it for a logged-in user and then clears
     * it.
     */
    public String pendingPath;
    /**
     * Set by login, logout and order-status events so the next tab rebuild selects homePosition
     * after a delay instead of using the config's active index.
     */
    public boolean needsReload;
    public PageConfigEntity pageConfig;
    public TabManager tabManager;
    public TabFragmentController tabContainer;
    public BackPressHandler permissionHelper;
    /**
     * Becomes 1 on login and goes into the next popup request; it is reset to 0 once any popup
     * request is sent successfully.
     */
    public int loginState;
    public TrackHelper trackHelper;
    /**
     * Tag of the tab to select. It comes from saved state or the HOME_POSITION extra, and is "" on
     * a fresh start.
     */
    public String homePosition;
    /**
     * Route of the first enabled menu entry. It is assigned only while null, so it keeps its first
     * value across menu reloads.
     */
    public String defaultTabPath = null;
    /**
     * Set only on login; it makes the delayed reload in refreshTabs also send a popup request for
     * defaultTabPath.
     */
    public boolean needRefresh;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void initView() {
        // Released in onDestroy.
        this.trackHelper = new TrackHelper();
        // Reports the notification permission state as open_status or close_status on every start.
        if (DeviceUtils.isNotificationEnabled(getFragmentActivity())) {
            reportClickEvent("app_notice_status", null, "open_status", null, null, null);
        } else {
            reportClickEvent("app_notice_status", null, "close_status", null, null, null);
        }
        // Joined groups are needed only for a logged-in user; onMessage reads them back from
        // UserSession to decide on chat popups.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadJoinGroups();
        }
        presenter.loadSensitiveWords();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.page_home);
        // The layout must be set before findViewById can find the tab container.
        tabContainer = new TabFragmentController(this, (BottomTabContainerView) findViewById(R.id.tabContainer));
        tabContainer.setItemClickListener(this::onTabSelected);
        tabManager = new TabManager();
        // A fresh start yields an empty string rather than null.
        homePosition = savedInstanceState == null ? "" : savedInstanceState.getString("HOME_POSITION");
        SubMessageManager.getInstance().register(hashCode(), new SubMessageCallback<String>() {
        });

        clearBadge();
        initSocket();
        // The flag is cleared right after the request, so the message dialog is not requested
        // again while the flag stays false.
        if (UserSession.getInstance().isFirstDownload()) {
            presenter.loadMessageDialog();
            UserSession.getInstance().setFirstDownload(false);
        }

        // false builds the tabs from the returned config instead of only reloading the current
        // fragment.
        loadMenu(false);
        //申请定位权限
        if (PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //申请权限
            PermissionHelper.requestPermission(this, new PermissionCallback<List<String>>() {
                @Override
                public void onResult(List<String> data) {
                    LocationHelper.getInstance().startLocating(HomePageActivity.this);
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            LocationHelper.getInstance().startLocating(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickNotificationEvent(NotificationClickEvent event) {
        reportClickEvent("ym_page", null, "ck_push", event.data, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginAccount(LoginEvent event) {
        // The token is sent without its "Bearer " prefix, e.g. "Bearer abc" becomes the frame
        // "token=abc".
        needsReload = true;
        loginState = 1;
        if (socket != null) {
            String token = UserSession.getInstance().getToken().replace("Bearer ", "");
            boolean result = socket.send("token=" + token);
            System.out.println("发送token" + result);
        }
        needRefresh = true;
        loadMenu(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutAccount(LogoutEvent event) {
        if (socket != null) {
            // An empty token frame replaces the token sent at login.
            socket.send("token=");
        }
        needsReload = true;
        loadMenu(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChange(OrderStatusChangeEvent event) {
        // Clears the stored token and opens the login page, then rebuilds the tabs for the
        // logged-out state.
        UserSession.getInstance().setToken("");
        ARouter.getInstance().build("/login/login").navigation();
        needsReload = true;
        loadMenu(false);
    }

    @Override
    public void showLoadError() {
        // Only an IndexFragment has its refresh indicator stopped; any exception from the lookup
        // is printed and swallowed.
        try {
            Fragment curFrgment = tabContainer.getCurrentFragment();
            if (curFrgment instanceof IndexFragment) {
                IndexFragment indexFragment = (IndexFragment) curFrgment;
                indexFragment.finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPageConfig(PageConfigEntity entity, boolean refresh) {
        // A null or empty menu list counts as a load error, and pageConfig keeps its previous
        // value.
        if (entity.getMenuList() == null || entity.getMenuList().size() <= 0) {
            showLoadError();
            return;
        }
        pageConfig = entity;
        refreshTabs(entity, refresh);
    }

    public final void refreshTabs(PageConfigEntity entity, boolean refresh) {
        // With refresh true, only the current Index or Product fragment reloads its content and
        // the tabs stay as they are.
        if (refresh) {
            Fragment curFrgment = tabContainer.getCurrentFragment();
            if (curFrgment instanceof IndexFragment) {
                ((IndexFragment) curFrgment).onLazyLoad();
            } else if (curFrgment instanceof ProductFragment) {
                ((ProductFragment) curFrgment).onLazyLoad();
            }
            return;
        }

        List<TabSpec<MenuConfig>> tabSpecs = new ArrayList<>();
        // Entries with state 0 are skipped, and a null spec from the factory is dropped, so the
        // tab count can be lower than the menu size.
        for (int i = 0; entity.getMenuList() != null && i < entity.getMenuList().size(); i++) {
            if (entity.getMenuList().get(i).getState() != 0) {
                if (defaultTabPath == null) {
                    defaultTabPath = tabPathForType(entity.getMenuList().get(i).getTabType());
                }
                //使用tab工厂来创建各个tab
                TabSpec<MenuConfig> tabSpec = TabSpecFactory.create(MenuConfig.fromEntity(entity.getMenuList().get(i)));
                if (tabSpec != null) {
                    tabSpecs.add(tabSpec);
                }
            }
        }

        // The old tabs are cleared before the manager loads the new specs, and the container then
        // shows them.
        tabContainer.reset();
        tabManager.load(this, tabSpecs);
        tabContainer.addTabs(tabManager.getTabs());

        if (needsReload) {
            needsReload = false;
            // The switch runs 1000 ms later on the current thread's looper and passes -1 instead
            // of the config's active index.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchTab(homePosition, null, -1);
                    if (needRefresh) {
                        sendPopupRequest(defaultTabPath);
                    }
                    // Cleared whether or not a request was sent, so only the first rebuild after
                    // login sends one.
                    needRefresh = false;
                }
            }, 1000);
        } else {
            switchTab(homePosition, null, entity.getActiveIndex());
        }
    }

    public final void clearBadge() {
        // Exceptions from the push SDK are printed and ignored, so badge clearing never stops
        // startup.
        try {
            JPushInterface.setBadgeNumber(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadMenu(boolean refresh) {
        // A logged-in user gets the default page config and a guest gets the plain one; both
        // report back through showPageConfig.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadDefaultPageConfig(refresh);
        } else {
            presenter.loadPageConfig(refresh);
        }
    }

    public final void initSocket() {
        // Tears down any previous socket first, so a reconnect never leaves two sockets or two
        // ping timers running.
        releaseSocket();
        // 构造request对象
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .build();
        String ws_link = ServerUrls.wsUrl;
        System.out.println("ws_link:" + ws_link);
        Request request = new Request.Builder().get().url(ws_link).build();

        // OkHttp calls these listener methods on its own background threads, not the main thread.
        socket = okHttpClient.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onOpen(WebSocket socket, Response response) {
                super.onOpen(socket, response);
                socketConnected = true;
                System.out.println("连接成功");
                // The token is re-sent and pendingPath flushed only for a logged-in user, so a
                // guest's pendingPath stays for a later open.
                if (UserSession.getInstance().isLoggedIn()) {
                    String token = UserSession.getInstance().getToken().replace("Bearer ", "");
                    boolean result = HomePageActivity.this.socket.send("token=" + token);
                    System.out.println("发送token" + result);

                    if (pendingPath != null) {
                        sendPopupRequest(pendingPath);
                        pendingPath = null;
                    }
                }
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                super.onMessage(socket, bytes);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                super.onMessage(socket, text);
                System.out.println("收到消息:" + text + "...");
                // The server's "ping" is answered with "pong"; other frames are parsed only when
                // they contain "code".
                if ("ping".equals(text)) {
                    HomePageActivity.this.socket.send("pong");
                } else if (text.contains("code")) {
                    try {
                        // Frames with msgType are chat messages; the rest are parsed as popup
                        // dialogs.
                        if (text.contains("msgType")) {
                            ImInfoEntity entity = new Gson().fromJson(text, ImInfoEntity.class);
                            // A nonzero code drops the message before it is posted or dispatched.
                            if (entity.getCode() != 0) {
                                return;
                            }
                            EventBus.getDefault().post(entity);
                            List<ImJoinGroupListEntity> joinGroups = UserSession.getInstance().getJoinGroups();
                            if (joinGroups != null) {
                                // Finds the joined group with the message's roomId and posts a
                                // chat popup when its doNotDisturb is 0, stopping at that match.
                                for (int i = 0; i < joinGroups.size(); i++) {
                                    if (joinGroups.get(i).getRoomId().equals(entity.getData().getContent().getRoomId())) {
                                        if (joinGroups.get(i).getDoNotDisturb() == 0) {
                                            System.out.println("当前群组消息免打扰!!!");
                                            postPopupEvent(null, entity);
                                            break;
                                        }
                                    }
                                }
                            }
                            // The message reaches the message tab whether or not a popup was
                            // posted.
                            dispatchInnerMessage(entity.getData().getContent(), entity.getData().getMsgType());

                        } else {
                            MessageDialogEntity entity = new Gson().fromJson(text, MessageDialogEntity.class);
                            if (entity.getCode() == 0 && entity.getData() != null) {
                                // Popup types 1 to 5 all post the same event with the dialog data;
                                // any other type is ignored.
                                switch (entity.getData().getPopupType()) {
                                    case 1:
                                    case 2:
                                        postPopupEvent(entity.getData(), null);
                                        break;
                                    case 3:
                                    case 4:
                                        postPopupEvent(entity.getData(), null);
                                        break;
                                    case 5:
                                        postPopupEvent(entity.getData(), null);
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure or null field is printed and the frame is dropped.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                super.onFailure(socket, t, response);
                socketConnected = false;
                System.out.println("连接失败");
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                super.onClosed(socket, code, reason);
                socketConnected = false;
                System.out.println("连接关闭");
            }
        });

        // 每30秒发送一次ping，发送失败则重新建立连接
        pingTimer = Observable.interval(30, 30, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long time) {
                boolean ok = socket == null || !socket.send("ping");
                if (ok) {
                    new Handler(Looper.getMainLooper()).post(() -> initSocket());
                    return;
                }
            }
        });
    }

    public final void releaseSocket() {
        if (socket != null) {
            // 1001 is the WebSocket "going away" close code.
            socket.close(1001, "close");
            socket = null;
        }
        if (okHttpClient != null) {
            // Cancels the client's queued and running calls so the old connection does not stay
            // alive.
            okHttpClient.dispatcher().cancelAll();
        }
        if (pingTimer != null) {
            pingTimer.dispose();
            pingTimer = null;
        }
    }

    public final void postPopupEvent(MessageDialogEntity.SubMessage data, ImInfoEntity imInfoEntity) {
        EventBus.getDefault().post(new VisitPageShowDialogEvent(data, imInfoEntity));
    }

    /**
     * 对应不同tab场景的上报.
     */
    private boolean onTabSelected(int position, View view) {
        // The page is reported and a popup requested before the login check, so a login-only tab
        // still produces them.
        currentTab = position;

        Fragment fragment = tabContainer.getFragment(position);
        if (fragment instanceof IndexFragment) {
            reportPageView("ym_home", null);
            reportClickEvent("ym_home", null, "tab_home", null, null, null);
            sendPopupRequest("/home/page/index");
        } else if (fragment instanceof ProductFragment) {
            reportPageView("ym_goods_list", null);
            reportClickEvent("ym_goods_list", null, "tab_goods", null, null, null);
            sendPopupRequest("/home/page/good");
        } else if (fragment instanceof MessageFragment) {
            reportPageView("ym_message_center", null);
            reportClickEvent("ym_message_center", null, "tab_message", null, null, null);
            sendPopupRequest("/home/page/message");
        } else if (fragment instanceof MineFragment) {
            reportPageView("ym_mine", null);
            reportClickEvent("ym_mine", null, "tab_mine", null, null, null);
            sendPopupRequest("/home/page/mine");
        }

        // Tabs of type 1 need login; a guest is sent to the login page and the method returns
        // false without selecting the tab.
        if (!UserSession.getInstance().isLoggedIn() && tabContainer.getTabItem(position).getType() == 1) {
            //需要登录
            ARouter.getInstance().build("/login/login").navigation();
            return false;
        }

        selectTab(currentTab, null);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendImMessage(SendImMessageEvent event) {
        sendImMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(SwitchEvent event) {
        new Bundle();
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitEvent(VisitPageEvent event) {
        // The page is stored before the connection check so onOpen can send it later. When the
        // socket is connected, it is sent now and also stays stored.
        pendingPath = event.getPage();
        if (!socketConnected) {
            return;
        }

        sendPopupRequest(event.getPage());
    }

    public void sendImMessage(SendImMessageEvent event) {
        // Guests send nothing; for a logged-in user the whole event is serialized to JSON as one
        // frame.
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (socket != null) {
            String str = new Gson().toJson(event);
            System.out.println("..." + str);
            boolean result = socket.send(str);
            System.out.println("发送im消息结果:" + result);
        }
    }

    public void sendPopupRequest(String path) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        if (socket != null) {
            // The last argument is 1 while the path has no backupPaths entry and 0 after it does.
            // For example, the first tap on "/home/page/mine" sends 1, and once that send succeeds
            // while connected, later taps send 0.
            SocketParamBean entity = new SocketParamBean(new SocketParamBean.SubSocketParamBean(path, loginState, PageRoutes.backupPaths.get(path) == null ? 1 : 0), "popup", 1);
            String str = new Gson().toJson(entity);
            System.out.println("..." + str);
            boolean result = socket.send(str);
            if (result) {
                if (socketConnected) {
                    PageRoutes.backupPaths.put(path, "1");
                }
                // loginState is reset after any successful send, so the login marker goes out only
                // once.
                loginState = 0;
            }
        }
    }

    public void switchTab(String page, Bundle args, int tabIndex) {
        if (tabContainer != null) {
            // The container selects by tag, extras and tab index; unread count is refreshed either
            // way.
            tabContainer.selectTabByTag(page, args, tabIndex);
        }
        refreshUnreadCount();
    }

    public final void selectTab(int tabIndex, Bundle args) {
        // A negative index or a missing container is ignored.
        if (tabIndex >= 0 && tabContainer != null) {
            tabContainer.selectTab(tabIndex, args);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCount(MessageCountChangeEvent event) {
        refreshUnreadCount();
    }

    public final void refreshUnreadCount() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request 819 with RESULT_OK re-selects the tab the user last tapped.
        if (requestCode == 819) {
            if (resultCode == RESULT_OK) {
                selectTab(currentTab, null);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only a non-blank HOME_POSITION switches tabs, and the intent's extras go to that
            // tab.
            homePosition = intent.getStringExtra("HOME_POSITION");
            if (!StringUtil.isBlank(homePosition)) {
                switchTab(homePosition, intent.getExtras(), -1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        trackHelper.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideKeyboard(findViewById(android.R.id.content));
    }

    @Override
    public boolean interceptBackPress() {
        // Created lazily on the first back press and reused afterwards.
        if (permissionHelper == null) {
            permissionHelper = new BackPressHandler(this);
        }
        return permissionHelper.handleKeyDown(KeyEvent.KEYCODE_BACK);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Tabs are cleared and the socket, client calls and ping timer are released.
        tabManager.clear();
        releaseSocket();
    }

    public static Intent createIntent(Context host, String position, Bundle extras) {
        Intent intent = new Intent(host, HomePageActivity.class);
        intent.putExtra("HOME_POSITION", position);
        // CLEAR_TOP brings an existing instance forward through onNewIntent. The extras are added
        // after HOME_POSITION, so an extras entry with that key replaces the position.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    public void showSubMessage(MessageDialogEntity.SubMessage messageDialog) {
        postPopupEvent(messageDialog, null);
    }

    public final void dispatchInnerMessage(ImInfoEntity.InnerMessage message, String type) {
        // Does nothing when the container has no message fragment.
        MessageFragment messageFragment = tabContainer.getMessageFragment();
        if (messageFragment != null) {
            messageFragment.onNewMessage(message, type);
        }
    }

    public final String tabPathForType(int type) {
        // Types 1 and any unknown value map to the index route, e.g. 7 gives "/home/page/index".
        switch (type) {
            case 2:
                return "/home/page/draw";
            case 3:
                return "/home/page/good";
            case 4:
                return "/home/page/message";
            case 5://我的
                return "/home/page/mine";
            case 6: //其他
                return "/home/page/other";
            case 1://首页
            default:
                return "/home/page/index";

        }
    }

    public PageConfigEntity getPageConfig() {
        return this.pageConfig;
    }
}
