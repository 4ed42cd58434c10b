/*
 * Commits the postal code dialog's edits when OK is pressed. It copies the Australia Post picker
 * choice and both check digit checkboxes into the dialog's package-visible fields. It then passes
 * the dialog to the select callback, which reads the new values through its getters.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.EncodingMode;
import com.ellevio.lib.reader2.Logger;

final class PostalCodeOkListener implements DialogInterface.OnClickListener {

    private PostalCodeOptionsDialog dialog;
    private SelectCallback callback;

    PostalCodeOkListener(PostalCodeOptionsDialog dialog, SelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Australia Post Format
        dialog.australiaPostFormat = (EncodingMode)dialog.australiaPostFormatField.getSelected();

        // TRANSMIT US POSTAL CHECK DIGIT & UK POSTAL CHECK DIGIT
        dialog.transmitUsPostal = dialog.transmitUsPostalCheckDigit.isChecked();
        dialog.transmitUkPostal = dialog.transmitUkPostalCheckDigit.isChecked();

        if (callback != null)
            callback.onSelect(dialog);

        Logger.log(PostalCodeOptionsDialog.TAG, 3,
                "INFO. showDialog().$PositiveButton.onClick()");
    }
}
