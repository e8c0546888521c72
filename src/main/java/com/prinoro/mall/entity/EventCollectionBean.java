/*
 * Holds only public static final String constants, with no methods or instance state, grouped by
 * screen following the Chinese comments above each group. Values starting with ym_ name a screen,
 * values starting with ck_ name a click inside a screen, and values starting with tab_ name a
 * bottom tab. Many click values are shared by several constants on different screens, for example
 * ck_cancel, ck_goods, ck_join, ck_wish and ck_setup. A click value alone therefore cannot be
 * traced back to one screen or one constant. Each field is a constant initialized from a literal,
 * so Java copies its value into every class that reads it at compile time, and changing a value
 * means recompiling those callers as well.
 */
package com.prinoro.mall.entity;

/**
 * The class declares no constructor, so the default public one exists, but an instance would hold
 * no state of its own; read every field through the class name.
 */
public class EventCollectionBean {

    /**
     * 启动页--广告点击
     */
    public static final String appStartAdClick = "ck_ad";
    /***
     * 首页--团购干货点击
     */
    public static final String ymHomeCkHomeJgq = "ck_home_jgq";
    /**
     * 首页--商品点击
     */
    public static final String ymHomeCkGoods = "ck_goods";
    /***
     * 首页--选择活动点击
     */
    public static final String ymHomeCkActivityOne = "ck_activity_one";
    /***
     * 首页--选择活动点击
     */
    public static final String ymHomeCkActivityTwo = "ck_activity_two";
    /**
     * 首页banner点击
     */
    public static final String ymHomeCkHomeBanner = "ck_home_banner";
    /**
     * 首页搜索点击
     */
    public static final String ymHomeCkHomeSearch = "ck_home_search";
    /**
     * 商品列表-分类点击
     */
    public static final String ymGoodsCkListAll = "ck_list_all";
    /**
     * 商品列表-轮播点击
     */
    public static final String ymGoodsCkListLm = "ck_list_lm";
    /**
     * 商品列表-商品点击
     */
    public static final String ymGoodsCkListGoods = "ck_list_goods";
    /**
     * 商品列表-搜索点击
     */
    public static final String ymGoodsListCkListSearch = "ck_list_search";
    /**
     * 商品列表--价格点击
     */
    public static final String ymGoodsCkListPrice = "ck_list_price";
    /**
     * 商品列表-销量点击
     */
    public static final String ymGoodsCkListSalesNum = "ck_list_sales_num";
    /**
     * 商品列表-上新点击
     */
    public static final String ymGoodsCkListNew = "ck_list_new";
    /**
     * 商品列表-banner点击
     */
    public static final String ymGoodsCkListBanner = "ck_list_banner";
    /**
     * 商品详情-购买须知
     */
    public static final String ymGoodsDetailCkBuyNote = "ck_buy_note";
    /**
     * 商品详情-去购买
     */
    public static final String ymGoodsDetailCkBuyNow = "ck_buy_now";
    /**
     * 商品详情-商品详情
     */
    public static final String ymGoodsDetailCkGoodsDetail = "ck_goods_detail";
    /**
     * 确认订单-提交订单
     */
    public static final String ymGoodsQrddCkSubmit = "ck_submit";
    /***
     * 收银台--支付宝
     */
    public static final String ymGoodsCashierCkAlipay = "ck_Alipay";
    /**
     * 收银台-余额支付
     */
    public static final String ymGoodsCashierCkBalancePay = "ck_balance_pay";
    /**
     * 收银台-银行卡支付
     */
    public static final String ymGoodsCashierCkBankcardPay = "ck_bankcard_pay";
    /***
     * 收银台--确认支付
     */
    public static final String ymGoodsCashierCkPay = "ck_pay";
    /***
     * 收银台--取消支付
     */
    public static final String ymGoodsCashierCkCancel = "ck_cancel";
    /**
     * 收银台--已完成支付
     */
    public static final String ymGoodsCashierCkPayAlready = "ck_pay_already";
    /**
     * 订单详情-取消订单
     */
    public static final String ymGoodsOrderDetailCkCancel = "ck_cancel";
    /**
     * 订单详情-取消取消订单
     */
    public static final String ymGoodsOrderDetailCkCancelCancel = "ck_cancel_cancel";
    /**
     * 订单详情-确定取消订单
     */
    public static final String ymGoodsOrderDetailCkCancelNow = "ck_cancel_now";
    /**
     * 订单详情-删除订单
     */
    public static final String ymGoodsOrderDetailCkDeleteOrder = "ck_delete_order";
    /**
     * 订单详情-确定删除订单
     */
    public static final String ymGoodsOrderDetailCkDeleteNow = "ck_delete_now";
    /**
     * 订单详情-取消删除订单
     */
    public static final String ymGoodsOrderDetailCkCancelDelete = "ck_cancel_delete";
    /**
     * 订单详情-去支付
     */
    public static final String ymGoodsOrderDetailCkPay = "ck_pay";
    /**
     * 订单详情-回到首页
     */
    public static final String ymGoodsOrderDetailCkBacktoHome = "ck_backto_home";
    /**
     * 商城订单--全部
     */
    public static final String ymGoodsOrderCkOrderAll = "ck_order_all";
    /**
     * 商城订单--待付款
     */
    public static final String ymGoodsOrderCkOrderDfk = "ck_order_dfk";
    /**
     * 商城订单--待发货
     */
    public static final String ymGoodsOrderCkOrderDfh = "ck_order_dfh";
    /**
     * 商城订单--待收货
     */
    public static final String ymGoodsOrderCkOrderDsh = "ck_order_dsh";
    /***
     * 商城订单--已完成
     */
    public static final String ymGoodsOrderCkOrderFinish = "ck_order_finish";
    /**
     * 商城订单--去支付
     */
    public static final String ymGoodsOrderCkOrderPay = "ck_order_pay";
    /**
     * 商城订单--取消订单
     */
    public static final String ymGoodsOrderCkCancelOrder = "ck_cancel";
    /**
     * 商城订单--取消订单-取消取消订单
     */
    public static final String ymGoodsOrderCkCancelCancelOrder = "ck_cancel_cancel";
    /**
     * 商城订单--删除订单
     */
    public static final String ymGoodsOrderCkDeleteOrder = "ck_delete_order";
    /**
     * 商城订单--确认收货
     */
    public static final String ymGoodsOrderCkConfirmGoods = "ck_confirm_goods";
    /**
     * 商城订单--删除订单-确认删除
     */
    public static final String ymGoodsOrderCkConfirmDeleteOrder = "ck_delete_now";
    /**
     * 商城订单--删除订单-取消删除
     */
    public static final String ymGoodsOrderCkCancelCancelDelete = "ck_cancel_delete";
    /**
     * 商城订单--查看物流
     */
    public static final String ymGoodsOrderCkLogistics = "ck_logistics";
    /**
     * 商城订单--搜索
     */
    public static final String ymGoodsOrderCkSearch = "ck_search";
    /***
     * 商城订单--联系客服
     */
    public static final String ymGoodsOrderCkServiceOnline = "ck_service_online";

