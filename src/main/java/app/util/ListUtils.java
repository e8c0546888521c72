package app.util;

import java.util.List;

/**
 * List search with a caller-given match.
 */
public class ListUtils {

    public interface ElementMatcher<T, K> {
        boolean compare(T element, K key);
    }

    /**
     * Index of the first element that matches key, -1 when none does (or the list is null).
     */
    public static <T, K> int indexOf(List<T> list, K key, ElementMatcher<T, K> matcher) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (matcher.compare(list.get(i), key)) {
                return i;
            }
        }
        return -1;
    }
}
