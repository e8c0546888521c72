package mvp;

/**
 * Per-screen holder that BaseBarActivity/BaseBarFragment create and destroy; nothing is added to
 * it, so destroy() has nothing to release.
 */
public class Presenter {

    public void destroy() {
    }
}
