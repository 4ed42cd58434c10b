/*
 * When the owner's dialog appears, refreshes the text of its lengthTypeField, length1Field and
 * length2Field, then calls updateLengthFields on the owner and logs, which needs those fields to
 * exist already.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class QuietZoneShowListener implements DialogInterface.OnShowListener {
private Code93OptionDialog owner; 

QuietZoneShowListener(Code93OptionDialog owner) {
	this.owner = owner;
}



@Override
public final void onShow(DialogInterface dialog) {

		owner.lengthTypeField.refreshText();
		owner.length1Field.refreshText();
		owner.length2Field.refreshText();
        Code93OptionDialog.updateLengthFields(owner);

	Logger.log(Code93OptionDialog.TAG, 3, "INFO. showDialog().onShow()");
}




}
