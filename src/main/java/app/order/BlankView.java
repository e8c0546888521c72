package app.order;

import o2.BaseView;

/**
 * Declares no callbacks beyond those inherited from BaseView.
 */
public interface BlankView extends BaseView {
}
