/*
 * Runs the product search screen. initView asks the presenter for search history and hot keywords,
 * and the presenter answers through showHistory, hideHistory and showKeywords. Those callbacks
 * inflate one chip per string into the history and keyword flow layouts, so they rely on the
 * inflater and flow views assigned in initData. The strings are kept in historyItems and keywords
 * so that a chip's click position maps back to its text. Every search, whether from a chip or the
 * Enter key, goes through search(), which opens the product list and closes this screen.
 */
package com.prinoro.mall.module.product.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.module.product.list.ProductListActivity;
import com.prinoro.mall.widget.autoFlowLayout.AutoFlowLayout;

import app.util.StatusBarUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import inject.PresenterInject;

import searchpage.SearchPresenter;
import searchpage.SearchView;

@Route(path = "/product/search")
public class SearchActivity extends BaseBarActivity implements SearchView, View.OnClickListener, View.OnKeyListener {

    @PresenterInject
    public SearchPresenter presenter = new SearchPresenter(this);

    public TextView cancelButton;
    public EditText searchEdit;
    public ConstraintLayout historyLayout;
    public AutoFlowLayout historyFlow;
    public ImageView deleteButton;

    public View statusBarView;

    public LayoutInflater inflater;
    public ConstraintLayout keywordLayout;
    public AutoFlowLayout keywordFlow;

    /**
     * Mirrors the last keyword list shown, so the keyword click listener can read the chip text by
     * position.
     */
    public List<String> keywords = new ArrayList<>();

    /**
     * Holds the array passed to showHistory; history chip i shows historyItems[i], which the
     * history click listener relies on.
     */
    public String[] historyItems;

    @Override
    public void hideHistory() {
        historyLayout.setVisibility(View.GONE);
        // Hiding also removes the history chips, not just their container.
        historyFlow.clearItems();
    }

    @Override
    public void showHistory(String[] histories) {
        historyLayout.setVisibility(View.VISIBLE);
        historyItems = histories;
        // Inflates one item_history chip per entry, in array order, so chip positions line up with
        // historyItems indexes.
        for (int i = 0; i < histories.length; i++) {
            View view = inflater.inflate(R.layout.item_history, null);
            TextView historyText = view.findViewById(R.id.history_text);
            historyText.setText(histories[i]);
            historyFlow.addView(view);
        }
    }

    @Override
    public void showKeywords(List<String> keywordList) {
        keywordLayout.setVisibility(View.VISIBLE);
        keywords.clear();
        // Copies the incoming strings into the field that the keyword click listener indexes,
        // after dropping the previous ones.
        keywords.addAll(keywordList);
        for (int i = 0; i < keywords.size(); i++) {
            View view = inflater.inflate(R.layout.item_history, null);
            TextView historyText = view.findViewById(R.id.history_text);
            historyText.setText(keywords.get(i));
            keywordFlow.addView(view);
        }
    }

    @Override
    public void initView() {
        presenter.loadHistory();
        presenter.loadHotKeywords();

        // Records a page view under the "ym_search" key once the data requests are sent.
        reportPageView("ym_search", null);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        inflater = LayoutInflater.from(this);
        setDividerVisible(false);
        cancelButton = (TextView) findView(R.id.cancel);
        searchEdit = (EditText) findView(R.id.search_edit);
        historyLayout = (ConstraintLayout) findView(R.id.search_history);
        historyFlow = (AutoFlowLayout) findView(R.id.search_history_flow);
        deleteButton = (ImageView) findView(R.id.search_history_delete);
        statusBarView = findView(R.id.statusbar_view);
        keywordLayout = (ConstraintLayout) findView(R.id.keyword);
        keywordFlow = (AutoFlowLayout) findView(R.id.keyword_flow);

        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchEdit.setOnKeyListener(this);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reports only when the field gains focus; losing focus sends nothing.
                if (hasFocus){
                    reportClickEvent("ym_search", null, "ck_search", null, null, null);
                }
            }
        });

        historyFlow.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The clicked chip's position indexes the array stored by showHistory.
                search(historyItems[position]);
            }
        });
        keywordFlow.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The click is reported before search() runs, because search() finishes the
                // activity.
                reportClickEvent("ym_search", null, "ck_keywords", keywords.get(position), null, null);
                search(keywords.get(position));
            }
        });


        // Size the placeholder view to the status bar height
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) statusBarView.getLayoutParams();
        lp.height = StatusBarUtil.statusBarHeight;
        statusBarView.setLayoutParams(lp);
    }

    /**
     * Opens the product list for the keyword and then finishes, so pressing back from the results
     * skips this screen.
     */
    public final void search(String keyword) {
        ProductListActivity.launch(getFragmentActivity(), keyword);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel and history-delete views are handled; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.cancel:
                reportClickEvent("ym_search", null, "ck_cancel", null, null, null);
                finish();
                break;
            case R.id.search_history_delete:
                reportClickEvent("ym_search", null, "ck_delete", null, null, null);
                presenter.clearHistory();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acts only on ACTION_UP, so one Enter press searches once even though both down and up
        // events arrive. Text is trimmed first: "  " shows the toast, and " shoes " searches
        // "shoes".
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (searchEdit.getEditableText().toString().trim().length() == 0) {
                ToastUtil.showToast(getString(R.string.please_enter_keyword));
            } else {
                search(searchEdit.getEditableText().toString().trim());
            }
        }
        // Returning false leaves the key event unconsumed, so the EditText still gets its normal
        // handling.
        return false;
    }
}
