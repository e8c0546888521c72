/*
 * Wheel picker offering three fixed choices, 男, 女 and 保密, with the first one preselected.
 * Scrolling updates selectedSex, confirm passes the current value to the listener, and cancel
 * dismisses.
 */
package com.prinoro.mall.popup;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.contrarywind.view.WheelView;
import com.prinoro.mall.R;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import razerdp.basepopup.BasePopupWindow;

public class SexSelectPopup extends BasePopupWindow {
    public interface OnSexSelectedListener {
        void onSexSelected(String sex);
    }

    /**
     * Holds the current pick. It starts as the first item, so confirming without scrolling still
     * yields 男.
     */
    public String selectedSex;

    public SexSelectPopup(Context context, OnSexSelectedListener listener) {
        super(context);

        setContentView(R.layout.sex_select);

        // 关闭按钮
        getContentView().findViewById(R.id.pop_cancel).setOnClickListener(this::onCloseClick);

        // 选择布局
        WheelView wheel = (WheelView) getContentView().findViewById(R.id.sex_select_view);
        // Uses text size 14 and the main color for the centered item. The wheel is non-cyclic, so
        // it stops at both ends.
        wheel.setTextSize(14);
        wheel.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.main_color));
        wheel.setCyclic(false);

        // 选择的项目
        List<String> items = new ArrayList<>();
        items.add("男");
        items.add("女");
        items.add("保密");

        // 选择的内容
        selectedSex = items.get(0);

        // 设置数据源
        wheel.setAdapter(new ArrayWheelAdapter<>(items));

        // 选中事件的处理
        wheel.setOnItemSelectedListener(new com.contrarywind.listener.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 选中的内容
                selectedSex = items.get(index);
            }
        });

        // 确定按钮
        getContentView().findViewById(R.id.pop_confirm).setOnClickListener(view -> onConfirmClick(listener, view));
    }

    private void onCloseClick(View view) {
        // 关闭弹窗
        dismiss();
    }

    /**
     * Reports the value without dismissing the popup. A null listener would throw here.
     */
    private void onConfirmClick(OnSexSelectedListener listener, View view) {
        // 数据回调
        listener.onSexSelected(selectedSex);
    }
}