    /**
     * These five tab_ values form their own family beside the ym_ and ck_ ones. The value of
     * tabDraw ends in cj rather than in the word used by the field name, so any comparison must
     * use the value, not the name.
     */
    public static final String tabHome = "tab_home";
    public static final String tabDraw = "tab_cj";
    public static final String tabGoods = "tab_goods";
    public static final String tabMessage = "tab_message";
    public static final String tabMine = "tab_mine";

    // 首页
    public static final String homeIndexPage = "ym_home";
    // 晒单分享
    public static final String ymHomeCkSignFloat = "ck_sign_float";
    // 弹框
    public static final String yunYingPopUpPage = "ym_yunying_tc";
    /**
     * The value ck_check_now does not follow the field's GetNow wording; only the string matters
     * when values are compared.
     */
    public static final String yunYingPopUpPageCkGetNow = "ck_check_now";
    // 优惠券
    public static final String couponPopUpPage = "ym_coupon_tc";
    /**
     * ck_cross appears only here, so on its own it already points to the coupon pop-up.
     */
    public static final String couponPopUpPageCkCross = "ck_cross";
    /**
     * ck_get_now is also the value of NewUserGuideStep1Click, so it is ambiguous unless the screen
     * value travels with it.
     */
    public static final String couponPopUpPageCkGetNow = "ck_get_now";
    // 优惠券到期
    public static final String couponExpirePopUpPage = "ym_coupon_due_tc";
    /**
     * This field is named GetNow but holds ck_use_now, which differs from
     * couponPopUpPageCkGetNow's ck_get_now; the two coupon pop-ups never share a click value.
     */
    public static final String couponExpirePopUpPageCkGetNow = "ck_use_now";
    // 推送
    public static final String pushPage = "ym_page";

