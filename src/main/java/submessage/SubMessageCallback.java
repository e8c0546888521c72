package submessage;

/**
 * 订阅子消息的回调
 */
public interface SubMessageCallback<T> {
}
