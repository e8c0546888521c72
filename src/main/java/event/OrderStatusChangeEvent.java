package event;

/**
 * 登录已失效（接口返回 401），需要重新登录
 */
public class OrderStatusChangeEvent {
}
