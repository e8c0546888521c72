/*
 * Shows a user's guess history in a paged RecyclerView with a win-rate line, acting as the view
 * side of GuessListPresenter. initData reads the userId and two privacy flags from the arguments
 * that newInstance builds, then wires the adapter, row clicks and load-more. onLazyLoad then
 * either asks the presenter for the first page or shows a privacy placeholder. The presenter
 * reports back through setWinRate, showGuessHistory, the load-more callbacks and showEmpty. The
 * guessHistory list seeds the adapter, and emptyView is inflated once and then shared by showEmpty
 * and showPrivacyEmpty.
 */
package com.prinoro.mall.module.mine.child.profile.child.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.PageUrls;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarFragment;
import com.prinoro.mall.entity.ProfileGuessListEntity;
import com.prinoro.mall.module.mine.adapter.ProfileGuessListAdapter;

import app.util.StringUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import guess.GuessListPresenter;
import guess.GuessListView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class ProfileGuessListFragment extends BaseBarFragment implements GuessListView {

    /**
     * Set from the "userId" argument in initData; a null value also decides whether showEmpty adds
     * the button to the guessing page.
     */
    public String userId;

    @PresenterInject
    public GuessListPresenter presenter = new GuessListPresenter(this);
    public RecyclerView recyclerView;
    public ProfileGuessListAdapter adapter;
    /**
     * Passed to the adapter constructor in initData as its initial data.
     */
    public List<ProfileGuessListEntity.GuessHistoryEntity> guessHistory = new ArrayList<>();
    public TextView winRateView;
    public View emptyView;
    /**
     * Both flags come from the arguments; when either is true, onLazyLoad shows the privacy
     * placeholder for a non-blank userId instead of loading.
     */
    public boolean singlePrivacy;
    public boolean globalPrivacy;

    /**
     * Stores the three values in the argument Bundle rather than in fields, so initData can still
     * read them after the framework recreates the fragment through the no-argument constructor.
     */
    public static ProfileGuessListFragment newInstance(String userId, boolean privacy, boolean globalPrivacy) {
        ProfileGuessListFragment fragment = new ProfileGuessListFragment(true);
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("singlePrivacy", privacy);
        args.putBoolean("globalPrivacy", globalPrivacy);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * lazyEnabled is inherited from BaseBarFragment; both constructors set it to true.
     */
    public ProfileGuessListFragment(boolean lazyEnabled) {
        this.lazyEnabled = lazyEnabled;
    }

    /**
     * Android needs a public no-argument constructor to recreate a fragment, and this one keeps
     * lazy loading on, as newInstance does.
     */
    public ProfileGuessListFragment() {
        this(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_guess_list;
    }

    @Override
    public void onLazyLoad() {
        // When either privacy flag is set, only a blank userId still loads the first page; any
        // non-blank userId gets the privacy placeholder. With no flag set, the first page always
        // loads. The false argument marks a first load, as opposed to the load-more listener in
        // initData, which passes true.
        if (singlePrivacy || globalPrivacy) {
            if (StringUtil.isBlank(userId)) {
                presenter.loadHistory(userId, false);
            } else {
                showPrivacyEmpty();
            }
        } else {
            presenter.loadHistory(userId, false);
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setBarVisible(false);
        // getArguments() is assumed non-null here, so the fragment has to be created through
        // newInstance or given the same three keys.
        userId = getArguments().getString("userId");
        singlePrivacy = getArguments().getBoolean("singlePrivacy");
        globalPrivacy = getArguments().getBoolean("globalPrivacy");
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        adapter = new ProfileGuessListAdapter(guessHistory);
        winRateView = findView(R.id.win_rate);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        // Each load-more request asks the presenter for the next page with true, and the rows come
        // back through showGuessHistory.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadHistory(userId, true);
            }
        });
    }

    /**
     * Every row opens the same guessing web page; the clicked position and view are not read.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        ARouter.getInstance().build("/web/view")
                .withString("url", PageUrls.guessingUrl)
                .withString("title", getString(R.string.mine_guess_list))
                .navigation();
    }

    @Override
    public void setWinRate(String winRate) {
        // The presenter supplies the rate as text; this prepends a fixed label and then makes the
        // view visible.
        winRateView.setText("胜率：" + winRate);
        winRateView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuessHistory(List<ProfileGuessListEntity.GuessHistoryEntity> history, boolean refresh) {
        // A true flag appends the page to the current rows, which matches the load-more listener
        // passing true; false replaces the whole list, as on the first load.
        if (refresh) {
            adapter.addData(history);
        } else {
            adapter.setList(history);
        }
    }

    @Override
    public void loadMoreComplete() {
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void loadMoreEnd() {
        adapter.getLoadMoreModule().loadMoreEnd();
        adapter.getLoadMoreModule().loadMoreEnd(true);
        // The tip footer is added only when at least one row exists, so an empty list shows just
        // the empty view.
        int size = adapter.getData().size();
        if (size > 0) {
            View footer = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.item_dynamic_footer_tips, null);
            TextView tips = footer.findViewById(R.id.tv_tips);
            tips.setText("-仅展示15天内记录-");
            adapter.addFooterView(footer);
        }
    }

    @Override
    public void loadMoreFail() {
        adapter.getLoadMoreModule().loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // Clears any rows before the empty view is attached below.
        adapter.setList(new ArrayList<>());
        // Inflated only on the first call and reused afterwards; if showPrivacyEmpty ran first,
        // its privacy layout is the one reused here.
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.activity_reward_list_empty, null);
            TextView emptyTips = emptyView.findViewById(R.id.empty_tips);
            emptyTips.setText("暂无竞猜记录");
            emptyTips.setTextColor(getResources().getColor(R.color.textColor72));
            emptyView.<ImageView>findViewById(R.id.background).setBackgroundResource(R.drawable.bg_empty_reward);
            // The button to the guessing page, together with its tracking event, is added only
            // when no userId argument was given.
            if (userId == null) {
                Button action = emptyView.findViewById(R.id.button);
                action.setVisibility(View.VISIBLE);
                action.setText("点我去竞猜");
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/web/view")
                                .withString("url", PageUrls.guessingUrl)
                                .withString("title", getString(R.string.mine_guess_list))
                                .navigation();
                        trackEvent("ym_personal_data", null, "ck_go_jc", null, null, null);
                    }
                });
            }
        }
        adapter.setEmptyView(emptyView);
    }

    public void showPrivacyEmpty() {
        // Shares the emptyView cache with showEmpty, so the text set here depends on the flags at
        // first inflation. If neither flag is set, the tips text keeps whatever the layout
        // defines.
        adapter.setList(new ArrayList<>());
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.activity_reward_list_private, null);
            TextView emptyTips = emptyView.findViewById(R.id.empty_tips);
            TextView hint = emptyView.findViewById(R.id.private_hint);
            if (globalPrivacy) {
                emptyTips.setText("该用户已隐藏资料设置私密");
                hint.setVisibility(View.VISIBLE);
            } else if (singlePrivacy) {
                emptyTips.setText("该用户已将有奖竞猜内容设为私密");
                hint.setVisibility(View.GONE);
            }
            emptyTips.setTextColor(getResources().getColor(R.color.textColor72));
        }
        adapter.setEmptyView(emptyView);
    }
}
