/*
 * Registers four Callables with q6.a_2 during class initialization, each returning the instance
 * held by a nested holder class. It keeps the results of the e and f registrations in the static
 * fields a and b. a() and b() return those fields, passed through q6.a_2.n and q6.a_2.p.
 */
package r6;

import java.util.concurrent.Callable;

import o6.b_2;
import o6.c_2;
import o6.i_2;

public final class a_2 {

    public static final b6.h_2 a;

    public static final b6.h_2 b;

    static {
        // The value returned by h is not kept.
        q6.a_2.h(new Callable<b6.h_2>() {
            @Override
            public b6.h_2 call(){
                return h_2.a;
            }
        });
        a = q6.a_2.e(new Callable<b6.h_2>() {
            @Override
            public b6.h_2 call(){
                return e_2.a;
            }
        });
        b = q6.a_2.f(new Callable<b6.h_2>() {
            @Override
            public b6.h_2 call(){
                return f_2.a;
            }
        });
        // Runs after a and b are assigned and before the g registration.
        i_2.e();
        q6.a_2.g(new Callable<b6.h_2>() {
            @Override
            public b6.h_2 call(){
                return g_2.a;
            }
        });
    }

    /**
     * Passes the stored field through q6.a_2.n on every call rather than returning it directly.
     */
    public static b6.h_2 a(){return q6.a_2.n(a);}

    public static b6.h_2 b(){return q6.a_2.p(b);}

    // 惰性初始化的持有类，首次调用对应的Callable时才创建实例
    public static final class g_2{
        public static final b6.h_2 a = c_2.e();
    }

    public static final class f_2{
        public static final b6.h_2 a = new b_2();
    }

    public static final class e_2{
        public static final b6.h_2 a = new o6.a_2();
    }

    public static final class h_2{
        public static final b6.h_2 a = new o6.h_2();
    }
}
