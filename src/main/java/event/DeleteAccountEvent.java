package event;

/**
 * 账号已注销
 */
public class DeleteAccountEvent {
}
