package com.prinoro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prinoro.mall.widget.autoFlowLayout.AutoFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Flow of labels the user can select and deselect by tapping.
 */
public class LabelsView extends AutoFlowLayout {

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener((position, view) -> view.setSelected(!view.isSelected()));
    }

    /**
     * Texts of the selected labels (a label that is not a TextView gives its tag), in order.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getSelectLabelDatas() {
        List<T> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.isSelected()) {
                selected.add((T) (child instanceof TextView ? ((TextView) child).getText().toString() : child.getTag()));
            }
        }
        return selected;
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }
}
