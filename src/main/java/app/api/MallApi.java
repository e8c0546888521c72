/*
 * Declares a Retrofit service interface whose annotated methods map HTTP endpoints for goods,
 * orders, payment, addresses, coupons, draws, chat rooms, red packets, messages and the user's
 * profile to calls returning RxJava Observables. Retrofit builds the implementation at runtime.
 * Each method turns its arguments into path segments, query parameters or a request body, and each
 * response body is converted into the declared entity type. The interface holds no state. Carrying
 * ids from one response into the next call, such as an order id into getPayId or getPayChannels,
 * is left to the caller.
 */
package app.api;

import androidx.annotation.Nullable;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.prinoro.mall.entity.AddressBean;
import com.prinoro.mall.entity.BalancePayResultEntity;
import com.prinoro.mall.entity.BalanceRecordBean;
import com.prinoro.mall.entity.BankCardEntity;
import com.prinoro.mall.entity.BaseEntity;
import com.prinoro.mall.entity.BaskInSingleBean;
import com.prinoro.mall.entity.ChatImageEntity;
import com.prinoro.mall.entity.CheckExistEntity;
import com.prinoro.mall.entity.CheckIsProxyEntity;
import com.prinoro.mall.entity.CheckShellPackageEntity;
import com.prinoro.mall.entity.CheckWithdrawBalanceEntity;
import com.prinoro.mall.entity.ConfigVersionBean;
import com.prinoro.mall.entity.DrawNumberListEntity;
import com.prinoro.mall.entity.DrawProductDetailBean;
import com.prinoro.mall.entity.DrawRecordBean;
import com.prinoro.mall.entity.DrawRecordCountBean;
import com.prinoro.mall.entity.DrawRecordSubBean;
import com.prinoro.mall.entity.DrawStatusEntity;
import com.prinoro.mall.entity.DrawWinnerEntity;
import com.prinoro.mall.entity.EnableCouponsEntity;
import com.prinoro.mall.entity.ExchangeGoodsDetailEntity;
import com.prinoro.mall.entity.ExchangeGoodsListEntity;
import com.prinoro.mall.entity.ExchangeGoodsOrderDataBean;
import com.prinoro.mall.entity.ExchangeOrderDataBean;
import com.prinoro.mall.entity.ExchangeOrderDetailBean;
import com.prinoro.mall.entity.GetChatCouponsEntity;
import com.prinoro.mall.entity.GroupDetailEntity;
import com.prinoro.mall.entity.GroupDrawHistoryEntity;
import com.prinoro.mall.entity.GroupGuessHistoryEntity;
import com.prinoro.mall.entity.GroupMemberEntity;
import com.prinoro.mall.entity.ImInfoEntity;
import com.prinoro.mall.entity.ImJoinGroupListEntity;
import com.prinoro.mall.entity.LoginEntity;
import com.prinoro.mall.entity.LogisticsInformationDetailBean;
import com.prinoro.mall.entity.LotteryMessageBean;
import com.prinoro.mall.entity.MessageDialogEntity;
import com.prinoro.mall.entity.MessageListEntity;
import com.prinoro.mall.entity.MessageTotalEntity;
import com.prinoro.mall.entity.MineBaskInSingleBean;
import com.prinoro.mall.entity.MineInfoBean;
import com.prinoro.mall.entity.MyOrderListEntity;
import com.prinoro.mall.entity.MyShellPackInfoHeaderEntity;
import com.prinoro.mall.entity.OrderDetailAddress;
import com.prinoro.mall.entity.OrderDetailEntity;
import com.prinoro.mall.entity.OrderEntity;
import com.prinoro.mall.entity.OrderRecordCountBean;
import com.prinoro.mall.entity.PageConfigEntity;
import com.prinoro.mall.entity.PayChannelEntity;
import com.prinoro.mall.entity.PayIdEntity;
import com.prinoro.mall.entity.PayInfoBean;
import com.prinoro.mall.entity.PersonalInfoBean;
import com.prinoro.mall.entity.PointRecordBean;
import com.prinoro.mall.entity.ProductCategoryEntity;
import com.prinoro.mall.entity.ProductDetailBean;
import com.prinoro.mall.entity.ProductFreightExpressEntity;
import com.prinoro.mall.entity.ProductListContentBean;
import com.prinoro.mall.entity.ProductListEntity;
import com.prinoro.mall.entity.ProfileDrawListEntity;
import com.prinoro.mall.entity.ProfileGuessListEntity;
import com.prinoro.mall.entity.ReceivePackageHistoryEntity;
import com.prinoro.mall.entity.RecommendListBean;
import com.prinoro.mall.entity.SendPackageHistoryEntity;
import com.prinoro.mall.entity.SensitiveEntity;
import com.prinoro.mall.entity.ShellPackageDetailEntity;
import com.prinoro.mall.entity.SmsEntity;
import com.prinoro.mall.entity.UserProfileEntity;
import com.prinoro.mall.entity.WechatServiceBean;
import com.prinoro.mall.entity.ZoneListBeanV2;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Under Retrofit's RxJava adapter, nothing is sent when a method is called; the request runs when
 * the returned Observable is subscribed. A path starting with "/" replaces any path in the base
 * URL, while a path without it is appended to the base URL's path.
 */
