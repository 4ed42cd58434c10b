/*
 * Callback that PositiveClickListener runs after OK has committed the dialog's values.
 */
package com.ellevio.app.atx.dialog;

public interface ConfirmCallback {
    void onConfirm();
}
