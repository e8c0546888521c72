/*
 * Shows a fixed list of bank names and returns the tapped one to the calling activity, as the
 * "bankName" extra of a RESULT_OK intent, then finishes. initData adds the names, and a
 * SelectBankAdapter shows them. The item click listener looks up the name by position in the
 * adapter's data and hands it to returnSelectedBank.
 */
package com.prinoro.mall.module.mine.child.wealth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawrecord.IdlePresenter;
import app.drawrecord.IdleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinoro.mall.R;
import com.prinoro.mall.base.BaseBarActivity;
import com.prinoro.mall.module.mine.adapter.SelectBankAdapter;
import com.prinoro.mall.widget.AutoClearEditText;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/select/bank")
public class SelectBankActivity extends BaseBarActivity implements IdleView {

    public SelectBankAdapter adapter;
    public RecyclerView bankList;
    public List<String> bankNames;

    {
        // The presenter is created with this activity as its view and is not kept in a field.
        new IdlePresenter(this);
        bankNames = new ArrayList<>();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Reuses the balance record layout and looks up its ids record_rv and search_et.
        setContentView(R.layout.activity_balance_record);
        setTitle(getString(R.string.select_bank_title));
        setRightIcon(R.mipmap.ic_white_back);
        setTitleColor(getResources().getColor(R.color.bar_title_text));
        setDividerColor(getResources().getColor(R.color.wallet_divider));
        final AutoClearEditText searchEdit = (AutoClearEditText) findView(R.id.search_et);
        bankList = (RecyclerView) findView(R.id.record_rv);
        bankList.setLayoutManager(new LinearLayoutManager(this));
        // The list holds exactly these three names in this order, so positions 0 to 2 map to them.
        bankNames.add("工商银行");
        bankNames.add("招商银行");
        bankNames.add("建设银行");
        adapter = new SelectBankAdapter(bankNames);
        bankList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Looks up the name through this class's adapter field rather than the adapter
                // parameter; both are the same object, since the listener is set on that field.
                returnSelectedBank(SelectBankActivity.this.adapter.getData().get(position));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

	}

    public final void returnSelectedBank(String bankName) {
        Intent data = new Intent();
        data.putExtra("bankName", bankName);
        // RESULT_OK with the name under "bankName" is the only result this screen sets.
        setResult(RESULT_OK, data);
        finish();
    }
}
