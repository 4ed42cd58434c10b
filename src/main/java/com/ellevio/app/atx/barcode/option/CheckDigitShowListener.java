/*
 * When the dialog appears, asks the check-digit, min and max pickers to refresh their text and
 * then logs, which needs show() to have built those pickers first.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class CheckDigitShowListener implements DialogInterface.OnShowListener {
private Code11OptionDialog owner; 

CheckDigitShowListener(Code11OptionDialog owner) {
	this.owner = owner;
}



@Override
public final void onShow(DialogInterface dialog) {

	owner.checkDigitsPicker.refreshText();
	owner.minPicker.refreshText();
	owner.maxPicker.refreshText();

	Logger.log(Code11OptionDialog.TAG, 3, "INFO. showDialog().onShow()");
}




}
