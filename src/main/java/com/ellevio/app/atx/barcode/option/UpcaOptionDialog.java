/*
 * Holds six upca boolean options and presents them as checkboxes in an AlertDialog. show inflates
 * the layout, looks up each box by id and registers this class as that box's change listener. It
 * then builds the dialog with the shared Options listener classes for OK, negative, cancel and
 * show. Unlike the other option dialogs in this package, it has no number pickers and stores no
 * Context.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils;

public class UpcaOptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	
	final static String TAG = "ef";

	/**
	 * The box widgets are package-private and assigned only inside show, so they are null before
	 * the first show.
	 */
	CheckBox checkDigitBox;
	CheckBox numberSystemBox;
	CheckBox addenda2Box;
	CheckBox addenda5Box;
	CheckBox addendaRequiredBox;
	CheckBox addendaSeparatorBox;
	
	/**
	 * Defaults: checkDigit, numberSystem and addendaSeparator start true; addenda2, addenda5 and
	 * addendaRequired start false. These flags are package-private, so classes in this package can
	 * read and write them directly.
	 */
	boolean checkDigit = true;
	boolean numberSystem = true;
	boolean addenda2 = false;
	boolean addenda5 = false;
	boolean addendaRequired = false;
	boolean addendaSeparator = true;
	
	/**
	 * The getter and setter pairs expose the flags; each setter writes only its field, not the
	 * matching box.
	 */
	public final boolean getCheckDigit()     { return this.checkDigit;}
	public final void setCheckDigit(boolean value) { this.checkDigit = value;}
	
	public final boolean getNumberSystem()     { return this.numberSystem;}
	public final void setNumberSystem(boolean value) { this.numberSystem = value;}
	
	public final boolean getAddenda2() { return this.addenda2;}
	public final void setAddenda2(boolean value) { this.addenda2 = value;}
	
	public final boolean getAddenda5() { return this.addenda5;}
	public final void setAddenda5(boolean value) { this.addenda5 = value;}
	
	public final boolean getAddendaRequired() { return this.addendaRequired;}
	public final void setAddendaRequired(boolean value) { this.addendaRequired = value;}
	
	public final boolean getAddendaSeparator() { return this.addendaSeparator;}
	public final void setAddendaSeparator(boolean value) { this.addendaSeparator = value;}
    
	@Override
	public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
		
		// A fresh layout on each call means new box instances, which replace any references from
		// an earlier show.
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_upca, null);
		
		// Check digit
		this.checkDigitBox = layout.findViewById(R.id.upca_check_digit);
		this.checkDigitBox.setOnCheckedChangeListener(this);
		
		// Number system
		this.numberSystemBox = layout.findViewById(R.id.upca_number_system);
		this.numberSystemBox.setOnCheckedChangeListener(this);
		
		// Addenda 2 digit
		this.addenda2Box = layout.findViewById(R.id.upca_addenda_2_digit);
		this.addenda2Box.setOnCheckedChangeListener(this);
		
		// Addenda 5 digit
		this.addenda5Box = layout.findViewById(R.id.upca_addenda_5_digit);
		this.addenda5Box.setOnCheckedChangeListener(this);
		
		// Addenda required
		this.addendaRequiredBox = layout.findViewById(R.id.upca_addenda_required);
		this.addendaRequiredBox.setOnCheckedChangeListener(this);
		
		// Addenda separator
		this.addendaSeparatorBox = layout.findViewById(R.id.upca_addenda_separator);
		this.addendaSeparatorBox.setOnCheckedChangeListener(this);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);

		// Each listener receives this instance, through which it can reach the package-private
		// boxes and flags.
		builder.setPositiveButton(R.string.action_ok, new OptionsOkListener2(this, selectCallback));
		builder.setNegativeButton(R.string.action_cancel, new OptionsNegativeListener(this, cancelCallback));
		// Cancelable, so a back press or an outside touch goes to OptionsCancelListener instead of
		// the negative button listener.
		builder.setCancelable(true);
        builder.setOnCancelListener(new OptionsCancelListener(this, cancelCallback));
		
        AlertDialog dialog = builder.create();
        // Attached before show() so that it is in place when the window first appears.
        dialog.setOnShowListener(new OptionsShowListener(this));
        dialog.show();
        LogUtils.logger.log(TAG, 3, "INFO. showDialog()" );
		
	}

	@Override
	public void onClick(View v) {	
		
		v.getId();

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch(buttonView.getId()) {
		
			case R.id.upca_check_digit :
				break;
				
		}

	}

}
