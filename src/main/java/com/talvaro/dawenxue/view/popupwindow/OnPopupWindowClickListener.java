/*
 * Callback that receives the tapped position and its model from a popup list.
 */
package com.talvaro.dawenxue.view.popupwindow;

public interface OnPopupWindowClickListener {

	public void onPopWindowClick(int pos, PopupWindowModel data);
}
