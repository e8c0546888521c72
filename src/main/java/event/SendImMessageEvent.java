package event;

/**
 * 通过长连接发送的即时消息
 */
public class SendImMessageEvent {
}
