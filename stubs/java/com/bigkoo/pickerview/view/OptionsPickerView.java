/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView), which
 * the package registry here does not serve. Written from the app's callers: a dialog at the
 * bottom of the screen with a title bar (cancel, title, confirm) and three linked wheels.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library, which by default adds the picker to the activity's window and slides it in,
 * this one is a plain Dialog pinned to the bottom of the screen with no animation.
 */
public class OptionsPickerView {
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[3];
    private List<?> items1 = Collections.emptyList();
    private List<? extends List<?>> items2 = Collections.emptyList();
    private List<? extends List<? extends List<?>>> items3 = Collections.emptyList();
    private int option1;
    private int option2;
    private int option3;

    public OptionsPickerView(PickerOptions options) {
        Context context = options.context;
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, options.textContentCancel, options.textColorCancel, (int) (16 * dp));
        TextView title = barText(context, options.textContentTitle, options.textColorTitle, 0);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, options.textContentConfirm, options.textColorConfirm, (int) (16 * dp));
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * dp)));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (44 * dp)));

        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(options.bgColorWheel);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(context);
            wheels[i].setTextSize(options.textSizeContent);
            wheels[i].setTextColorCenter(options.textColorCenter);
            wheels[i].setDividerColor(options.dividerColor);
            wheels[i].setCyclic(false);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // A new first-level choice refills the second wheel, and a second-level one the third.
        wheels[0].setOnItemSelectedListener(index -> {
            option1 = index;
            showSecondLevel();
        });
        wheels[1].setOnItemSelectedListener(index -> {
            option2 = index;
            showThirdLevel();
        });
        wheels[2].setOnItemSelectedListener(index -> option3 = index);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(options.bgColorWheel));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            options.optionsSelectListener.onOptionsSelect(option1, option2, option3, v);
        });
    }

    private static TextView barText(Context context, String text, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /**
     * The lists are index-aligned: options2Items.get(i) belongs to options1Items.get(i), and
     * options3Items.get(i).get(j) to options2Items.get(i).get(j).
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        option1 = 0;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(items1));
        showSecondLevel();
    }

    private void showSecondLevel() {
        // Moving the first wheel puts the second and third back on their first item. The library,
        // unless told to restore items, keeps each lower wheel's index instead, clamped to the
        // size of its new list.
        option2 = 0;
        wheels[1].setAdapter(new ArrayWheelAdapter<>(option1 < items2.size() ? items2.get(option1) : Collections.emptyList()));
        showThirdLevel();
    }

    private void showThirdLevel() {
        option3 = 0;
        List<?> items = option1 < items3.size() && option2 < items3.get(option1).size()
                ? items3.get(option1).get(option2) : Collections.emptyList();
        wheels[2].setAdapter(new ArrayWheelAdapter<>(items));
    }

    public void show() {
        dialog.show();
    }
}
