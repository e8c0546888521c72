package baskpresenter;

import bask.BaskListView;

/**
 * All shares (晒单) for the share feed of the message tab: presenter.BaskSinglePresenter's
 * loadBaskList, under the name that screen imports.
 */
public class BaskSinglePresenter extends presenter.BaskSinglePresenter {

    public BaskSinglePresenter(BaskListView view) {
        super(view);
    }
}
