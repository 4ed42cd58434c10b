/*
 * A SelectCallback that, on any selection, calls Code93OptionDialog.updateLengthFields on the
 * owner it was built with, whatever dialog argument it is given.
 */
package com.ellevio.app.atx.barcodeoptions;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;

final class QuietZoneResultListener implements SelectCallback {
private Code93OptionDialog owner; 

QuietZoneResultListener(Code93OptionDialog owner) {
	this.owner = owner;
}

@Override
public final void onSelect(OptionDialogBase dialog) {
	Code93OptionDialog.updateLengthFields(owner);
}
}
