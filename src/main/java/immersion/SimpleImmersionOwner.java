package immersion;

/**
 * 简单沉浸式Fragment的声明接口
 */
public interface SimpleImmersionOwner {
    /**
     * 可见且v()返回true时回调
     */
    void n();

    /**
     * 返回可见时是否回调n()
     */
    boolean v();
}
