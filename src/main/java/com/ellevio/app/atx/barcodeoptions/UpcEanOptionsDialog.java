/*
 * Holds the UPC/EAN/JAN decode settings and shows an AlertDialog to edit them. show() inflates the
 * layout and binds eight tappable rows and seven checkboxes. The rows use seven ListPickers and
 * one NumberUnitInputDialog for the supplemental redundancy count, and each editor is seeded from
 * its field. The package's listener classes share this state: the show listener pushes field
 * values into the widgets, the OK listener copies widget state back and calls the select callback,
 * and Cancel or back only call the dismiss callback. The fields change only on OK or through the
 * public setters.
 */
package com.ellevio.app.atx.barcodeoptions;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NumberUnitInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.barcode.option.CompositeTransmission;
import com.ellevio.lib.barcode.option.CouponSymbols;
import com.ellevio.lib.barcode.option.IsbnFormat;
import com.ellevio.lib.barcode.option.PreambleMode;
import com.ellevio.lib.barcode.option.SupplementalMode;
import com.ellevio.lib.reader2.LogUtils;

public class UpcEanOptionsDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Log tag shared with this package's UPC/EAN listener classes.
	 */
	final static String TAG = "dk";

	/**
	 * There is no constructor, so these initializers alone set what the first show() displays. For
	 * example, the three check-digit flags start true and the two conversion flags start false.
	 */
	IsbnFormat isbnType = IsbnFormat.ISBN10;
	public final IsbnFormat getIsbnType() { return isbnType; }
	public final void setIsbnType(IsbnFormat type) { isbnType = type; }
	
	SupplementalMode supplementalMode = SupplementalMode.Ignore;
	public final SupplementalMode getSupplementalMode() { return supplementalMode; }
	public final void setSupplementalMode(SupplementalMode mode) { supplementalMode = mode; }
	
	/**
	 * Defaults to 10 and is displayed with the unit string R.string.unit_times. Neither the setter
	 * nor the OK listener checks a range, so any int the input dialog or a caller supplies is
	 * kept.
	 */
	int redundancyTimes = 10;
	public final int getRedundancyTimes() { return redundancyTimes; }
	public final void setRedundancyTimes(int times) { redundancyTimes = times; }
	
	CompositeTransmission aimIdFormatMode = CompositeTransmission.Combined;
	public final CompositeTransmission getAimIdFormatMode() { return aimIdFormatMode; }
	public final void setAimIdFormatMode(CompositeTransmission mode) { aimIdFormatMode = mode; }
	
	boolean reducedQuietZone = false;
	public final boolean isReducedQuietZone() { return reducedQuietZone; }
	public final void setReducedQuietZone(boolean enabled) { reducedQuietZone = enabled; }
	
	boolean transmitUpcACheck = true;
	public final boolean isTransmitUpcACheck() { return transmitUpcACheck; }
	public final void setTransmitUpcACheck(boolean enabled) { transmitUpcACheck = enabled; }
	
	boolean transmitUpcECheck = true;
	public final boolean isTransmitUpcECheck() { return transmitUpcECheck; }
	public final void setTransmitUpcECheck(boolean enabled) { transmitUpcECheck = enabled; }
	
	boolean transmitUpcE1Check = true;
	public final boolean isTransmitUpcE1Check() { return transmitUpcE1Check; }
	public final void setTransmitUpcE1Check(boolean enabled) { transmitUpcE1Check = enabled; }
	
	/**
	 * UPC-A, UPC-E and UPC-E1 each keep their own preamble mode, and all three default to
	 * SystemCharacter.
	 */
	PreambleMode upcAPreambleMode = PreambleMode.SystemCharacter;
	public final PreambleMode getUpcAPreambleMode() { return upcAPreambleMode; }
	public final void setUpcAPreambleMode(PreambleMode mode) { upcAPreambleMode = mode; }
	
	PreambleMode upcEPreambleMode = PreambleMode.SystemCharacter;
	public final PreambleMode getUpcEPreambleMode() { return upcEPreambleMode; }
	public final void setUpcEPreambleMode(PreambleMode mode) { upcEPreambleMode = mode; }
	
	PreambleMode upcE1PreambleMode = PreambleMode.SystemCharacter;
	public final PreambleMode getUpcE1PreambleMode() { return upcE1PreambleMode; }
	public final void setUpcE1PreambleMode(PreambleMode mode) { upcE1PreambleMode = mode; }
	
	boolean convertUpcEToUpcA = false;
	public final boolean isConvertUpcEToUpcA() { return convertUpcEToUpcA; }
	public final void setConvertUpcEToUpcA(boolean enabled) { convertUpcEToUpcA = enabled; }
	
	boolean convertUpcE1ToUpcA = false;
	public final boolean isConvertUpcE1ToUpcA() { return convertUpcE1ToUpcA; }
	public final void setConvertUpcE1ToUpcA(boolean enabled) { convertUpcE1ToUpcA = enabled; }
	
	boolean ean8Jan8Extend = false;
	public final boolean isEan8Jan8Extend() { return ean8Jan8Extend; }
	public final void setEan8Jan8Extend(boolean enabled) { ean8Jan8Extend = enabled; }
	
	CouponSymbols couponReportMode = CouponSymbols.NewCoupon;
	public final CouponSymbols getCouponReportMode() { return couponReportMode; }
	public final void setCouponReportMode(CouponSymbols mode) { couponReportMode = mode; }
	
	private TextView booklandIsbnFormat;
	private TextView decodeUpcEanJanSupplementals;
	private TextView upcEanJanSupplementalRedundancy;
	private TextView upcEanJanSupplementalAimIdFormat;
	/**
	 * The package-private widgets are read and set by UpcEanOkListener and UpcEanShowListener2.
	 * They stay null until show() runs.
	 */
	CheckBox upcReducedQuietZone;
	CheckBox transmitUpcACheckDigit;
	CheckBox transmitUpcECheckDigit;
	CheckBox transmitUpcE1CheckDigit;
	private TextView upcAPreamble;
	private TextView upcEPreamble;
	private TextView upcE1Preamble;
	CheckBox convertUpcEToUpcACheck;
	CheckBox convertUpcE1ToUpcACheck;
	CheckBox ean8Jan8ExtendCheck;
	private TextView couponReport;
	
	ListPicker booklandIsbnOption;
	ListPicker decodeSupplementalsOption;
	/**
	 * Unlike its neighbours this is a number editor. It is loaded with setValue() and read with
	 * getValue() instead of setSelected() and getSelected().
	 */
	NumberUnitInputDialog supplementalRedundancyOption;
	ListPicker aimIdFormatOption;
	ListPicker upcAPreambleOption;
	ListPicker upcEPreambleOption;
	ListPicker upcE1PreambleOption;
	ListPicker couponReportOption;
	
	/**
	 * Kept from show() for onClick, which needs it to open each editor's popup.
	 */
	private Context context = null;
	
	@Override
	public final void show(
			Context context, 
			String title, 
			SelectCallback okCallback,
			DismissCallback2 cancelCallback) {
		
		this.context = context;
		
		// Each call inflates a fresh view tree, so the widgets and editors from an earlier show()
		// are replaced rather than reused.
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_ssi_2d_upc_ean, null);
		
		booklandIsbnFormat = layout.findViewById(R.id.bookland_isbn_format);
		booklandIsbnFormat.setOnClickListener(this);
		
		decodeUpcEanJanSupplementals = layout.findViewById(R.id.decode_upc_ean_jan_supplementals);
		decodeUpcEanJanSupplementals.setOnClickListener(this);
		
		upcEanJanSupplementalRedundancy = layout.findViewById(R.id.upc_ean_jan_supplemental_redundancy);
		upcEanJanSupplementalRedundancy.setOnClickListener(this);
		
		upcEanJanSupplementalAimIdFormat = layout.findViewById(R.id.upc_ean_jan_supplemental_aim_id_format);
		upcEanJanSupplementalAimIdFormat.setOnClickListener(this);
		
		upcReducedQuietZone = layout.findViewById(R.id.upc_reduced_quiet_zone);
		upcReducedQuietZone.setOnCheckedChangeListener(this);
		
		transmitUpcACheckDigit = layout.findViewById(R.id.transmit_upc_a_check_digit);
		transmitUpcACheckDigit.setOnCheckedChangeListener(this);
		
		transmitUpcECheckDigit = layout.findViewById(R.id.transmit_upc_e_check_digit);
		transmitUpcECheckDigit.setOnCheckedChangeListener(this);
		
		transmitUpcE1CheckDigit = layout.findViewById(R.id.transmit_upc_e1_check_digit);
		transmitUpcE1CheckDigit.setOnCheckedChangeListener(this);
		
		upcAPreamble = layout.findViewById(R.id.upc_a_preamble);
		upcAPreamble.setOnClickListener(this);
		
		upcEPreamble = layout.findViewById(R.id.upc_e_preamble);
		upcEPreamble.setOnClickListener(this);
		
		upcE1Preamble = layout.findViewById(R.id.upc_e1_preamble);
		upcE1Preamble.setOnClickListener(this);
		
		convertUpcEToUpcACheck = layout.findViewById(R.id.convert_upc_e_to_upc_a);
		convertUpcEToUpcACheck.setOnCheckedChangeListener(this);
		
		convertUpcE1ToUpcACheck = layout.findViewById(R.id.convert_upcd_e1_to_upc_a);
		convertUpcE1ToUpcACheck.setOnCheckedChangeListener(this);
		
		ean8Jan8ExtendCheck = layout.findViewById(R.id.ean8_jan8_extend);
		ean8Jan8ExtendCheck.setOnCheckedChangeListener(this);
		
		couponReport = layout.findViewById(R.id.coupon_report);
		couponReport.setOnClickListener(this);
		
		// Every editor is seeded from its field rather than from an earlier editor, so changes
		// abandoned with Cancel do not reappear on the next show().
		booklandIsbnOption = new ListPicker(booklandIsbnFormat, IsbnFormat.copyValues());
		booklandIsbnOption.setSelected(isbnType);
		
		decodeSupplementalsOption = new ListPicker(decodeUpcEanJanSupplementals, SupplementalMode.copyValues());
		decodeSupplementalsOption.setSelected(supplementalMode);
		
		// The unit label is read through context.getResources(), so show() needs a non-null
		// context. The current count is loaded right after.
		supplementalRedundancyOption = new NumberUnitInputDialog(
			upcEanJanSupplementalRedundancy, context.getResources().getString(R.string.unit_times));
		supplementalRedundancyOption.setValue(redundancyTimes);
		
		aimIdFormatOption = new ListPicker(upcEanJanSupplementalAimIdFormat, CompositeTransmission.copyValues());
		aimIdFormatOption.setSelected(aimIdFormatMode);
		
		upcAPreambleOption = new ListPicker(upcAPreamble, PreambleMode.copyValues());
		upcAPreambleOption.setSelected(upcAPreambleMode);
		
		upcEPreambleOption = new ListPicker(upcEPreamble, PreambleMode.copyValues());
		upcEPreambleOption.setSelected(upcEPreambleMode);
		
		upcE1PreambleOption = new ListPicker(upcE1Preamble, PreambleMode.copyValues());
		upcE1PreambleOption.setSelected(upcE1PreambleMode);
		
		couponReportOption = new ListPicker(couponReport, CouponSymbols.copyValues());
		couponReportOption.setSelected(couponReportMode);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new UpcEanOkListener(this, okCallback));
		builder.setNegativeButton(R.string.action_cancel, new UpcEanCancelListener2(this, cancelCallback));
		// Cancelable, so the back key closes the dialog; that path reaches UpcEanDismissListener
		// rather than the Cancel button listener.
		builder.setCancelable(true);
		builder.setOnCancelListener(new UpcEanDismissListener(this, cancelCallback));
		AlertDialog dialog = builder.create();
		// Attached before show(). The checkboxes get their values only in this listener, not
		// during the binding above.
		dialog.setOnShowListener(new UpcEanShowListener2(this));
		dialog.show();
		
		LogUtils.Logger.log(TAG, 3, "INFO. showDialog()");
	}

	@Override
	public void onClick(View v) {
		
		// One switch on view ids routes all eight rows to their editors. For example, tapping the
		// coupon row opens couponReportOption titled with R.string.coupon_report. The checkboxes
		// go to onCheckedChanged instead.
		switch (v.getId()) {
		case R.id.bookland_isbn_format:
			booklandIsbnOption.show(context, R.string.bookland_isbn_format);
			break;
		case R.id.decode_upc_ean_jan_supplementals:
			decodeSupplementalsOption.show(context, R.string.decode_upc_ean_jan_supplematals);
			break;
		case R.id.upc_ean_jan_supplemental_redundancy:
			supplementalRedundancyOption.show(context, R.string.upc_ean_jan_supplemental_redundancy);
			break;
		case R.id.upc_ean_jan_supplemental_aim_id_format:
			aimIdFormatOption.show(context, R.string.upc_ean_jan_supplemental_aim_id_format);
			break;
		case R.id.upc_a_preamble:
			upcAPreambleOption.show(context, R.string.upc_a_preamble);
			break;
		case R.id.upc_e_preamble:
			upcEPreambleOption.show(context, R.string.upc_e_preamble);
			break;
		case R.id.upc_e1_preamble:
			upcE1PreambleOption.show(context, R.string.upc_e1_preamble);
			break;
		case R.id.coupon_report:
			couponReportOption.show(context, R.string.coupon_report);
			break;
		}
		
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch (buttonView.getId()) {
		case R.id.upc_reduced_quiet_zone:
			break;
		case R.id.transmit_upc_a_check_digit:
			break;
		case R.id.transmit_upc_e_check_digit:
			break;
		case R.id.transmit_upc_e1_check_digit:
			break;
		case R.id.convert_upc_e_to_upc_a:
			break;
		case R.id.convert_upcd_e1_to_upc_a:
			break;
		case R.id.ean8_jan8_extend:
			break;
		}
		
	}

}
