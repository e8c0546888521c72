package submessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 子消息订阅登记（按页面的 key）
 */
public class SubMessageManager {

    private static SubMessageManager instance;

    public final Map<Integer, SubMessageCallback<String>> callbacks = new HashMap<>();

    public static synchronized SubMessageManager getInstance() {
        if (instance == null) {
            instance = new SubMessageManager();
        }
        return instance;
    }

    /**
     * 同一个 key 再次登记时替换之前的回调
     */
    public void register(int key, SubMessageCallback<String> callback) {
        callbacks.put(key, callback);
    }
}
