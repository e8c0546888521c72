/*
 * Callback for the filter page's brand data, delivered as a string.
 */
package productfilter;

import base.BaseView;

/**
 * 筛选页回调
 */
public interface ProductFilterView extends BaseView {

    void onBrandsLoaded(String data);
}
