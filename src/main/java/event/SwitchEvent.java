package event;

/**
 * 切换首页 tab
 */
public class SwitchEvent {
}
