/*
 * Stand-in for WheelView's OnItemSelectedListener (com.contrarywind:wheelview), which the package
 * registry here does not serve. Written from the app's callers.
 */
package com.contrarywind.listener;

/**
 * Told the index of the item that settles in the middle of the wheel.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
