/*
 * getInstance is synchronized, so concurrent first calls still create a single shared instance,
 * created lazily.
 */
package submessage;

/**
 * 子消息订阅登记（按页面的 key）。回调没有方法，也没有谁读取登记，所以不保存回调，页面也不会因此留在内存里。
 */
public class SubMessageManager {

    private static SubMessageManager instance;

    public static synchronized SubMessageManager getInstance() {
        if (instance == null) {
            instance = new SubMessageManager();
        }
        return instance;
    }

    public void register(int key, SubMessageCallback<String> callback) {
    }
}
