package app.drawrecord;

import base.BasePresenter;

/**
 * <p>IdlePresenter 继承于 {@link BasePresenter}，用于与 {@link IdleView} 进行交互。</p>
 */
public class IdlePresenter extends BasePresenter<IdleView> {


    public IdlePresenter(IdleView idleView) {
        super(idleView);
    }

    /**
     * Empty: this presenter sends no requests and only holds the view.
     */
    @Override
    public void start() {

    }


}
