/*
 * Declares a callback with one method taking an int position, so a lambda can implement it.
 */
package com.talvaro.dawenxue.ui.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
