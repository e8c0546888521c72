/*
 * Acts as the shared base for screens. It wraps each content layout in a common frame, sends
 * page-view and click analytics through ApiClient, and listens on the default EventBus for
 * VisitPageShowDialogEvent to show chat or message popups over whichever screen is on top.
 * onCreate registers with EventBus, injects ARouter fields, and calls initData and then initView;
 * only after those does it set pageName, which onVisitEvent compares with the top activity's name.
 * Touch dispatch hides the keyboard on taps outside a focused EditText, and onSaveInstanceState
 * calls noteStateNotSaved on the fragment manager by reflection, caching the target and method in
 * fields.
 */
package com.prinoro.mall.framework.module;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;

import app.user.ApiClient;
import app.user.RequestParams;
import app.user.UserSession;

import app.event.VisitPageEvent;
import app.event.VisitPageShowDialogEvent;

import com.hjq.xtoast.XToast;

import io.reactivex.functions.Consumer;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.lihang.ShadowLayout;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ChatCouponsEntity;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.MessageDialogEntity;
import com.prinoro.mall.entity.ShellPackageEntity;
import com.prinoro.mall.framework.base.AbstractPresenterActivity;
import com.prinoro.mall.popup.BigImageMessagePopup;
import com.prinoro.mall.popup.ExpireCouponsMessagePopup;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.alibaba.android.arouter.launcher.ARouter;

import app.route.LoginRedirectCallback;
import app.route.PageRoutes;
import app.route.UrlRouter;

import io.reactivex.schedulers.Schedulers;

