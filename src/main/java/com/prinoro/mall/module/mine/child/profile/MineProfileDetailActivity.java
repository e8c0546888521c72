/*
 * Shows a user's profile: a header with name, avatar, level badge and counters, and a pager of
 * three tabbed lists. initData inflates the layout, binds views and fills the tab titles. initView
 * asks the UserPresenter for the profile and, for another user's page, a proxy check. The
 * presenter answers through onUserProfile, onCheckProxy and onTransferDone. onUserProfile stores
 * the profile, rebuilds the tab navigator and, on its first call only, creates the fragments and
 * the pager adapter. A proxy result unlocks a two-step gift flow: an amount popup, then a confirm
 * popup that calls presenter.transfer.
 */
package com.prinoro.mall.module.mine.child.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.drawrecord.UserPresenter;
import app.drawrecord.UserView;
import app.event.HeaderRefreshEvent;
import inject.PresenterInject;
import app.route.LoginCallback;
import app.user.PageUrls;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.StringUtil;
import app.util.ToastUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.CheckIsProxyEntity;
import com.prinoro.mall.entity.UserProfileEntity;
import com.prinoro.mall.module.mine.child.profile.child.ProfileDrawListFragment;
import com.prinoro.mall.module.mine.child.profile.child.ProfileShareListFragment;
import com.prinoro.mall.module.mine.child.profile.child.presenter.ProfileGuessListFragment;
import com.prinoro.mall.popup.SendShellPopup;
import com.prinoro.mall.popup.SystemMessageWithTitlePopup;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the router at "/user/profile/detail". A non-blank userId means another user's
 * profile. A null or blank one is treated as the viewer's own, which enables avatar editing and
 * skips the proxy check.
 */
@Route(path = "/user/profile/detail")
public class MineProfileDetailActivity extends BaseBarActivity implements UserView {
    /**
     * The presenter gets this activity as its UserView, so its results return through the
     * callbacks below.
     */
    @PresenterInject
    public UserPresenter presenter = new UserPresenter(this);
    /**
     * Null until the first onUserProfile call. Both openWinDrawSettings and the tab title views
     * read it.
     */
    public UserProfileEntity userProfile;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Tab labels, in the same order as the fragments list: share, draw, quiz.
     */
    public List<String> titles = new ArrayList<>();
    public TextView levelText;
    /**
     * Null until the first setupPager call, which uses that null to decide whether to bind the
     * indicator to the pager.
     */
    public CommonNavigator navigator;
    /**
     * 用户id
     */
    @Autowired
    public String userId;
    /**
     * Filled once by initFragments and shared by reference with the pager adapter. When it is
     * non-empty, onUserProfile knows the pager is already built.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * True only when all four hide flags (share, draw-win, draw, quiz) equal 1. It is passed to
     * each fragment and sent as globalPrivacy.
     */
    public boolean allPrivate = false;

    @Override
    public void initView() {
        // The profile load runs even when userId is null, for the viewer's own page. The proxy
        // check, and with it the gift button, runs only for another user.
        presenter.loadUserProfile(userId);
        if (!StringUtil.isBlank(userId)) {
            presenter.checkIsProxy();
        }
        reportPageView("ym_personal_data", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_profile_detail);

        setTitle("个人资料");
        // The close icon that opens privacy settings is added only when no userId was passed at
        // all.
        if (userId == null) {
            setLeftIcon(true, R.drawable.ic_close, view -> openPrivacySettings(view));
        }
        magicIndicator = (MagicIndicator) findView(R.id.indicator);
        viewPager = (ViewPager) findView(R.id.viewPager);
        levelText = (TextView) findView(R.id.levelText);
        setOnClickById(R.id.winDrawer, view -> openWinDrawSettings(view));


        // Another user's page hides the avatar row; the viewer's own page makes it open profile
        // editing.
        if (!StringUtil.isBlank(userId)) {
            setVisibilityById(R.id.actionAvatarLayout, false);
        } else {
            setOnClickById(R.id.actionAvatarLayout, view -> openModifyProfile(view));
        }
        // Must run before the first setupPager, since the navigator's getCount reads titles.
        initTitles();
    }

    private void openPrivacySettings(View view) {
        ARouter.getInstance().build("/profile/privacy").withString("userId", userId).navigation(getFragmentActivity(), new LoginCallback());
        reportClickEvent("ym_personal_data", null, "ck_setup", null, null, null);
    }

