/*
 * Callback pair for a dialog's owner, called on cancel or confirm.
 */
package com.talvaro.dawenxue.ui.listener;

public interface OnDialogButtonClickListener {
    void onDialogCancelClick();

    void onDialogConfirmClick();
}