    /**
     * Click on a push message; its screen constant pushPage holds the generic ym_page, not a
     * push-specific name.
     */
    public static final String ymPushClick = "ck_push";

    //竞猜中奖
    public static final String guessPopUpPage = "ym_jingcai_tc";
    /**
     * ck_deal_now is unique in the class, so it identifies the guess pop-up's button by itself.
     */
    public static final String guessPopUpPageCkGetNow = "ck_deal_now";

    // 中奖弹框
    public static final String luckWinPopUpPage = "ym_lucky_tc";
    /**
     * ck_dj is also the value of ymCjOrderAllCkDj, so this win pop-up click and the draw list's
     * won-item click can only be told apart by their screens.
     */
    public static final String luckWinPopUpPageCkGetNow = "ck_dj";

    // app 开启 / 到后台
    public static final String APP_NOTICE_STATUS = "app_notice_status"; // 常量字段
    /**
     * One of the two values meant for the APP_NOTICE_STATUS key, marking that the app was opened.
     */
    public static final String APP_NOTICE_STATUS_OPEN = "open_status"; // 开启
    /**
     * The other value for the same key, marking that the app went to the background; exactly two
     * such status values are defined.
     */
    public static final String APP_NOTICE_STATUS_CLOSE = "close_status"; // 后台

    // 启动页
    public static final String appStartPage = "ym_start";

    // 商品分类
    public static final String GoodsCategoryPage = "ym_goods_list";

    // 商品详情
    public static final String GoodsDetailPage = "ym_goods_detail";

    // 确认订单
    public static final String ConfirmOrderPage = "ym_goods_qrdd";

    // 收银台
    public static final String SelectPayTypePage = "ym_goods_cashier";

    // 商品订单列表
    public static final String GoodsOrderListPage = "ym_goods_order";

    // 商品订单详情
    public static final String GoodsOrderDetailPage = "ym_goods_order_detail";

    // 商品 - 许愿
    public static final String ymCjGoodsAddWish = "ck_wish";

    // 抽奖首页
    public static final String drawHomePage = "ym_cj_home";
    // 首页 - banner
    public static final String ymCjHomeCkHomeBanner = "ck_home_banner";
    // 首页-晒单分享
    public static final String ymCjHomeCkSignFloat = "ck_sign_float";
    // 首页 - 搜索
    public static final String ymCjHomeCkHomeJgq = "ck_home_jgq";
    // 首页 - 中奖通知
    public static final String ymCjHomeCkLuckyNotice = "ck_lucky_notice";
    // 首页 - 更多分类
    public static final String ymCjHomeCkMoreClassify = "ck_more_classify";
    // 首页 - 人气
    public static final String ymCjHomeCkPop = "ck_popularity";
    // 首页 - 筛选分类
    public static final String ymCjHomeCkHor = "ck_hor";
    // 首页 - 商品
    public static final String ymCjHomeCkGoods = "ck_goods";
    // 首页 - 参加中更多
    public static final String ymCjHomeCkSignFilterCj = "ck_cj_more";
    // 首页 - 即将上架
    public static final String ymCjHomeCkNew = "ck_new";
    // 首页 - 中奖中更多
    public static final String ymCjHomeCkSignFilterZj = "ck_zj_more";
    // 首页 - 心愿单
    public static final String ymCjHomeCkWishList = "ck_wish";
    // 首页 - 开奖公告
    public static final String ymCjHomeCkAnnounced = "ck_announced";
    // 首页 - 筛选 - 分类
    public static final String ymCjHomeCkFilterCategory = "ck_hor";
    // 首页 - 我要许愿
    public static final String ymCjHomeCkAddWish = "ck_wish_good";
    // 首页 - 筛选 - 价格
    public static final String ymCjHomeCkFilterPrice = "ck_price";
    // 首页 - 开奖公告更多
    public static final String ymCjHomeCkAnnouncedMore = "ck_announced_more";
    // 首页 - 开奖公告 - 猜你喜欢-最上
    public static final String ymCjHomeCkGuessUpper = "ck_upper";
    // 开奖列表
    public static final String DrawRecordListPage = "ym_cj_order_all";

