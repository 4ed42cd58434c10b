/*
 * Callback that PositiveClickListener2 runs when OK is pressed in BarcodeOptionDialog3.
 */
package com.ellevio.app.atx.dialog;

public interface DismissCallback {
    void onDismiss();
}
