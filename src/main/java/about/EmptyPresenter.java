package about;

import app.drawrecord.BlankPresenter;

/**
 * 空页面的 presenter，与 BlankPresenter 相同
 */
public class EmptyPresenter extends BlankPresenter {

    public EmptyPresenter(EmptyView view) {
        super(view);
    }
}
