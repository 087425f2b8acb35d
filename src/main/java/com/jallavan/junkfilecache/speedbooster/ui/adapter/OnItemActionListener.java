/*
 * Callback that receives the adapter position of a row whose uninstall label was clicked.
 */
package com.jallavan.junkfilecache.speedbooster.ui.adapter;

public interface OnItemActionListener {
    void onItemSelected(int i);
}
