package event;

/**
 * 登录状态已变为已登录（LoginEvent 的订阅者也会收到）
 */
public class LoginStateEvent extends LoginEvent {
}
