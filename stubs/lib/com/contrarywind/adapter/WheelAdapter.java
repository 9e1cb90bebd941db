// Stand-in for the wheel view library's adapter interface, written for this project from the app's calls;
// not the original library.
package com.contrarywind.adapter;

/**
 * What a WheelView reads its items from.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
