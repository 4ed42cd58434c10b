/*
 * Presents an Interleaved 2 of 5 option dialog with three settings: a CheckDigitMode chosen from a
 * list and a minimum and maximum number. show() builds a ListPicker and two NumberInputDialogs,
 * each tied to a tappable text view and seeded from the current fields, then wires the OK, Cancel,
 * cancel and show listeners. onClick routes a tap to the matching editor. When OK is pressed,
 * I2of5PositiveListener writes the picker selection and both numbers back into the fields and then
 * calls the select callback. Cancelling leaves all three fields as they were.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CheckDigitMode;
import com.ellevio.lib.reader2.Logger;

public class I2of5OptionDialog extends OptionDialogBase implements View.OnClickListener {

	/* Constants */
	static final String TAG = "bx";
	
	/* Private variables */
	private TextView checkDigitView;
	private TextView minView;
	private TextView maxView;
	
	/* Package variables */
	ListPicker checkDigitEditor;
	NumberInputDialog minEditor;
	/**
	 * Package-visible so I2of5PositiveListener and I2of5ShowListener can read and refresh them;
	 * null until show() runs.
	 */
	NumberInputDialog maxEditor;

	/* Package variables */
	CheckDigitMode checkDigit;
	int minValue;
	/**
	 * Package-visible so the OK listener can store results directly; the OK listener casts the
	 * picker's getSelected() result back to CheckDigitMode.
	 */
	int maxValue;
	
	/**
	 * Gets the value of Check Digit.
	 */
	public final CheckDigitMode getCheckDigit() { return checkDigit; }
	
	/**
	 * Sets the value of Check Digit.
	 */
	public final void setCheckDigit(CheckDigitMode value) { checkDigit = value; }
	
	/**
	 * Gets the value of min value
	 */
	public final int getMinValue() { return minValue; }
	
	/**
	 * Sets the value of min value
	 */
	public final void setMinValue(int value) { minValue = value; }
	
	/**
	 * Gets the value of max value
	 */
	public final int getMaxValue() { return maxValue; }

	/**
	 * Sets the value of max value
	 */
	public final void setMaxValue(int value) { maxValue = value; }
	
	/* Private variables */
	private Context context = null;
	
	/**
	 * Create new instance.
	 */
	public I2of5OptionDialog() {

		// Set default values.
		checkDigit = CheckDigitMode.NoCheckDigit;
		minValue = 4;
		// Defaults hold until a setter runs or OK is pressed: no check digit, and a range of 4 to
		// 80.
		maxValue = 80;
	}

	/* (non-Javadoc)
	 * @see com.ellevio.app.atx.dialog.OptionDialogBase#show(Context, String, SelectCallback, DismissCallback2)
	 */
	@Override
	public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 dismissCallback) {
		
		// onClick needs this to open the picker and number editors.
		this.context = context;

		/* Create dialog layout. */
		LinearLayout dialogLayout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_i2of5, null);
		
		/* Extract views. */
		checkDigitView = dialogLayout.findViewById(R.id.i2of5_check_digit);
		checkDigitView.setOnClickListener(this);

		minView = dialogLayout.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = dialogLayout.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		/* Setup Editor. */
		checkDigitEditor = new ListPicker(checkDigitView, CheckDigitMode.copyValues());
		// The picker gets its own list from CheckDigitMode.copyValues() and starts on the current
		// checkDigit, so reopening the dialog shows the last accepted choice rather than one from
		// a cancelled showing.
		checkDigitEditor.setSelected(checkDigit);
		
		minEditor = new NumberInputDialog(minView);
		minEditor.setValue(minValue);
		
		maxEditor = new NumberInputDialog(maxView);
		maxEditor.setValue(maxValue);
		
		/* Create dialog. */
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setView(dialogLayout);
		dialogBuilder.setPositiveButton(R.string.action_ok, new I2of5PositiveListener(this, selectCallback));
		dialogBuilder.setNegativeButton(R.string.action_cancel, new I2of5NegativeListener(this, dismissCallback));
		dialogBuilder.setCancelable(true);
		// Because the dialog is cancelable, the back key reaches I2of5CancelListener, which calls
		// the same dismiss callback as the Cancel button.
		dialogBuilder.setOnCancelListener(new I2of5CancelListener(this, dismissCallback));

		/* Create dialog. */
		AlertDialog dialog = dialogBuilder.create();
		// Attached after create() and before show() so that all three editors refresh their text
		// when this dialog appears.
		dialog.setOnShowListener(new I2of5ShowListener(this));
		dialog.show();
		
		Logger.log(TAG, 3, "INFO. showDialog()");		
	}

	@Override
	public void onClick(View v) {
		
	    // Each case matches an id registered in show(); any other id is ignored.
	    switch(v.getId()) {
	      case R.id.i2of5_check_digit:
	    	  checkDigitEditor.show(context, R.string.i2of5_check_digit); break;
	      case R.id.min:
	    	  minEditor.show(context, R.string.min); break;
	      case R.id.max:
	    	  maxEditor.show(context, R.string.max); break;
	    }
	}
}
