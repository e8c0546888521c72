package event;

/**
 * 点击了推送通知
 */
public class NotificationClickEvent {
    /**
     * 通知附带的数据
     */
    public String data;
}
