package app.event;

/**
 * 个人主页头部需要刷新（隐私设置修改后）
 */
public class HeaderRefreshEvent {
}
