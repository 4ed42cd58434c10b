/*
 * Loads the UPC/EAN dialog's widgets from the owner's fields each time it appears. The eight
 * editors redraw their text for the values given to them in show(), and the seven checkboxes are
 * set from the matching boolean fields.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.content.DialogInterface;

import com.ellevio.lib.reader2.LogUtils;

final class UpcEanShowListener2 implements DialogInterface.OnShowListener {

	private UpcEanOptionsDialog owner;
	
	UpcEanShowListener2(UpcEanOptionsDialog owner) {
		
		this.owner = owner;

	}
	
	@Override
	public final void onShow(DialogInterface dialog) {
		
		owner.booklandIsbnOption.refreshText();
		owner.decodeSupplementalsOption.refreshText();
		owner.supplementalRedundancyOption.refreshText();
		owner.aimIdFormatOption.refreshText();
		owner.upcAPreambleOption.refreshText();
		owner.upcEPreambleOption.refreshText();
		owner.upcE1PreambleOption.refreshText();
		owner.couponReportOption.refreshText();
		// The checkboxes are set only here, so what they display reflects the owner's fields at
		// the moment the dialog appears.
		owner.upcReducedQuietZone.setChecked(owner.reducedQuietZone);
		owner.transmitUpcACheckDigit.setChecked(owner.transmitUpcACheck);
		owner.transmitUpcECheckDigit.setChecked(owner.transmitUpcECheck);
		owner.transmitUpcE1CheckDigit.setChecked(owner.transmitUpcE1Check);
		owner.convertUpcEToUpcACheck.setChecked(owner.convertUpcEToUpcA);
		owner.convertUpcE1ToUpcACheck.setChecked(owner.convertUpcE1ToUpcA);
		owner.ean8Jan8ExtendCheck.setChecked(owner.ean8Jan8Extend);
		
		LogUtils.Logger.log(UpcEanOptionsDialog.TAG, 3, "INFO. showDialog().onShow()");
		
	}

}
