package event;

/**
 * 兑换订单列表需要刷新
 */
public class OrderRefreshEvent {
}
