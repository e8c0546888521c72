/*
 * Search page callbacks: hide or show the history, and show the hot keywords.
 */
package searchpage;

import java.util.List;

import base.BaseView;

/**
 * 搜索页回调
 */
public interface SearchView extends BaseView {

    void hideHistory();

    void showHistory(String[] histories);

    void showKeywords(List<String> keywordList);
}