    private void openWinDrawSettings(View view) {
        reportClickEvent("ym_personal_data", null, "ck_lucky_goods", null, null, null);
        // The click is reported first. Navigation then waits until a profile has arrived, because
        // singlePrivacy is read from it.
        if (userProfile == null) {
            return;
        }
        // globalPrivacy is 1 when allPrivate is true and 0 otherwise. singlePrivacy passes the
        // profile's draw-win hide flag through unchanged.
        ARouter.getInstance()
                .build("/profile/win/draw")
                .withString("userId", userId)
                .withInt("globalPrivacy", allPrivate ? 1 : 0)
                .withInt("singlePrivacy", userProfile.getIsDrawWinHide())
                .navigation(getFragmentActivity(), new LoginCallback());
    }

    private void openModifyProfile(View view) {
        reportClickEvent("ym_personal_data", null, "ck_modify_data", null, null, null);
        ARouter.getInstance()
                .build("/mine/profile")
                .navigation(getFragmentActivity(), new LoginCallback());
    }

    @Override
    public void onUserProfile(UserProfileEntity profileEntity) {
        // Stored before setupPager, because the tab title views read it through getUserProfile to
        // choose their badges.
        this.userProfile = profileEntity;
        setupPager();
        // The first profile builds the fragments, and initFragments sets allPrivate there. Later
        // profiles, for example after a HeaderRefreshEvent, only recompute allPrivate; the
        // existing fragments keep the flags they were created with.
        if (fragments.size() > 0) {
            allPrivate = profileEntity.getIsShareHide() == 1 && profileEntity.getIsDrawWinHide() == 1 && profileEntity.getIsDrawHide() == 1 && profileEntity.getIsQuizHide() == 1;
        } else {
            initFragments(profileEntity);
        }
        setTextById(R.id.userName, profileEntity.getNickName());

        // The lucky-draw entry is hidden only when viewing another user whose draw-win flag is 1.
        // On the viewer's own page it is always shown.
        if (userProfile.getIsDrawWinHide() == 1 && userId != null) {
            setVisibilityById(R.id.winDrawer, false);
        } else {
            setVisibilityById(R.id.winDrawer, true);
        }

        // Numbers are turned into text by concatenating with an empty string.
        setTextById(R.id.totalWin, profileEntity.getWinDrawCount() + "");
        setTextById(R.id.rank, profileEntity.getDailyCostRankCount() + "");
        setTextById(R.id.shell, profileEntity.getPlusBeikeSum() + "");

        // Level 0 hides the tag image, circle image and level text. Any other level loads both
        // images from the profile and makes the level text open the privilege description.
        if (profileEntity.getUserLevel() == 0) {
            setVisibilityById(R.id.userText, false);
            setVisibilityById(R.id.userIcon, false);
            setVisibilityById(R.id.levelText, false);
        } else {
            ImageLoader.loadUrl(getFragmentActivity(), profileEntity.getTag(), (ImageView) findView(R.id.userText));
            ImageLoader.loadUrl(getFragmentActivity(), profileEntity.getCircle(), (ImageView) findView(R.id.userIcon));

            setVisibilityById(R.id.userText, true);
            setVisibilityById(R.id.userIcon, true);
            setVisibilityById(R.id.levelText, true);
            setOnClickById(R.id.levelText, view -> openPrivilegeDescription(view));
        }
        // A blank avatar URL falls back to the bundled default avatar drawable.
        if (StringUtil.isBlank(profileEntity.getAvatar())) {
            ImageView imageView = ((ImageView) findView(R.id.avatar));
            imageView.setImageResource(R.drawable.ic_user_avatar);
        } else {
            ImageLoader.loadUrl(getFragmentActivity(), profileEntity.getAvatar(), (ImageView) findView(R.id.avatar));
        }

        // Levels 1 to 5 each choose a background and text colour. Any other value, such as 6,
        // leaves the level text styled as before: either the layout default or the style from a
        // previous profile.
        switch (profileEntity.getUserLevel()) {
            case 1:
                levelText.setBackgroundResource(R.drawable.bg_mid);
                levelText.setTextColor(0XFF7D623D);
                break;
            case 2:
                levelText.setBackgroundResource(R.drawable.bg_high);
                levelText.setTextColor(0XFF868B93);
                break;
            case 3:
                levelText.setBackgroundResource(R.drawable.bg_gold);
                levelText.setTextColor(0XFFD58228);
                break;
            case 4:
                levelText.setBackgroundResource(R.drawable.bg_diamond);
                levelText.setTextColor(0XFF06307A);
                break;
            case 5:
                levelText.setBackgroundResource(R.drawable.bg_black);
                levelText.setTextColor(0XFF278D3D);
                break;
        }
    }

