package mvp;

/**
 * Same role as base.BasePresenter, under the name the history presenters import.
 */
public abstract class BasePresenter<V extends base.BaseView> extends base.BasePresenter<V> {

    public BasePresenter(V view) {
        super(view);
    }
}
