package app.util;

import java.util.Collection;

public class CollectionUtil {
    /**
     * 判断集合，是否存在null object 和 size<1
     * @param collection
     * @return
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        if (collection == null || collection.size() < 1) {
            return true;
        }
        return false;
    }
}
