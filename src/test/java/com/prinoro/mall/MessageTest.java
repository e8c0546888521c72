package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonElement;
import com.prinoro.mall.entity.DrawRecordSubBean;
import com.prinoro.mall.entity.MineBaskInSingleBean;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.product.exchange.ExchangeCenterActivity;
import com.prinoro.mall.module.lottery.single.LuckyBaskSingleActivity;
import com.prinoro.mall.module.message.MessageFragment;
import com.prinoro.mall.module.message.child.ActMessageActivity;
import com.prinoro.mall.module.message.child.HomeShareFragment;
import com.prinoro.mall.module.message.child.HomeSubMessageFragment;
import com.prinoro.mall.module.message.child.LogisticsInformationActivity;
import com.prinoro.mall.module.message.child.LotteryResultsActivity;
import com.prinoro.mall.module.message.child.LuckyWonNoticeActivity;
import com.prinoro.mall.module.message.child.SinglePushActivity;
import com.prinoro.mall.module.message.child.SinglePushDetailActivity;
import com.prinoro.mall.module.message.child.SystemMessageActivity;
import com.prinoro.mall.module.mine.child.draw.DrawRecordActivity;
import com.prinoro.mall.module.mine.child.single.MineBaskInSingleActivity;
import com.prinoro.mall.module.mine.child.single.detail.MineBaskInSingleDetailActivity;
import com.prinoro.mall.module.mine.child.single.release.BaskSingleReleaseActivity;
import com.prinoro.mall.module.product.order.MyCouponsListActivity;
import com.prinoro.mall.module.web.WebActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.UserSession;

