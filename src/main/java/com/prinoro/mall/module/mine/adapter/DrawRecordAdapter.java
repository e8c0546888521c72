/*
 * Binds a user's lottery entries: join and draw times, entry count, goods image, and a
 * status-specific block of code, winning number, copyable redeem code and service button. Status
 * 10 is checked first and short-circuits to an expired layout; otherwise listStatus picks the
 * layout, and statuses 1 and 2 run a countdown to the entry's end time. Each countdown view
 * carries its attach listener in a view tag, so convert, attachCountdownListener and
 * removeCountdownListener together keep at most one such listener per view across recycling. When
 * a countdown ends, the listener passed to the constructor receives the row position.
 */
package com.prinoro.mall.module.mine.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.DrawRecordSubBean;

import com.chad.library.adapter.base.module.LoadMoreModule;

import app.util.ImageLoader;

import java.util.List;

public class DrawRecordAdapter extends BaseQuickAdapter<DrawRecordSubBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Callback fired with the adapter position when a countdown reaches zero; it is called without
     * a null check for rows with listStatus 1 or 2.
     */
    public DrawRecordItemListener listener;

    public DrawRecordAdapter(@Nullable List<DrawRecordSubBean> data, DrawRecordItemListener listener) {
        super(R.layout.item_draw_record, data);
        // These four views report taps through the adapter's child-click listener rather than
        // through this callback.
        addChildClickViewIds(R.id.layoutCheckCode, R.id.layoutCheckNumber, R.id.layoutBtn, R.id.imageView);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DrawRecordSubBean item) {
        holder.setText(R.id.item_draw_time, "参与抽奖时间：" + item.getJoinTime());
        holder.setText(R.id.tv_name_shopping, item.getGoodsName());
        holder.setText(R.id.item_draw_open_time, "开奖时间：" + item.getLotteryTime());
        holder.setText(R.id.item_draw_count, "抽奖次数：" + item.getAmount() + "次");
        ImageLoader.loadUrl(getContext(), item.getGoodsThumb(), (ImageView) holder.getView(R.id.iv_icon));
        // The expiry note is hidden first because only status 4 turns it back on, and a recycled
        // row may still be showing it.
        holder.setVisible(R.id.item_draw_expire, false);
        CountdownView boundCountdown = holder.getView(R.id.item_draw_countdown);
        // A recycled holder may still be counting for its previous item, so its countdown is
        // stopped and its attach listener dropped before rebinding; otherwise the old end time
        // could restart when the view reattaches.
        boundCountdown.stop();
        removeCountdownListener(boundCountdown);
        // Status 10 takes precedence over listStatus: the row shows the expired layout and returns
        // before the switch, so no countdown starts.
        if (item.getStatus() == 10) {
            holder.setText(R.id.item_draw_status, "已失效");
            holder.setGone(R.id.item_draw_relative_code, true);
            holder.setGone(R.id.item_draw_opened_code, true);
            holder.setGone(R.id.item_draw_code_copy, false);
            holder.setGone(R.id.item_draw_opened_index, false);
            holder.setGone(R.id.item_draw_service, false);
            holder.setText(R.id.item_draw_opened_index, "中奖号码：" + item.getLotteryNumber());
            holder.setText(R.id.item_draw_service, "联系客服");
            TextView codeText = holder.getView(R.id.item_draw_code_copy);
            codeText.setText("兑换码：已失效（请联系客服重新生成）");
            // Clears any copy icon left on this view by a recycled status 4, 5 or 6 row.
            codeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            SpannableString spannableString = new SpannableString(codeText.getText());
            // Index 7 skips the seven characters of label, colon and state, so only the bracketed
            // note through the end of the text is coloured red.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 7, codeText.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            codeText.setText(spannableString);
            return;
        }
        // Values other than 1 to 6 match no case, so only the shared fields set above change for
        // them.
        switch (item.getListStatus()) {
            case 1:
                /**取值中**/
                holder.setText(R.id.item_draw_status, "取值中");
                holder.setGone(R.id.item_draw_relative_code, false);
                holder.setGone(R.id.item_draw_code_copy, true);
                holder.setGone(R.id.item_draw_opened_index, true);
                holder.setGone(R.id.item_draw_service, true);
                holder.setGone(R.id.item_draw_opened_code, true);
                CountdownView countdownView = holder.getView(R.id.item_draw_countdown);
                // The end listener reads the holder's adapter position when the countdown ends,
                // not when it was bound, so it reports the row's current position.
                countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                });
                // Starts the countdown now; attachCountdownListener then restarts it whenever the
                // view reattaches, since detaching stops it.
                setCountdown(item.getEndTime(), countdownView);
                attachCountdownListener(countdownView, item);
                break;
            case 2:
                /**待开奖**/
                holder.setText(R.id.item_draw_status, "待开奖");
                holder.setGone(R.id.item_draw_relative_code, false);
                holder.setGone(R.id.item_draw_code_copy, true);
                holder.setGone(R.id.item_draw_opened_index, true);
                holder.setGone(R.id.item_draw_service, true);
                holder.setGone(R.id.item_draw_opened_code, true);
                CountdownView countdownView2 = holder.getView(R.id.item_draw_countdown);
                countdownView2.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                });
                setCountdown(item.getEndTime(), countdownView2);
                attachCountdownListener(countdownView2, item);
                break;
            case 3:
                /**未中奖**/
                holder.setText(R.id.item_draw_status, "未中奖");
                holder.setGone(R.id.item_draw_relative_code, true);
                holder.setGone(R.id.item_draw_code_copy, true);
                holder.setGone(R.id.item_draw_opened_index, true);
                holder.setGone(R.id.item_draw_service, true);
                // A losing entry shows only the winning number line; code, index and service views
                // are removed.
                holder.setGone(R.id.item_draw_opened_code, false);
                holder.setText(R.id.item_draw_opened_code, "中奖号码：" + item.getLotteryNumber());
                break;
            case 6:
                /**超时未兑奖**/
                holder.setText(R.id.item_draw_status, "超时未兑奖");
                holder.setGone(R.id.item_draw_relative_code, true);
                holder.setGone(R.id.item_draw_opened_code, true);
                holder.setGone(R.id.item_draw_code_copy, false);
                holder.setGone(R.id.item_draw_opened_index, false);
                holder.setGone(R.id.item_draw_service, true);
                holder.setText(R.id.item_draw_opened_index, "中奖号码：" + item.getLotteryNumber());
                holder.setText(R.id.item_draw_code_copy, "兑换码：" + item.getCheckCode());
                TextView codeText2 = holder.getView(R.id.item_draw_code_copy);
                // Puts the copy icon at the end of the redeem code text as for statuses 4 and 5,
                // but here the service button stays removed.
                codeText2.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_copy), null);
                break;
            case 4:
                /**待兑奖**/
            case 5:
                /**已兑奖**/
                holder.setText(R.id.item_draw_status, item.getListStatus() == 4 ? "待兑奖" : "已兑奖");
                holder.setGone(R.id.item_draw_relative_code, true);
                holder.setGone(R.id.item_draw_opened_code, true);
                holder.setGone(R.id.item_draw_code_copy, false);
                holder.setGone(R.id.item_draw_opened_index, false);
                holder.setGone(R.id.item_draw_service, false);
                holder.setText(R.id.item_draw_opened_index, "中奖号码：" + item.getLotteryNumber());
                holder.setText(R.id.item_draw_code_copy, "兑换码：" + item.getCheckCode());
                TextView codeText1 = holder.getView(R.id.item_draw_code_copy);
                codeText1.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.mipmap.ic_copy), null);
                // Picks the button label from string resources; whether the button stays visible
                // is decided just below.
                holder.setText(R.id.item_draw_service, getContext().getString(item.getListStatus() == 4 ? R.string.redeem : R.string.share));
                // Status 4 always shows the button, with a redeem label, plus the expiry date.
                // Status 5 shows it with a share label only while the share flag is false.
                if (item.getListStatus() == 4) {
                    holder.setVisible(R.id.item_draw_service, true);
                    holder.setVisible(R.id.item_draw_expire, true);
                    holder.setText(R.id.item_draw_expire, "(有效期至" + item.getExpireTime() + ")");
                } else if (!item.isShareFlag() && item.getListStatus() == 5) {
                    holder.setVisible(R.id.item_draw_service, true);
                } else {
                    holder.setGone(R.id.item_draw_service, true);
                }
                break;
        }
    }

    /**
     * Replaces the view's tagged attach listener with one bound to this item. Reattaching
     * recomputes the remaining time from the end time and restarts the countdown, and detaching
     * stops it so it does not tick off-screen. The listener is stored under the countdown view's
     * own ID as tag key, which is where removeCountdownListener looks for it.
     */
    public final void attachCountdownListener(CountdownView countdownView, DrawRecordSubBean item) {
        removeCountdownListener(countdownView);
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setCountdown(item.getEndTime(), countdownView);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                countdownView.stop();
            }
        };
        countdownView.setTag(R.id.item_draw_countdown, attachListener);
        countdownView.addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Looks up the listener stored by attachCountdownListener, unregisters it if one is there and
     * clears the tag; a view with no tagged listener only gets its tag set to null.
     */
    private void removeCountdownListener(CountdownView countdownView) {
        Object old = countdownView.getTag(R.id.item_draw_countdown);
        if (old instanceof View.OnAttachStateChangeListener) {
            countdownView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) old);
        }
        countdownView.setTag(R.id.item_draw_countdown, null);
    }

    /**
     * Computes the remaining milliseconds against the device clock; for example, an end time 90000
     * ms ahead starts a 90-second countdown, while any end time at or before now stops the view
     * and shows all zeros.
     */
    public final void setCountdown(long endTime, CountdownView countdownView) {
        /**剩余时间**/
        long remainTime = endTime - System.currentTimeMillis();
        if (remainTime > 0) {
            countdownView.start(remainTime);
        } else {
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

    /**
     * Implemented by the owner of the list; called with a row position when that row's countdown
     * finishes.
     */
    public interface DrawRecordItemListener {
        void onItemClick(int position);
    }
}
