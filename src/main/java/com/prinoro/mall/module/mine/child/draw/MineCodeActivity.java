/*
 * Shows one draw period for the current user: the product summary, the user's own draw numbers,
 * and how far the draw has got. The draw moves from a value-selection countdown to a two-minute
 * draw countdown and then to the winner display. initView starts three presenter loads, and each
 * load answers through a DrawView callback that writes into the views bound by bindViews.
 * onDrawStatus turns the server times into countdownEndTime and chooses a phase from it. When a
 * draw countdown ends, the status is loaded again and the same choice is made, until a nonzero
 * status requests the winner.
 */
package com.prinoro.mall.module.mine.child.draw;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.PageUrls;
import app.user.UserSession;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.imageview.ShapeableImageView;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.entity.DrawNumberListEntity;
import com.prinoro.mall.entity.DrawProductDetailBean;
import com.prinoro.mall.entity.DrawStatusEntity;
import com.prinoro.mall.entity.DrawWinnerEntity;
import com.prinoro.mall.module.mine.adapter.MineDrawAdapter;

import app.util.DateUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import inject.PresenterInject;

import app.drawrecord.DrawPresenter;
import app.drawrecord.DrawView;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/mine/code")
public class MineCodeActivity extends BaseBarActivity implements DrawView {

    public ImageView thumbImage;
    public TextView amountText;
    public TextView nameText;
    public TextView totalText;

    public RecyclerView numberRecycler;
    public MineDrawAdapter numberAdapter;

    @Autowired
    public String productId;

    /**
     * Used to load the status and the winner, to reload the status when the draw countdown ends,
     * and as the query parameter of the detail page.
     */
    @Autowired
    public String periodId;

    @Autowired
    public String drawRecordId;

    /**
     * The presenter is built with this activity as its view, so its results come back through the
     * on* callbacks below.
     */
    @PresenterInject
    public DrawPresenter presenter = new DrawPresenter(this);

    public View leftBackground;
    public ShapeableImageView leftAvatar;
    public TextView leftNameText;
    public TextView leftBadge;

    public View centerBackground;
    public ShapeableImageView winnerAvatar;
    public TextView centerNameText;

    public View rightBackground;
    public ShapeableImageView rightAvatar;
    public TextView rightNameText;
    public TextView rightBadge;

    public CountdownView countdownView;
    public TextView buyTimeText;
    public TextView valueTimeText;
    public TextView tipText;
    public TextView descriptionText;
    public TextView countdownTitle;

    public TextView detailButton;
    public TextView resultText;
    public TextView winningNumberText;

    public TextView myNumberCountText;
    public List<DrawNumberListEntity> numbers = new ArrayList<>();

    /**
     * Device-clock milliseconds at which the two-minute draw countdown, which starts at
     * selectingTime, runs out.
     */
    public long countdownEndTime;
    /**
     * Like createTime, these are seconds; they are multiplied by 1000 before formatting.
     */
    public long selectingTime;
    public long createTime;

    /**
     * Held so that showWinnerState can show the winning number; it is null until onDrawStatus
     * runs.
     */
    public DrawStatusEntity drawStatus;

