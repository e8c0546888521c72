package event;

/**
 * 登录页已完成跳转
 */
public class LoginFinishedEvent {
}
