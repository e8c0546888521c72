/*
 * Privacy settings screen that shows four hide flags (draw win, draw, share, quiz) as toggle
 * icons, plus a master toggle. It asks UserSettingsPresenter for the profile of userId, and
 * onUserProfile copies the returned flags into fields and icons. Each click flips one or all flags
 * and sends the full set of four through updateDisplaySettings. Clicks also set the changed field,
 * which onDestroy reads to decide whether to post a HeaderRefreshEvent.
 */
package com.prinoro.mall.module.mine.child.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.UserProfileEntity;

import app.drawrecord.ProfileView;
import app.drawrecord.UserSettingsPresenter;
import app.event.HeaderRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import inject.PresenterInject;

@Route(path = "/profile/privacy")
public class ProfilePrivacyActivity extends BaseBarActivity implements ProfileView {
    /**
     * Filled from the "userId" intent extra by the injector and passed unchanged to
     * loadUserProfile.
     */
    @Autowired
    public String userId;

    public ImageView allHideView, shareHideView, drawHideView, quizHideView, drawWinHideView;
    /**
     * Each flag uses 1 for hidden, shown with ic_toggle_close, and 0 for visible, shown with
     * ic_toggle_open. winDrawCount holds the draw-win hide flag. allHidden is only local screen
     * state and is never sent to the presenter.
     */
    public int allHidden, drawHide, shareHide, quizHide, winDrawCount;
    /**
     * Set by any toggle click, even one that is later clicked back to its first state, so
     * onDestroy may post a refresh when nothing differs in the end.
     */
    public boolean changed;
    @PresenterInject
    public UserSettingsPresenter userSettingsPresenter = new UserSettingsPresenter(this);