import app.util.DeviceInfo;
import app.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseActivity extends AbstractPresenterActivity
        implements Toolbar.OnMenuItemClickListener {
    /**
     * Simple class name assigned at the end of onCreate; onVisitEvent acts only when this equals
     * the top activity's short name, and it is still null while initData and initView run.
     */
    public String pageName;

    /**
     * Builds a page-view record with eventType "p", the page code and data id, plus the parameters
     * added by addCommonParams, and posts it on the computation scheduler. Both consumers are
     * empty, so the caller gets no result and a failed request has no visible effect.
     */
    public void reportPageView(String pageCode, String pageDataId) {
        RequestParams requestParams = new RequestParams();
        requestParams.putString("eventType", "p");
        requestParams.putString("pageCode",pageCode);
        requestParams.putString("pageDataId", pageDataId);
        requestParams.addCommonParams(requestParams,this);
        ApiClient.getApiService()
                .addPointData(requestParams.getRequestBody())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }

                });
    }
    /**
     * Same request as reportPageView but with eventType "c" and four extra click fields; the popup
     * callbacks in onVisitEvent pass null for everything except pageCode and clickCode.
     */
    public void reportClickEvent(String pageCode, String pageDataId, String clickCode, String clickDataId, String clickOtherId, String clickModelId) {
        RequestParams requestParams = new RequestParams();
        requestParams.putString("eventType", "c");
        requestParams.putString("pageCode",pageCode);
        requestParams.putString("pageDataId", pageDataId);
        requestParams.putString("clickCode", clickCode);
        requestParams.putString("clickDataId", clickDataId);
        requestParams.putString("clickOtherId", clickOtherId);
        requestParams.putString("clickModelId", clickModelId);
        requestParams.addCommonParams(requestParams,this);
        ApiClient.getApiService()
                .addPointData(requestParams.getRequestBody())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity call) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }

                });
    }
    /**
     * 是否让Activity沉浸，在setContentView后调用
     *
     * @return 默认false
     */
    public boolean isImmersive() {
        return false;
    }

    /**
     * 设置布局
     *
     * @param layoutResID 内容区域的布局Id
     */
    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        // Final, so a layout id passed by any subclass goes through inflateContentLayout and lands
        // inside the base frame before reaching setContentView(View).
        View rootView = inflateContentLayout(layoutResID);
        setContentView(rootView);
    }

    /**
     * 实例化内容区域的布局，子类可复写此方法实现特殊布局，内容区域id为base_activity_content_root
     *
     * @param layoutResID 内容区域的布局Id
     * @return 根布局
     */
    public View inflateContentLayout(@LayoutRes int layoutResID) {
        // Inflates the shared base_activity frame with no parent, then inflates the caller's
        // layout into base_activity_content_root; the frame's root, not the caller's layout, is
        // returned and becomes the window content. Subclasses that override this must keep that
        // container id if other code looks it up.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(BaseActivity.this)
                .inflate(R.layout.base_activity, null);
        ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.base_activity_content_root);
        // With a non-null root, View.inflate attaches the inflated layout to contentView, so no
        // addView call is needed.
        View.inflate(this, layoutResID, contentView);
        return rootView;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        isImmersive();
    }

    /**
     * 初始化
     */
    public abstract void initView();

    /**
     * Fragment manager holder read from the mFragments field on the first successful lookup in
     * forceNoteStateNotSaved; reused with noteStateNotSavedMethod on later calls so reflection
     * runs once.
     */
    public Object fragmentManagerState;

    public Method noteStateNotSavedMethod;

    /**
     * Simple names of the framework superclasses that forceNoteStateNotSaved climbs to; entries 0
     * and 1 are read directly, so the array needs at least two entries.
     */
    public String[] activityClassNames = new String[]{
            "Activity",
            "FragmentActivity"
    };

    /**
     * Walks from the object's runtime class up through its superclasses and returns the first
     * declared method of any visibility with the given name and parameter types. A failed lookup
     * at one level moves to the parent; once Object is reached it returns null, so methods
     * declared on Object itself are never returned.
     */
    public final Method findDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Class superClass = object.getClass();
        while (!superClass.equals(Object.class)) {
            try {
                return superClass.getDeclaredMethod(methodName, parameterTypes);
            } catch (Exception ex) {
                superClass = superClass.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Invokes the method named noteStateNotSaved on the activity's mFragments holder. The first
     * call finds the nearest superclass named Activity or FragmentActivity, reads mFragments there
     * and caches both the holder and the method; later calls invoke the cached pair directly.
     * Every exception is caught and ignored, so state saving goes on even when reflection fails.
     */
    public final void forceNoteStateNotSaved() {
        // On API levels below 11 the method returns without doing anything.
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }

        try {
            if (noteStateNotSavedMethod != null && fragmentManagerState != null) {
                noteStateNotSavedMethod.invoke(fragmentManagerState);
                return;
            }

            Class superClass = getClass();
            // The do-while moves to the superclass before the first test, so the concrete class is
            // never matched even if it is named Activity. Example: for a subclass of BaseActivity
            // it checks BaseActivity, then AbstractPresenterActivity, and so on until a simple
            // name equals either entry.
            do {
                superClass = superClass.getSuperclass();
            } while (!activityClassNames[0].equals(superClass.getSimpleName()) &&
                    !activityClassNames[1].equals(superClass.getSimpleName()));

            // A missing field throws NoSuchFieldException, which ends in the outer catch with
            // nothing invoked and nothing cached.
            Field fragmentMgrField = findDeclaredField(superClass, "mFragments");
            if (fragmentMgrField != null) {
                fragmentManagerState = fragmentMgrField.get(this);
                noteStateNotSavedMethod = findDeclaredMethod(fragmentManagerState, "noteStateNotSaved");
                if (noteStateNotSavedMethod != null) {
                    noteStateNotSavedMethod.invoke(fragmentManagerState);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the named declared field of tmpClass, made accessible for reads, or throws
     * NoSuchFieldException for a null class or when the field is missing. Only tmpClass itself is
     * searched, not its parents.
     */
    public final Field findDeclaredField(Class<?> tmpClass, String fieldName) throws NoSuchFieldException {

        if (tmpClass == null) {
            throw new NoSuchFieldException();
        }

        try {
            Field field = tmpClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } finally {
            tmpClass = tmpClass.getSuperclass();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The reflective call comes after super.onSaveInstanceState, so it acts on the state that
        // the framework save has just left.
        super.onSaveInstanceState(outState);

        // 反射调用FragmentManager的noteStateNotSaved
        forceNoteStateNotSaved();
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * bounds; a null or non-EditText focus yields false. The bounds come from getLocationInWindow
     * plus the view's size, and the tests are strict, so a touch exactly on an edge counts as
     * outside. Example: an EditText at (40, 100) sized 200x50 spans x 40 to 240 and y 100 to 150;
     * a tap at (250, 120) returns true, and one at (100, 120) returns false.
     */
    public final boolean isTouchOutsideEditText(View currentFocus, MotionEvent ev) {
        boolean isTouchOutside = false;
        if (currentFocus != null && currentFocus instanceof EditText) {
            int[] location = {0, 0};
            currentFocus.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + currentFocus.getHeight(), right = left
                    + currentFocus.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // click event
                isTouchOutside = false;
            } else {
                isTouchOutside = true;
                // not click event
            }
        }
        return isTouchOutside;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, when it
        // starts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // When skipHideInput is true, the keyboard stays open even for taps outside the field.
            if (!skipHideInput) {
                if (isTouchOutsideEditText(v, ev)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != inputMethodManager) {
                        // v cannot be null here, because isTouchOutsideEditText returns false when
                        // there is no focused view.
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            // Down events still take the normal Activity dispatch after the keyboard check, so
            // views receive them unchanged.
            return super.dispatchTouchEvent(ev);
        }
        // 非按下事件直接交给窗口分发
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }



    /**
     * Default toolbar menu handler that reports every item as unhandled; subclasses override it to
     * handle their menu items.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A subclass that returns true from interceptBackPress2 consumes the back press, and the
        // default handling then never runs.
        if (interceptBackPress2()) return;
        super.onBackPressed();
    }

    /**
     * true:拦截事件 false:不拦截事件
     */
    public boolean interceptBackPress2() {
        return false;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * Runs on the main thread for each VisitPageShowDialogEvent, but an activity acts only if it
     * is on top: the top activity's class name is cut to the part after the last dot and compared
     * with pageName. A blank top name skips the whole body. An event that has infoEntity and no
     * messageDialogEntity becomes a chat notification, except on ChatRoomActivity. Otherwise
     * popupType 1 or 2 shows a centred BigImageMessagePopup, 3 or 4 a top XToast, 5 an
     * ExpireCouponsMessagePopup, and other values show nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitEvent(final VisitPageShowDialogEvent event){

        String activityName = DeviceInfo.getTopActivityName();
        if(!StringUtil.isBlank(activityName)) {
            // Example: a top name of a.b.HomeActivity becomes HomeActivity.
            activityName = activityName.substring(activityName.lastIndexOf(".")+1);

            // Every open BaseActivity is subscribed, so this check stops the same event from
            // raising a popup in each activity on the back stack.
            if(!activityName.equals(pageName)) {
                return;
        }
            System.out.println(activityName +"."+pageName);
        if(event.infoEntity != null&& event.messageDialogEntity == null) {

            if(activityName.equals("ChatRoomActivity")) {
                return;
            }
            showChatNotification(event.getInfoEntity());
            return;
        }

        final int popupType = event.messageDialogEntity.getPopupType();
        switch (popupType) {
            // 优惠券优惠弹窗
            case 1:
            case 2:
                // The callback maps popup actions to click reports: onItemClick and onGetNowClick
                // each send one click, and onTabSelected sends a close click whose page code
                // depends on whether position is 1 or 2; other positions send nothing.
                final BasePopupWindow popup = new BigImageMessagePopup(this,event.messageDialogEntity,
                    new BigImageMessagePopup.BigImageCallback() {
                        @Override
                        public void onItemClick() {
                            reportClickEvent("ym_yunying_tc",null,
                                    "ck_check_now",null,null,null);
                        }

                        @Override
                        public void onTabSelected(int position) {

                            if(position ==1) {
                                reportClickEvent("ym_coupon_tc",null,
                                        "ck_cross",null,null,null);
                            }else if(position ==2) {
                                reportClickEvent("ym_yunying_tc",null,
                                        "ck_cross",null,null,null);

                            }
                        }

                        @Override
                        public void onGetNowClick() {
                            reportClickEvent("ym_coupon_tc",null,
                                    "ck_get_now",null,null,null);
                        }
                    });


            popup.setPopupGravity(Gravity.CENTER);
            // Outside taps are set not to dismiss the popup, so the user must close it through the
            // popup's own views.
            popup.setOutSideDismiss(false);
            popup.showPopupWindow();

            break;
            case 3:
            case 4:
            {
                final MessageDialogEntity.SubMessage subMessage = event.messageDialogEntity;
                // A message with no extraParams ends the handling with no toast.
                if (subMessage.getExtraParams() == null) {
                    return;
                }
                try {
                    String extraParams = subMessage.getExtraParams();

                    // extraParams holds JSON that Gson maps to WinExtraData for the title, content
                    // and time. Malformed JSON or a missing view in the layout throws inside this
                    // try and is only printed, so nothing is shown.
                    MessageDialogEntity.WinExtraData winExtraData = new Gson()
                            .fromJson(extraParams, MessageDialogEntity.WinExtraData.class);
                    XToast popupBuilder = new XToast<>(BaseActivity.this)
                            .setDuration(5000)
                            .setContentView(R.layout.popup_win_message_dialog);
                    TextView contentView = (TextView) popupBuilder.findViewById(R.id.tv_content);
                    TextView timeView = (TextView) popupBuilder.findViewById(R.id.tv_time);
                    TextView mTitleTv = (TextView) popupBuilder.findViewById(R.id.tv_title);

                    ShadowLayout cl_content = (ShadowLayout) popupBuilder.findViewById(R.id.shadow_layout);
                    contentView.setText(winExtraData.getContent());
                    timeView.setText(winExtraData.getDateTime());
                    mTitleTv.setText(winExtraData.getTitle());
                    cl_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // popupType is final so the click listener can tell type 3 from type 4
                            // when it picks the page code; both types then open the message
                            // through openSubMessage.
                            if(popupType ==3) {

                                reportClickEvent("ym_lucky_tc", null,
                                        "ck_dj", null, null, null);
                            }else {

                                reportClickEvent("ym_jingcai_tc", null,
                                        "ck_deal_now", null, null, null);

                            }
                            openSubMessage(BaseActivity.this, subMessage);
                        }
                    });
                    popupBuilder
                            .setGravity(Gravity.TOP)
                            .setAnimStyle(android.R.style.Animation_Translucent)
                            .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()))
                            .show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;
            }
            case 5:
        {
            try {
                // Type 5 also needs extraParams; without it no popup is built.
                if (event.messageDialogEntity.getExtraParams() == null) {
                    return;
                }
                final BasePopupWindow popup1 = new ExpireCouponsMessagePopup(this,event.messageDialogEntity,
                        new ExpireCouponsMessagePopup.ExpireCouponsCallback() {
                            @Override
                            public void onItemClick() {
                                reportClickEvent("ym_coupon_due_tc",null,
                                        "ck_use_now",null,null,null);
                            }

                            @Override
                            public void close() {
                                reportClickEvent("ym_coupon_due_tc",null,
                                        "ck_cross",null,null,null);

                            }
                        });


                popup1.setPopupGravity(Gravity.CENTER);
                popup1.setOutSideDismiss(false);
                popup1.showPopupWindow();
            } catch (Exception e) {
                e.printStackTrace();
            }


            return;
        }
        }
        }
    }
    /**
     * Static entry point for click listeners; it forwards to the given activity's
     * handleSubMessageClick.
     */
    public static void openSubMessage(BaseActivity baseActivity, MessageDialogEntity.SubMessage messageDialogEntity) {
        baseActivity.handleSubMessageClick(messageDialogEntity);
    }

    /**
     * androidType 2 passes androidUrl to UrlRouter, and type 1 opens it in the /web/view route
     * with popupName as the title. A type 1 URL containing "?token=" sends a logged-out user to
     * /login/login instead. Any other type does nothing.
     */
    public final void handleSubMessageClick(MessageDialogEntity.SubMessage messageDialogEntity) {
        if (messageDialogEntity.getAndroidType() == 2) {
            UrlRouter.getInstance().navigate(messageDialogEntity.getAndroidUrl());
        } else if (messageDialogEntity.getAndroidType() == 1) {
            if (messageDialogEntity.getAndroidUrl().contains("?token=")
                    && !UserSession.getInstance().isLoggedIn()) {
                ARouter.getInstance().build("/login/login").navigation();
                return;
            }
            ARouter.getInstance().build("/web/view")
                    .withString("url",messageDialogEntity.getAndroidUrl())
                    .withString("title",messageDialogEntity.getPopupName()).navigation();
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before initData and initView, so events posted during subclass setup
        // already reach this activity; ARouter injection also runs first, so injected extras are
        // filled when initData runs.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        initData(savedInstanceState);
        initView();
        // Set only after initView, so subclass setup cannot use pageName to decide anything.
        pageName = getClass().getSimpleName();
        // VisitPageEvent is posted only for classes whose simple name has an entry in
        // PageRoutes.pathsByName.
        String pagePath = PageRoutes.pathsByName.get(pageName);
        if(pagePath != null) {

            EventBus.getDefault().post(new VisitPageEvent(pagePath));
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it EventBus would keep a reference to the
        // destroyed activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows an incoming chat message as a top toast with a duration of 3000. It ignores messages
     * with a blank sender id or sent by the logged-in user, and it shows only categories 1, 10,
     * 50, 100, 200, 300 and 400. The text is the sender's nickname, a colon and a body chosen by
     * category: the message text for 1 and 10, a fixed bracketed label for 50, 300 and 400, and a
     * label built from the msgExtra JSON for 100 and 200. Any exception while building the toast
     * is printed, and no toast is shown.
     */
    public final void showChatNotification(final ImInfoEntity imInfoEntity) {
        int msgCategory = imInfoEntity.getData().getContent().getMsgCategory();
        final String userId = imInfoEntity.getData().getContent().getUserId();
        if (StringUtil.isBlank(userId) || UserSession.getInstance().getUserId().equals(userId)) {
            return;
        }
        switch (msgCategory) {
            case 1:
            case 10:
            case 50: // 图片
            case 100: // 红包
            case 200: // 优惠券
            case 300: // 抽奖
            case 400: // 竞猜
                break;
            default:

                return;
        }
        try {
            // isAt selects the highlighted colours. It starts true when userType is 100, and it is
            // forced true for categories 100 and 200, or for category 10 when the current user's
            // id is in the reminder list.
            boolean isAt = imInfoEntity.getData().getContent().getUserType() == 100;
            String content = imInfoEntity.getData().getContent().getNickName();
            String msgContent;
            switch (msgCategory) {
                case 1:
                    msgContent = imInfoEntity.getData().getContent().getMsgContent();
                    break;
                case 10:
                    List<String> reminderList = imInfoEntity.getData().getContent().getReminderList();
                    if (reminderList != null && reminderList.size() > 0 && reminderList.contains(UserSession.getInstance().getUserId())) {
                        isAt = true;
                    }
                    msgContent = imInfoEntity.getData().getContent().getMsgContent();
                    break;
                case 50:
                    msgContent = "[图片]";
                    break;
                case 100:
                    isAt = true;
                    ShellPackageEntity shellPackageEntity = new Gson().fromJson(imInfoEntity.getData().getContent().getMsgExtra(), ShellPackageEntity.class);
                    msgContent = "[享豆红包]" + shellPackageEntity.getContext();
                    break;
                case 200:
                    isAt = true;
                    ChatCouponsEntity chatCouponsEntity = new Gson().fromJson(imInfoEntity.getData().getContent().getMsgExtra(), ChatCouponsEntity.class);
                    msgContent = "[" + chatCouponsEntity.getCouponName() + "]";
                    break;
                case 300:
                    msgContent = "[选时抽奖记录]";
                    break;
                case 400:
                    msgContent = "[竞猜记录]";
                    break;
                default:
                    msgContent = imInfoEntity.getData().getContent().getMsgContent();
                    break;
            }
            // Example: nickname A with category 1 text hi gives A:hi.
            String s = content + ":" + msgContent;


            XToast popupBuilder = new XToast<>(BaseActivity.this).setDuration(3000).setContentView(R.layout.popup_chat_message_notification);
            TextView contentView = (TextView) popupBuilder.findViewById(R.id.tv_content);
            ImageView sivLogo = (ShapeableImageView) popupBuilder.findViewById(R.id.siv_logo);
            TextView tvRoomName = (TextView) popupBuilder.findViewById(R.id.tv_room_name);
            TextView tv_room_logo = (TextView) popupBuilder.findViewById(R.id.tv_room_logo);

            String bgcolor = imInfoEntity.getData().getContent().getBgcolor();

            // Only a six-character bgcolor is used, with # added in front for Color.parseColor;
            // blank values or other lengths use a fixed colour. A six-character value that is not
            // hex makes parseColor throw, and the catch then leaves the toast unshown.
            if (!StringUtil.isBlank(bgcolor) && bgcolor.length() == 6) {
                sivLogo.setBackgroundColor(Color.parseColor("#"+bgcolor));
            } else {
                sivLogo.setBackgroundColor(0xff19fa8d);
            }

            String nameTitle = imInfoEntity.getData().getContent().getRoomName();

            // The round logo shows the first character of the room name, or stays empty when the
            // name is blank.
            tv_room_logo.setText(StringUtil.isBlank(nameTitle) ? "" :nameTitle.substring(0, 1));


            ShadowLayout shadow_layout = (ShadowLayout) popupBuilder.findViewById(R.id.shadow_layout);
            contentView.setText(s);
            tvRoomName.setText(imInfoEntity.getData().getContent().getRoomName());
            shadow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Tapping opens the /chat/room route for the message's room id, passing this
                    // activity and a LoginRedirectCallback to the navigation.
                    ARouter.getInstance().build("/chat/room").
                            withString("groupId",imInfoEntity.getData().getContent().getRoomId())
                            .navigation(BaseActivity.this, new LoginRedirectCallback());
                }
            });
            if (isAt) {
                tvRoomName.setTextColor(getResources().getColor(R.color.color_e8fdfd));
                contentView.setTextColor(getResources().getColor(R.color.color_e8fdfd));
                shadow_layout.setLayoutBackground(getResources().getColor(R.color.color_19b9bb));
            } else {
                shadow_layout.setLayoutBackground(getResources().getColor(R.color.color_ffffff));
                tvRoomName.setTextColor(getResources().getColor(R.color.color_626c7c));
                contentView.setTextColor(getResources().getColor(R.color.color_2f3759));
            }
            popupBuilder.setGravity(Gravity.TOP).setAnimStyle(android.R.style.Animation_Translucent)
                    .setYOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
