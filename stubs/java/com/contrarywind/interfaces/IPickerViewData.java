/*
 * Stand-in for WheelView's IPickerViewData (com.contrarywind:wheelview), which the package
 * registry here does not serve. Written from the app's callers.
 */
package com.contrarywind.interfaces;

/**
 * An item that shows its own text on a wheel.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
