/*
 * When OK is pressed in the Aztec option dialog, this copies the two picker values, the selected
 * code page and the append checkbox state into the owner's fields. It then hands the owner to the
 * select callback, if one is set.
 */
package com.ellevio.app.atx.barcode.option;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CharacterSetMode;

final class AztecOkListener implements DialogInterface.OnClickListener {
	
	private AztecOptionDialog owner;
	private SelectCallback callback;
	
	AztecOkListener(AztecOptionDialog owner, SelectCallback callback) {
		
		this.owner = owner;
		this.callback = callback;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		owner.minValue	= owner.minPicker.getValue();
		owner.maxValue	= owner.maxPicker.getValue();
		owner.codePage	= (CharacterSetMode) owner.codePagePicker.getSelected();
		owner.append	= owner.appendBox.isChecked();
		
		if (callback != null) {
			callback.onSelect(owner);
		}
	}
}
