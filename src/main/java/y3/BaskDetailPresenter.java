package y3;

import app.drawrecord.BlankPresenter;

/**
 * The share detail screen sends no requests: an empty presenter, as BlankPresenter.
 */
public class BaskDetailPresenter extends BlankPresenter {

    public BaskDetailPresenter(BaskDetailView view) {
        super(view);
    }
}
