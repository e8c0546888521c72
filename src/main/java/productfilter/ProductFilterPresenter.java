package productfilter;

import base.BasePresenter;

/**
 * 筛选页
 */
public class ProductFilterPresenter extends BasePresenter<ProductFilterView> {

    public ProductFilterPresenter(ProductFilterView view) {
        super(view);
    }

    /**
     * The server offers no brand list, so there is nothing to load.
     */
    public void loadBrands() {
    }
}
