/*
 * Edits the NEC 2 of 5 options, a check-digit mode plus minimum and maximum length, in an
 * AlertDialog. The fields are the committed state; show() seeds a new picker and two number inputs
 * from them, Nec2of5PositiveClickListener writes the edits back before calling onSelect, and
 * Cancel or back closes through the dismiss callback with the fields untouched.
 * Nec2of5ShowListener refreshes the texts after the dialog appears.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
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

/**
 * NEC 2 of 5 Option Dialog
 */
public class Nec2of5OptionDialog extends OptionDialogBase implements View.OnClickListener {
	// region Fields
	static final String TAG = "cw";

	/**
	 * Stored by show() so onClick can open the sub-dialogs; null before the first show().
	 */
	private Context context = null;

	private TextView nec2of5CheckDigitView;
   private TextView minView;
	private TextView maxView;

   /**
    * Package-private for the listener classes; rebuilt on each show().
    */
   ListPicker checkDigitSpinner;

   NumberInputDialog minField;
	NumberInputDialog maxField;

	/**
	 * Defaults of no check digit and 4 to 80 hold until a setter or OK changes them.
	 */
	CheckDigitMode checkDigitType = CheckDigitMode.NoCheckDigit;
	int minValue = 4;
	int maxValue = 80;

	// endregion

   // region Properties
   public final CheckDigitMode getCheckDigitType() { return checkDigitType; }
   public final void setCheckDigitType(CheckDigitMode value) { checkDigitType = value; }

	public final int getMinValue() { return minValue; }
	public final void setMinValue(int value) { minValue = value; }

	public final int getMaxValue() { return maxValue; }
	public final void setMaxValue(int value) { maxValue = value; }
	// endregion

	@Override
	public final void show(final Context context, String title, SelectCallback callback, DismissCallback2 dismissCallback) {

		this.context = context;

		LinearLayout container = (LinearLayout)LinearLayout.inflate (context, R.layout.dialog_barcode_option_spc_2d_nec2of5, null);

		nec2of5CheckDigitView = container.findViewById(R.id.nec2of5_check_digit);
		nec2of5CheckDigitView.setOnClickListener(this);

		minView = container.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = container.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		checkDigitSpinner = new ListPicker(nec2of5CheckDigitView, CheckDigitMode.copyValues());
		// Seeding from the fields makes a reopened dialog show the last accepted choice, e.g.
		// after OK with max 60 the next show() sets the max input to 60.
		checkDigitSpinner.setSelected(checkDigitType);

		minField = new NumberInputDialog(minView);
		minField.setValue(minValue);

		maxField = new NumberInputDialog(maxView);
		maxField.setValue(maxValue);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(container);

		builder.setPositiveButton(R.string.action_ok, new Nec2of5PositiveClickListener(this, callback));
		builder.setNegativeButton(R.string.action_cancel, new Nec2of5NegativeClickListener(this, dismissCallback));
		// Back or outside touch then cancels; that path and the Cancel button reach
		// dismissCallback, while OK reaches only callback.
		builder.setCancelable(true);
		builder.setOnCancelListener(new Nec2of5CancelListener(this, dismissCallback));

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new Nec2of5ShowListener(this));

		dialog.show();

		Logger.log(TAG, Log.DEBUG, "INFO. showDialog()");
	}

	// region View.OnClickListener Implements

	@Override
	public void onClick(View v) {
		// Routes each row to its own editor; other ids do nothing.
		switch(v.getId())
		{
			case R.id.nec2of5_check_digit:
				checkDigitSpinner.show(context, R.string.nec2of5_check_digit);
				break;
			case R.id.min:
				minField.show(context, R.string.min);
				break;
			case R.id.max:
				maxField.show(context, R.string.max);
				break;
		}
	}

	// endregion

}