public interface MallApi {

    /**
     * The order id is placed into the URL path and URL-encoded by Retrofit. A null id makes
     * Retrofit throw instead of sending a request.
     */
    @GET("/getPayId/{orderId}")
    Observable<PayIdEntity> getPayId(@Path("orderId") String orderId);

    /**
     * Primitive int query values are always sent. For example, getFreight("g1", 3) requests
     * /express/freight?goodsId=g1&quantity=3, and a null goodsId drops that parameter but keeps
     * quantity=3.
     */
    @GET("/express/freight")
    Observable<ProductFreightExpressEntity> getFreight(@Query("goodsId") String goodsId, @Query("quantity") int quantity);

    @GET("/activities/loginStartPage")
    Observable<ZoneListBeanV2> getLoginStartPage();

    @GET("/activities/startPage")
    Observable<ZoneListBeanV2> getStartPageActivities();

    /**
     * Both parameters are primitives, so both always appear. For example, getConfig(12, 1)
     * requests /config?version=12&deviceType=1.
     */
    @GET("/config")
    Observable<ConfigVersionBean> getConfig(@Query("version") int version, @Query("deviceType") int deviceType);

    /**
     * pageNum and pageSize are passed through unchanged. Whether numbering starts at 0 or 1 is
     * decided by the server, not by this interface, and the same holds for every paged method
     * here.
     */
    @GET("/personal/latestDraw")
    Observable<ProfileDrawListEntity> getLatestDraw(@Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/personal/latestDrawShare")
    Observable<BaskInSingleBean> getLatestDrawShares(@Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/personal/latestQuiz")
    Observable<ProfileGuessListEntity> getLatestQuizzes(@Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/personal/quizInfo")
    Observable<UserProfileEntity> getQuizInfo(@Query("userId") String userId);

    @GET("/personal/latestWinDraw")
    Observable<ProfileDrawListEntity> getLatestWins(@Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/message/total")
    Observable<MessageTotalEntity> getMessageTotal();

    @PUT("/message/read")
    Observable<BaseEntity> markMessageRead(@Query("category") int category);

    @GET("/message/category")
    Observable<MessageListEntity> getMessagesByCategory(@Query("category") int category, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @PUT("/message/readAll")
    Observable<BaseEntity> markAllMessagesRead();

    /**
     * RequestBody arguments bypass Retrofit's converters, so the caller sets the content type and
     * encoding. The bytes are sent exactly as built.
     */
    @POST("/deviceLog")
    Observable<BaseEntity> uploadDeviceLog(@Body RequestBody body);

    @GET("/personal/apply/amount")
    Observable<CheckWithdrawBalanceEntity> getWithdrawCheck();

    @POST("/personal/fund/apply")
    Observable<BaseEntity> applyFund(@Body RequestBody body);

    @GET("/bankCard")
    Observable<BankCardEntity> getBankCards();

    @POST("/bankCard")
    Observable<BaseEntity> addBankCard(@Body RequestBody body);

    @GET("/goods/recommend/featured")
    Observable<ProductListContentBean> getFeaturedGoods(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/draw/period")
    Observable<DrawStatusEntity> getDrawPeriod(@Query("periodId") String periodId);

    /**
     * There is no leading slash, so this path resolves against the base URL's own path instead of
     * the host root, unlike most endpoints here.
     */
    @POST("pointData/add")
    Observable<BaseEntity> addPointData(@Body RequestBody body);

    @GET("/draw/shares/detail")
    Observable<MineBaskInSingleBean> getShareDetail(@Query("shareId") String shareId);

    @GET("/roomChat/myQuizResult")
    Observable<GroupGuessHistoryEntity> getMyQuizResults(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/roomChat/myDrawResult")
    Observable<GroupDrawHistoryEntity> getMyDrawResult(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/roomChat/canReminderUserList") // 群成员
    Observable<GroupMemberEntity> getReminderCandidates(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("roomId") String roomId);

    /**
     * Takes the same three parameters and returns the same entity type as getReminderCandidates.
     * Only the endpoint differs, so the two can be swapped without the compiler noticing.
     */
    @GET("/roomChat/userList") // 群成员
    Observable<GroupMemberEntity> getRoomUsers(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("roomId") String roomId);

    @GET("/roomChat/myReceiveRedPacketPage")
    Observable<ReceivePackageHistoryEntity> getMyReceivedRedPackets(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/roomChat/mySendRedPacketPage")
    Observable<SendPackageHistoryEntity> getMySentRedPackets(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("/roomChat/setDoNotDisturb")
    Observable<BaseEntity> setDoNotDisturb(@Body RequestBody body);

    @GET("/exchange/goods/{id}")
    Observable<ExchangeGoodsDetailEntity> getExchangeGoodsDetail(@Path("id") String id);

    @GET("/config/service")
    Observable<WechatServiceBean> getServiceConfig();

    @GET("/address/default")
    Observable<AddressBean> getDefaultAddress();

    @GET("/personal/drawrecords/detail")
    Observable<DrawRecordSubBean> getDrawRecordDetail(@Query("recordId") String recordId);

    /**
     * The declared List type means the response body must be a top-level array. An object wrapper
     * would fail conversion and arrive as an error on the Observable.
     */
    @GET("/draw/recordDetail")
    Observable<List<DrawNumberListEntity>> getDrawNumbers(@Query("drawRecordId") String drawRecordId);

    @GET("/roomChat/myRedPacketInfo")
    Observable<MyShellPackInfoHeaderEntity> getMyRedPacketInfo(@Query("packetType") int packetType);

    @GET("/address")
    Observable<List<AddressBean>> getAddressList();

    @POST("/address")
    Observable<BaseEntity> addAddress(@Body RequestBody body);

    /**
     * Combines a path id with a caller-built body, for example PUT /address/42 with the new
     * fields. setDefaultAddress and deleteAddress below address the same resource by the same id.
     */
    @PUT("/address/{id}")
    Observable<BaseEntity> updateAddress(@Path("id") String id, @Body RequestBody body);

    @GET("/personal/drawrecords/count")
    Observable<DrawRecordCountBean> getDrawRecordCount();

    /**
     * version is an int and always sent. goodsId is omitted when null, so a call like
     * getEnableCoupons(null, 1, 2) requests /coupons/enable?quantity=1&version=2.
     */
    @GET("/coupons/enable")
    Observable<List<EnableCouponsEntity>> getEnableCoupons(@Query("goodsId") String goodsId, @Query("quantity") int quantity, @Query("version") int version);

    /**
     * status is a String, so passing null leaves it out of the query entirely. This lets one
     * method request either all records or a single status.
     */
    @GET("/personal/drawrecords")
    Observable<DrawRecordBean> getDrawRecords(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("status") String status);

    @POST("/coordinate")
    Observable<BaseEntity> updateCoordinate(@Body RequestBody body);

    @PUT("/address/{id}/default")
    Observable<BaseEntity> setDefaultAddress(@Path("id") String id);

    @DELETE("/address/{id}")
    Observable<BaseEntity> deleteAddress(@Path("id") String id);

    @POST("/draw/exchange")
    Observable<BaseEntity> exchangeDraw(@Body RequestBody body);

    @GET("/exchange/goods")
    Observable<ExchangeGoodsListEntity> getExchangeGoods(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * This is a POST without a body, so Retrofit sends an empty body. The mobile number travels
     * only as a URL-encoded path segment.
     */
    @POST("/check/{mobile}")
    Observable<CheckExistEntity> checkMobileExists(@Path("mobile") String mobile);

    @GET("/coupons")
    Observable<List<EnableCouponsEntity>> getCoupons(@Query("status") int status, @Query("version") int version);

    /**
     * Like getSmsStatus below, this path has no leading slash, so both resolve relative to the
     * base URL's path.
     */
    @POST("auth/sms/login")
    Observable<LoginEntity> loginWithSms(@Body RequestBody body);

    @GET("auth/sms/{mobile}")
    Observable<SmsEntity> getSmsStatus(@Path("mobile") String mobile);

    @GET("/pageLogin")
    Observable<PageConfigEntity> getLoginPage();

    @GET("/page")
    Observable<PageConfigEntity> getPageConfig();

    @GET("goods/search/tags")
    Observable<List<String>> getSearchTags();

    /**
     * The String price bounds are dropped when null, while searchCondition and asc are primitives
     * and always present. For example, searchGoods(1, 20, "tea", 0, true, null, "99") requests
     * goods/search?pageNum=1&pageSize=20&keys=tea&searchCondition=0&asc=true&highestPrice=99.
     */
    @GET("goods/search")
    Observable<ProductListEntity> searchGoods(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("keys") String keys, @Query("searchCondition") int searchCondition, @Query("asc") boolean asc, @Query("lowestPrice") String lowestPrice, @Query("highestPrice") String highestPrice);

    /**
     * Shares GET /goods with getGoodsByClassify. This variant also sends sorting, so the server
     * receives searchCondition and asc on every call.
     */
    @GET("/goods")
    Observable<ProductListEntity> getGoodsFiltered(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("classifyId") String classifyId, @Query("searchCondition") int searchCondition, @Query("asc") boolean asc);

    /**
     * Sends only paging and classifyId. For example, (1, 20, null) requests
     * /goods?pageNum=1&pageSize=20 with no classify filter.
     */
    @GET("/goods")
    Observable<ProductListEntity> getGoodsByClassify(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("classifyId") String classifyId);

    @GET("/goods/{id}")
    Observable<ProductDetailBean> getGoodsDetail(@Path("id") String id);

    @GET("/goods/recommend")
    Observable<List<RecommendListBean>> getRecommendGoods(@Query("type") String type, @Query("size") String size);

    @GET("/goods/classify")
    Observable<List<ProductCategoryEntity>> getGoodsClassifies();

    @GET("/goods/{id}/supplier/address")
    Observable<OrderDetailAddress> getSupplierAddress(@Path("id") String id);

    /**
     * The order id is a path segment here, while getExpress takes it as a query parameter. Both
     * take the id as a String exactly as the caller holds it.
     */
    @GET("/pay/modeNew/{orderId}")
    Observable<List<PayChannelEntity>> getPayChannels(@Path("orderId") String orderId);

    @POST("/order")
    Observable<OrderEntity> createOrder(@Body RequestBody body);

    @GET("/order/{id}")
    Observable<OrderDetailEntity> getOrderDetail(@Path("id") String id);

    @POST("/pay")
    Observable<PayInfoBean> pay(@Body RequestBody body);

    @DELETE("/order/{id}")
    Observable<BaseEntity> deleteOrder(@Path("id") String id);

    @PUT("/order/{id}")
    Observable<BaseEntity> updateOrder(@Path("id") String id, @Body RequestBody body);

    @PUT("/draworder/{id}/confirm")
    Observable<BaseEntity> confirmDrawOrder(@Path("id") String id);

    @GET("/draworder/{id}")
    Observable<ExchangeOrderDetailBean> getExchangeOrderDetail(@Path("id") String id);

    @GET("/personal/draworders")
    Observable<ExchangeOrderDataBean> getDrawOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("status") String status);

    /**
     * The comment text is sent as a URL-encoded query parameter, not in a body.
     * shareDrawOrderWithImage posts to the same path and additionally carries a body.
     */
    @POST("/draworder/{orderId}/share")
    Observable<BaseEntity> shareDrawOrder(@Path("orderId") String orderId, @Query("comment") String comment);

    @GET("/draw/shares")
    Observable<BaskInSingleBean> getDrawShares(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/draw/goods/{id}")
    Observable<DrawProductDetailBean> getDrawGoodsDetail(@Path("id") String id);

    @GET("/draw/goodShares")
    Observable<BaskInSingleBean> getGoodShares(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("goodsId") String goodsId);

    @POST("/exchangeOrder")
    Observable<BaseEntity> createExchangeOrder(@Body RequestBody body);

    /**
     * The declared return type is the nested DataBean. The response body is therefore converted
     * directly into that inner type, not the outer ExchangeGoodsOrderDataBean used by
     * getExchangeOrders.
     */
    @GET("/exchangeOrder/{id}")
    Observable<ExchangeGoodsOrderDataBean.DataBean> getExchangeOrderData(@Path("id") String id);

    @GET("personal/orders")
    Observable<MyOrderListEntity> getMyOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("status") String status);

    @GET("/personal/exchangeOrders")
    Observable<ExchangeGoodsOrderDataBean> getExchangeOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("status") String status);

    @GET("/personal/fund/shell/page")
    Observable<PointRecordBean> getShellRecords(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/roomChat/roomList")
    Observable<List<ImJoinGroupListEntity>> getJoinedRooms();

    @GET("/roomChat/roomInfo")
    Observable<GroupDetailEntity> getRoomInfo(@Query("roomId") String roomId);

    /**
     * The Java parameter name does not matter: the annotation maps the argument search to the
     * searchType query key. id and searchType are omitted when null, while limit is always sent.
     */
    @GET("/roomChat/msgList")
    Observable<List<ImInfoEntity.InnerMessage>> getRoomMessages(@Query("id") String id, @Query("limit") int limit, @Query("roomId") String roomId, @Query("searchType") String search);

    @POST("/roomChat/send")
    Observable<BaseEntity> sendChatMessage(@Body RequestBody body);

    @POST("/roomChat/upload")
    Observable<ChatImageEntity> uploadChatImage(@Body @Nullable RequestBody body);

    @POST("/roomChat/readMsg")
    Observable<BaseEntity> readChatMessage(@Body @Nullable RequestBody body);

    @POST("/roomChat/readAllMsg")
    Observable<BaseEntity> readAllChatMessages(@Body RequestBody body);

    @POST("/roomChat/pickCoupon")
    Observable<GetChatCouponsEntity> pickChatCoupon(@Body RequestBody body);

    /**
     * A POST whose only data is the roomId query, so Retrofit attaches an empty body.
     */
    @POST("/roomChat/readReminderMsg")
    Observable<BaseEntity> readReminderMessage(@Query("roomId") String roomId);

    @GET("/roomChat/redPacketInfo")
    Observable<ShellPackageDetailEntity> getRedPacketDetail(@Query("redPacketId") String redPacketId);

    /**
     * pickRedPacket and getRedPacketStatus take the same id and return the same entity type. They
     * are told apart only by HTTP method and path.
     */
    @POST("/roomChat/pickRedPacket")
    Observable<CheckShellPackageEntity> pickRedPacket(@Query("redPacketId") String redPacketId);

    @GET("/roomChat/getRedPacketStatus")
    Observable<CheckShellPackageEntity> getRedPacketStatus(@Query("redPacketId") String redPacketId);

    @GET("/personal/fund/balance/page")
    Observable<BalanceRecordBean> getBalanceRecords(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/personal/toCheckList")
    Observable<DrawRecordBean> getCheckRecords(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("status") String status);

    @GET("/personal/share")
    Observable<BaskInSingleBean> getShareList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/personal/orders/count")
    Observable<OrderRecordCountBean> getOrderCounts();

    @GET("/express")
    Observable<LogisticsInformationDetailBean> getExpress(@Query("orderId") String orderId);

    /**
     * The same endpoint as shareDrawOrder. It keeps the comment in the query string and adds a
     * caller-built body, so the caller must set that body's content type.
     */
    @POST("/draworder/{orderId}/share")
    Observable<BaseEntity> shareDrawOrderWithImage(
            @Path("orderId") String orderId,
            @Query("comment") String comment,
            @Body @Nullable RequestBody body
    );

    /**
     * deviceType is always sent, and imei is omitted when null.
     */
    @GET("/popup/firstDownload")
    Observable<MessageDialogEntity.SubMessage> getFirstDownloadPopup(@Query("deviceType") int deviceType, @Query("imei") String imei);

    @POST("/popup/pickCoupon")
    Observable<BaseEntity> pickPopupCoupon(@Query("id") String id);

    @GET("/personal")
    Observable<PersonalInfoBean> getPersonalInfo();

    @PUT("/personal")
    Observable<BaseEntity> updateProfile(@Body RequestBody body);

    @POST("/personal/setProfileConfig")
    Observable<BaseEntity> setProfileConfig(@Body RequestBody body);

    /**
     * A DELETE with no parameters: the target is chosen only by the path.
     */
    @DELETE("/personal")
    Observable<BaseEntity> deleteProfile();

    @GET("/draw/period/won")
    Observable<DrawWinnerEntity> getPeriodWinner(@Query("periodId") String periodId);

    @GET("/personal/fund")
    Observable<MineInfoBean> getFundInfo();

    @GET("/roomChat/sensitive")
    Observable<List<SensitiveEntity>> getSensitiveWords();

    @GET("/personal/isProxy")
    Observable<CheckIsProxyEntity> checkIsProxy();

    @POST("/balancePay")
    Observable<BalancePayResultEntity> payWithBalance(@Body RequestBody body);

    @GET("/draw/wonMessageByPage")
    Observable<LotteryMessageBean> getWonMessages(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @PUT("/order/{id}/confirm")
    Observable<BaseEntity> confirmOrder(@Path("id") String id);

    /**
     * Returns an OrderRecordCountBean, the same entity type as getOrderCounts, but it posts a
     * caller-built body to /personal/avatar.
     */
    @POST("/personal/avatar")
    Observable<OrderRecordCountBean> getOrderRecordCount(
            @Body @Nullable RequestBody body
    );

    @POST("/personal/giveBeike")
    Observable<BaseEntity> giveBeike(@Body RequestBody body);
}