    // 开奖列表
    public static final String ymCjOrderAllCkJoin = "ck_join";
    // 开奖列表 已中奖
    public static final String ymCjOrderAllCkDj = "ck_dj";
    // 开奖列表 晒单
    public static final String ymCjOrderAllCkSd = "ck_sd";
    // 开奖列表 商品
    public static final String ymCjOrderAllCkGoods = "ck_goods";
    // 开奖列表 我的号码
    public static final String ymCjOrderAllCkMyNumber = "ck_my_number";

    // 搜索商品
    public static final String SearchGoodsPage = "ym_search";

    // 搜索
    public static final String ymSearchCkCancel = "ck_cancel";
    /**
     * ck_delete is shared with ymMessageCkDelete.
     */
    public static final String ymSearchCkDelete = "ck_delete";
    /**
     * The trailing 1 in this name is not part of the value, which is plain ck_goods, the same
     * string as several other goods clicks.
     */
    public static final String ymSearchCkGoods1 = "ck_goods";
    /**
     * Keyword click on the search screen; ck_keywords is used by no other constant.
     */
    public static final String ymSearchCkKeywords = "ck_keywords";
    /**
     * As with ymSearchCkGoods1, the 1 exists only in the name; the value equals ymGoodsCkListAll
     * and ymCjGoodsListCkListAll.
     */
    public static final String ymSearchCkListAll1 = "ck_list_all";
    /**
     * ck_list_choose is unique to the search screen.
     */
    public static final String ymSearchCkListChoose = "ck_list_choose";
    /**
     * Same string as ymGoodsCkListPrice and ymCjGoodsListCkListPrice.
     */
    public static final String ymSearchCkListPrice = "ck_list_price";
    /**
     * Same string as the sales-count sort clicks of both goods lists.
     */
    public static final String ymSearchCkListSalesNum = "ck_list_sales_num";
    /**
     * ck_search is shared with ymGoodsOrderCkSearch on the order list.
     */
    public static final String ymSearchCkSearch = "ck_search";
    /**
     * Unique value, kept exactly as written since it is compared as a string.
     */
    public static final String ymSearchCkSearchGeshi = "ck_search_geshi";

    // 系统消息列表
    public static final String SystemMessageListPage = "ym_message";

    // 参与成功
    public static final String RecordJoinSuccessPage = "ym_join_success";

    // 参与成功 继续参与1
    public static final String ymJoinSuccessCkJoinMore = "ck_join_more";
    // 参与成功 查看详情
    public static final String ymJoinSuccessCkDetail = "ck_detail";
    // 参与成功 返回首页
    public static final String ymJoinSuccessCkGoods = "ck_goods";

    /**
     * Despite the Share name, the value reads ym_my_comment_detail; ymMyCommentDetailCkJoin below
     * carries the matching prefix.
     */
    public static final String ShareDetailPage = "ym_my_comment_detail";

    /**
     * Holds ym_lucky_comment, the screen that ymLuckyCommentCkJoin's prefix refers to.
     */
    public static final String ShareListPage = "ym_lucky_comment";

