/*
 * Marker view contract that adds no methods to BaseView.
 */
package app.order;

import base.BaseView;

public interface BlankView extends BaseView {
}
