/*
 * Commits the UPC/EAN dialog when OK is pressed. Every picker selection, the redundancy count and
 * every checkbox state are copied into the owner's fields. Only then is the owner handed to the
 * select callback, which reads the results through the getters.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CompositeTransmission;
import com.ellevio.lib.barcode.option.CouponSymbols;
import com.ellevio.lib.barcode.option.IsbnFormat;
import com.ellevio.lib.barcode.option.PreambleMode;
import com.ellevio.lib.barcode.option.SupplementalMode;
import com.ellevio.lib.reader2.LogUtils;

final class UpcEanOkListener implements DialogInterface.OnClickListener {
	
	private UpcEanOptionsDialog owner;
	private SelectCallback callback;
	
	UpcEanOkListener(
			UpcEanOptionsDialog owner, 
			SelectCallback callback) {
		
		this.owner = owner;
		this.callback = callback;
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// The casts assume each picker was built from the matching enum's copyValues() in
		// UpcEanOptionsDialog.show(). The UPC-A, UPC-E and UPC-E1 preamble pickers share
		// PreambleMode, but each writes its own field.
		owner.isbnType = (IsbnFormat) owner.booklandIsbnOption.getSelected();
		owner.supplementalMode = (SupplementalMode) owner.decodeSupplementalsOption.getSelected();
		// The redundancy count comes from a number input rather than a ListPicker, so it is stored
		// as an int without a cast.
		owner.redundancyTimes = owner.supplementalRedundancyOption.getValue();
		owner.aimIdFormatMode = (CompositeTransmission) owner.aimIdFormatOption.getSelected();
		owner.upcAPreambleMode = (PreambleMode) owner.upcAPreambleOption.getSelected();
		owner.upcEPreambleMode = (PreambleMode) owner.upcEPreambleOption.getSelected();
		owner.upcE1PreambleMode = (PreambleMode) owner.upcE1PreambleOption.getSelected();
		owner.couponReportMode = (CouponSymbols) owner.couponReportOption.getSelected();
		owner.reducedQuietZone = owner.upcReducedQuietZone.isChecked();
		owner.transmitUpcACheck = owner.transmitUpcACheckDigit.isChecked();
		owner.transmitUpcECheck = owner.transmitUpcECheckDigit.isChecked();
		owner.transmitUpcE1Check = owner.transmitUpcE1CheckDigit.isChecked();
		owner.convertUpcEToUpcA = owner.convertUpcEToUpcACheck.isChecked();
		owner.convertUpcE1ToUpcA = owner.convertUpcE1ToUpcACheck.isChecked();
		owner.ean8Jan8Extend = owner.ean8Jan8ExtendCheck.isChecked();
		
		// The fields are all assigned first, so the callback never reads stale values.
		if (callback != null) {
			callback.onSelect(owner);
		}
		
		LogUtils.Logger.log(UpcEanOptionsDialog.TAG, 3, "INFO. showDialog().$PositiveButton.onClick()");
	}

}
