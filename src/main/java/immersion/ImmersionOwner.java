package immersion;

/**
 * 沉浸式Fragment的声明接口
 */
public interface ImmersionOwner {
    /**
     * Fragment可见时回调
     */
    void G();

    /**
     * Fragment不可见时回调
     */
    void P();

    /**
     * Fragment创建后第一次可见时回调，只回调一次
     */
    void Q0();

    /**
     * Fragment第一次可见时回调，只回调一次
     */
    void i0();

    /**
     * 可见且v()返回true时回调
     */
    void n();

    /**
     * 返回可见时是否回调n()
     */
    boolean v();
}
