/*
 * Renders each chat message as a list row from one item layout that holds a "red" variant of every
 * bubble kind for the signed-in user's own messages and a "blue" variant for everyone else's.
 * convert first hides every bubble, then branches on the message category and on whether the
 * sender is the current session user. For most categories it parses the message's JSON extra with
 * Gson into a category-specific entity and fills the matching bubble. After that it fills the
 * sender's nickname, avatar, level badge and user-type badge on the same side, and decides whether
 * to show a timestamp by comparing the message time with the previous item in the adapter's data
 * list. Taps on bubbles and avatars are not handled here; the constructor registers child click
 * ids so the hosting screen receives them through the adapter's child click listener.
 */
package com.prinoro.mall.module.chat.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.user.UserSession;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.prinoro.mall.R;
import com.prinoro.mall.entity.ChatCouponsEntity;
import com.prinoro.mall.entity.ChatDrawHistoryEntity;
import com.prinoro.mall.entity.ChatImageEntity;
import com.prinoro.mall.entity.ChatShellPackageEntity;
import com.prinoro.mall.entity.GuessHistoryEntity;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.ShellPackageEntity;
import com.prinoro.mall.widget.TagTextView;

import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.PriceFormatter;
import app.util.StringUtil;
import app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends BaseQuickAdapter<ImInfoEntity.InnerMessage, BaseViewHolder> {

    /**
     * Every row inflates the same right-hand layout whatever the sender, because left/right is
     * chosen per bind by toggling views rather than by item view type.
     */
    public ConversationAdapter( @Nullable List<ImInfoEntity.InnerMessage> data) {
        super( R.layout.chat_item_conversation_right, data);
        // Only the ids listed here dispatch child clicks, so the system lines, the own coupon
        // placeholder and the time label never report taps; a new tappable bubble must be added to
        // this list.
        addChildClickViewIds(R.id.shell_blue, R.id.shell_red,
                R.id.goods_card_blue, R.id.goods_card_red,
                R.id.coupons_line_blue, R.id.img_red, R.id.img_blue,
                R.id.img_avatar_blue, R.id.img_avatar_red, R.id.yifen_cai_red,
                R.id.yifen_cai_blue);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ImInfoEntity.InnerMessage item) {
        // 默认全都隐藏，用到的去决定开启
        helper.setGone(R.id.txt_red, true);//文本红
        // Rows are recycled, so every bubble starts hidden and the switch below only reveals what
        // the current message needs; without this reset a reused row would keep showing the
        // previous message's bubble. Sub-views such as level badges, pick status and the time
        // label are not reset here, so each branch that uses them sets them on both paths.
        helper.setGone(R.id.txt_blue, true);//文本蓝
        helper.setGone(R.id.txt_red_line, true);//文本红内容
        helper.setGone(R.id.txt_blue_line, true);//文本蓝内容
        helper.setGone(R.id.shell_red, true);//外套红
        helper.setGone(R.id.shell_blue, true);//外套蓝
        helper.setGone(R.id.yifen_cai_red, true);//竞猜红
        helper.setGone(R.id.yifen_cai_blue, true);//竞猜蓝
        helper.setGone(R.id.goods_card_blue, true);//抽奖卡片蓝
        helper.setGone(R.id.goods_card_red, true);//抽奖卡片红
        helper.setGone(R.id.system_info, true);//红包领取信息
        helper.setGone(R.id.coupons_line_blue, true);//优惠券蓝
        helper.setGone(R.id.system_msg, true);//系统信息
        helper.setGone(R.id.img_red, true);//图片红
        helper.setGone(R.id.img_blue, true);//图片蓝

        // Decides the side for the whole bind: true selects every red view (own message), false
        // every blue view. The same flag drives both the switch and the nickname/avatar block at
        // the end.
        boolean isSelf = app.user.UserSession.getInstance().getUserId().equals(item.getUserId());
        // Declared outside the switch but only assigned and read in category 110.
        String giverName;
        // Each known category reveals one bubble family; any category not listed falls through to
        // the default branch, which shows a fixed placeholder text on the correct side.
        switch (item.getMsgCategory()) {
            // Categories 1 and 10 share the plain text bubble and show the raw message content
            // without parsing the extra.
            case 1:
            case 10:
                if (isSelf) {
                    helper.setVisible(R.id.txt_red, true);
                    helper.setVisible(R.id.txt_red_line, true);
                    helper.setText(R.id.txt_red_line, item.getMsgContent());
                } else {
                    helper.setVisible(R.id.txt_blue, true);
                    helper.setVisible(R.id.txt_blue_line, true);
                    helper.setText(R.id.txt_blue_line, item.getMsgContent());
                }
                break;
            // Image message: the extra carries the picture's size and a thumbnail URL, and the
            // bubble is given a fixed box chosen only by orientation.
            case 50:
                ShapeableImageView shapeableImageView;
                if (isSelf) {
                    shapeableImageView = helper.getView(R.id.img_red);
                    shapeableImageView.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.txt_red, true);

                } else {
                    shapeableImageView = helper.getView(R.id.img_blue);
                    shapeableImageView.setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.txt_blue, true);
                }
                // The extra is parsed here after the view is picked, so the same parse serves both
                // sides.
                ChatImageEntity f = new Gson().fromJson(item.getMsgExtra(), ChatImageEntity.class);

                // 先更新View，再加载图片
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) shapeableImageView.getLayoutParams();
                // 高比宽大，为竖向长方形
                if (f.getHeight() > f.getWidth()) {
                    params.width = DensityUtil.dpToPx(139);
                    params.height = DensityUtil.dpToPx(186);
                }else { // 否则为横向长方形
                    params.width = DensityUtil.dpToPx(186);
                    params.height = DensityUtil.dpToPx(139);
                }
                // The new size is applied before loading so the loader sees the final bounds of
                // the view rather than the size left over from a recycled row.
                shapeableImageView.setLayoutParams(params);
                ImageLoader.loadUrl(getContext(), f.getThumbUrl(), shapeableImageView);
                break;

            // Category 100 shows a package bubble whose background, check-status image and wheel
            // container colour depend on the hit flag, plus a pick-status badge driven by the pick
            // flag.
            case 100:
                if (isSelf) {
                    helper.setVisible(R.id.txt_red, true);
                    helper.setVisible(R.id.shell_red, true);

                    ShellPackageEntity g = new Gson().fromJson(item.getMsgExtra(), ShellPackageEntity.class);
                    helper.setText(R.id.shell_red_contexts, g.getContext());
                    int checkStatusColor;
                    // 是否中奖
                    if (g.getIsHit() == 1) {
                        helper.setBackgroundResource(R.id.shell_red, R.mipmap.bg_image_37_20px);
                        helper.setBackgroundResource(R.id.shell_check_status_red, R.mipmap.bg_bao_new_check_5_20px);
                        checkStatusColor = 0xFFFDE7CF;
                    } else {
                        helper.setBackgroundResource(R.id.shell_red, R.mipmap.bg_image_38_20px);
                        helper.setBackgroundResource(R.id.shell_check_status_red, R.mipmap.bg_bao_new_check_4_20px);
                        checkStatusColor = 0xFFFBB162;
                    }
                    helper.setBackgroundColor(R.id.shellWheelContainer_red, checkStatusColor);

                    // The pick badge is set on both paths because it is not in the reset list at
                    // the top; otherwise a recycled row could keep a badge from another message.
                    if (g.getIsPick() == 1) {
                        helper.setVisible(R.id.shell_pick_status_red, true);
                    } else {
                        helper.setGone(R.id.shell_pick_status_red, true);
                    }

                } else {
                    helper.setVisible(R.id.txt_blue, true);
                    helper.setVisible(R.id.shell_blue, true);

                    ShellPackageEntity g = new Gson().fromJson(item.getMsgExtra(), ShellPackageEntity.class);
                    helper.setText(R.id.shell_blue_contexts, g.getContext());
                    // 是否中奖
                    int checkStatusColor;
                    // Same rule as the own-message branch, using the blue backgrounds; the
                    // container colours are identical on both sides.
                    if (g.getIsHit() == 1) {
                        helper.setBackgroundResource(R.id.shell_blue, R.mipmap.bg_image_35_20px);
                        helper.setBackgroundResource(R.id.shell_check_status_blue, R.mipmap.bg_bao_new_check_5_20px);
                        checkStatusColor = 0xFFFDE7CF;
                    } else {
                        helper.setBackgroundResource(R.id.shell_blue, R.mipmap.bg_image_36_20px);
                        helper.setBackgroundResource(R.id.shell_check_status_blue, R.mipmap.bg_bao_new_check_4_20px);
                        checkStatusColor = 0xFFFBB162;
                    }
                    helper.setBackgroundColor(R.id.shellWheelContainer_blue, checkStatusColor);

                    if (g.getIsPick() == 1) {
                        helper.setVisible(R.id.shell_pick_status_blue, true);
                    } else {
                        helper.setGone(R.id.shell_pick_status_blue, true);
                    }
                }
                break;
            // Category 110 is a centred system line built from the receiver and sender in the
            // extra, in the form "receiver领取了giver的红包".
            case 110:
                helper.setVisible(R.id.system_info, true);

                ChatShellPackageEntity h = new Gson().fromJson(item.getMsgExtra(), ChatShellPackageEntity.class);
                // 谁 领取了 谁 的红包
                String receiveNickName = h.getReceiveNickName();
                // When the current user is the receiver, the receiver's nickname is replaced by
                // "你".
                boolean isGetReadShellSelf = h.getReceiveUserId().equals(app.user.UserSession.getInstance().getUserId());
                if (isGetReadShellSelf) {
                    receiveNickName = "你";
                }
                giverName = h.getSendNickName();
                // When the current user is the sender, the giver becomes "你"; if the same user is
                // also the receiver it becomes "自己发" instead, so the line reads "你领取了自己发的红包".
                boolean isSendReadShellSelf = h.getSendUserId().equals(app.user.UserSession.getInstance().getUserId());
                if (isSendReadShellSelf) {
                    giverName = "你";
                    boolean isGiless = h.getReceiveUserId().equals(app.user.UserSession.getInstance().getUserId());
                    if (isGiless) {
                        giverName = "自己发";
                    }
                }
                String displayLogs = receiveNickName + "领取了" + giverName + "的红包";
                TextView tv = (TextView) helper.getView(R.id.system_info);
                // lastIndexOf finds the fixed trailing word even if a nickname also contains it,
                // so only the final two characters are coloured; idx + 2 matches the word's two
                // characters.
                int idx = displayLogs.lastIndexOf("红包");
                SpannableString ps = new SpannableString(displayLogs);
                // 最后的“红包”两个字着色
                ps.setSpan(new ForegroundColorSpan(Color.parseColor("#FAA74B")), idx, idx + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ps);
                break;

            // Category 120 shows a fixed system line with no parsing of the extra.
            case 120:
                helper.setVisible(R.id.system_info, true);
                TextView tv2 = (TextView) helper.getView(R.id.system_info);
                String displayLogs2 = "你的红包已被领取完";
                // 可控是否 隐藏
                if (!StringUtil.isBlank(displayLogs2)) {
                    SpannableString ps2 = new SpannableString(displayLogs2);
                    // Indices 2 to 4 colour the third and fourth characters of the literal above;
                    // changing the literal requires updating these offsets.
                    ps2.setSpan(new ForegroundColorSpan(Color.parseColor("#FAA74B")), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv2.setText(ps2);
                }
                break;

            // Category 300 shows a draw card: status, draw count, goods name with a cycle tag, and
            // goods image, all from the parsed extra.
            case 300:
                if (isSelf) {
                    helper.setVisible(R.id.txt_red, true);
                    helper.setVisible(R.id.goods_card_red, true);

                    ChatDrawHistoryEntity draw = new Gson().fromJson(item.getMsgExtra(), ChatDrawHistoryEntity.class);
                    // Status 1 shows only the progress text "进行中" and hides the status image and
                    // winning number; status 2 shows the status image and progress view without a
                    // number; status 3 also shows "中奖号码:" followed by the winning number.
                    if (draw.getStatus() == 1) {
                        // 进行中
                        helper.setBackgroundResource(R.id.goods_chance_status_red, R.mipmap.bg_bao_new_pink_3_20px);
                        helper.setText(R.id.goods_chance_status_red_progress, "进行中");
                        helper.setVisible(R.id.goods_chance_status_red_progress, true);
                        helper.setVisible(R.id.goods_chance_status_red, false);
                        helper.setGone(R.id.goods_chance_status_red_winNumber, true);
                    } else if (draw.getStatus() == 2) {
                        helper.setBackgroundResource(R.id.goods_chance_status_red, R.mipmap.bg_bao_new_pink_4_20px);
                        helper.setGone(R.id.goods_chance_status_red_winNumber, true);
                        helper.setVisible(R.id.goods_chance_status_red, true);
                        helper.setVisible(R.id.goods_chance_status_red_progress, true);
                    } else if (draw.getStatus() == 3) {
                        // 已开奖
                        helper.setBackgroundResource(R.id.goods_chance_status_red, R.mipmap.bg_bao_new_pink_5_20px);
                        helper.setVisible(R.id.goods_chance_status_red_winNumber, true);
                        helper.setText(R.id.goods_chance_status_red_winNumber, "中奖号码:" + draw.getWindingNumber());
                        helper.setVisible(R.id.goods_chance_status_red, true);
                        helper.setVisible(R.id.goods_chance_status_red_progress, true);
                    }

                    // Produces text such as "抽奖次数:3次" for a draw count of 3.
                    helper.setText(R.id.goods_chance_str_red, "抽奖次数:" + draw.getDrawCount() + "次");
                    TagTextView redtv = (TagTextView) helper.getView(R.id.goods_chance_goods_red);
                    redtv.setText(draw.getGoodsName());
                    // The tag list holds a single entry built from the cycle, e.g. cycle 12 gives
                    // "第12期", passed with the goods name and the tag item layout to TagTextView.
                    List<String> tags = new ArrayList<>();
                    tags.add("第" + draw.getCycle() + "期");
                    redtv.setContentAndTags(draw.getGoodsName(), tags, R.layout.item_tag);

                    //商品图
                    ImageView redImage = (ImageView) helper.getView(R.id.goods_chance_image_red);
                    // Loads the goods picture from the draw entity's image URL into the red card.
                    ImageLoader.loadUrl(getContext(), draw.getImgUrl(), redImage);
                } else {
                    helper.setVisible(R.id.txt_blue, true);
                    helper.setVisible(R.id.goods_card_blue, true);
                    ChatDrawHistoryEntity draw = new Gson().fromJson(item.getMsgExtra(), ChatDrawHistoryEntity.class);

                    // Mirrors the own-message status rules on the blue card views.
                    if (draw.getStatus() == 1) {
                        // 进行中
                        helper.setBackgroundResource(R.id.goods_chance_status_blue, R.mipmap.bg_bao_new_pink_3_20px);
                        helper.setText(R.id.goods_chance_status_blue_progress, "进行中");
                        helper.setVisible(R.id.goods_chance_status_blue_progress, true);
                        helper.setVisible(R.id.goods_chance_status_blue, false);
                        helper.setGone(R.id.goods_chance_status_blue_winNumber, true);
                    } else if (draw.getStatus() == 2) {
                        helper.setBackgroundResource(R.id.goods_chance_status_blue, R.mipmap.bg_bao_new_pink_4_20px);
                        helper.setGone(R.id.goods_chance_status_blue_winNumber, true);
                        helper.setVisible(R.id.goods_chance_status_blue, true);
                        helper.setVisible(R.id.goods_chance_status_blue_progress, true);
                    } else if (draw.getStatus() == 3) {
                        // 已开奖
                        helper.setBackgroundResource(R.id.goods_chance_status_blue, R.mipmap.bg_bao_new_pink_5_20px);
                        helper.setVisible(R.id.goods_chance_status_blue_winNumber, true);
                        helper.setText(R.id.goods_chance_status_blue_winNumber, "中奖号码:" + draw.getWindingNumber());
                        helper.setVisible(R.id.goods_chance_status_blue, true);
                        helper.setVisible(R.id.goods_chance_status_blue_progress, true);
                    }
                    helper.setText(R.id.goods_chance_str_blue, "抽奖次数:" + draw.getDrawCount() + "次");
                    // Despite the variable name this is the blue card's goods title view.
                    TagTextView redtv = (TagTextView) helper.getView(R.id.goods_chance_goods_blue);
                    redtv.setText(draw.getGoodsName());
                    List<String> tags = new ArrayList<>();
                    tags.add("第" + draw.getCycle() + "期");
                    redtv.setContentAndTags(draw.getGoodsName(), tags, R.layout.item_tag);

                    //商品图
                    ImageView redImage = (ImageView) helper.getView(R.id.goods_chance_image_blue);
                    // Loads the goods picture into the blue card's image view.
                    ImageLoader.loadUrl(getContext(), draw.getImgUrl(), redImage);
                }
                break;
            // Category 400 shows a guess card: result status, multiple, guess type labels, chosen
            // option, time, stake and the spaced result digits.
            case 400:
                if (isSelf) {
                    helper.setVisible(R.id.txt_red, true);
                    helper.setVisible(R.id.yifen_cai_red, true);

                    GuessHistoryEntity guess = new Gson().fromJson(item.getMsgExtra(), GuessHistoryEntity.class);
                    // Status 1 shows "待开奖" and status 2 "未猜中", both hiding the reward line; status
                    // 3 shows "已猜中" and a reward line such as "奖励50享豆".
                    if (guess.getStatus() == 1) {
                        helper.setText(R.id.yifen_cai_status_red, "待开奖");
                        helper.setVisible(R.id.yifen_cai_reward_red, false);
                    } else if (guess.getStatus() == 2) {
                        helper.setText(R.id.yifen_cai_status_red, "未猜中");
                        helper.setVisible(R.id.yifen_cai_reward_red, false);
                    } else if (guess.getStatus() == 3) {
                        helper.setText(R.id.yifen_cai_status_red, "已猜中");
                        helper.setVisible(R.id.yifen_cai_reward_red, true);
                        helper.setText(R.id.yifen_cai_reward_red, "奖励" + guess.getWinAward() + "享豆");
                    }
                    // A multiple of 3 becomes "(3倍)".
                    helper.setText(R.id.yifen_cai_multi_red, "" + "(" + guess.getMultiple() + "倍" + ")");
                    // Category types 1, 2 and 3 each set a short type label and a longer value
                    // label as a pair.
                    if (guess.getCategoryType() == 1) {
                        helper.setText(R.id.yifen_cai_categoryType_red, "猜");
                        helper.setText(R.id.yifen_cai_categoryValue_red, "猜大小");
                    } else if (guess.getCategoryType() == 2) {
                        helper.setText(R.id.yifen_cai_categoryType_red, "尾数");
                        helper.setText(R.id.yifen_cai_categoryValue_red, "猜尾数");
                    } else if (guess.getCategoryType() == 3) {
                        helper.setText(R.id.yifen_cai_categoryType_red, "尾数相加");
                        helper.setText(R.id.yifen_cai_categoryValue_red, "猜相加");
                    }
                    helper.setText(R.id.yifen_cai_categoryOptionValue_red, guess.getOptionValueStr());
                    // The selecting time is in seconds; multiplying by 1000L turns it into
                    // milliseconds in long arithmetic, so large second values do not overflow int
                    // before formatting as "MM-dd HH:mm".
                    helper.setText(R.id.yifen_cai_categorySelectingTime_red, DateUtil.formatDate(guess.getSelectingTime2() * 1000L, "MM-dd HH:mm"));
                    helper.setText(R.id.yifen_cai_categoryspend_red, "投入" + guess.getSpendAward() + "享豆");
                    // A non-blank result string is spread out one character per slot: "123"
                    // becomes "1 2 3 " in the loop and the trailing space is removed, giving "1 2
                    // 3". A blank result hides the result view.
                    String huobiValue = guess.getHuobiValue();
                    if (!StringUtil.isBlank(huobiValue)) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < huobiValue.length(); i++) {
                            sb.append(huobiValue.charAt(i) + " ");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        huobiValue = sb.toString();
                        helper.setVisible(R.id.yifen_cai_result_Text_red, true);
                    } else {
                        helper.setVisible(R.id.yifen_cai_result_Text_red, false);
                    }
                    // Runs on both paths, so a blank result still sets the hidden view's text to
                    // the raw value.
                    helper.setText(R.id.yifen_cai_result_Text_red, huobiValue);
                } else {
                    helper.setVisible(R.id.txt_blue, true);
                    helper.setVisible(R.id.yifen_cai_blue, true);

                    // Same parsing and labelling as the own-message branch, written to the blue
                    // views.
                    GuessHistoryEntity guess = new Gson().fromJson(item.getMsgExtra(), GuessHistoryEntity.class);
                    if (guess.getStatus() == 1) {
                        helper.setText(R.id.yifen_cai_status_blue, "待开奖");
                        helper.setVisible(R.id.yifen_cai_reward_blue, false);
                    } else if (guess.getStatus() == 2) {
                        helper.setText(R.id.yifen_cai_status_blue, "未猜中");
                        helper.setVisible(R.id.yifen_cai_reward_blue, false);
                    } else if (guess.getStatus() == 3) {
                        helper.setText(R.id.yifen_cai_status_blue, "已猜中");
                        helper.setVisible(R.id.yifen_cai_reward_blue, true);
                        helper.setText(R.id.yifen_cai_reward_blue, "奖励" + guess.getWinAward() + "享豆");
                    }
                    helper.setText(R.id.yifen_cai_multi_blue, "" + "(" + guess.getMultiple() + "倍" + ")");
                    if (guess.getCategoryType() == 1) {
                        helper.setText(R.id.yifen_cai_categoryType_blue, "猜");
                        helper.setText(R.id.yifen_cai_categoryValue_blue, "猜大小");
                    } else if (guess.getCategoryType() == 2) {
                        helper.setText(R.id.yifen_cai_categoryType_blue, "尾数");
                        helper.setText(R.id.yifen_cai_categoryValue_blue, "猜尾数");
                    } else if (guess.getCategoryType() == 3) {
                        helper.setText(R.id.yifen_cai_categoryType_blue, "尾数相加");
                        helper.setText(R.id.yifen_cai_categoryValue_blue, "猜相加");
                    }
                    helper.setText(R.id.yifen_cai_categoryOptionValue_blue, guess.getOptionValueStr());
                    helper.setText(R.id.yifen_cai_categorySelectingTime_blue, DateUtil.formatDate(guess.getSelectingTime2() * 1000L, "MM-dd HH:mm"));
                    helper.setText(R.id.yifen_cai_categoryspend_blue, "投入" + guess.getSpendAward() + "享豆");
                    // Spaces out the result digits exactly as on the red side, e.g. "45" becomes
                    // "4 5".
                    String huobiValue = guess.getHuobiValue();
                    if (!StringUtil.isBlank(huobiValue)) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < huobiValue.length(); i++) {
                            sb.append(huobiValue.charAt(i) + " ");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        huobiValue = sb.toString();
                        helper.setVisible(R.id.yifen_cai_result_Text_blue, true);
                }else {
                        helper.setVisible(R.id.yifen_cai_result_Text_blue, false);
                    }
                    helper.setText(R.id.yifen_cai_result_Text_blue, huobiValue);
                }
                break;

            // Category 200 is a coupon; only other users' coupons get a card, while the user's own
            // coupon shows the placeholder text in the red text bubble.
            case 200:
                if (isSelf) {
                    // 自己发的优惠券不支持显示
                    helper.setVisible(R.id.txt_red, true);
                    helper.setVisible(R.id.txt_red_line, true);
                    helper.setText(R.id.txt_red_line, "不支持的消息类型");
                } else { // 他人发的
                    helper.setVisible(R.id.txt_blue, true);
                    helper.setVisible(R.id.coupons_line_blue, true);

                    // Coupon amounts arrive in hundredths: a value of 1500 is shown as 15.0 after
                    // PriceFormatter, and a condition of 10000 reads "满100.0可用" because the float
                    // is concatenated directly.
                    ChatCouponsEntity coupons = new Gson().fromJson(item.getMsgExtra(), ChatCouponsEntity.class);
                    helper.setText(R.id.coupons_name_blue, coupons.getCouponName());
                    helper.setText(R.id.coupons_name_second_blue, coupons.getClassifyName());
                    TextView beansView = (TextView) helper.getView(R.id.coupons_beans_blue);

                    // 根据数值大小动态调整字体大小
                    if (coupons.getCouponCategory() == 1) {
                        helper.setText(R.id.coupons_line_before_blue, "满" + (coupons.getCouponConditions() / 100.0f) + "可用");
                        helper.setVisible(R.id.coupons_line_before_blue, true);
                        helper.setText(R.id.coupons_beans_blue, PriceFormatter.formatPrice(String.valueOf(coupons.getValue() / 100.0f)));
                        helper.setVisible(R.id.coupons_beans_unit_blue, true);
                        helper.setGone(R.id.coupons_beans_bei_unit_blue, true);

                        // Example: a value of 150000 gives 1500.0, which is above 999 and takes
                        // the value_55px size.
                        if (coupons.getValue() / 100.0f > 999) { // 大于三位数
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_55px));
                        } else if (coupons.getValue() / 100.0f > 99) {
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_640px));
                        } else {
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_72px));
                        }

                    } else if (coupons.getCouponCategory() == 2) {
                        helper.setVisible(R.id.coupons_beans_unit_blue, true);
                        helper.setGone(R.id.coupons_beans_bei_unit_blue, true);
                        helper.setGone(R.id.coupons_line_before_blue, true);
                        helper.setText(R.id.coupons_beans_blue, PriceFormatter.formatPrice(String.valueOf(coupons.getValue() / 100.0f)));
                        if (coupons.getValue() / 100.0f > 999) { // 大于三位数
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_55px));
                        } else if (coupons.getValue() / 100.0f > 99) {
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_640px));
                        } else {
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_72px));
                        }
                    } else if (coupons.getCouponCategory() == 3) {
                        helper.setVisible(R.id.coupons_beans_bei_unit_blue, true);
                        helper.setGone(R.id.coupons_beans_unit_blue, true);
                        helper.setText(R.id.coupons_line_before_blue, "满" + (coupons.getCouponConditions() / 100.0f) + "可用");
                        helper.setVisible(R.id.coupons_line_before_blue, true);
                        helper.setText(R.id.coupons_beans_blue, "" + coupons.getPlusBeike());
                        if (coupons.getPlusBeike() > 999) { // 大于三位数
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_62px));
                        } else if (coupons.getPlusBeike() > 99) {
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_55px));
                        } else {
                            beansView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.value_72px));
                        }
                    }
                }
                break;
            // These categories skip Gson and show the extra as plain text in the centred system
            // line, identical for every sender.
            case 500:
            case 510:
            case 600:
            case 610:
            case 700:
                // 系统信息，直接显示附加内容
                helper.setVisible(R.id.system_msg, true);
                helper.setText(R.id.system_msg, item.getMsgExtra());
                break;
            default:
                // Unknown categories still render a bubble on the sender's side so the row is
                // never empty.
                if (isSelf) {
                    helper.setVisible(R.id.txt_red, true);
                    helper.setVisible(R.id.txt_red_line, true);
                    helper.setText(R.id.txt_red_line, "不支持的消息类型");
                } else {
                    helper.setVisible(R.id.txt_blue, true);
                    helper.setVisible(R.id.txt_blue_line, true);
                    helper.setText(R.id.txt_blue_line, "不支持的消息类型");
                }
                break;
        }

        // 判断是否自己的信息
        if (isSelf) {
            // 自己的用户名
            helper.setText(R.id.txt_nickname_red, item.getNickName());

            // A blank avatar URL falls back to the bundled default image; otherwise the URL is
            // loaded into the red avatar.
            ImageView imageView = helper.getView(R.id.img_avatar_red);
            if (StringUtil.isBlank(item.getAvatar())) {
                imageView.setImageResource(R.mipmap.default_img_avatar);
            } else {
                ImageLoader.loadUrl(getContext(), item.getAvatar(), imageView);
            }

            // 等级
            if (item.getLevel() == 0) {
                helper.setGone(R.id.level_red, true);
            } else {
                ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) helper.getView(R.id.level_red));
                helper.setVisible(R.id.level_red, true);
            }

            // 用户类型
            if (item.getUserType() == 0) {
                helper.setGone(R.id.img_avatar_user_type_red, true);
            } else if (item.getUserType() == 100) {
                helper.setVisible(R.id.img_avatar_user_type_red, true);
            }
        } else {
            // Same nickname, avatar, level and user-type rules as above, written to the blue
            // views.
            helper.setText(R.id.txt_nickname_blue, item.getNickName());

            ImageView iv = helper.getView(R.id.img_avatar_blue);
            // Blank avatar falls back to the default image for other users as well.
            if (StringUtil.isBlank(item.getAvatar())) {
                iv.setImageResource(R.mipmap.default_img_avatar);
            } else {
                ImageLoader.loadUrl(getContext(), item.getAvatar(), iv);
            }

            // 等级
            if (item.getLevel() == 0) {
                // Other users' level badge follows the same 0-hides rule and tag-URL source.
                helper.setGone(R.id.level_blue, true);
            } else {
                ImageLoader.loadUrl(getContext(), item.getTag(), (ImageView) helper.getView(R.id.level_blue));
                helper.setVisible(R.id.level_blue, true);
            }

            // 用户类型
            if (item.getUserType() == 0) {
                // Other users' type badge follows the same 0 and 100 rule.
                helper.setGone(R.id.img_avatar_user_type_blue, true);
            } else if (item.getUserType() == 100) {
                helper.setVisible(R.id.img_avatar_user_type_blue, true);
            }
        }
        // 拿到时间
        long currentTime = item.getContentTime();
        // 获取当前消息position
        int position = helper.getAdapterPosition();
        // 和上一条信息对比
        if (position > 0) {
            // Reads the previous row's time straight from the adapter data, so the list must be
            // kept in display order for the gap check to mean anything.
            long lastTime = getData().get(position - 1).getContentTime();
            // 如果消息间隔时间超过10分钟，则显示时间
            if (currentTime - lastTime > 10 * 60 * 1000) {
                helper.setVisible(R.id.time, true);
                helper.setText(R.id.time, TimeUtil.formatTimestamp(item.getContentTime()));
            } else {
                helper.setGone(R.id.time, true);
            }
        } else { // 第一条消息保留时间提示
            // The first row always shows its time. A position of -1, which RecyclerView reports
            // when a holder has no adapter position, also reaches this branch and shows the time.
            helper.setVisible(R.id.time, true);
            helper.setText(R.id.time, TimeUtil.formatTimestamp(item.getContentTime()));
        }
    }
}