    /**
     * ck_join is one of the most reused click values in the class; it is also used for the draw
     * list, exchange list, comment detail and shell package claim.
     */
    public static final String ymLuckyCommentCkJoin = "ck_join";

    // 我的分享列表
    public static final String MyShareListPage = "ym_my_lucky_comment";

    /**
     * Same ck_join string as the line above, tied to the comment detail screen.
     */
    public static final String ymMyCommentDetailCkJoin = "ck_join";

    // 中奖再次参与
    public static final String ymMyLuckyCommentCkJoinAgain = "ck_join_again";

    /**
     * ck_look is shared with ymMineCkLook.
     */
    public static final String ymMyLuckyCommentCkLook = "ck_look";

    // 我的号码
    public static final String mineDrawNumberPage = "ym_my_number";

    // 余额记录列表
    public static final String mineBalanceListPage = "ym_account_detail";

    // 积分记录列表
    public static final String minePointListPage = "ym_score_detail";

    // 积分余额页
    public static final String mineBalancePage = "ym_account_balance";

    // 余额页-余额记录
    public static final String ymAccountBalanceCkAccountDetail = "ck_account_detail";

    // 余额页-银行卡
    public static final String ymAccountBalanceCkBankcard = "ck_bankcard";

    // 余额页-提现
    public static final String ymAccountBalanceCkCashOut = "ck_cash_out";

    // 我的模块--用户详情页
    public static final String mineIndexPage = "ym_mine";
    /**
     * From here down to ymMineCkMyInvite, all constants are clicks on the mine screen. Within this
     * block every value is distinct, so a click on that screen maps back to one constant.
     */
    public static final String ymMineCkMyComment = "ck_my_comment";
    /**
     * ck_coupon and ymMineCkMyCoupon's ck_my_coupon are separate values on the same screen.
     */
    public static final String ymMineCkCoupon = "ck_coupon";
    /**
     * ck_wish is also held by ymCjGoodsAddWish, ymCjHomeCkWishList and ymCjGoodsDetailCkWish.
     */
    public static final String ymMineCkWish = "ck_wish";
    /**
     * Value kept verbatim; it is not reused elsewhere.
     */
    public static final String ymMineCkBeike = "ck_beike";
    /**
     * ck_service_online is shared with the order list and message centre customer-service clicks.
     */
    public static final String ymMineCkServiceOnline = "ck_service_online";

    /**
     * The name says Helper, but the value is ck_help_center.
     */
    public static final String ymMineCkHelperCenter = "ck_help_center";

    /**
     * ck_get_fuli is unique in the class.
     */
    public static final String ymMineCkFuLi = "ck_get_fuli";

    /**
     * ck_setup also appears as ChatRoomCkSetting and UserProfileDetailClickSettings.
     */
    public static final String ymMineCkSetup = "ck_setup";
    /**
     * Click into the balance screen, whose own screen value is mineBalancePage.
     */
    public static final String ymMineCkBalance = "ck_balance";

    /**
     * These five order-status values are identical to the ymGoodsOrderCkOrder ones on the order
     * list; only the screen value separates a mine-screen click from an order-list click.
     */
    public static final String ymMineCkOrderAll = "ck_order_all";
    public static final String ymMineCkOrderDfk = "ck_order_dfk";
    public static final String ymMineCkOrderDfh = "ck_order_dfh";
    public static final String ymMineCkOrderDsh = "ck_order_dsh";
    public static final String ymMineCkOrderFinish = "ck_order_finish";

    /**
     * Draw-order shortcuts; unlike the mall ones above, each of these six values includes cj and
     * appears nowhere else.
     */
    public static final String ymMineCkCjOrderAll = "ck_cj_order_all";
    public static final String ymMineCkCjOrderDdj = "ck_cj_order_ddj";
    public static final String ymMineCkCjOrderDkj = "ck_cj_order_dkj";
    public static final String ymMineCkCjOrderDsd = "ck_cj_order_dsd";
    public static final String ymMineCkCjOrderLucky = "ck_cj_order_lucky";
    /**
     * Note the different word order: ck_cj_dj_order, not ck_cj_order_dj.
     */
    public static final String ymMineCkCjDjOrder = "ck_cj_dj_order";

