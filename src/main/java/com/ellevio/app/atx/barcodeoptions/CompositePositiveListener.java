/*
 * Commits the composite dialog on OK by reading the UPC link and beep pickers and the GS1 checkbox
 * into the owner's fields, then passing the owner to the select callback if there is one, and
 * logging.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.BeepMode;
import com.ellevio.lib.barcode.option.UpcLinkMode;
import com.ellevio.lib.reader2.Logger;

final class CompositePositiveListener implements DialogInterface.OnClickListener {
private CompositeOptionDialog owner; 
private SelectCallback res;

CompositePositiveListener(CompositeOptionDialog owner,SelectCallback res) {
	this.res = res;
	this.owner = owner;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
	// These casts match the value lists each picker was built from in CompositeOptionDialog.show,
	// so each selection comes back as the same enum type.
	owner.setUpcCompositeMode((UpcLinkMode) owner.upcCompositePicker.getSelected());
	owner.setBeepMode((BeepMode) owner.beepModePicker.getSelected());
	owner.setGs1Emulation(owner.gs1EmulationBox.isChecked());
	// All three fields are set first, so a callback that reads the getters sees the choices just
	// made.
	if (res != null) {
		res.onSelect(owner);
	}

	Logger.log(CompositeOptionDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
}




}
