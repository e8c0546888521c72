/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (com.contrarywind:Android-PickerView),
 * which the package registry here does not serve. Written from the app's callers.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the chosen index of each wheel when the picker's confirm button is pressed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