/**
 * Post a share, browse shares, the Message tab, message lists; the paging and
 * read-state rules. 13800000001 has unread messages of every grid entry but logistics (lottery 2,
 * activity 1, system 1), a comment push, and unread messages in both of its chat rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static final String USER = "13800000001";

    /** The app launched and signed in as the user. */
    private static AppDriver signedIn() {
        return AppDriver.home().login(USER);
    }

    private static MessageFragment tab(AppDriver d) {
        for (Fragment f : ((HomePageActivity) d.waitFor(HomePageActivity.class)).getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) return (MessageFragment) f;
        }
        throw new AssertionError("no Message tab");
    }

    /** From another tab: the Message tab, turned to its message page, with entries and rooms loaded. */
    private static HomeSubMessageFragment messages(AppDriver d) {
        d.click("消息");
        HomeSubMessageFragment page = tab(d).subMessageFragment;
        d.waitUntil("the message centre", () -> page.topAdapter != null && page.topAdapter.getData().size() == 4 && page.groupCount == 2);
        d.click(R.id.message_layout);
        return page;
    }

    /** Back to the home shell, whose Message tab reloads its counts on the way. */
    private static void back(AppDriver d) {
        d.backTo(HomePageActivity.class);
    }

    /** The server's data for a GET in the signed-in user's name. */
    private static JsonElement get(AppDriver d, String path) {
        return d.api("GET", path, UserSession.getInstance().getToken(), null).get("data");
    }

    /** Waits until the server counts no unread message of a message-centre entry (sys, lottery, ...). */
    private static void readOnServer(AppDriver d, String entry) {
        d.waitUntil(entry + " read on the server",
                () -> get(d, "message/total").getAsJsonObject().get(entry + "MessageTotal").getAsInt() == 0);
    }

    /** "title badge" of each row of a message-centre list; the badge is empty when hidden. */
    private static String rows(AppDriver d, RecyclerView list) {
        d.advance(100);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView badge = row.findViewById(R.id.info_count_tv);
            sb.append(i == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.text_tv)).getText())
                    .append(' ').append(badge.getVisibility() == View.VISIBLE ? badge.getText() : "");
        }
        return sb.toString();
    }

    /** Whether the screen on top shows this text. */
    private static boolean onTop(AppDriver d, String text) {
        return AppDriver.find(d.current().getWindow().getDecorView(), text) != null;
    }

    /** Scrolls a list to its last row (the load-more footer, where there is one). */
    private static void toEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private static View row(AppDriver d, RecyclerView list, int position) {
        list.scrollToPosition(position);
        d.advance(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int size(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /**
     * Message tab -> 开奖通知 -> the draw results message -> all draw records -> the prize r1 redeemed
     * in the exchange centre -> back on the records, where its button now reads 去晒单.
     */
    private static DrawRecordActivity redeemed(AppDriver d) {
        messages(d);
        d.click("开奖通知");
        d.waitFor(LotteryResultsActivity.class);
        d.waitUntil("the lottery messages", () -> d.shown("第12期开奖结果"));
        d.click("第12期开奖结果");
        DrawRecordActivity records = d.waitFor(DrawRecordActivity.class);
        d.waitUntil("the draw records", () -> records.adapter.getData().size() == 3);
        d.click(recordRow(d, records).findViewById(R.id.layoutBtn));
        ExchangeCenterActivity centre = d.waitFor(ExchangeCenterActivity.class);
        d.waitUntil("the default address", () -> centre.selectedAddressId != null);
        d.click(R.id.btn_exchange);
        d.waitUntil("the success popup", () -> d.shown("兑换成功"));
        centre.onBackPressed();
        d.waitFor(DrawRecordActivity.class);
        d.waitUntil("the redeemed prize", () -> record(records).getListStatus() == 5);
        assertEquals("去晒单", ((TextView) recordRow(d, records).findViewById(R.id.item_draw_service)).getText().toString());
        return records;
    }

    private static DrawRecordSubBean record(DrawRecordActivity records) {
        for (DrawRecordSubBean r : records.adapter.getData()) {
            if ("r1".equals(r.getId())) return r;
        }
        throw new AssertionError("no record r1");
    }

    private static View recordRow(AppDriver d, DrawRecordActivity records) {
        int position = records.adapter.getData().indexOf(record(records));
        records.recyclerView.scrollToPosition(position);
        d.advance(100);
        return records.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The prize's 去晒单 -> the share form -> text -> 发布, back on the draw records. */
    private static void post(AppDriver d, DrawRecordActivity records, String text) {
        d.click(recordRow(d, records).findViewById(R.id.layoutBtn));
        d.waitFor(BaskSingleReleaseActivity.class);
        d.type(R.id.bask_single_release_content_edit, text);
        d.click("发布");
        d.waitFor(DrawRecordActivity.class);
        assertEquals("发布成功", d.toast());
    }

    /** The add slot -> 从相册选择 -> the gallery (outside the app) returns a picture. */
    private static void pickPhoto(AppDriver d, BaskSingleReleaseActivity release) {
        shadowOf(d.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int photos = release.picList.size();
        d.pickFromGallery(release, () -> {
            d.click(R.id.iv_add_pic);
            d.click("从相册选择");
        });
        d.waitUntil("the picture", () -> release.picList.size() == photos + 1);
    }

    @Test
    public void postAShareWithAPhoto() {
        AppDriver d = signedIn();
        DrawRecordActivity records = redeemed(d);
        d.click(recordRow(d, records).findViewById(R.id.layoutBtn));
        BaskSingleReleaseActivity release = d.waitFor(BaskSingleReleaseActivity.class);
        assertEquals("无线降噪耳机", ((TextView) d.view(R.id.lottery_product_list_item_title)).getText().toString());
        pickPhoto(d, release);
        d.type(R.id.bask_single_release_content_edit, "耳机很好用的呀");
        assertEquals("7/300", ((TextView) d.view(R.id.bask_single_release_line_text)).getText().toString());
        d.click("发布");
        assertEquals("晒单内容不能少于8个字", d.toast());
        assertTrue(d.current() == release);
        d.type(R.id.bask_single_release_content_edit, "耳机音质很好，推荐购买");
        d.click("发布");
        d.waitFor(DrawRecordActivity.class);
        assertEquals("发布成功", d.toast());
        // The records reload: the prize has no share button any more.
        d.waitUntil("the shared prize", () -> record(records).isShareFlag());
        assertEquals(View.GONE, recordRow(d, records).findViewById(R.id.item_draw_service).getVisibility());

        // The Message tab's share page, pulled down, shows it with the uploaded picture.
        back(d);
        d.click(R.id.share_layout);
        HomeShareFragment feed = tab(d).shareFragment;
        feed.refreshLayout.autoRefresh();
        d.waitUntil("the share in the feed", () -> feed.adapter.getData().size() == 1);
        MineBaskInSingleBean share = feed.adapter.getData().get(0);
        assertEquals("耳机音质很好，推荐购买", share.getShareContent());
        assertEquals("小明", share.getNickName());
        assertEquals(1, share.getShareImgThumbUrl().size());
        assertTrue(share.getShareImgThumbUrl().get(0).startsWith(d.server.resourceBase() + "share/"));
        d.click("耳机音质很好，推荐购买");
        d.waitFor(MineBaskInSingleDetailActivity.class);
        d.waitUntil("the picture", () -> size(d.view(R.id.sub_nested_scroll_view_list)) == 1);
        d.current().onBackPressed();

        // The all-shares screen (Index zone 晒单) and my shares (a message link) list it too.
        d.click("首页");
        d.waitUntil("the Index zones", () -> d.shown("晒单"));
        d.click("晒单");
        LuckyBaskSingleActivity all = d.waitFor(LuckyBaskSingleActivity.class);
        d.waitUntil("all shares", () -> all.adapter.getData().size() == 1);
        assertTrue(onTop(d, "耳机音质很好，推荐购买"));
        all.onBackPressed();
        d.server.sendMessage(USER, 100, "我的晒单", "看看你的晒单", "2", "/mine/bask/in/single");
        d.click("消息");
        d.click("系统消息");
        d.waitFor(SystemMessageActivity.class);
        d.waitUntil("the link", () -> d.shown("我的晒单"));
        d.click("我的晒单");
        MineBaskInSingleActivity mine = d.waitFor(MineBaskInSingleActivity.class);
        d.waitUntil("my shares", () -> mine.adapter.getData().size() == 1);
        assertEquals("耳机音质很好，推荐购买", mine.adapter.getData().get(0).getShareContent());
    }

    @Test
    public void browseTheShareFeedAShareAndAllShares() {
        AppDriver d = signedIn();
        // With no share of the user's own, my shares (a message link) lead to all shares.
        d.server.sendMessage(USER, 100, "我的晒单", "看看你的晒单", "2", "/mine/bask/in/single");
        messages(d);
        d.click("系统消息");
        d.waitFor(SystemMessageActivity.class);
        d.waitUntil("the link", () -> d.shown("我的晒单"));
        d.click("我的晒单");
        d.waitFor(MineBaskInSingleActivity.class);
        d.waitUntil("the empty view", () -> onTop(d, "您还没有晒单哦"));
        d.click("去看看");
        d.waitFor(LuckyBaskSingleActivity.class);
        d.waitUntil("no shares", () -> onTop(d, "暂无数据"));
        back(d);

        DrawRecordActivity records = redeemed(d);
        post(d, records, "第一次中奖，开心开心");
        back(d);
        // The share page of the Message tab, pulled down -> the share -> its detail.
        d.click(R.id.share_layout);
        HomeShareFragment feed = tab(d).shareFragment;
        feed.refreshLayout.autoRefresh();
        d.waitUntil("the feed", () -> feed.adapter.getData().size() == 1);
        MineBaskInSingleBean share = feed.adapter.getData().get(0);
        assertTrue(share.getShareImgThumbUrl().isEmpty());
        d.click("第一次中奖，开心开心");
        MineBaskInSingleDetailActivity detail = d.waitFor(MineBaskInSingleDetailActivity.class);
        assertEquals("第一次中奖，开心开心", ((TextView) d.view(R.id.detail_common_content_text)).getText().toString());
        assertEquals("小明", ((TextView) d.view(R.id.detail_common_user_name_text)).getText().toString());
        assertEquals("参与次数：3次", ((TextView) d.view(R.id.lottery_product_list_item_join_number)).getText().toString());
        detail.onBackPressed();

        // A comment push (its list is a message link) opens the share by id.
        d.server.sendMessage(USER, 600, "晒单评论", "小红评论了你的晒单", "2", "/single/push/detail?id=" + share.getId() + "_s");
        d.server.sendMessage(USER, 100, "评论消息", "有人评论了你的晒单", "2", "/single/push");
        d.click(R.id.message_layout);
        d.click("系统消息");
        d.waitFor(SystemMessageActivity.class);
        d.waitUntil("the link", () -> d.shown("评论消息"));
        d.click("评论消息");
        SinglePushActivity pushes = d.waitFor(SinglePushActivity.class);
        d.waitUntil("the comment pushes", () -> pushes.adapter.getData().size() == 2);
        d.click("小红评论了你的晒单");
        d.waitFor(SinglePushDetailActivity.class);
        d.waitUntil("the share detail", () -> onTop(d, "第一次中奖，开心开心"));
        assertTrue(onTop(d, "参与次数：3次"));
    }

    @Test
    public void messageTabShowsUnreadEntriesAndRoomsAndReadsAll() {
        AppDriver d = signedIn();
        HomeSubMessageFragment page = messages(d);
        MessageFragment tab = tab(d);
        assertEquals("开奖通知 2|活动消息 1|系统消息 1|物流消息 ", rows(d, page.topRecyclerView));
        assertEquals("在线客服 |示例商城福利群 4|手串爱好者 1", rows(d, page.recyclerView));
        assertTrue(d.shown("添加客服vx:mall_kefu01领取积分礼包"));
        assertEquals(View.VISIBLE, tab.overlayView.getVisibility());

        d.click("全部已读");
        d.waitUntil("the cleared badge", () -> tab.overlayView.getVisibility() != View.VISIBLE);
        assertEquals("开奖通知 |活动消息 |系统消息 |物流消息 ", rows(d, page.topRecyclerView));
        assertEquals("在线客服 |示例商城福利群 |手串爱好者 ", rows(d, page.recyclerView));
        d.waitUntil("the rooms read on the server", () -> {
            int unread = 0;
            for (JsonElement room : get(d, "roomChat/roomList").getAsJsonArray()) {
                unread += room.getAsJsonObject().get("unReadCount").getAsInt();
            }
            return unread == 0;
        });

        // The server keeps it: back on the tab, the counts reload as read.
        d.click("首页");
        d.click("消息");
        d.waitUntil("the reloaded entries", () -> "中奖通知".equals(page.topAdapter.getData().get(0).getTitle())
                && page.adapter.getData().size() == 3);
        assertEquals("中奖通知 |活动消息 |系统消息 |物流消息 ", rows(d, page.topRecyclerView));
        assertEquals("在线客服 |示例商城福利群 |手串爱好者 ", rows(d, page.recyclerView));
        assertEquals(View.INVISIBLE, tab.overlayView.getVisibility());

        // A member writes in a room: the socket brings the room's new unread count and text.
        d.server.postRoomMessage("13800000002", "room1", "今晚八点见");
        d.waitUntil("the room's new message", () -> d.shown("今晚八点见"));
        assertEquals("在线客服 |示例商城福利群 1|手串爱好者 ", rows(d, page.recyclerView));
    }

    @Test
    public void eachEntryOpensItsListMarkedReadAndRowsFollowTheirLinks() {
        AppDriver d = signedIn();
        d.server.sendMessage(USER, 100, "积分规则", "点击查看积分规则", "1", d.server.resourceBase() + "h5/rule.html?[积分规则]");
        HomeSubMessageFragment page = messages(d);
        assertEquals("开奖通知 2|活动消息 1|系统消息 2|物流消息 ", rows(d, page.topRecyclerView));

        // Lottery results hold the won notice too; its link opens the draw records to exchange.
        d.click("开奖通知");
        LotteryResultsActivity lottery = d.waitFor(LotteryResultsActivity.class);
        d.waitUntil("the lottery messages", () -> lottery.adapter.getData().size() == 2);
        d.click("恭喜您中奖了");
        assertEquals("3", d.waitFor(DrawRecordActivity.class).status);
        readOnServer(d, "lottery");
        back(d);
        // With no lottery message unread, the entry reads 中奖通知.
        d.waitUntil("the lottery entry read", () -> "中奖通知".equals(page.topAdapter.getData().get(0).getTitle()));
        assertEquals("中奖通知 |活动消息 1|系统消息 2|物流消息 ", rows(d, page.topRecyclerView));

        // Activity messages: a row tap stays on the list.
        d.click("活动消息");
        ActMessageActivity act = d.waitFor(ActMessageActivity.class);
        d.waitUntil("the activity messages", () -> act.adapter.getData().size() == 1);
        d.click("周末手串专场");
        assertTrue(d.current() == act);
        readOnServer(d, "activity");
        back(d);
        d.waitUntil("the activity entry read", () -> page.topAdapter.getData().get(1).getMessageCount() == 0);

        // System messages: a web link opens the web page titled from its [..], a page route its screen.
        d.click("系统消息");
        SystemMessageActivity system = d.waitFor(SystemMessageActivity.class);
        d.waitUntil("the system messages", () -> system.adapter.getData().size() == 2);
        d.click("积分规则");
        WebActivity web = d.waitFor(WebActivity.class);
        assertEquals("积分规则", web.title);
        web.onBackPressed();
        d.waitFor(SystemMessageActivity.class);
        d.click("欢迎来到示例商城");
        d.waitFor(MyCouponsListActivity.class);
        readOnServer(d, "sys");
        back(d);
        d.waitUntil("the system entry read", () -> page.topAdapter.getData().get(2).getMessageCount() == 0);
        assertEquals("中奖通知 |活动消息 |系统消息 |物流消息 ", rows(d, page.topRecyclerView));

        d.click("物流消息");
        d.waitFor(LogisticsInformationActivity.class);
        back(d);

        // Won notices are a message link: every winner, newest first.
        d.server.sendMessage(USER, 100, "中奖名单", "看看谁中奖了", "2", "/lucky/won/notice/list");
        d.click("首页");
        d.click("消息");
        d.click("系统消息");
        d.waitUntil("the link", () -> d.shown("中奖名单"));
        d.click("中奖名单");
        LuckyWonNoticeActivity won = d.waitFor(LuckyWonNoticeActivity.class);
        d.waitUntil("the won notices", () -> won.adapter.getData().size() == 2);
        assertEquals("无线降噪耳机", won.adapter.getData().get(1).getGoodsName());
        assertTrue(onTop(d, "小明"));
    }

    @Test
    public void openingAListMarksOnlyItsCategoryReadAndANewMessageIsUnread() {
        AppDriver d = signedIn();
        HomeSubMessageFragment page = messages(d);
        d.click("系统消息");
        SystemMessageActivity system = d.waitFor(SystemMessageActivity.class);
        d.waitUntil("the system message", () -> system.adapter.getData().size() == 1);
        assertEquals(View.VISIBLE, row(d, system.recyclerView, 0).findViewById(R.id.read_iv).getVisibility());
        readOnServer(d, "sys");
        back(d);
        d.waitUntil("the system entry read", () -> page.topAdapter.getData().get(2).getMessageCount() == 0);
        assertEquals("开奖通知 2|活动消息 1|系统消息 |物流消息 ", rows(d, page.topRecyclerView));

        // A new message is unread: the entry counts it, and the list shows only it as unread.
        d.server.sendMessage(USER, 100, "新通知", "又一条系统消息", null, null);
        d.click("首页");
        d.click("消息");
        d.waitUntil("the new count", () -> page.topAdapter.getData().get(2).getMessageCount() == 1);
        d.click("系统消息");
        SystemMessageActivity again = d.waitFor(SystemMessageActivity.class);
        d.waitUntil("both messages", () -> again.adapter.getData().size() == 2);
        assertEquals(View.VISIBLE, row(d, again.recyclerView, 0).findViewById(R.id.read_iv).getVisibility());
        assertEquals(View.GONE, row(d, again.recyclerView, 1).findViewById(R.id.read_iv).getVisibility());
        readOnServer(d, "sys");
        back(d);
        d.waitUntil("the system entry read", () -> page.topAdapter.getData().get(2).getMessageCount() == 0);
    }

    @Test
    public void listsPageByTenAndEndOnAShortPage() {
        AppDriver d = signedIn();
        for (int i = 1; i <= 11; i++) {
            d.server.sendMessage(USER, 100, "通知" + i, "第" + i + "条", null, null);
        }
        messages(d);
        d.click("系统消息");
        SystemMessageActivity system = d.waitFor(SystemMessageActivity.class);
        d.waitUntil("the first page", () -> size(system.recyclerView) == 10);
        assertEquals("通知11", system.adapter.getData().get(0).getTitle());
        toEnd(system.recyclerView);
        d.waitUntil("the second page", () -> size(system.recyclerView) == 12);
        assertEquals("欢迎来到示例商城", system.adapter.getData().get(11).getTitle());
        // The short page ended paging: the end of the list asks for nothing more.
        assertEquals(LoadMoreStatus.End, system.adapter.getLoadMoreModule().getLoadMoreStatus());
        toEnd(system.recyclerView);
        d.advance(500);
        assertEquals(12, size(system.recyclerView));
    }
}
