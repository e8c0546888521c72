package com.prinoro.mall.module.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.message.child.HomeShareFragment;
import com.prinoro.mall.module.message.child.HomeSubMessageFragment;

import device.DeviceUtils;

import inject.PresenterInject;

import java.util.ArrayList;
import java.util.List;

import messaging.MessagePresenter;
import messaging.MessageView;

import app.user.UserSession;

import app.util.NavigationUtils;
import app.util.StatusBarUtil;

/**
 * Two-page holder: page 0 is the share feed and page 1 is the message list. The tab clicks and
 * onPageSelected depend on this order.
 */
public class MessageFragment extends BaseBarFragment implements MessageView {
    public ConstraintLayout headerLayout = null;
    public TextView messageTab = null;
    public TextView shareTab = null;
    public ViewPager viewPager = null;
    public View overlayView = null;
    public View shareIndicator = null;
    public View messageIndicator = null;
    public MessagePagerAdapter pagerAdapter = null;
    public List<Fragment> fragments = new ArrayList<>();
    public HomeShareFragment shareFragment = null;
    public HomeSubMessageFragment subMessageFragment = null;
    @PresenterInject
    public MessagePresenter messagePresenter = new MessagePresenter(this);
    public boolean resumed = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_fragment_layout;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarBackground(R.color.colorWhe);
        setTitleVisible(false);
        headerLayout = (ConstraintLayout) findView(R.id.head_layout_attach);
        TextView userNameTv = (TextView) findView(R.id.user_name_tv);
        ConstraintLayout shareLayout = (ConstraintLayout) findView(R.id.share_layout);
        ConstraintLayout messageLayout = (ConstraintLayout) findView(R.id.message_layout);
        // Unread badge, toggled by subMessageFragment through setUnreadVisible.
        overlayView = findView(R.id.count_item);
        findView(R.id.share_notice_view);
        shareIndicator = findView(R.id.share_bottom_tip);
        messageIndicator = findView(R.id.message_bottom_tip);
        setOnClickById(R.id.user_name_tv,this::openProfile);
        setOnClickById(R.id.share_layout,this::onShareTabClick);
        setOnClickById(R.id.message_layout,this::onMessageTabClick);
        setOnClickById(R.id.reload_list_txt,this::reloadMessages);
        messageTab = (TextView) findView(R.id.tv_message);
        shareTab = (TextView) findView(R.id.share_txt);
        viewPager = (ViewPager) findView(R.id.message_view_pager);
        subMessageFragment = new HomeSubMessageFragment(new HomeSubMessageFragment.HomeMessageCallback() {
            @Override
            public PageConfigEntity getPageConfig() {
                // Assumes this fragment is hosted by HomePageActivity. Any other host fails at
                // this cast.
                return ((HomePageActivity)getFragmentActivity()).getPageConfig();
            }

            @Override
            public void setUnreadVisible(boolean isUnreadVisible) {
                if (isUnreadVisible){
                    overlayView.setVisibility(View.VISIBLE);
                }else {
                    // INVISIBLE rather than GONE, so the badge keeps its space in the header.
                    overlayView.setVisibility(View.INVISIBLE);
                }
            }
        });
        shareFragment = new HomeShareFragment();
        // The order of the adds fixes the page indices: share first at 0, messages at 1.
        fragments.add(shareFragment);
        fragments.add(subMessageFragment);
        pagerAdapter = new MessagePagerAdapter(getChildFragmentManager(),fragments);
        // A limit of 2 covers both pages, so neither page is torn down when the other is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Highlights the selected tab's text and indicator and logs which tab was opened.
                if (i == 0){
                    shareIndicator.setVisibility(View.VISIBLE);
                    messageIndicator.setVisibility(View.INVISIBLE);
                    shareTab.setTextColor(getResources().getColor(R.color.colorThemeRed));
                    messageTab.setTextColor(getResources().getColor(R.color.colorContent));
                    trackEvent("ym_message_center",null,"ck_shaidan",null,null, null);
                }else {
                    messageIndicator.setVisibility(View.VISIBLE);
                    shareIndicator.setVisibility(View.INVISIBLE);
                    messageTab.setTextColor(getResources().getColor(R.color.colorThemeRed));
                    shareTab.setTextColor(getResources().getColor(R.color.colorContent));
                    trackEvent("ym_message_center",null,"ck_message",null,null, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public View attachActionBar(LayoutInflater inflater, View view) {
        // The bar is inflated without attaching and then added by hand. The status bar inset is
        // then reset on the added view.
        FrameLayout layout = view.findViewById(androidx.appcompat.R.id.action_bar_container);
        layout.setVisibility(View.VISIBLE);
        View actionBarView = inflater.inflate(getLayoutId2(), layout, false);
        layout.addView(actionBarView);
        StatusBarUtil.resetStatusBarInset(actionBarView);
        return view;
    }

    private void openProfile(View view) {
        NavigationUtils.openUserPage(getFragmentActivity());
    }

    private void onShareTabClick(View view) {
        viewPager.setCurrentItem(0,true);
    }

    private void onMessageTabClick(View view) {
        viewPager.setCurrentItem(1,true);
    }

    @Override
    public void onRequestFailed() {

    }

    /**
     * Asks the presenter to clear messages. Unread marks are cleared only once onClearResult
     * reports back.
     */
    private void reloadMessages(View view) {
        messagePresenter.clearMessages();
    }

    @Override
    public void onClearResult(BaseEntity data) {
        subMessageFragment.clearUnread();
    }

    public static class MessagePagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments = null;

        public MessagePagerAdapter(@NonNull FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Empty override: the superclass's destroyItem is never called, so page fragments are
         * never detached here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing root view is reused instead of inflating the header shell again.
        View v = getView();
        if (v == null) {
            v = inflater.inflate(R.layout.layout_inner_header_fragment, container, false);
            attachActionBar(inflater, v);
        }
        View.inflate(getFragmentActivity(), getLayoutId(), (ViewGroup) v.findViewById(R.id.inner_content));
        return v;
    }

    /**
     * Uses headerLayout, so it must only run after initData has found it.
     */
    public final void updateHeaderVisibility() {
        if (DeviceUtils.shouldHideHeader(getFragmentActivity())) {
            headerLayout.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, refreshes the header and reloads messages for a logged-in user.
        if (!hidden) {
            updateHeaderVisibility();
            if (UserSession.getInstance().isLoggedIn() && subMessageFragment != null){
                subMessageFragment.onLazyLoad();
            }
        }

        if (subMessageFragment != null){
            // Passes the hidden flag down on every change, whether the fragment was shown or
            // hidden.
            subMessageFragment.setLoaded(hidden);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateHeaderVisibility();

        // The first resume only sets the flag. Later resumes reload messages for a logged-in user.
        if (resumed) {
            if (UserSession.getInstance().isLoggedIn() && subMessageFragment != null) {
                subMessageFragment.onLazyLoad();
            }
        } else {
            resumed = true;
        }
    }

    /**
     * 消息管理
     */
    public void onNewMessage(ImInfoEntity.InnerMessage message, String subject) {
        // Messages can arrive before initData has created the child fragment. Those messages are
        // dropped.
        if (subMessageFragment == null) {
            return;
        }
        subMessageFragment.resetGroupReadStatus(message,subject);
    }
}
