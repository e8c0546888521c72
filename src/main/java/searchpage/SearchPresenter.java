/*
 * Keeps the search page's keyword history locally in the app prefs and fetches hot keywords from
 * the server. addHistory and readHistory are static, so a keyword can be recorded without a
 * presenter instance. loadHistory and clearHistory read or reset the same stored value and then
 * update the view. Hot keywords are a plain request and keep no local state.
 */
package searchpage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinoro.mall.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import app.user.ApiClient;
import base.BasePresenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 搜索页：本地搜索历史、热门关键词
 */
public class SearchPresenter extends BasePresenter<SearchView> {

    /**
     * The history is kept in the app prefs as a JSON array, newest first.
     */
    private static final String HISTORY_KEY = "search_history";
    /**
     * Cap on stored keywords; the oldest entries are cut once it is passed.
     */
    private static final int HISTORY_MAX = 10;

    public SearchPresenter(SearchView view) {
        super(view);
    }

    public void loadHistory() {
        List<String> histories = readHistory();
        if (getView() != null) {
            if (histories.isEmpty()) {
                getView().hideHistory();
            } else {
                // The view gets an array copy, newest keyword first.
                getView().showHistory(histories.toArray(new String[0]));
            }
        }
    }

    public void loadHotKeywords() {
        disposables.add(ApiClient.getApiService().getSearchTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> keywords) {
                        if (getView() != null) {
                            getView().showKeywords(keywords);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
    }

    public void clearHistory() {
        BaseApplication.putString(HISTORY_KEY, null);
        if (getView() != null) {
            getView().hideHistory();
        }
    }

    /**
     * Puts the keyword first in the history; an earlier copy of it is dropped.
     */
    public static void addHistory(String keyword) {
        List<String> histories = readHistory();
        // Example: history [b, a, c] with keyword a gives [a, b, c]. remove matches by equals, so
        // only an exact copy is moved.
        histories.remove(keyword);
        histories.add(0, keyword);
        // With 10 keywords stored, a new one makes 11, and subList keeps the first 10, dropping
        // the oldest.
        if (histories.size() > HISTORY_MAX) {
            histories = histories.subList(0, HISTORY_MAX);
        }
        BaseApplication.putString(HISTORY_KEY, new Gson().toJson(histories));
    }

    private static List<String> readHistory() {
        String json = BaseApplication.getString(HISTORY_KEY, null);
        // A missing value leaves json null and yields an empty list. Gson returns null for the
        // JSON literal null, which the same fallback catches.
        List<String> histories = json == null ? null : new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return histories == null ? new ArrayList<>() : histories;
    }
}
