package app.event;

/**
 * 抽奖记录需要刷新（晒单发布、兑换成功后）
 */
public class DrawRecordRefreshEvent {
}
