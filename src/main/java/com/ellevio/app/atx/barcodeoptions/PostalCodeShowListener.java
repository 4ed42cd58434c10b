/*
 * Fills the postal code dialog once it is on screen. It refreshes the format picker text and sets
 * both checkboxes from the stored flags, which show() leaves unset, so a reopened dialog shows the
 * last committed values.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class PostalCodeShowListener implements DialogInterface.OnShowListener {

    private PostalCodeOptionsDialog owner;

    PostalCodeShowListener(PostalCodeOptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // AUSTRALIA POST FORMAT
        owner.australiaPostFormatField.refreshText();

        // TRANSMIT US POSTAL CHECK DIGIT & UK POSTAL CHECK DIGIT
        owner.transmitUsPostalCheckDigit.setChecked(owner.transmitUsPostal);
        owner.transmitUkPostalCheckDigit.setChecked(owner.transmitUkPostal);

        Logger.log(PostalCodeOptionsDialog.TAG, 3,
                "INFO. showDialog().onShow()");
    }
}
