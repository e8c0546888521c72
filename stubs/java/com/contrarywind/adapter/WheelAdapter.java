/*
 * Stand-in for WheelView's WheelAdapter (com.contrarywind:wheelview), which the package registry
 * here does not serve. Written from the app's callers.
 */
package com.contrarywind.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
