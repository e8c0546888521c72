/*
 * Drives the app end to end under Robolectric through an AppDriver, and checks each result twice:
 * once on screen and once on the server through api(). The areas covered are the address book, the
 * Mine tab, the contact screen, profile editing, public profiles, privacy flags and giving 享豆.
 * Each test starts from the home screen, taps and types its way forward, and waits for
 * asynchronous replies with waitFor or waitUntil. Private helpers reach screens (addressList,
 * ownProfile, profileOf, signInAgain), read RecyclerView adapter data, and synthesize taps on
 * picker wheels. Assertions on counts rest on the seed data: one saved address and 800 享豆 at the
 * start, as the tests below show.
 */
package com.prinoro.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.PersonalInfoBean;
import com.prinoro.mall.entity.UserProfileEntity;
import com.prinoro.mall.module.home.HomePageActivity;
import com.prinoro.mall.module.mine.child.address.AddressListActivity;
import com.prinoro.mall.module.mine.child.address.EditAddressActivity;
import com.prinoro.mall.module.mine.child.profile.MineProfileActivity;
import com.prinoro.mall.module.mine.child.profile.MineProfileDetailActivity;
import com.prinoro.mall.module.mine.child.profile.ModifyNicknameActivity;
import com.prinoro.mall.module.mine.child.profile.ProfilePrivacyActivity;
import com.prinoro.mall.module.mine.child.settings.SettingsActivity;
import com.prinoro.mall.module.product.contact.ContactActivity;
import com.prinoro.mall.module.product.detail.ProductDetailActivity;
import com.prinoro.mall.module.product.order.FastConfirmOrderActivity;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.api.MallApi;
import app.user.ApiClient;