    /**
     * Static and given no context. It opens the web view route with PageUrls.gradeptionUrl and a
     * fixed title.
     */
    public static void openPrivilegeDescription(View view) {
        ARouter.getInstance()
                .build("/web/view")
                .withString("url", PageUrls.gradeptionUrl)
                .withString("title", "特权说明")
                .navigation();
    }

    @Override
    public void onCheckProxy(CheckIsProxyEntity checkIsProxyEntity) {
        // This only ever shows the gift button and sets its click. A non-proxy result leaves the
        // button's visibility as the layout defines it.
        if (checkIsProxyEntity.isProxy()) {
            setVisibilityById(R.id.sendShell, true);
            setOnClickById(R.id.sendShell, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSendShellPopup();
                }
            });
        }
    }

    @Override
    public void onTransferDone(BaseEntity entity) {
        ToastUtil.showToast("赠送成功");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHeader(HeaderRefreshEvent event) {
        initView();
    }

    /**
     * Builds a new navigator on every call, so the badges reflect the current profile. The
     * indicator is bound to the pager only on the first call.
     */
    public final void setupPager() {
        // Captured before navigator is replaced below. Otherwise every call after the first would
        // also look like the first.
        boolean firstSetup = navigator == null;
        navigator = new CommonNavigator(getFragmentActivity());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Always equal to the titles list size, which is 3 after initTitles. It has to
                // match the three fragments.
                return getTitles(MineProfileDetailActivity.this).size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DensityUtil.dpToPx(20));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setXOffset(DensityUtil.dpToPx(4));
                indicator.setRoundRadius(context.getResources().getDimensionPixelOffset(R.dimen.radius));
                indicator.setLineHeight(context.getResources().getDimensionPixelOffset(R.dimen.line_height));
                indicator.setColors(context.getResources().getColor(R.color.tabText));

                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.activity_drawer_tab, null);
                final TextView titleText = view.findViewById(R.id.title_text);

                final ImageView badge = view.findViewById(R.id.badge);

                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tabTextSize3));
                // A tab's badge is shown when that section's hide flag is 1. Positions 0, 1 and 2
                // follow the share, draw and quiz flags. For example, isDrawHide = 1 shows the
                // badge on tab 1 only.
                if (position == 0) {
                    if (getUserProfile(MineProfileDetailActivity.this).getIsShareHide() != 1) {
                        badge.setVisibility(View.GONE);
                    } else {
                        badge.setVisibility(View.VISIBLE);
                    }
                } else if (position == 1) {
                    if (getUserProfile(MineProfileDetailActivity.this).getIsDrawHide() != 1) {
                        badge.setVisibility(View.GONE);
                    } else {
                        badge.setVisibility(View.VISIBLE);
                    }
                } else if (position == 2) {
                    if (getUserProfile(MineProfileDetailActivity.this).getIsQuizHide() != 1) {
                        badge.setVisibility(View.GONE);
                    } else {
                        badge.setVisibility(View.VISIBLE);
                    }
                }
                titleText.setText(getTitles(MineProfileDetailActivity.this).get(position));
                titleView.setContentView(view);

                // A tapped title switches the pager page. The indicator follows through the pager
                // binding rather than through this listener.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPage(position);
                    }
                });

                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {


                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab turns bold, uses the tabText colour and swaps the badge
                        // to its selected drawable. Text size is the same in both states.
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tabTextSize3));
                        titleText.setTextColor(getResources().getColor(R.color.tabText));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        badge.setBackgroundResource(R.drawable.ic_tab_drawer_selected);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.nickName));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.tabTextSize3));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        badge.setBackgroundResource(R.drawable.ic_tab_drawer_deselected);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                return titleView;
            }
        });
        // Each call replaces the previous navigator, so the badges are recomputed from the current
        // profile.
        magicIndicator.setNavigator(navigator);
        // ViewPagerHelper.bind adds a page-change listener to the pager. Binding only once keeps a
        // single listener across refreshes.
        if (firstSetup) {
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    /**
     * Appends rather than replaces. A second call would leave six titles, which would no longer
     * match the three fragments.
     */
    public final void initTitles() {
        titles.add("幸运晒单");
        titles.add("选时抽奖");
        titles.add("有奖竞猜");
    }


    /**
     * Static accessors that the anonymous navigator adapter uses to reach the activity's titles
     * and profile.
     */
    public static List<String> getTitles(MineProfileDetailActivity activity) {
        return activity.titles;
    }

    public static UserProfileEntity getUserProfile(MineProfileDetailActivity activity) {
        return activity.userProfile;
    }

    public void selectPage(int index) {
        viewPager.setCurrentItem(index);
    }


    /**
     * allPrivate is reset and then set only when all four flags are 1. For example, flags 1, 1, 1,
     * 0 leave it false.
     */
    public final void initFragments(UserProfileEntity profileEntity) {
        allPrivate = false;
        if (profileEntity.getIsShareHide() == 1 && profileEntity.getIsDrawWinHide() == 1 && profileEntity.getIsDrawHide() == 1 && profileEntity.getIsQuizHide() == 1) {
            allPrivate = true;
        }
        // The order share, draw, quiz must match titles and the badge positions. Each fragment
        // gets userId, its own section's hide flag and allPrivate.
        fragments.add(ProfileShareListFragment.newInstance(userId, profileEntity.getIsShareHide() == 1, allPrivate));
        fragments.add(ProfileDrawListFragment.newInstance(userId, profileEntity.getIsDrawHide() == 1, allPrivate));
        fragments.add(ProfileGuessListFragment.newInstance(userId, profileEntity.getIsQuizHide() == 1, allPrivate));

        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), this.fragments);
        // With three pages and a limit of 2, pages up to two steps from the current one stay
        // attached. That covers all three pages from any position.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        // Each tab selection, by swipe or by tapping a title, reports a click event named for that
        // tab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    reportClickEvent("ym_personal_data", null, "ck_shaidan", null, null, null);
                } else if (position == 1) {
                    reportClickEvent("ym_personal_data", null, "ck_cj", null, null, null);
                } else if (position == 2) {
                    reportClickEvent("ym_personal_data", null, "ck_jc", null, null, null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Holds the same list object as the activity, so getCount and getItem follow that list.
     */
    public static class FragmentListAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * The empty body skips the superclass call, so a fragment is not detached when its page
         * leaves the offscreen range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }


    /**
     * Static entry point that simply opens the amount popup on the given activity.
     */
    public static void onSendShellClick(MineProfileDetailActivity activity) {
        activity.showSendShellPopup();
    }

    public final void showSendShellPopup() {
        // After an amount is submitted, the confirm popup is opened 100 ms later on a Handler tied
        // to the current thread's Looper.
        final SendShellPopup popup = new SendShellPopup(getFragmentActivity(), new SendShellPopup.OnAmountSubmitListener() {
            @Override
            public void submit(final String amount) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onShellSelected(MineProfileDetailActivity.this, amount);
                    }
                }, 100);
            }
        });
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        // The cancel listener is attached after the popup is shown. It only dismisses this popup.
        popup.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    public static void onShellSelected(MineProfileDetailActivity activity, String amount) {
        activity.showGiftConfirmPopup(amount);
    }

    /**
     * The secondary button, labelled with R.string.submit, sends the gift. The primary button,
     * labelled with R.string.dismiss, only closes the popup.
     */
    public final void showGiftConfirmPopup(final String amount) {
        final SystemMessageWithTitlePopup popup = new SystemMessageWithTitlePopup(this);
        popup.setPopupGravity(Gravity.CENTER).showPopupWindow();
        popup.setSecondaryText(getString(R.string.submit));
        popup.setPrimaryText(getString(R.string.dismiss));
        popup.setContentText("赠送数量：" + amount + "享豆");
        popup.setFooterText("确定赠送");

        popup.setSecondaryClickListener(view -> this.sendGift(amount, popup, view));

        popup.setPrimaryClickListener(view -> dismissPopup(popup, view));
    }

    /**
     * Transfers the entered amount string to userId and closes the popup at once, without waiting
     * for a result. Success appears only through onTransferDone's toast.
     */
    private void sendGift(String amount, SystemMessageWithTitlePopup popup, View view){
        presenter.transfer(userId, amount);
        popup.dismiss();
    }

    public static void dismissPopup(SystemMessageWithTitlePopup popup, View view){
        popup.dismiss();
    }
}
