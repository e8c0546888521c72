/*
 * Holds a single release method with an empty body.
 */
package track;

/**
 * 首页的埋点辅助，页面销毁时释放
 */
public class TrackHelper {

    public void release() {
    }
}
