package event;

/**
 * 兑换订单状态已变化
 */
public class OrderChangedEvent {
}