    /**
     * ck_my_account is unique; the balance screen itself uses the ym_account_ prefix.
     */
    public static final String ymMineCkMyAccount = "ck_my_account";
    public static final String ymMineCkLook = "ck_look";
    /**
     * Distinct from ymMineCkCoupon, although both concern coupons on the same screen.
     */
    public static final String ymMineCkMyCoupon = "ck_my_coupon";
    /**
     * ck_my_invite appears only here.
     */
    public static final String ymMineCkMyInvite = "ck_my_invite";

    // 消息-商城消息页面
    public static final String messageIndexPage = "ym_message_center";

    //消息 - 活动消息
    public static final String ymMessageCenterCkActivityMessage = "ck_activity_message";
    //消息 - 评论
    public static final String ymMessageCenterCkComment = "ck_comment";
    //消息 - 商城、晒单 tab
    public static final String ymMessageCenterCkShareListTab = "ck_shaidan";
    /**
     * ck_message is the tab click and differs from ymMessageCenterCkMessage, which holds
     * ck_system_message.
     */
    public static final String ymMessageCenterCkMessageTab = "ck_message";
    //消息 - 中奖消息
    public static final String ymMessageCenterCkLuckyMessage = "ck_lucky_message";
    //消息 - 物流消息
    public static final String ymMessageCenterCkLogisticsMessage = "ck_logistics_message";
    //在线客服
    public static final String ymMessageCenterCkServiceOnline = "ck_service_online";
    //系统消息
    public static final String ymMessageCenterCkMessage = "ck_system_message";
    // 加微信
    public static final String ymMessageCenterCkAddWechat = "ck_add_wechat";

    // 消息中心 - 进入系统消息
    public static final String ymMessageCkMessageContent = "ck_message_content";
    /**
     * The delete flow on the message screen uses the same three strings as order deletion:
     * ck_delete, ck_delete_now and ck_cancel.
     */
    public static final String ymMessageCkDelete = "ck_delete";
    /**
     * Equals ymGoodsOrderDetailCkDeleteNow and ymGoodsOrderCkConfirmDeleteOrder.
     */
    public static final String ymMessageCkDeleteNow = "ck_delete_now";
    /**
     * Equals several other cancel clicks, including ymSearchCkCancel and ymGoodsCashierCkCancel.
     */
    public static final String ymMessageCkCancel = "ck_cancel";

    // 聊天记录 - 进入聊天室
    public static final String ChatHistoryCkChatroom = "ck_chat_room";

    // 聊天室
    public static final String ChatRoomPage = "ym_chat_room";
    /**
     * ck_notice is used only for the chat room.
     */
    public static final String ChatRoomCkNotice = "ck_notice";

    /**
     * ck_more is used only here.
     */
    public static final String ChatRoomCkMore = "ck_more";
    /**
     * Reuses ck_setup, shared with the mine and profile settings clicks.
     */
    public static final String ChatRoomCkSetting = "ck_setup";
    /**
     * The value matches the screen value ym_cash_record apart from the ck_ prefix.
     */
    public static final String ChatRoomCkShellPackageRecord = "ck_cash_record";


    // 贝壳包发红包后跳 我的贝壳--》 发红包记录列表
    public static final String ShellPackageHistoryPage = "ym_cash_record";

    /**
     * Tab for sent records on the ym_cash_record screen.
     */
    public static final String ShellPackageHistoryCkSend = "ck_send_cash";
    /**
     * Tab for received records on the same screen.
     */
    public static final String ShellPackageHistoryCkReceive = "ck_receive_cash";

    // 贝壳包详情
    public static final String GetShellPackageDetailPage = "ym_cash";

    // 贝壳包领取
    public static final String GetShellPackageDetailClickDraw = "ck_join";

