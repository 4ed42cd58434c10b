/*
 * Holds seven EAN-13 flags and shows them as checkboxes in an AlertDialog. show inflates the
 * layout, keeps each box in a package-private field, and attaches listeners that share those
 * fields. The show listener copies the stored flags into the boxes, and the OK listener copies the
 * box states back and calls the select callback. The Cancel button and a cancel both call the
 * dismiss callback. Flags change only through the setters or OK, so cancelling keeps the previous
 * values.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils;

public class Ean13OptionsDialog extends OptionDialogBase implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Shared with the companion listeners as their log tag.
	 */
	static final String TAG = "at";
	
	/**
	 * These are package-private so the OK listener can write them; the defaults hold until a
	 * setter or a confirmed dialog replaces them.
	 */
	boolean upcaToEan13 			= false;
	boolean checkDigit 				= true;
	boolean addenda2 					= false;
	boolean addenda5 					= false;
	boolean addendaRequired 	= false;
	boolean addendaSeparator	= true;
	boolean translateIsbn 		= false;
	
	/**
	 * Assigned only in show, so the show and OK listeners depend on show having run first. Each
	 * call to show replaces them with the new layout's boxes.
	 */
	CheckBox upcaToEan13Box;
	CheckBox checkDigitBox;
	CheckBox addenda2Box;
	CheckBox addenda5Box;
	CheckBox addendaRequiredBox;
	CheckBox addendaSeparatorBox;
	CheckBox isbnTranslateBox;
	
	public final boolean getUpcaToEan13() {
		return upcaToEan13;
	}
	public final void setUpcaToEan13(boolean newValue) {
		upcaToEan13 = newValue;
	}
	public final boolean getCheckDigit() {
		return checkDigit;
	}
	public final void setCheckDigit(boolean newValue) {
		checkDigit = newValue;
	}
	public final boolean getAddenda2() {
		return addenda2;
	}
	public final void setAddenda2(boolean newValue) {
		addenda2 = newValue;
	}
	
	public final boolean getAddenda5() {
		return addenda5;
	}
	public final void setAddenda5(boolean newValue) {
		addenda5 = newValue;
	}
	public final boolean getAddendaRequired() {
		return addendaRequired;
	}
	public final void setAddendaRequired(boolean newValue) {
		addendaRequired = newValue;
	}
	public final boolean getAddendaSeparator() {
		return addendaSeparator;
	}
	public final void setAddendaSeparator(boolean newValue) {
		addendaSeparator = newValue;
	}
	public final boolean getTranslateIsbn() {
		return translateIsbn;
	}
	public final void setTranslateIsbn(boolean newValue) {
		translateIsbn = newValue;
	}
	
	
	@Override
	public final void show(Context context, String title, SelectCallback confirmCallback, DismissCallback2 cancelCallback) {
		
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_ean_jan13, null);
		
		upcaToEan13Box = layout.findViewById(R.id.convert_upca_to_ean13);
		upcaToEan13Box.setOnCheckedChangeListener(this);
		
		checkDigitBox = layout.findViewById(R.id.ean_jan13_check_digit);
		checkDigitBox.setOnCheckedChangeListener(this);
		
		addenda2Box = layout.findViewById(R.id.ean_jan13_addenda_2_digit);
		addenda2Box.setOnCheckedChangeListener(this);
		
		addenda5Box = layout.findViewById(R.id.ean_jan13_addenda_5_digit);
		addenda5Box.setOnCheckedChangeListener(this);
		
		addendaRequiredBox = layout.findViewById(R.id.ean_jan13_addenda_required);
		addendaRequiredBox.setOnCheckedChangeListener(this);
		
		addendaSeparatorBox = layout.findViewById(R.id.ean_jan13_addenda_separator);
		addendaSeparatorBox.setOnCheckedChangeListener(this);
		
		isbnTranslateBox = layout.findViewById(R.id.isbn_translate);
		isbnTranslateBox.setOnCheckedChangeListener(this);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new Ean13OkListener(this, confirmCallback));
		builder.setNegativeButton(R.string.action_cancel, new Ean13NegativeListener(this, cancelCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new Ean13CancelListener(this, cancelCallback));
		
		AlertDialog dialog = builder.create();
		
		// Registered before dialog.show() so the listener is in place when the dialog first
		// appears and fills the boxes from the stored flags.
		dialog.setOnShowListener(new Ean13ShowListener(this));
		
		dialog.show();
		
		LogUtils.logger.log(TAG, 3, "INFO. showDialog()");		
	}
	
	/**
	 * Does nothing for any box. It is attached to every box in show, but the states are read only
	 * by the OK listener.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Box states are only read when OK is pressed
		switch (buttonView.getId()) {
		
			default:
				break;
		}
	}

}
