/*
 * Wraps a DateTimeZone and caches name keys and offsets per 2^32-millisecond period, in a
 * fixed-size array whose index is the period's high 32 bits masked with l. E finds a period's node
 * chain or rebuilds it. C builds a linked chain with one node for the period start and one for
 * each transition of the wrapped zone inside the period. Each node works out its name key and
 * offset on first use. Standard offset, isFixed, transitions, equals and hashCode all go straight
 * to the wrapped zone.
 */
package app.timezone;

import org.joda.time.DateTimeZone;

/**
 * 一个缓存装饰器实现。缓存表为2的n次方大小
 */
public class CachedDateTimeZone extends DateTimeZone {

    /**
     * 缓存掩码,缓存是大小为l + 1的数组
     */
    public static final int l;

    static {
        Integer value = null;
        try {
            // If the system property cannot be read because of a SecurityException, the default
            // size of 512 is used.
            value = Integer.getInteger("org.joda.time.tz.CachedDateTimeZone.size");
        } catch (SecurityException ignore) {
        }
        if (value == null) {
            value = 512;
        } else {
            // 将(size-1)向上取整为2的幂次方
            int i = value - 1;
            int j = 0;
            while (i > 0) {
                j++;
                i >>= 1;
            }
            // Examples: a size of 100 gives i = 99, which takes 7 shifts, so value = 128 and l =
            // 127. A size of 512 stays 512. A size of 1, 0 or a negative number gives value = 1,
            // so l = 0 and every period shares a single slot.
            value = 1 << j;
        }
        l = value - 1;
    }

    /**  被装饰的DateTimeZone。*/
    public final DateTimeZone j;

    /**
     * One slot per masked key. A period that maps to an occupied slot replaces that slot's chain.
     */
    public final transient a_3[] k = new a_3[l + 1];

    /**
     * 构建CachedDateTimeZone的静态方法，
     * 如果zone方法不是CachedDateTimeZone的实例, 将构造一个新的实例
     *
     * @param zone 被缓存和装饰的时区，不能为null
     * @return 缓存的时区, never null
     */
    public static CachedDateTimeZone D(DateTimeZone zone) {
        // Returning an existing instance as-is avoids wrapping a cache inside another cache.
        if (zone instanceof CachedDateTimeZone) {
            return (CachedDateTimeZone) zone;
        } else {
            return new CachedDateTimeZone(zone);
        }
    }

    /**
     * 构造函数.
     *
     * @param zone 被缓存和装饰的时区
     */
    public CachedDateTimeZone(DateTimeZone zone) {
        super(zone.getID());
        this.j = zone;
    }

    @Override
    public String getNameKey(long millis) {
        return E(millis).a(millis);
    }

    @Override
    public int getOffset(long millis) {
        return E(millis).b(millis);
    }

    @Override
    public int getStandardOffset(long millis) {
        return j.getStandardOffset(millis);
    }

    @Override
    public boolean isFixed() {
        return j.isFixed();
    }

    @Override
    public long nextTransition(long millis) {
        return j.nextTransition(millis);
    }

    @Override
    public long previousTransition(long millis) {
        return j.previousTransition(millis);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof CachedDateTimeZone) {
            return j.equals(((CachedDateTimeZone) o).j);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return j.hashCode();
    }

    /**
     * For example, millis = 5000000000 gives key 1 and slot 1 & l. The arithmetic shift makes keys
     * negative for times before the epoch, and masking with l still yields an index from 0 to l.
     */
    public final a_3 E(long millis) {
        // 取时间戳的高32位作为缓存键
        int key = (int) (millis >> 32);
        a_3 info = k[key & l];
        // A stored chain whose start has different high bits belongs to another period that shares
        // this slot, so it is rebuilt and overwrites the slot.
        if (info == null || (int) (info.a >> 32) != key) {
            info = C(millis);
            k[key & l] = info;
        }
        return info;
    }

    public final a_3 C(long millis) {
        // start是millis移除低32位之后的结果
        long start = millis & ~((1L << 32) - 1);
        a_3 info = new a_3(j, start);
        // end is the last millisecond of the period, so transitions after it belong to the next
        // chain.
        long end = start | ((1L << 32) - 1);

        a_3 chain = info;
        while (true) {
            // Follows j.nextTransition forward until the value stops advancing or moves past end. Each step
            // adds one node, in ascending order of start.
            long next = j.nextTransition(start);
            if (next == start || next > end) {
                break;
            }
            start = next;
            chain = (chain.c = new a_3(j, start));
        }

        // Returns the head, whose start is the period start even when the first real transition
        // comes later.
        return info;
    }

    /**
     * 自定义的的链表缓存节点
     * <ul>
     *  <li>a：该时间段的开始时间戳。</li>
     *  <li>d：该时间段的时区名称缓存。</li>
     *  <li>e：该时间段的偏移量缓存（毫秒）。</li>
     *  <li>c：链表的下一节点</li>
     * </ul>
     */
    public static final class a_3 {
        /** 该时间段的开始时间戳(包含该时刻)*/
        public final long a;

        public final DateTimeZone b;
        public int e;
        public String d;
        public a_3 c;

        public a_3(DateTimeZone zone, long start) {
            super();
            // Integer.MIN_VALUE marks the offset as not yet computed, just as null does for d.
            this.e = Integer.MIN_VALUE;
            this.a = start;
            this.b = zone;
        }

        /**
         * Walks forward to the last node whose start is at or before millis. The name key is read
         * once at that node's start and holds until the next node, because nodes are placed at
         * transitions.
         */
        public String a(long millis) {
            if (c == null || millis < c.a) {
                if (d == null) {
                    d = b.getNameKey(a);
                }
                return d;
            }
            return c.a(millis);
        }

        /**
         * Works like a(long), but for the offset in milliseconds.
         */
        public int b(long millis) {
            if (c == null || millis < c.a) {
                if (e == Integer.MIN_VALUE) {
                    e = b.getOffset(a);
                }
                return e;
            }
            return c.b(millis);
        }

    }
}
