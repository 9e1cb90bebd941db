// Stand-in for the wheel view library's selection listener, written for this project from the app's calls;
// not the original library.
package com.contrarywind.listener;

/**
 * Told the index of the item that ends up centred after the user scrolls a WheelView.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
