package app.event;

/**
 * 昵称已修改
 */
public class NicknameChangedEvent {
}