    // 个人资料页
    public static final String UserProfileDetailPage = "ym_personal_data";

    // 贝壳 修改资料
    public static final String UserProfileDetailClickEditProfile = "ck_modify_data";
    // 贝壳 晒单记录
    public static final String UserProfileDetailClickShareList = "ck_shaidan";
    /**
     * No comment of its own; the value is ck_cj, and the neighbouring profile clicks all use the
     * same screen value.
     */
    public static final String UserProfileDetailClickDrawList = "ck_cj";
    // 贝壳 猜中记录
    public static final String UserProfileDetailClickGuessList = "ck_jc";
    // 贝壳 中奖商品
    public static final String UserProfileDetailClickWinGoods = "ck_lucky_goods";
    // 贝壳 参与
    public static final String UserProfileDetailClickDrawBtn = "ck_go_cj";

    // 贝壳 猜一下
    public static final String UserProfileDetailClickGuessBtn = "ck_go_jc";
    // 贝壳 参与
    public static final String UserProfileDetailClickTryAgain = "ck_try_lucky";

    // 贝壳 设置
    public static final String UserProfileDetailClickSettings = "ck_setup";

    // 抽奖列表
    public static final String drawGoodsCategoryPage = "ym_cj_goods_list";

    /**
     * These six values repeat, string for string, the six ymGoodsCkList constants of the mall
     * goods list. The draw list and the mall list are told apart only by their screen values,
     * ym_cj_goods_list and ym_goods_list.
     */
    public static final String ymCjGoodsListCkListAll = "ck_list_all";
    public static final String ymCjGoodsListCkListLm = "ck_list_lm";
    public static final String ymCjGoodsListCkListGoods = "ck_list_goods";
    public static final String ymCjGoodsListCkListPrice = "ck_list_price";
    public static final String ymCjGoodsListCkListSalesNum = "ck_list_sales_num";
    public static final String ymCjGoodsListCkListNew = "ck_list_new";

    // 开奖公告
    public static final String DrawGoodsAnnouncedListPage = "ym_cj_announced";
    /**
     * ck_goods again; within the announcement screen it is the only click defined.
     */
    public static final String ymCjAnnouncedCkGoods = "ck_goods";

    // 兑换列表
    public static final String DrawGoodsExchangeListPage = "ym_duihuan";
    /**
     * Exchange list clicks; ck_join is shared widely, while ck_dfh, ck_dsh and ck_dsd appear only
     * here. In the order and mine blocks, the similar strings carry an order_ segment.
     */
    public static final String ymDuihuanCkJoin = "ck_join";
    public static final String ymDuihuanCkDfh = "ck_dfh";
    public static final String ymDuihuanCkDsh = "ck_dsh";
    public static final String ymDuihuanCkDsd = "ck_dsd";
    /**
     * ck_all differs from the ck_order_all used elsewhere.
     */
    public static final String ymDuihuanCkAll = "ck_all";