    @Override
    public void initView() {
        // Each id feeds one load: the record id selects the number list, the product id the
        // summary, and the period id the draw status.
        presenter.loadDrawNumbers(drawRecordId);
        presenter.loadProductDetail(productId);
        presenter.loadDrawStatus(periodId);
        reportPageView("ym_my_number", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The layout is set before bindViews so that the ids it looks up exist.
        setContentView(R.layout.activity_mine_code);
        setTitle(getString(R.string.number_picked));
        bindViews();
        // The numbers are laid out four per row.
        numberRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        numberAdapter = new MineDrawAdapter(numbers);
        numberRecycler.setAdapter(numberAdapter);
    }

    @Override
    public void onProductDetail(DrawProductDetailBean product) {
        // amountText is also written by onDrawStatus, so whichever of the two callbacks arrives
        // last decides what it shows.
        amountText.setText("(" + product.getTotalNumber() + ")");
        nameText.setText(product.getName());
        totalText.setText(String.valueOf(product.getTotalNumber()));
        ImageLoader.loadUrl(this, product.getThumb(), thumbImage);
    }

    @Override
    public void onDrawNumbers(List<DrawNumberListEntity> data) {
        // The count is the number of entries received, shown before sorting.
        myNumberCountText.setText("我的抽奖号码：" + data.size() + "次");
        // The caller's list is reordered in place, ascending by the natural order of getNumber,
        // and that same list is then handed to the adapter.
        Collections.sort(data, new Comparator<DrawNumberListEntity>() {
            @Override
            public int compare(DrawNumberListEntity o1, DrawNumberListEntity o2) {

                return o1.getNumber().compareTo(o2.getNumber());
            }
        });
        numberAdapter.setList(data);
    }

    @Override
    public void onDrawStatus(DrawStatusEntity drawStatus) {
        this.drawStatus = drawStatus;
        // Using the server's currentTime rather than the device clock keeps device clock skew out
        // of the result. Example: selectingTime 1000 and currentTime 950 (seconds) give
        // (1000+120-950)*1000 = 170000 ms added to the device's current time.
        countdownEndTime = (drawStatus.getSelectingTime() + 120L - drawStatus.getCurrentTime()) * 1000L
                + System.currentTimeMillis();
        selectingTime = drawStatus.getSelectingTime();
        createTime = drawStatus.getCreateTime();
        amountText.setText("(" + drawStatus.getAmount() + ")");
        buyTimeText.setText("购买时间：" + DateUtil.formatDate(createTime * 1000, "yyyy-MM-dd HH:mm:ss"));
        valueTimeText.setText("拼接值取值时间：" + DateUtil.formatDate((selectingTime + 0) * 1000, "yyyy-MM-dd HH:mm:ss"));
        // A nonzero status is treated as drawn: the detail button appears and the winner is
        // requested. Status 0 picks a countdown instead.
        if (drawStatus.getStatus() != 0) {
            detailButton.setVisibility(View.VISIBLE);
            presenter.loadDrawWinner(periodId);
        } else {
            // Let E be countdownEndTime. Past E, a fresh 120 s draw countdown starts. Before
            // E-120000, value selection has not happened yet. Otherwise the draw countdown runs
            // for what remains. In the 170000 ms example, E-120000 is 50 s ahead, so the selecting
            // countdown is chosen. When the current time equals E exactly, no branch runs.
            if (System.currentTimeMillis() > countdownEndTime) {
                startCountdown(120000);
            } else if (System.currentTimeMillis() < countdownEndTime - 120000) {
                startSelectingCountdown();
            } else if (System.currentTimeMillis() < countdownEndTime) {
                startCountdown(countdownEndTime - System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onDrawWinner(DrawWinnerEntity winner) {
        // The winner view also reads drawStatus, which onDrawStatus stores before it requests the
        // winner.
        showWinnerState(winner);
    }

    public final void bindViews() {
        findView(R.id.container_one);
        findView(R.id.step_one);
        findView(R.id.step_two);
        findView(R.id.step_line_one);
        leftBackground = findView(R.id.leftBackground);
        leftAvatar = (ShapeableImageView) findView(R.id.leftAvatar);
        leftNameText = (TextView) findView(R.id.leftNameText);
        leftBadge = (TextView) findView(R.id.leftBadge);
        findView(R.id.joining_together_several);
        findView(R.id.several_number);
        findView(R.id.container_three);
        thumbImage = (ImageView) findView(R.id.thumbImage);
        nameText = (TextView) findView(R.id.nameText);
        amountText = (TextView) findView(R.id.amountText);

        centerBackground = findView(R.id.centerBackground);
        winnerAvatar = (ShapeableImageView) findView(R.id.winnerAvatar);
        centerNameText = (TextView) findView(R.id.centerNameText);

        findView(R.id.one_tips_container);
        countdownView = (CountdownView) findView(R.id.countdownView);
        buyTimeText = (TextView) findView(R.id.buyTimeText);
        valueTimeText = (TextView) findView(R.id.valueTimeText);
        descriptionText = (TextView) findView(R.id.descriptionText);
        findView(R.id.container_two);
        findView(R.id.view_line);
        findView(R.id.lucky_draw_formula);
        detailButton = (TextView) findView(R.id.detailButton);
        // A click records an analytics event and opens the calculation-rules web page for this
        // period.
        detailButton.setOnClickListener(v -> onDetailClick(v));

        rightBackground = findView(R.id.rightBackground);
        rightAvatar = (ShapeableImageView) findView(R.id.rightAvatar);
        rightNameText = (TextView) findView(R.id.rightNameText);
        rightBadge = (TextView) findView(R.id.rightBadge);
        tipText = (TextView) findView(R.id.tipText);
        countdownTitle = (TextView) findView(R.id.countdownTitle);
        winningNumberText = (TextView) findView(R.id.winningNumberText);
        resultText = (TextView) findView(R.id.resultText);
        totalText = (TextView) findView(R.id.totalText);

        findView(R.id.after_shell_number);
        findView(R.id.container_four);
        findView(R.id.view_line_two);
        myNumberCountText = (TextView) findView(R.id.myNumberCountText);
        numberRecycler = (RecyclerView) findView(R.id.numberRecycler);
    }

    /**
     * Draw phase: time is in milliseconds. Each call replaces the end listener. When the countdown
     * ends, the listener restarts a 120 s countdown and reloads the status. onDrawStatus then
     * shows the winner or picks a new countdown, which repeats the cycle while status stays 0.
     */
    public final void startCountdown(long time) {
        countdownView.start(time);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

            @Override
            public void onEnd(CountdownView cv) {
                getCountdownViewOf(MineCodeActivity.this).start(120000L);
                presenter.loadDrawStatus(periodId);
            }
        });

        // 区域颜色
        leftBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F1F1F1));
        rightBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F1F1F1));
        // 头像显示
        leftAvatar.setVisibility(View.INVISIBLE);
        rightAvatar.setVisibility(View.VISIBLE);
        // 说明文字
        descriptionText.setVisibility(View.VISIBLE);
        // 结果文字
        resultText.setVisibility(View.VISIBLE);
        resultText.setText("系统正在取值，并计算中奖号码");
        // 标签显示
        leftBadge.setBackgroundResource(R.drawable.selected_icon);