/** Addresses, Mine tab, contact, profile, public profile, privacy, giving 享豆. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * The account most tests sign in with; the giving tests show it can give 享豆, while the second
     * account used with signInAgain gets no give button.
     */
    private static final String PROXY = "13800000001";

    /**
     * The list starts with one seeded default address. Each step checks the server through
     * address() and then waits for the list adapter to reload before touching rows, because the
     * toast and the server record arrive before the list refresh.
     */
    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeletedFromTheProfile() {
        AppDriver d = addressList();
        d.click(R.id.tv_action);
        d.waitFor(EditAddressActivity.class);
        fillAddress(d, "小刚", "13900001111", "天河路1号");
        d.click(R.id.tv_action);
        d.waitFor(AddressListActivity.class);
        assertEquals("添加成功！", d.toast());
        AddressBean added = address("小刚");
        assertEquals("广东省", added.getProvince());
        assertEquals("天河路1号", added.getAddress());
        d.waitUntil("the new row", () -> rows(d).size() == 2);

        // Holds the current first row object; a reload replaces the adapter data with new objects,
        // so the later wait compares identity rather than content.
        AddressBean first = rows(d).get(0);
        // Rows are found by recipient name, so the test assumes no order among addresses.
        clickInRow(d, row(d, "小刚"), R.id.tv_edit);
        d.waitFor(EditAddressActivity.class);
        d.type(R.id.detailInput, "天河路2号");
        d.click(R.id.tv_action);
        d.waitFor(AddressListActivity.class);
        assertEquals("修改成功！", d.toast());
        assertEquals("天河路2号", address("小刚").getAddress());

        d.waitUntil("the reloaded list", () -> rows(d).get(0) != first);
        clickInRow(d, row(d, "小刚"), R.id.tv_set);
        // Making one address default clears the flag on the other, and both are checked on the
        // server.
        d.waitUntil("the new default", () -> address("小刚").isIfDefault());
        assertFalse(address("小明").isIfDefault());

        clickInRow(d, row(d, "小明"), R.id.tv_delete);
        assertTrue(d.shown(d.app.getString(R.string.delete_address_confirm)));
        // The confirmation is showing but nothing is deleted yet; the server still holds both
        // addresses until pop_confirm is tapped.
        assertEquals(2, api().getAddressList().blockingFirst().size());
        d.click(R.id.pop_confirm);
        // Waits on the toast rather than the list, because the delete reply comes before the list
        // reload checked two lines later.
        d.waitUntil("the delete", () -> "删除地址成功！".equals(d.toast()));
        assertEquals(1, api().getAddressList().blockingFirst().size());
        d.waitUntil("the row to go", () -> rows(d).size() == 1);
        assertEquals("小刚", rows(d).get(0).getTruename());
    }

    /**
     * Each tap of the action button stops at the first failing field, so fields are filled one at
     * a time to bring out the next message in order: name, phone empty, phone format, region,
     * detail.
     */
    @Test
    public void theAddressFormChecksEachFieldBeforeSaving() {
        AppDriver d = addressList();
        d.click(R.id.tv_action);
        d.waitFor(EditAddressActivity.class);
        d.click(R.id.tv_action);
        assertEquals(d.app.getString(R.string.the_recipient_cannot_be_empty), d.toast());
        d.type(R.id.nameInput, "小刚");
        d.click(R.id.tv_action);
        assertEquals(d.app.getString(R.string.phone_number_cannot_be_empty), d.toast());
        // Seven digits, too short, so a non-empty phone reaches the format check.
        d.type(R.id.phoneInput, "1390000");
        d.click(R.id.tv_action);
        assertEquals(d.app.getString(R.string.phone_number_format_error), d.toast());
        d.type(R.id.phoneInput, "13900001111");
        d.click(R.id.tv_action);
        assertEquals(d.app.getString(R.string.region_cannot_be_empty), d.toast());
        pickRegion(d, R.id.regionText, 2);
        d.click(R.id.tv_action);
        assertEquals(d.app.getString(R.string.detail_address_cannot_be_empty), d.toast());
        // After every refusal the form stays open and the server still holds only the seeded
        // address.
        assertTrue(d.current() instanceof EditAddressActivity);
        assertEquals(1, api().getAddressList().blockingFirst().size());
    }

    @Test
    public void theOrderConfirmationTakesTheAddressPickedFromTheList() {
        AppDriver d = AppDriver.home().login(PROXY);
        d.waitUntil("the goods", () -> d.shown("星月菩提手串"));
        d.click("星月菩提手串");
        ProductDetailActivity detail = d.waitFor(ProductDetailActivity.class);
        d.waitUntil("the goods detail", () -> d.shown("高密星月菩提，顺白"));
        // Keeps the detail screen's own buy button. The popup brings another view with the same id
        // to the top, so the next wait lasts until d.view resolves to a different view, and then
        // that popup button is clicked.
        View buy = detail.findViewById(R.id.buy_button);
        d.click(buy);
        d.waitUntil("the buy popup", () -> d.view(R.id.buy_button) != buy);
        d.click(R.id.buy_button);
        FastConfirmOrderActivity confirm = d.waitFor(FastConfirmOrderActivity.class);
        d.waitUntil("the delivery modes", () -> confirm.findViewById(R.id.rb_delivery_shipping).isShown());
        // Clicks the radio directly on the activity, since it has just been shown.
        confirm.findViewById(R.id.rb_delivery_shipping).performClick();
        d.waitUntil("the default address", () -> "小明".equals(text(d, R.id.receiver_name)));
        // Remembers the selected address object, so the test can tell when the confirmation
        // replaces it after the new address is saved.
        AddressBean shown = confirm.selectedAddress;
        d.click(R.id.address);
        d.waitFor(AddressListActivity.class);
        d.click(R.id.tv_action);
        d.waitFor(EditAddressActivity.class);
        fillAddress(d, "小刚", "13900001111", "天河路1号");
        d.click(R.id.tv_action);
        d.waitFor(AddressListActivity.class);
        // An added address makes the confirmation reload the default one; that reply comes first.
        d.waitUntil("the reloaded default", () -> confirm.selectedAddress != shown && rows(d).size() == 2);
        // Tapping a row in the list opened from the order returns it as the selection, not as an
        // edit.
        d.click("小刚");
        d.waitFor(FastConfirmOrderActivity.class);
        assertEquals("小刚", ((TextView) confirm.findViewById(R.id.receiver_name)).getText().toString());
    }

    @Test
    public void theMineTabShowsTheServerDataWhenLoggedInAndPlaceholdersWhenNot() {
        AppDriver d = AppDriver.home();
        d.click("我的");
        // Logged out, the tab shows the login prompt and zero amounts, and the logout entry is
        // visible.
        assertEquals(d.app.getString(R.string.click_to_login), text(d, R.id.tvNickname));
        assertEquals("0", text(d, R.id.shellAmountText));
        assertEquals("0", text(d, R.id.balanceText));
        assertTrue(d.view(R.id.logoutText).isShown());
        d.click(R.id.layoutAccount);
        // The account row opens the login screen, where loginHere signs in; tab() then returns to
        // the Mine tab to see it reload.
        d.loginHere(PROXY);
        d.tab("我的");
        d.waitUntil("the fund and the profile", () -> "800".equals(text(d, R.id.shellAmountText))
                && "小明".equals(text(d, R.id.tvNickname)));
        assertEquals("500", text(d, R.id.balanceText));
        assertFalse(d.current().findViewById(R.id.logoutText).isShown());
        // Compared with the server's coupon amount rather than a fixed number.
        assertEquals(String.valueOf(api().getPersonalInfo().blockingFirst().getCouponAmount()), text(d, R.id.couponCount));
        d.waitUntil("the service WeChat id", () -> d.shown("添加客服vx:mall_kefu01领取积分礼包"));
    }

    @Test
    public void contactShowsTheServiceQrCopiesTheWechatIdAndSavesTheQr() {
        AppDriver d = AppDriver.home();
        d.click("我的");
        // Reaches the contact screen in two taps without signing in.
        d.click(R.id.iv_back);
        d.click(R.id.select_service_platform);
        ContactActivity contact = d.waitFor(ContactActivity.class);
        d.waitUntil("the WeChat id", () -> (d.app.getString(R.string.weixin_id) + "mall_kefu01").equals(text(d, R.id.id_text)));
        d.waitUntil("the QR code", () -> ((ImageView) contact.findViewById(R.id.qr_code_view)).getDrawable() != null);
        // This button puts the WeChat id on the clipboard, as the next two lines check.
        d.click(R.id.save_button);
        ClipboardManager clipboard = (ClipboardManager) d.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("mall_kefu01", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A long press asks for the storage permissions while they are missing; once granted it
        // offers to save the QR, and confirming puts the picture in the gallery.
        String save = "确定要将二维码保存到本地吗？";
        // Long-presses the public QR view directly instead of going through the driver.
        contact.qrCodeView.performLongClick();
        d.settle();
        assertFalse(d.shown(save));
        // Robolectric records the permission request instead of showing a system dialog, so no
        // save prompt appears.
        assertTrue(shadowOf(contact).getLastRequestedPermission() != null);
        shadowOf(d.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        contact.qrCodeView.performLongClick();
        d.settle();
        assertTrue(d.shown(save));
        // The gallery entry the insert makes, read through a stream (no media provider here).
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // With the counter at 0 the next insert's Uri ends in id 1, so the stream is registered
        // under that Uri and whatever the app writes to it lands in saved.
        shadowOf(contact.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(contact.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        d.click(R.id.pop_confirm);
        d.waitUntil("the saved QR", () -> d.app.getString(R.string.save_success).equals(d.toast()));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(d.app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertTrue(saved.size() > 0);
        assertFalse(d.shown(save));
    }

    @Test
    public void avatarGenderRegionAndNicknameAreSavedOnTheServer() {
        AppDriver d = AppDriver.home().login(PROXY);
        d.tab("我的");
        d.click(R.id.layoutAccount);
        d.waitFor(MineProfileActivity.class);
        d.waitUntil("the profile", () -> "男".equals(text(d, R.id.tv_sex)));

        // The avatar: the photo window's album, a picture from the gallery, uploaded and stored.
        MineProfileActivity profile = (MineProfileActivity) d.current();
        // The avatar URL stored before the change; the wait below ends when the server holds a
        // different one.
        String seedAvatar = api().getPersonalInfo().blockingFirst().getAvatar();
        d.waitUntil("the avatar", () -> profile.avatarView.getDrawable() != null);
        // The drawable shown now, so the new avatar is detected by identity.
        Drawable shown = profile.avatarView.getDrawable();
        // Granted up front, so the album choice goes straight to the gallery with no permission
        // request.
        shadowOf(d.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        d.pickFromGallery(profile, () -> {
            d.click(R.id.rl_portrait);
            d.click(d.app.getString(R.string.take_photo_album));
        });
        d.waitUntil("the stored avatar", () -> !seedAvatar.equals(api().getPersonalInfo().blockingFirst().getAvatar()));
        String avatar = api().getPersonalInfo().blockingFirst().getAvatar();
        assertTrue(avatar.startsWith(d.server.resourceBase() + "avatar/"));
        // Loads the stored picture from the server and checks its width.
        assertEquals(60, picture(avatar).getWidth());
        d.waitUntil("the new avatar shown", () -> profile.avatarView.getDrawable() != null
                && profile.avatarView.getDrawable() != shown);

        d.click(R.id.tv_sex);
        // One row below the middle selects the next gender entry; the server then stores 0, which
        // the screen shows as 女.
        tapWheel(d, 1);
        d.click(R.id.pop_confirm);
        d.waitUntil("the gender", () -> api().getPersonalInfo().blockingFirst().getGender() == 0);
        assertEquals("女", text(d, R.id.tv_sex));

        // Province index 3 lands on 浙江省 in the asset list; index 2, used by the address form,
        // lands on 广东省.
        pickRegion(d, R.id.tv_region, 3);
        d.waitUntil("the region", () -> "浙江省".equals(api().getPersonalInfo().blockingFirst().getProvince()));
        PersonalInfoBean info = api().getPersonalInfo().blockingFirst();
        // The region text is the province followed by the city the server stored.
        assertTrue(text(d, R.id.tv_region).startsWith("浙江省" + info.getCity()));
        assertEquals(0, info.getGender());

        d.click(R.id.tv_nick_name);
        d.waitFor(ModifyNicknameActivity.class);
        d.waitUntil("the nickname", () -> "小明".equals(text(d, R.id.nicknameInput)));
        // The surrounding spaces are trimmed before saving, as the server's nickname shows below;
        // the gender set earlier is kept.
        d.type(R.id.nicknameInput, " 明明 ");
        d.click(R.id.tv_action);
        d.waitFor(MineProfileActivity.class);
        assertEquals("资料已提交审核，请稍后查看", d.toast());
        info = api().getPersonalInfo().blockingFirst();
        assertEquals("明明", info.getNickname());
        assertEquals(0, info.getGender());
        d.waitUntil("the new nickname", () -> "明明".equals(text(d, R.id.tv_nick_name)));
        assertTrue(d.shown(d.app.getString(R.string.nickname_audited)));
    }

    @Test
    public void theNicknameMustBeNonBlankAndAtMostFifteenCharacters() {
        AppDriver d = AppDriver.home().login(PROXY);
        d.tab("我的");
        d.click(R.id.layoutAccount);
        d.waitFor(MineProfileActivity.class);
        d.click(R.id.tv_nick_name);
        d.waitFor(ModifyNicknameActivity.class);
        d.waitUntil("the nickname", () -> "小明".equals(text(d, R.id.nicknameInput)));
        // Spaces alone count as empty.
        d.type(R.id.nicknameInput, "   ");
        d.click(R.id.tv_action);
        assertEquals("昵称不能为空！", d.toast());
        // Fifteen characters plus one trailing space, sixteen in all, get the length message, so
        // the limit applies to the text as typed; the server keeps the old nickname.
        d.type(R.id.nicknameInput, "一二三四五六七八九十一二三四五 ");
        d.click(R.id.tv_action);
        assertEquals("昵称字符数控制在15字哦~", d.toast());
        assertTrue(d.current() instanceof ModifyNicknameActivity);
        assertEquals("小明", api().getPersonalInfo().blockingFirst().getNickname());
    }

    @Test
    public void anotherUsersProfileShowsTheirCountsAndThreeTabs() {
        AppDriver d = AppDriver.home().login(PROXY);
        MineProfileDetailActivity profile = profileOf(d, "小红");
        d.waitUntil("the name", () -> "小红".equals(text(d, R.id.userName)));
        // The edit entry is hidden on another user's profile; the own-profile test below taps it.
        assertFalse(profile.findViewById(R.id.actionAvatarLayout).isShown());
        for (String tab : new String[] {"幸运晒单", "选时抽奖", "有奖竞猜"}) {
            assertTrue(tab, d.shown(tab));
        }
        // The header counts are checked against the server's figures for that user id.
        UserProfileEntity server = api().getQuizInfo(profile.userId).blockingFirst();
        assertEquals(String.valueOf(server.getWinDrawCount()), text(d, R.id.totalWin));
        assertEquals(String.valueOf(server.getPlusBeikeSum()), text(d, R.id.shell));
        d.click("选时抽奖");
        // Index 1 is the second tab; its page has no rows until the tap loads it.
        d.waitUntil("the draw rows", () -> !rowsOf(profile, 1).isEmpty());
    }

    /** Signs in as 小明 and opens his own profile from the Message tab. */
    private static AppDriver ownProfile() {
        AppDriver d = AppDriver.home().login(PROXY);
        // The Message tab's 我的 entry opens the signed-in user's own public profile.
        d.tab("消息");
        d.click("我的");
        d.waitFor(MineProfileDetailActivity.class);
        d.waitUntil("the own profile", () -> "小明".equals(text(d, R.id.userName)));
        return d;
    }

    @Test
    public void aHiddenListIsSavedOnTheServerAndShownAsPrivateToOthers() {
        AppDriver d = ownProfile();
        // On the own profile this view opens the privacy settings.
        d.click(R.id.iv_back);
        ProfilePrivacyActivity privacy = d.waitFor(ProfilePrivacyActivity.class);
        // Lets pending work on the privacy screen run before the toggle is tapped.
        d.advance(500);
        d.click(R.id.hide_participated_iv);
        // A null id asks for the signed-in user's own flags.
        d.waitUntil("the saved flag", () -> api().getQuizInfo(null).blockingFirst().getIsDrawHide() == 1);
        UserProfileEntity flags = api().getQuizInfo(null).blockingFirst();
        // A sum of 0 means the other three hide flags stayed off, so only the draw list is hidden.
        assertEquals(0, flags.getIsShareHide() + flags.getIsQuizHide() + flags.getIsDrawWinHide());
        privacy.finish();
        d.waitFor(MineProfileDetailActivity.class);

        // Another account views the profile, so the saved flag is seen from outside.
        signInAgain(d, "13800000002");
        MineProfileDetailActivity other = profileOf(d, "小明");
        d.waitUntil("the name", () -> "小明".equals(text(d, R.id.userName)));
        d.click("选时抽奖");
        d.waitUntil("the private note", () -> d.shown("该用户已将选时抽奖内容设为私密"));
        // The hidden tab shows the private note and no rows, while the quiz tab still loads.
        assertTrue(rowsOf(other, 1).isEmpty());
        d.click("有奖竞猜");
        d.waitUntil("the quiz rows", () -> !rowsOf(other, 2).isEmpty());
    }

    @Test
    public void leavingChangedPrivacySettingsRefreshesTheOwnProfileHeader() {
        AppDriver d = ownProfile();
        // A new nickname from the profile's edit screen; the header keeps the old one for now.
        d.click(R.id.actionAvatarLayout);
        d.waitFor(MineProfileActivity.class);
        d.click(R.id.tv_nick_name);
        d.waitFor(ModifyNicknameActivity.class);
        d.waitUntil("the nickname", () -> "小明".equals(text(d, R.id.nicknameInput)));
        d.type(R.id.nicknameInput, "明明");
        d.click(R.id.tv_action);
        d.backTo(MineProfileDetailActivity.class);
        // The header still shows the old nickname after the edit.
        assertEquals("小明", text(d, R.id.userName));
        // A changed privacy setting reloads the header on the way back: it shows the new name.
        d.click(R.id.iv_back);
        d.waitFor(ProfilePrivacyActivity.class);
        d.advance(500);
        // Any changed setting makes the profile reload its header when the privacy screen closes,
        // so the new nickname appears.
        d.click(R.id.hide_quiz_iv);
        d.backTo(MineProfileDetailActivity.class);
        d.waitUntil("the new name", () -> "明明".equals(text(d, R.id.userName)));
    }

    @Test
    public void aProxyUserGivesShellToAnotherUser() {
        AppDriver d = AppDriver.home().login(PROXY);
        MineProfileDetailActivity profile = profileOf(d, "小红");
        // The receiver's total before the gift, so the check below does not depend on the seed.
        int before = api().getQuizInfo(profile.userId).blockingFirst().getPlusBeikeSum();
        d.waitUntil("the give button", () -> profile.findViewById(R.id.sendShell).isShown());
        d.click(R.id.sendShell);
        d.waitUntil("my 享豆", () -> d.shown("我的享豆：800"));
        d.type(R.id.send_shell_package_amount, "100");
        d.click(R.id.pop_confirm);
        // Lets the second confirmation popup appear after the first confirm.
        d.advance(200);
        assertTrue(d.shown("赠送数量：100享豆"));
        d.click("确定");
        d.waitUntil("the success toast", () -> "赠送成功".equals(d.toast()));
        // The giver drops from 800 to 700 and the receiver gains exactly 100.
        assertEquals("700", api().getFundInfo().blockingFirst().getShellAmount());
        assertEquals(before + 100, api().getQuizInfo(profile.userId).blockingFirst().getPlusBeikeSum());
    }

    @Test
    public void givingNeedsAnAmountWithinWhatTheGiverHoldsAndAProxyUser() {
        AppDriver d = AppDriver.home().login(PROXY);
        MineProfileDetailActivity profile = profileOf(d, "小红");
        d.waitUntil("the give button", () -> profile.findViewById(R.id.sendShell).isShown());
        d.click(R.id.sendShell);
        // An empty amount is refused on the device before any confirmation.
        d.click(R.id.pop_confirm);
        assertEquals("请输入整数", d.toast());
        // 801 is one more than the giver holds; the screen passes it to the confirmation and the
        // server refuses it, so neither amount changes.
        d.type(R.id.send_shell_package_amount, "801");
        d.click(R.id.pop_confirm);
        d.advance(200);
        d.click("确定");
        d.waitUntil("the refusal", () -> "赠送失败".equals(d.toast()));
        assertEquals("800", api().getFundInfo().blockingFirst().getShellAmount());
        assertEquals(0, api().getQuizInfo(profile.userId).blockingFirst().getPlusBeikeSum());

        signInAgain(d, "13800000002");
        profileOf(d, "小明");
        d.waitUntil("the name", () -> "小明".equals(text(d, R.id.userName)));
        // Lets the profile finish deciding whether to show the give button before asserting it is
        // absent.
        d.advance(1000);
        assertFalse(d.current().findViewById(R.id.sendShell).isShown());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static MallApi api() {
        // The same service object the app uses; blockingFirst in callers waits for the reply.
        return ApiClient.getApiService();
    }

    /** A picture the stand-in server serves. */
    private static java.awt.image.BufferedImage picture(String url) {
        try {
            // Reads the image over HTTP; IOException is rethrown unchecked, so callers and lambdas
            // need not declare it.
            return javax.imageio.ImageIO.read(new URL(url));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in as the proxy user and opens the address list from the Me tab's profile screen. */
    private static AppDriver addressList() {
        AppDriver d = AppDriver.home().login(PROXY);
        d.tab("我的");
        d.click(R.id.layoutAccount);
        d.waitFor(MineProfileActivity.class);
        d.click(R.id.rl_address_manage);
        d.waitFor(AddressListActivity.class);
        // The seeded address must be listed before callers read rows.
        d.waitUntil("the address rows", () -> !rows(d).isEmpty());
        return d;
    }

    private static void fillAddress(AppDriver d, String name, String phone, String detail) {
        d.type(R.id.nameInput, name);
        d.type(R.id.phoneInput, phone);
        // Always region index 2, which the first address test reads back as 广东省.
        pickRegion(d, R.id.regionText, 2);
        d.type(R.id.detailInput, detail);
    }

    /** Opens the region picker (fed by assets/province.json), moves to the given province and confirms. */
    private static void pickRegion(AppDriver d, int field, int province) {
        d.click(field);
        d.waitUntil("the region picker", () -> d.shown("请选择所在地区"));
        tapWheel(d, province);
        d.click("确定");
    }

    /** Taps the first wheel of the newest window the given number of rows below its middle. */
    private static void tapWheel(AppDriver d, int rows) {
        // Takes the first WheelView found depth-first in the newest window. Example: height 300,
        // item height 50 and rows 2 give y = 150 + 100 = 250.
        WheelView wheel = find(d.roots().get(0), WheelView.class);
        float y = wheel.getHeight() / 2f + rows * wheel.getItemHeight();
        // Down and up share one time and position, so the wheel sees a tap, not a drag; settle
        // then lets its scroll finish.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
        d.settle();
    }

    /**
     * Preorder depth-first search that returns the first view of the type, or null if there is
     * none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<AddressBean> rows(AppDriver d) {
        RecyclerView list = d.current().findViewById(R.id.rv_address_list);
        // Returns the adapter's live data list, whose objects are replaced when the list reloads.
        return ((BaseQuickAdapter<AddressBean, ?>) list.getAdapter()).getData();
    }

    private static int row(AppDriver d, String name) {
        List<AddressBean> rows = rows(d);
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(rows.get(i).getTruename())) return i;
        }
        // Fails the test when no row has the name.
        throw new AssertionError("no address row " + name);
    }

    private static void clickInRow(AppDriver d, int position, int child) {
        RecyclerView list = d.current().findViewById(R.id.rv_address_list);
        // Scrolls first, since findViewByPosition returns null for a row that is not laid out;
        // settle lets layout run.
        list.scrollToPosition(position);
        d.settle();
        d.click(list.getLayoutManager().findViewByPosition(position).findViewById(child));
    }

    private static AddressBean address(String name) {
        // Each call asks the server afresh, so it reflects the latest change.
        for (AddressBean a : api().getAddressList().blockingFirst()) {
            if (name.equals(a.getTruename())) return a;
        }
        throw new AssertionError("no address " + name + " on the server");
    }

    /** The rows of one tab of a public profile. */
    private static List<?> rowsOf(MineProfileDetailActivity profile, int tab) {
        // Pages are indexed in tab order. A page whose view is not created yet yields an empty
        // list, so waitUntil keeps polling.
        View page = profile.fragments.get(tab).getView();
        RecyclerView list = page == null ? null : find(page, RecyclerView.class);
        return list == null ? new ArrayList<>() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The text of a view of the screen on top. */
    private static String text(AppDriver d, int id) {
        // Casts to TextView, so the id must name a text view on the top screen.
        return ((TextView) d.current().findViewById(id)).getText().toString();
    }

    /** Another user's public profile, reached through the welfare group's member list. */
    private static MineProfileDetailActivity profileOf(AppDriver d, String nickname) {
        d.tab("消息");
        d.waitUntil("the rooms", () -> d.shown("示例商城福利群"));
        d.click("示例商城福利群");
        // Waits for the room's title text, which starts with the room name and an open
        // parenthesis.
        d.waitUntil("the room", () -> d.texts().contains("[示例商城福利群("));
        d.click("更多");
        d.waitUntil("the room menu", () -> d.shown("设置"));
        // The settings entry is a row of a plain ListView, so it is clicked through the list.
        listItem(d, "设置");
        d.waitUntil("the members", () -> d.shown(nickname));
        d.click(nickname);
        return d.waitFor(MineProfileDetailActivity.class);
    }

    /** Logs out in the settings and logs in again as another user on the login screen it opens. */
    private static void signInAgain(AppDriver d, String phone) {
        // Finishes screens one by one until home is on top; settle after each lets current() move
        // to the next screen.
        while (!(d.current() instanceof HomePageActivity)) {
            d.current().finish();
            d.settle();
        }
        HomePageActivity home = (HomePageActivity) d.current();
        d.tab("我的");
        d.click("设置");
        d.waitFor(SettingsActivity.class);
        // Logout replaces the home screen's page config object. The clock advances let the timed
        // steps after logout run, and a new object marks the guest tabs as loaded.
        PageConfigEntity before = home.getPageConfig();
        d.click(R.id.button_logout);
        d.advance(2500);
        d.waitUntil("the guest tabs", () -> home.getPageConfig() != before);
        d.advance(1100);
        // Logout opens the login screen, where the next account signs in.
        d.loginHere(phone);
    }

    /** Clicks the row of a plain ListView that shows this text. */
    private static void listItem(AppDriver d, String text) {
        View row = d.text(text);
        while (!(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
        AbsListView list = (AbsListView) row.getParent();
        int position = list.getPositionForView(row);
        // performItemClick fires the list's item listener as a real tap on that row would.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        d.settle();
    }
}