    // 商品详情页
    public static final String DrawGoodsDetailPage = "ym_cj_goods_detail";
    /**
     * Draw goods detail clicks follow; most values are unique, but ck_wish, ck_detail,
     * ck_goods_detail and ck_sd also occur on other screens.
     */
    public static final String ymCjGoodsDetailCkGetBeike = "ck_get_beike"; //"获取贝壳包按钮
    public static final String ymCjGoodsDetailCkSdMore = "ck_sd_more"; //"查看更多晒单",
    /**
     * Unlike its neighbours, this value starts with cj_ rather than ck_, so any prefix-based check
     * would not treat it as a click.
     */
    public static final String ymCjGoodsDetailCjJoinNumberDetail = "cj_join_number_detail"; // 参与记录号码 详情
    public static final String ymCjGoodsDetailCkJoinRecord = "ck_join_record"; //"参与记录点击",
    public static final String ymCjGoodsDetailCkWish = "ck_wish"; //"许愿按钮点击",
    public static final String ymCjGoodsDetailCkLuckyWinner = "ck_lucky_winner"; // 往期幸运儿点击
    /**
     * ck_detail is shared with ymJoinSuccessCkDetail.
     */
    public static final String ymCjGoodsDetailCkDetail = "ck_detail"; //"详情点击",
    /**
     * Carries the same comment as the line above but a different value, ck_goods_detail, which
     * also belongs to ymGoodsDetailCkGoodsDetail.
     */
    public static final String ymCjGoodsDetailCkGoodsDetail = "ck_goods_detail"; //"详情点击",
    /**
     * ck_sd is also the value of ymCjOrderAllCkSd.
     */
    public static final String ymCjGoodsDetailCkSd = "ck_sd"; // 晒单点击
    /**
     * This is the button numbered 2 in its comment, with its own value apart from ck_join_now.
     */
    public static final String ymCjGoodsDetailCkJoinThisPeriod = "ck_join_this_period"; //"我要参与2点击",
    /**
     * Button numbered 1.
     */
    public static final String ymCjGoodsDetailCkJoinNow = "ck_join_now"; //"我要参与1点击",
    /**
     * ck_join_now_detail is a separate value from ck_join_now, despite the shared stem.
     */
    public static final String ymCjGoodsDetailCkJoinNowDetail = "ck_join_now_detail"; // 本期奇迹号码点击
    /**
     * Click inside the pop-up shown while joining.
     */
    public static final String ymCjGoodsDetailCkJoinNowTc = "ck_join_now_tc"; // 参与时弹框点击
    /**
     * ck_join_ing appears only on this screen.
     */
    public static final String ymCjGoodsDetailCkJoinIng = "ck_join_ing"; // 参与中点击


    // 我的号码页
    public static final String ymMyNumberCkMoreDetail = "ck_more_detail"; // 查看更多号码

    // 新用户指南
    public static final String NewUserGuidePage = "ym_new_guide";

    /**
     * The eight guide constants run from Step1Click to Step8Click, but their numbers do not match
     * their values. Step2 holds ck_step1, Step4 holds ck_step2, and Step1 holds ck_get_now, the
     * same string as couponPopUpPageCkGetNow.
     */
    public static final String NewUserGuideStep1Click = "ck_get_now";
    /**
     * The value ck_step1 belongs to the Step2 constant.
     */
    public static final String NewUserGuideStep2Click = "ck_step1";
    /**
     * ck_finish_pay appears only here.
     */
    public static final String NewUserGuideStep3Click = "ck_finish_pay";

    /**
     * The value ck_step2 belongs to the Step4 constant.
     */
    public static final String NewUserGuideStep4Click = "ck_step2";
    /**
     * ck_join_num is unique in the class.
     */
    public static final String NewUserGuideStep5Click = "ck_join_num";

    /**
     * ck_select_time is unique in the class.
     */
    public static final String NewUserGuideStep6Click = "ck_select_time";
    /**
     * ck_join_cj is unique, unlike the plain ck_join.
     */
    public static final String NewUserGuideStep7Click = "ck_join_cj";

    /**
     * Last guide step; ck_get_coupon appears nowhere else.
     */
    public static final String NewUserGuideStep8Click = "ck_get_coupon";

    // 幸运专场
    public static final String LuckyWinGoodsPage = "ym_lucky_goods";

    /**
     * ck_go_cj is also the value of UserProfileDetailClickDrawBtn.
     */
    public static final String LuckyWinGoodsClickJoin = "ck_go_cj";

    // 商城 开奖弹框 - 我知道了
    public static final String ymCjLuckyTcCkIKnow = "ym_cj_lucky_tc_ck_i_know";
    // 商城 开奖弹框 - 迟到了
    public static final String ymCjLuckyTcCkProcessLate = "ym_cj_lucky_tc_ck_process_late";
    // 商城 开奖弹框 - 立即处理
    public static final String ymCjLuckyTcCkGoDj = "ym_cj_lucky_tc_ck_go_dj";
    // 商城 开奖弹框 - 参与新订单
    public static final String ymCjLuckyTcCkJoinNew = "ym_cj_lucky_tc_ck_join_new";
}
