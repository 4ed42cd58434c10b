/*
 * When the composite dialog appears, refreshes both pickers' text and sets the GS1 box from the
 * stored gs1Emulation, so the dialog opens showing the committed state, and then logs.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.Logger;

final class CompositeShowListener implements DialogInterface.OnShowListener {
private CompositeOptionDialog owner; 

CompositeShowListener(CompositeOptionDialog owner) {
	this.owner = owner;
}



@Override
public final void onShow(DialogInterface dialog) {

	owner.upcCompositePicker.refreshText();
	owner.beepModePicker.refreshText();
	owner.gs1EmulationBox.setChecked(owner.gs1Emulation);

	Logger.log(CompositeOptionDialog.TAG, 3, "INFO. showDialog().onShow()");
}




}