        // The first stage is greyed and the second stage is red, which marks the draw stage as the
        // current one.
        leftNameText.setTextColor(ContextCompat.getColor(this, R.color.color_8c8c8c));
        rightNameText.setTextColor(ContextCompat.getColor(this, R.color.color_F2545C));
        // Tip
        tipText.setVisibility(View.GONE);
        // 标题
        countdownTitle.setText("取值开奖倒计时");
        // The description repeats the full selection timestamp, so the user can see which minute's
        // data is being taken.
        descriptionText.setText("说明：\n若出现网络问题等不可抗因素，导致取值出现问题，系统将每间隔一分钟，不停的进行取值，依旧取"
                + DateUtil.formatDate(selectingTime * 1000, "yyyy-MM-dd HH:mm:ss")
                + "的数据，直到取到为止，或30分钟取不到值将会退还享豆，期间可能存在延迟 开奖的情况，请熟知！");
    }

    /**
     * Selection phase: E - now - 120000 is the time left until selectingTime, for example 50000 ms
     * in the onDrawStatus example. When it ends, it goes straight into the 120 s draw countdown
     * without reloading the status; the reload happens only when that second countdown ends.
     */
    public final void startSelectingCountdown() {
        countdownView.start(countdownEndTime - System.currentTimeMillis() - 120000);
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {

            @Override
            public void onEnd(CountdownView cv) {
                startCountdown(120000L);
            }
        });

        // 标题
        countdownTitle.setText("取值倒计时");
        descriptionText.setVisibility(View.VISIBLE);
        // Only hours and minutes are shown, because the value is taken from a one-minute window.
        String selectingTimme = DateUtil.formatDate(selectingTime * 1000, "HH:mm");
        descriptionText.setText("说明：\n到取值时间后会取该" + selectingTimme + "这一分钟内全球知名的第三方交易平台数据的最高及最低值的拼接值作为计算中奖号码的被除数\n");
    }

    private void onDetailClick(View view) {
        reportClickEvent("ym_my_number", null, "ck_more_detail", null, null, null);
        // periodId is appended to the calculation URL as a query parameter, so the page shows the
        // rules for this period.
        ARouter.getInstance().build("/web/view")
                .withString("url", PageUrls.calculationUrl + "?periodId=" + periodId)
                .withString("title", getString(R.string.calculated_rules))
                .navigation();
    }

    /**
     * Final state: all three stages are greyed and the centre winner name is red. The countdown is
     * hidden and stopped, so no countdown phase stays on screen.
     */
    public final void showWinnerState(DrawWinnerEntity winner) {
        leftBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F1F1F1));
        rightBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F1F1F1));
        centerBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F1F1F1));
        leftAvatar.setVisibility(View.INVISIBLE);
        rightAvatar.setVisibility(View.INVISIBLE);
        winnerAvatar.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        leftBadge.setBackgroundResource(R.drawable.selected_icon);
        rightBadge.setBackgroundResource(R.drawable.selected_icon);
        leftNameText.setTextColor(ContextCompat.getColor(this, R.color.color_8c8c8c));
        rightNameText.setTextColor(ContextCompat.getColor(this, R.color.color_8c8c8c));
        centerNameText.setTextColor(ContextCompat.getColor(this, R.color.color_F2545C));
        resultText.setVisibility(View.VISIBLE);

        countdownView.setVisibility(View.GONE);
        countdownView.stop();
        resultText.setVisibility(View.VISIBLE);
        winningNumberText.setVisibility(View.VISIBLE);
        countdownTitle.setText(getString(R.string.winning_number));
        // The winning number comes from the stored status, not from the winner entity; the check
        // covers a call made before any status has arrived.
        if (drawStatus != null)
            winningNumberText.setText(drawStatus.getWindingNmuber());
        /** 本人头像 */
        ImageView myAvatarImage = (ImageView) findView(R.id.myAvatarImage);
        myAvatarImage.setVisibility(View.VISIBLE);
        // The result counts as a win only when the winner's user id is non-null and equals the
        // session user's id. Any other case shows the not-won text and border.
        if (winner.getUserId() != null && winner.getUserId().equals(UserSession.getInstance().getUserId())) {
            resultText.setText("恭喜，已中奖");
            myAvatarImage.setBackgroundResource(R.mipmap.v2_drop_shadow_gradient_border_red);
        } else {
            resultText.setText("很遗憾，未中奖");
            myAvatarImage.setBackgroundResource(R.mipmap.v2_drop_shadow_gradient_border);
        }

        descriptionText.setVisibility(View.GONE);
    }

    /**
     * Forwards to startCountdown on the given activity; the time is in milliseconds.
     */
    public static void startCountdownStatic(MineCodeActivity activity, long time) {

        activity.startCountdown(time);
    }

    /**
     * Used by the draw countdown's end listener to restart the same CountdownView that
     * startCountdown started.
     */
    public static CountdownView getCountdownViewOf(MineCodeActivity activity) {

        return activity.countdownView;
    }
}
