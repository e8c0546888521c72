/*
 * Robolectric end-to-end tests that drive the app through AppDriver against its test server. Each
 * test signs in, opens the group room and checks both what the screen shows and what the server
 * stores. The helpers split into UI steps (enter the room, tap a message, pull down, pick a menu
 * item, fill the packet form) and direct API calls made in a member's name. Those API calls sign
 * in by SMS, send and pick packets, and read balances, coupons and the room list. UI steps wait
 * with waitUntil or waitFor, since requests and socket frames answer asynchronously.
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.module.chat.ChatRoomActivity;
import com.prinoro.mall.module.chat.GroupDetailActivity;
import com.prinoro.mall.module.chat.GroupMemberListActivity;
import com.prinoro.mall.module.chat.SendShellPackageActivity;
import com.prinoro.mall.module.chat.ShellPackageDetailActivity;
import com.prinoro.mall.module.chat.fragment.SendShellPackageFragment;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.mine.child.profile.MineProfileDetailActivity;
import com.prinoro.mall.module.chat.history.GroupDrawHistoryActivity;
import com.prinoro.mall.module.chat.history.GuessHistoryActivity;
import com.prinoro.mall.module.chat.history.ShellPackageHistoryActivity;
import com.prinoro.mall.module.product.index.ProductCategoryActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.user.UserSession;

/** Group chat, room details, red packets (send, grab, history), shared records, chat coupons. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The room's name; the room title appends the member count, for instance 示例商城福利群(3).
     */
    private static final String ROOM = "示例商城福利群";

    @Test
    public void chatHistoryTextMentionsAndMuteStates() {
        AppDriver d = signIn();
        // 22 messages are posted in 13800000002's name before entering, more than the first page
        // holds.
        for (int i = 1; i <= 22; i++) d.server.postRoomMessage("13800000002", "room1", "第" + i + "条");
        ChatRoomActivity room = enterRoom(d);
        assertTrue(d.shown(ROOM + "(3)") && d.shown("欢迎加入！每晚8点发红包，禁止发广告"));
        // The newest 20 first; a pull loads the older ones above them.
        assertEquals(20, room.conversationAdapter.getData().size());
        assertTrue(d.shown("第22条"));
        // The list is put at its top so the downward drag reaches the refresh layout.
        room.messageList.scrollToPosition(0);
        pullDown(d, room.refreshLayout);
        // 26 = the 22 posted here plus 4 messages the room already held; the oldest of those 4 is
        // checked next.
        d.waitUntil("the older page", () -> room.conversationAdapter.getData().size() == 26);
        assertEquals("欢迎新朋友加入福利群", room.conversationAdapter.getData().get(0).getMsgContent());
        // Blank text is not sent; a sensitive word is masked.
        d.type(R.id.input_message_eet, "   ");
        d.click(R.id.send_message_tv);
        d.type(R.id.input_message_eet, "你是傻瓜吗");
        d.click(R.id.send_message_tv);
        d.waitUntil("the own message", () -> d.shown("你是**吗"));
        // After a send the input is empty, and the server stored the masked text, not the typed
        // one.
        assertEquals("", room.inputEdit.getText().toString());
        assertEquals("你是**吗", latest(d, UserSession.getInstance().getToken()).get("msgContent").getAsString());
        // Another member's message comes through the socket.
        d.server.postRoomMessage("13800000002", "room1", "欢迎小明");
        d.waitUntil("the other member's message", () -> d.shown("欢迎小明"));
        // Her avatar opens her profile.
        d.click(rowOf(room, "欢迎小明").findViewById(R.id.img_avatar_blue));
        MineProfileDetailActivity profile = d.waitFor(MineProfileDetailActivity.class);
        // The profile opened belongs to the sender of the newest message, and that sender's
        // nickname is 小红.
        assertEquals(last(room).getUserId(), profile.userId);
        assertEquals("小红", last(room).getNickName());
        profile.finish();
        d.waitFor(ChatRoomActivity.class);
        // @-mention: the picker lists the other members; the message names 小红 and reminds her.
        d.click("@提醒");
        d.waitUntil("the members to remind", () -> d.shown("小红") && d.shown("阿强") && d.shown("选择提醒的人"));
        // Picking 小红 and then tapping remind_count puts the mention ahead of the typed text,
        // giving @小红 看这里.
        d.click(remindRow(d, "小红"));
        d.click(R.id.remind_count);
        d.type(R.id.input_message_eet, "看这里");
        d.click(R.id.send_message_tv);
        d.waitUntil("the mention", () -> d.shown("@小红 看这里"));
        // 小红 is signed in by SMS so her room row can be read, and there the unread-mention flag is
        // set.
        String hong = token(d, "13800000002");
        assertTrue(roomRow(d, hong).get("hasReminderMsgUnRead").getAsBoolean());
        // Mute states arrive as socket frames and change the banner; a muted member cannot send.
        d.server.setRoomMute("room1", "13800000001", true);
        d.waitUntil("the muted banner", () -> d.shown("您已被禁言，有问题请联系客服"));
        d.type(R.id.input_message_eet, "还能说话吗");
        d.click(R.id.send_message_tv);
        // No event marks the refusal, so the test lets one second of wall time pass. It then
        // checks that nothing went out: the text stays in the input, and 小红's newest message is
        // still the mention.
        long refused = System.currentTimeMillis() + 1000;
        d.waitUntil("the server's answer", () -> System.currentTimeMillis() > refused);
        assertEquals("还能说话吗", room.inputEdit.getText().toString());
        assertEquals("@小红 看这里", latest(d, hong).get("msgContent").getAsString());
        d.server.setRoomMute("room1", "13800000001", false);
        // A null member id mutes the whole room rather than one member.
        d.server.setRoomMute("room1", null, true);
        d.waitUntil("the all-muted banner", () -> d.shown("全员禁言中"));
        d.server.setRoomMute("room1", null, false);
        d.waitUntil("the banner to go", () -> !room.findViewById(R.id.room_detail_mute_banner).isShown());
        // The text left in the input by the refused send goes out now without retyping.
        d.click(R.id.send_message_tv);
        d.waitUntil("the message after unmuting", () -> room.inputEdit.length() == 0
                && "还能说话吗".equals(last(room).getMsgContent()) && d.shown("还能说话吗"));
        // Exactly one copy shows the muted attempt was not queued and sent again later.
        assertEquals(1, room.conversationAdapter.getData().stream().filter(m -> "还能说话吗".equals(m.getMsgContent())).count());
        // A gallery picture from the image button is uploaded and sent as an image message (50).
        shadowOf(d.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        d.pickFromGallery(room, () -> d.click(R.id.chat_room_photo));
        d.waitUntil("the image message", () -> last(room).getMsgCategory() == 50);
        // msgExtra is JSON stored inside a string field, so it is parsed a second time.
        JsonObject image = JsonParser.parseString(latest(d, hong).get("msgExtra").getAsString()).getAsJsonObject();
        assertEquals(50, latest(d, hong).get("msgCategory").getAsInt());
        // The uploaded picture's URL must lie under the server's chat/ resource path.
        assertTrue(image.get("attachUrl").getAsString().startsWith(d.server.resourceBase() + "chat/"));
        assertEquals(60, image.get("width").getAsInt());
        // Leaving reports the read position: the room has no unread messages left.
        String me = UserSession.getInstance().getToken();
        d.server.postRoomMessage("13800000002", "room1", "再见");
        d.waitUntil("her last message", () -> "再见".equals(last(room).getMsgContent()));
        // Her 再见 was shown on screen, yet the server still counts it unread until the room is
        // left.
        assertEquals(1, roomRow(d, me).get("unReadCount").getAsInt());
        d.click(R.id.bottom_back);
        d.waitFor(HomePageActivity.class);
        assertEquals(0, roomRow(d, me).get("unReadCount").getAsInt());
    }

    @Test
    public void roomDetailsMembersAndDoNotDisturb() {
        AppDriver d = signIn();
        ChatRoomActivity room = enterRoom(d);
        d.click(R.id.bottom_more);
        // Room settings open from the 设置 item of the more-menu.
        menuItem(d, "设置");
        GroupDetailActivity detail = d.waitFor(GroupDetailActivity.class);
        d.waitUntil("the members", () -> d.shown("小明") && d.shown("小红") && d.shown("阿强"));
        assertTrue(d.shown("3人") && d.shown(ROOM) && d.shown("欢迎加入！每晚8点发红包，禁止发广告"));
        String me = UserSession.getInstance().getToken();
        // Do-not-disturb is checked in three places after each toggle: the detail screen, the
        // server's room row and the chat room's own groupDetail.
        d.click(R.id.room_disturb_img);
        d.waitUntil("do-not-disturb on", () -> detail.detail.getDoNotDisturb() == 1);
        assertEquals(1, roomRow(d, me).get("doNotDisturb").getAsInt());
        assertEquals(1, room.groupDetail.getDoNotDisturb());
        d.click(R.id.room_disturb_img);
        d.waitUntil("do-not-disturb off", () -> detail.detail.getDoNotDisturb() == 0);
        assertEquals(0, roomRow(d, me).get("doNotDisturb").getAsInt());
        d.click("3人");
        GroupMemberListActivity list = d.waitFor(GroupMemberListActivity.class);
        // The full list holds all 3 members, with 阿强 third.
        d.waitUntil("all members", () -> list.memberAdapter.getData().size() == 3);
        assertEquals("阿强", list.memberAdapter.getData().get(2).getNickName());
    }

    @Test
    public void sendLuckyAndNormalRedPackets() {
        AppDriver d = signIn();
        ChatRoomActivity room = enterRoom(d);
        d.click("红包");
        SendShellPackageActivity send = d.waitFor(SendShellPackageActivity.class);
        SendShellPackageFragment lucky = page(d, send, 0);
        // Lucky form: 10 in total over 2 packets, so the result field shows 10 as typed.
        fill(d, lucky, "10", "2", "今晚加餐");
        assertEquals("10", lucky.resultView.getText().toString());
        d.click(lucky.getView().findViewById(R.id.tv_toolbar_right));
        d.waitFor(ChatRoomActivity.class);
        d.waitUntil("the lucky packet", () -> d.shown("今晚加餐"));
        JsonObject first = packet(d, room);
        // On the server the lucky packet has category 10, amount (the packet count) 2 and total
        // 10.
        assertEquals(10, first.get("category").getAsInt());
        assertEquals(2, first.get("amount").getAsInt());
        assertEquals(10, first.get("total").getAsInt());
        // The normal tab: a value per packet times the count.
        d.click("红包");
        send = d.waitFor(SendShellPackageActivity.class);
        d.click("普通");
        assertEquals(1, send.viewPager.getCurrentItem());
        SendShellPackageFragment normal = page(d, send, 1);
        // Normal form: 5 each times 3 packets gives 15, both shown and stored as total.
        fill(d, normal, "5", "3", "");
        assertEquals("15", normal.resultView.getText().toString());
        d.click(normal.getView().findViewById(R.id.tv_toolbar_right));
        d.waitFor(ChatRoomActivity.class);
        d.waitUntil("the normal packet", () -> room.conversationAdapter.getData().size() == 6);
        // An empty wish is shown as 恭喜发财，大吉大利.
        assertTrue(d.shown("恭喜发财，大吉大利"));
        JsonObject second = packet(d, room);
        assertEquals(100, second.get("category").getAsInt());
        assertEquals(3, second.get("amount").getAsInt());
        assertEquals(15, second.get("total").getAsInt());
        // The sender's balance after both packets: 800 - 10 - 15 = 775, from the same starting 800
        // the split test relies on.
        assertEquals("775", d.data("GET", "/personal/fund", UserSession.getInstance().getToken(), null)
                .getAsJsonObject().get("shellAmount").getAsString());
    }

    @Test
    public void grabPickedLateAndExpired() {
        AppDriver d = signIn();
        ChatRoomActivity room = enterRoom(d);
        String hong = token(d, "13800000002");
        String qiang = token(d, "13800000003");
        // Picked: the popup opens the packet, the detail shows the share.
        sendPacket(d, hong, 10, 2, 10, "小红的红包");
        tapRow(d, room, "小红的红包");
        d.waitUntil("the popup", () -> d.shown("查看领取详情"));
        d.click(R.id.shell_info_get);
        d.waitFor(ShellPackageDetailActivity.class);
        d.waitUntil("the detail", () -> d.shown("小红发出的拼手气享豆红包"));
        assertTrue(d.shown("领取1/2个"));
        // With 10 over 2 packets, each share is at least 1, so this one lies between 1 and 9.
        int share = Integer.parseInt(((TextView) d.view(R.id.tv_receive_beike)).getText().toString());
        assertTrue(share >= 1 && share <= 9);
        assertTrue(d.shown(share + "享豆"));
        d.click(R.id.iv_back);
        d.waitFor(ChatRoomActivity.class);
        // Late: 阿强 took the only packet.
        String late = sendPacket(d, hong, 100, 1, 5, "手慢无");
        // 阿强 takes the single normal packet through the API before 小明 taps it.
        d.data("POST", "/roomChat/pickRedPacket?redPacketId=" + late, qiang, new JsonObject());
        tapRow(d, room, "手慢无");
        d.waitUntil("the late popup", () -> d.shown("来晚一步，领完啦～"));
        d.click(R.id.shell_info_get);
        d.waitUntil("the late toast", () -> "来晚了，红包抢完了".equals(d.toast()));
        // On a late packet the button only toasts, and the popup closes.
        assertFalse(d.shown("来晚一步，领完啦～"));
        // Expired: a day has passed.
        sendPacket(d, hong, 10, 2, 6, "过期红包");
        // The server is told to expire its packets, which gives the past-24-hours state the popup
        // names.
        d.server.expireRedPackets();
        tapRow(d, room, "过期红包");
        d.waitUntil("the expired popup", () -> d.shown("红包超过24小时未领取 已过期"));
        d.click(R.id.shell_info_get);
        d.waitUntil("the expired toast", () -> "红包过期了".equals(d.toast()));
    }

    @Test
    public void redPacketHistoryReceivedAndSent() {
        AppDriver d = signIn();
        String me = UserSession.getInstance().getToken();
        String hong = token(d, "13800000002");
        // 小红 sends 2 normal packets of 7 each, and 小明 picks one through the API. 小明 then sends 3
        // normal packets of 4 each, 12 in total, none of them picked.
        String got = sendPacket(d, hong, 100, 2, 7, "给大家");
        d.data("POST", "/roomChat/pickRedPacket?redPacketId=" + got, me, new JsonObject());
        sendPacket(d, me, 100, 3, 4, "我发的");
        enterRoom(d);
        d.click(R.id.bottom_more);
        menuItem(d, "红包记录");
        d.waitFor(ShellPackageHistoryActivity.class);
        // The received tab shows first; its 1个 and 7享豆 come from the one picked packet.
        d.waitUntil("the received packets", () -> d.shown("-普通红包") && d.shown("共收到"));
        assertTrue(d.shown("小红") && d.shown("7享豆") && d.shown("1个"));
        d.click("发出的红包");
        d.waitUntil("the sent packets", () -> d.shown("已领取0/3个"));
        assertTrue(d.shown("12享豆") && d.shown("普通红包"));
        d.click("收到的红包");
        // The received row leads back to the detail of 小红's packet, where 1 of 2 has been taken.
        d.click("-普通红包");
        d.waitFor(ShellPackageDetailActivity.class);
        d.waitUntil("the detail", () -> d.shown("小红发出的拼手气享豆红包") && d.shown("领取1/2个"));
    }

    @Test
    public void shareDrawAndGuessRecords() {
        AppDriver d = signIn();
        ChatRoomActivity room = enterRoom(d);
        // Tapping a draw or guess record shares it into the room: category 300 for a draw, 400 for
        // a guess.
        d.click("抽奖记录");
        d.waitFor(GroupDrawHistoryActivity.class);
        d.waitUntil("the draw records", () -> d.shown("无线降噪耳机 第13期") && d.shown("中奖号码:10000123"));
        assertTrue(d.shown("进行中") && d.shown("已中奖") && !d.shown("未中奖"));
        d.click("无线降噪耳机 第12期");
        d.waitFor(ChatRoomActivity.class);
        d.waitUntil("the shared draw", () -> d.shown("抽奖次数:3次") && last(room).getMsgCategory() == 300);
        assertTrue(d.shown("中奖号码:10000123"));
        d.click("竞猜记录");
        d.waitFor(GuessHistoryActivity.class);
        d.waitUntil("the guess records", () -> d.shown("猜大小"));
        d.click("猜大小");
        d.waitFor(ChatRoomActivity.class);
        d.waitUntil("the shared guess", () -> d.shown("投入100享豆") && last(room).getMsgCategory() == 400);
        // The other members get both records.
        JsonArray seen = d.data("GET", "/roomChat/msgList?roomId=room1&limit=2", token(d, "13800000002"), null).getAsJsonArray();
        assertEquals(400, seen.get(0).getAsJsonObject().get("msgCategory").getAsInt());
        assertEquals(300, seen.get(1).getAsJsonObject().get("msgCategory").getAsInt());
    }

    @Test
    public void aLostDrawRecordReadsNotWon() {
        // Signed in as 13800000002 (小红), whose 第12期 draw did not win.
        AppDriver d = AppDriver.home().login("13800000002");
        enterRoom(d);
        d.click("抽奖记录");
        d.waitFor(GroupDrawHistoryActivity.class);
        d.waitUntil("the lost record", () -> d.shown("无线降噪耳机 第12期") && d.shown("未中奖"));
        assertFalse(d.shown("已中奖") || d.shown("中奖号码:10000123"));
    }

    @Test
    public void claimChatCouponOnce() {
        AppDriver d = signIn();
        String me = UserSession.getInstance().getToken();
        // Coupons are counted through the API before and after, so a claim shows as exactly one
        // more status=0 coupon.
        int before = coupons(d, me);
        enterRoom(d);
        d.click(R.id.coupons_line_blue);
        d.waitUntil("the coupon popup", () -> d.shown("去使用"));
        assertTrue(d.shown("5元无门槛券") && d.shown("文玩手串"));
        assertEquals(before + 1, coupons(d, me));
        // 去使用 leads to the product category screen, and finishing it returns to the room for the
        // second claim.
        d.click(R.id.use_coupon);
        d.waitFor(ProductCategoryActivity.class);
        d.current().finish();
        d.waitFor(ChatRoomActivity.class);
        d.click(R.id.coupons_line_blue);
        // The second tap only toasts, and the count stays at before + 1.
        d.waitUntil("the second claim's toast", () -> "您已经领取过该优惠券".equals(d.toast()));
        assertEquals(before + 1, coupons(d, me));
    }

    @Test
    public void redPacketInputChecks() {
        AppDriver d = signIn();
        enterRoom(d);
        d.click("红包");
        SendShellPackageActivity send = d.waitFor(SendShellPackageActivity.class);
        SendShellPackageFragment lucky = page(d, send, 0);
        // Each row gives the value, the count, the wish and the expected toast. The last wish has
        // 31 characters, one over the limit of 30.
        String[][] luckyCases = {
            {"", "2", "", "请输入总享豆数量"},
            {"0", "2", "", "总享豆数量不能为0"},
            {"10", "", "", "请输入红包数量"},
            {"10", "0", "", "红包数量不能为0"},
            {"10", "2", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一", "红包描述不能超过30个字"},
        };
        for (String[] c : luckyCases) check(d, lucky, c);
        d.click("普通");
        SendShellPackageFragment normal = page(d, send, 1);
        String[][] normalCases = {
            {"", "2", "", "请输入单个享豆数量"},
            {"0", "2", "", "单个享豆数量不能为0"},
            {"5", "", "", "请输入红包数量"},
            {"5", "0", "", "红包数量不能为0"},
        };
        for (String[] c : normalCases) check(d, normal, c);
        // A number too big for an int, in either field, is refused: nothing reaches the room.
        String newest = latest(d, UserSession.getInstance().getToken()).get("id").getAsString();
        // 99999999999 is above Integer.MAX_VALUE (2147483647).
        fill(d, normal, "99999999999", "2", "");
        d.click(normal.getView().findViewById(R.id.tv_toolbar_right));
        fill(d, normal, "5", "99999999999", "");
        d.click(normal.getView().findViewById(R.id.tv_toolbar_right));
        assertTrue(d.current() instanceof SendShellPackageActivity);
        assertEquals(newest, latest(d, UserSession.getInstance().getToken()).get("id").getAsString());
        // Thirty characters pass.
        fill(d, normal, "1", "1", "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        d.click(normal.getView().findViewById(R.id.tv_toolbar_right));
        d.waitFor(ChatRoomActivity.class);
    }

    @Test
    public void redPacketSplitRulesOnTheServer() {
        AppDriver d = signIn();
        // t[0] is the signed-in 小明, and t[1] to t[3] are three more members signed in by SMS.
        String[] t = {UserSession.getInstance().getToken(), token(d, "13800000002"), token(d, "13800000003"), token(d, "13800000004")};
        // Lucky: three random shares of at least 1 that add up to the total; a fourth pick is late.
        String lucky = sendPacket(d, t[0], 10, 3, 10, "");
        int sum = 0;
        int[] got = new int[4];
        for (int i = 1; i <= 3; i++) {
            JsonObject r = pick(d, t[i], lucky);
            // In these answers resultCode 100 is a successful pick, 400 the late answer and 300
            // the expired one.
            assertEquals(100, r.get("resultCode").getAsInt());
            got[i] = r.get("redPacketValue").getAsInt();
            assertTrue(got[i] >= 1);
            sum += got[i];
        }
        assertEquals(10, sum);
        // t[2]'s balance is 300 plus the share just picked, so it held 300 before.
        assertEquals(300 + got[2], shell(d, t[2]));
        // Only 3 shares exist, so a fourth pick is late even for the sender.
        assertEquals(400, pick(d, t[0], lucky).get("resultCode").getAsInt());
        // Normal: equal shares; the sender paid value x count, pickers got their share.
        String normal = sendPacket(d, t[0], 100, 2, 4, "");
        assertEquals(4, pick(d, t[1], normal).get("redPacketValue").getAsInt());
        assertEquals(4, pick(d, t[2], normal).get("redPacketValue").getAsInt());
        // 800 - 10 - 8 = 782: the lucky total of 10 plus the normal 2 × 4.
        assertEquals(800 - 10 - 8, shell(d, t[0]));
        // Picking again gives the same share, not a second one.
        assertEquals(4, pick(d, t[1], normal).get("redPacketValue").getAsInt());
        // A packet over the sender's 享豆 is refused; an expired one returns the rest to the sender.
        int hong = shell(d, t[1]);
        JsonObject over = new JsonObject();
        over.addProperty("redPacketCategory", 100);
        over.addProperty("amount", 1);
        over.addProperty("singleValue", hong + 1);
        // A single packet of hong + 1 costs one more 享豆 than 小红 holds, and the send answers with
        // code 4404.
        assertEquals(4404, send(d, t[1], over).get("code").getAsInt());
        // 3 × 5 = 15 is taken from 小红 and 5 goes to t[2]. After expiry the 10 left return to her:
        // hong - 15 + 10 = hong - 5.
        String left = sendPacket(d, t[1], 100, 3, 5, "");
        pick(d, t[2], left);
        d.server.expireRedPackets();
        assertEquals(300, pick(d, t[3], left).get("resultCode").getAsInt());
        assertEquals(hong - 5, shell(d, t[1]));
    }

    // ---- helpers ----

    /** The app launched and signed in as 小明. */
    private static AppDriver signIn() {
        return AppDriver.home().login("13800000001");
    }

    /** Message tab -> the room's row -> the chat room with its history and details loaded. */
    private static ChatRoomActivity enterRoom(AppDriver d) {
        d.click("消息");
        d.waitUntil("the room row", () -> d.shown(ROOM));
        d.click(ROOM);
        ChatRoomActivity room = d.waitFor(ChatRoomActivity.class);
        // The room counts as entered only once its detail and at least one message are in.
        d.waitUntil("the room", () -> room.groupDetail != null && room.conversationAdapter.getData().size() > 0);
        return room;
    }

    /**
     * Waits for a message to reach the room, scrolls the list to it (a message from someone else
     * does not scroll a list that is not at its end) and taps it.
     */
    private static void tapRow(AppDriver d, ChatRoomActivity room, String text) {
        List<ImInfoEntity.InnerMessage> all = room.conversationAdapter.getData();
        d.waitUntil("the message " + text, () -> all.stream().anyMatch(m -> text.equals(m.getMsgContent())));
        // Every matching row is scrolled to in turn, so the list ends at the last match, the
        // newest copy of the text.
        for (int i = 0; i < all.size(); i++) {
            if (text.equals(all.get(i).getMsgContent())) room.messageList.scrollToPosition(i);
        }
        d.waitUntil("the row " + text, () -> d.shown(text));
        d.click(text);
    }

    /** A finger drags down from the top of the view and lets go. */
    private static void pullDown(AppDriver d, View v) {
        d.settle();
        // 22 events over 340 ms: down at y 5, then twenty moves 20 px apart every 16 ms, reaching
        // y 405, then up at 405, a 400 px drag in all.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 5 + i * 20, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 340, MotionEvent.ACTION_UP, x, 405, 0));
        d.settle();
    }

    /** Taps an item of the room's "more" menu (a ListView: its rows take item clicks). */
    private static void menuItem(AppDriver d, String text) {
        ListView list = d.view(R.id.layout_lv);
        // Only laid-out children are searched, and the child index is used as the adapter
        // position, which matches while the list is scrolled to its top.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                d.settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static View rowOf(ChatRoomActivity room, String text) {
        // Searches laid-out rows only; a non-null AppDriver.find marks the row that holds the
        // text.
        for (int i = 0; i < room.messageList.getChildCount(); i++) {
            if (AppDriver.find(room.messageList.getChildAt(i), text) != null) return room.messageList.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static View remindRow(AppDriver d, String name) {
        RecyclerView list = d.view(R.id.choose_remind_list);
        // Searches the laid-out rows of the remind picker for the member's name.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.find(row, name) != null) return row;
        }
        throw new AssertionError("no member " + name);
    }

    private static SendShellPackageFragment page(AppDriver d, SendShellPackageActivity send, int index) {
        // Fragment 0 is the lucky form and 1 the normal form; the wait lasts until the fragment's
        // view and result field exist.
        SendShellPackageFragment f = (SendShellPackageFragment) send.fragments.get(index);
        d.waitUntil("the packet form", () -> f.getView() != null && f.resultView != null);
        return f;
    }

    private static void fill(AppDriver d, SendShellPackageFragment f, String value, String count, String wish) {
        // All three fields are set directly rather than typed, then the driver settles before the
        // caller reads resultView or taps send.
        f.totalInput.setText(value);
        f.amountInput.setText(count);
        f.contextInput.setText(wish);
        d.settle();
    }

    private static void check(AppDriver d, SendShellPackageFragment f, String[] c) {
        fill(d, f, c[0], c[1], c[2]);
        d.click(f.getView().findViewById(R.id.tv_toolbar_right));
        assertEquals(c[3], d.toast());
        assertTrue(d.current() instanceof SendShellPackageActivity);
    }

    private static ImInfoEntity.InnerMessage last(ChatRoomActivity room) {
        List<ImInfoEntity.InnerMessage> all = room.conversationAdapter.getData();
        // The newest message in the adapter; an empty list throws IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    /** The server's view of the newest red packet shown in the room. */
    private static JsonObject packet(AppDriver d, ChatRoomActivity room) {
        // The packet id comes from the message's JSON extra and is looked up on the server as the
        // signed-in user.
        String id = JsonParser.parseString(last(room).getMsgExtra()).getAsJsonObject().get("id").getAsString();
        return d.data("GET", "/roomChat/redPacketInfo?redPacketId=" + id, UserSession.getInstance().getToken(), null).getAsJsonObject();
    }

    // ---- the server API, in a user's name (the other members' side) ----

    /** Signs a user in through the SMS API; returns the token. */
    private static String token(AppDriver d, String mobile) {
        // Two steps: asking for a code returns a msgId, then the login uses the code the test
        // server holds for that mobile together with the same msgId.
        String msgId = d.data("GET", "/auth/sms/" + mobile, null, null).getAsJsonObject().get("msgId").getAsString();
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("code", d.server.smsCode(mobile));
        body.addProperty("msgId", msgId);
        return d.data("POST", "/auth/sms/login", null, body).getAsJsonObject().get("accessToken").getAsString();
    }

    private static JsonObject send(AppDriver d, String token, JsonObject redPacket) {
        JsonObject body = new JsonObject();
        body.addProperty("roomId", "room1");
        body.addProperty("msgCategory", 100);
        body.add("redPacket", redPacket);
        // Goes through d.api rather than d.data, so the caller gets the answer's code.
        return d.api("POST", "/roomChat/send", token, body);
    }

    /** Sends a red packet in room1 (10 lucky with a total, 100 normal with a value each); returns its id. */
    private static String sendPacket(AppDriver d, String token, int category, int count, int value, String wish) {
        JsonObject rp = new JsonObject();
        rp.addProperty("redPacketCategory", category);
        rp.addProperty("amount", count);
        // Lucky packets (10) carry total, and any other category carries singleValue. A failed
        // code assertion reports the whole answer, and the id is read back from the sender's
        // newest message.
        rp.addProperty(category == 10 ? "total" : "singleValue", value);
        rp.addProperty("context", wish);
        JsonObject r = send(d, token, rp);
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return JsonParser.parseString(latest(d, token).get("msgExtra").getAsString()).getAsJsonObject().get("id").getAsString();
    }

    private static JsonObject pick(AppDriver d, String token, String packetId) {
        return d.data("POST", "/roomChat/pickRedPacket?redPacketId=" + packetId, token, new JsonObject()).getAsJsonObject();
    }

    private static JsonObject latest(AppDriver d, String token) {
        // limit=1 returns only the newest room1 message as seen by that token.
        return d.data("GET", "/roomChat/msgList?roomId=room1&limit=1", token, null).getAsJsonArray().get(0).getAsJsonObject();
    }

    private static JsonObject roomRow(AppDriver d, String token) {
        // Finds room1 by roomId in that user's room list, and fails the test when it is missing.
        for (JsonElement e : d.data("GET", "/roomChat/roomList", token, null).getAsJsonArray()) {
            if ("room1".equals(e.getAsJsonObject().get("roomId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("room1 not in the room list");
    }

    private static int shell(AppDriver d, String token) {
        // shellAmount arrives as a string and is parsed to int.
        return Integer.parseInt(d.data("GET", "/personal/fund", token, null).getAsJsonObject().get("shellAmount").getAsString());
    }

    private static int coupons(AppDriver d, String token) {
        // Counts the coupons listed with status=0.
        return d.data("GET", "/coupons?status=0", token, null).getAsJsonArray().size();
    }
}
