/*
 * Holds five EAN-8 flags and shows them as checkboxes in an AlertDialog. show inflates the layout,
 * keeps each box in a package-private field, and attaches the show, OK, Cancel and cancel
 * listeners, which share those fields. The show listener fills the boxes from the flags, and OK
 * copies them back before calling the select callback. Cancel and a cancel only call the dismiss
 * callback, so the previous flags survive.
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

public class Ean8OptionsDialog extends OptionDialogBase implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Shared with the companion listeners as their log tag.
	 */
	static final String TAG = "ay";

	/**
	 * These are package-private so the OK listener can write them; the defaults hold until a
	 * setter or a confirmed dialog replaces them.
	 */
	boolean checkDigit 				= true;
	boolean addenda2 					= false;
	boolean addenda5 					= false;
	boolean addendaRequired 	= false;
	boolean addendaSeparator	= true;
	
	/**
	 * Assigned only in show, so the show and OK listeners need show to have run first. Each call
	 * to show rebinds them to a freshly inflated layout.
	 */
	CheckBox checkDigitBox;
	CheckBox addenda2Box;
	CheckBox addenda5Box;
	CheckBox addendaRequiredBox;
	CheckBox addendaSeparatorBox;
	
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
	
	
	@Override
	public final void show(Context context, String title, SelectCallback confirmCallback, DismissCallback2 cancelCallback) {
		
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_ean_jan8, null);
		
		checkDigitBox = layout.findViewById(R.id.ean_jan8_check_digit);
		checkDigitBox.setOnCheckedChangeListener(this);
		
		addenda2Box = layout.findViewById(R.id.ean_jan8_ddenda_2_digit);
		addenda2Box.setOnCheckedChangeListener(this);
		
		addenda5Box = layout.findViewById(R.id.ean_jan8_addenda_5_digit);
		addenda5Box.setOnCheckedChangeListener(this);
		
		addendaRequiredBox = layout.findViewById(R.id.ean_jan8_addenda_required);
		addendaRequiredBox.setOnCheckedChangeListener(this);
		
		addendaSeparatorBox = layout.findViewById(R.id.ean_jan8_addenda_separator);
		addendaSeparatorBox.setOnCheckedChangeListener(this);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new Ean8OkListener(this, confirmCallback));
		builder.setNegativeButton(R.string.action_cancel, new Ean8NegativeListener(this, cancelCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new Ean8CancelListener(this, cancelCallback));
		
		AlertDialog dialog = builder.create();
		
		// Set before dialog.show() so it is in place when the dialog first appears and the boxes
		// take the stored flags.
		dialog.setOnShowListener(new Ean8ShowListener(this));
		
		dialog.show();
		
		LogUtils.logger.log(TAG, 3, "INFO. showDialog()");		
	}
	
	/**
	 * Does nothing for any box. The states are read only by the OK listener.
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
