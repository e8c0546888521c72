package app.drawrecord;

import base.BasePresenter;

/**
 * <p>BlankPresenter 继承于 {@link BasePresenter}，用于与 {@link BlankView} 进行交互。</p>
 */
public class BlankPresenter extends BasePresenter<BlankView> {


    public BlankPresenter(BlankView blankView) {
        super(blankView);
    }

    /**
     * Empty: this presenter sends no requests and only holds the view.
     */
    @Override
    public void start() {

    }


}