    @Override
    public void initView() {
        // Requests the profile for userId. onUserProfile, the ProfileView override below, fills
        // the flags and icons from the result.
        userSettingsPresenter.loadUserProfile(userId);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile_privacy);
        setDividerVisible(true);
        setTitle("隐私设置");
        // The image views must be assigned here before onUserProfile runs, because that method
        // sets their images without null checks.
        allHideView = findView(R.id.hide_all_iv);
        drawWinHideView = findView(R.id.hide_raffle_iv);
        drawHideView = findView(R.id.hide_participated_iv);
        shareHideView = findView(R.id.hide_share_iv);
        quizHideView = findView(R.id.hide_quiz_iv);
        setOnClickById(R.id.hide_all_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changed = true;
                // The master toggle sets all four flags to one value. From allHidden 1 every flag
                // becomes 0 and every icon opens. Otherwise every flag becomes 1, so shareHide 1
                // with the rest 0 turns into all four set to 1.
                if (allHidden == 1) {
                    allHidden = 0;
                    winDrawCount = 0;
                    drawHide = 0;
                    shareHide = 0;
                    quizHide = 0;
                    allHideView.setImageResource(R.mipmap.ic_toggle_open);
                    shareHideView.setImageResource(R.mipmap.ic_toggle_open);
                    drawHideView.setImageResource(R.mipmap.ic_toggle_open);
                    quizHideView.setImageResource(R.mipmap.ic_toggle_open);
                    drawWinHideView.setImageResource(R.mipmap.ic_toggle_open);
                } else {
                    allHidden = 1;
                    winDrawCount = 1;
                    drawHide = 1;
                    shareHide = 1;
                    quizHide = 1;
                    allHideView.setImageResource(R.mipmap.ic_toggle_close);
                    shareHideView.setImageResource(R.mipmap.ic_toggle_close);
                    drawHideView.setImageResource(R.mipmap.ic_toggle_close);
                    quizHideView.setImageResource(R.mipmap.ic_toggle_close);
                    drawWinHideView.setImageResource(R.mipmap.ic_toggle_close);
                }
                // Always sends all four flags in the order winDrawCount, drawHide, shareHide,
                // quizHide, so the presenter receives the whole current state rather than a single
                // change.
                userSettingsPresenter.updateDisplaySettings(winDrawCount, drawHide, shareHide, quizHide);
            }
        });
        setOnClickById(R.id.hide_raffle_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changed = true;
                // Flips only its own flag. Any value other than 1, including one loaded from the
                // profile such as 2, becomes 1.
                if (winDrawCount == 1) {
                    winDrawCount = 0;
                    drawWinHideView.setImageResource(R.mipmap.ic_toggle_open);
                } else {
                    winDrawCount = 1;
                    drawWinHideView.setImageResource(R.mipmap.ic_toggle_close);
                }
                userSettingsPresenter.updateDisplaySettings(winDrawCount, drawHide, shareHide, quizHide);
            }
        });

        setOnClickById(R.id.hide_participated_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changed = true;
                if (drawHide == 1) {
                    drawHide = 0;
                    drawHideView.setImageResource(R.mipmap.ic_toggle_open);
                } else {
                    drawHide = 1;
                    drawHideView.setImageResource(R.mipmap.ic_toggle_close);
                }
                userSettingsPresenter.updateDisplaySettings(winDrawCount, drawHide, shareHide, quizHide);
            }
        });

        setOnClickById(R.id.hide_share_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changed = true;
                if (shareHide == 1) {
                    shareHide = 0;
                    shareHideView.setImageResource(R.mipmap.ic_toggle_open);
                } else {
                    shareHide = 1;
                    shareHideView.setImageResource(R.mipmap.ic_toggle_close);
                }
                userSettingsPresenter.updateDisplaySettings(winDrawCount, drawHide, shareHide, quizHide);
            }
        });

        setOnClickById(R.id.hide_quiz_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changed = true;
                if (quizHide == 1) {
                    quizHide = 0;
                    quizHideView.setImageResource(R.mipmap.ic_toggle_open);
                } else {
                    quizHide = 1;
                    quizHideView.setImageResource(R.mipmap.ic_toggle_close);
                }
                userSettingsPresenter.updateDisplaySettings(winDrawCount, drawHide, shareHide, quizHide);
            }
        });
    }

    @Override
    public void onUserProfile(UserProfileEntity entity) {
        // allHidden is 0 only when all four flags are exactly 0. A profile with only quiz hidden
        // (0, 0, 0, 1) gives allHidden 1 and a closed master icon, so the next master click clears
        // every flag.
        if (entity.getIsShareHide() == 0 && entity.getIsDrawWinHide() == 0
                && entity.getIsDrawHide() == 0 && entity.getIsQuizHide() == 0) {
            allHideView.setImageResource(R.mipmap.ic_toggle_open);
            allHidden = 0;
        } else {
            allHidden = 1;
            allHideView.setImageResource(R.mipmap.ic_toggle_close);
        }
        // Copies the flags as received. The icon checks below compare with 1, so a value such as 2
        // shows an open icon while still making allHidden 1 above.
        winDrawCount = entity.getIsDrawWinHide();
        drawHide = entity.getIsDrawHide();
        shareHide = entity.getIsShareHide();
        quizHide = entity.getIsQuizHide();
        if (entity.getIsShareHide() == 1) {
            shareHideView.setImageResource(R.mipmap.ic_toggle_close);
        } else {
            shareHideView.setImageResource(R.mipmap.ic_toggle_open);
        }

        if (entity.getIsDrawHide() == 1) {
            drawHideView.setImageResource(R.mipmap.ic_toggle_close);
        } else {
            drawHideView.setImageResource(R.mipmap.ic_toggle_open);
        }
        if (entity.getIsQuizHide() == 1) {
            quizHideView.setImageResource(R.mipmap.ic_toggle_close);
        } else {
            quizHideView.setImageResource(R.mipmap.ic_toggle_open);
        }
        if (entity.getIsDrawWinHide() == 1) {
            drawWinHideView.setImageResource(R.mipmap.ic_toggle_close);
        } else {
            drawWinHideView.setImageResource(R.mipmap.ic_toggle_open);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base class; setup happens in initData and initView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a HeaderRefreshEvent on the default EventBus only after at least one toggle click
        // on this screen.
        if (changed) {
            EventBus.getDefault().post(new HeaderRefreshEvent());
        }
    }
}
