/*
 * Edits the PDF 417 minimum and maximum in an AlertDialog with two number inputs. The fields are
 * the committed state; show() seeds new inputs from them, Pdf417PositiveClickListener copies the
 * inputs back and calls onSelect, and Cancel or back closes through the dismiss callback without
 * changing the fields. Pdf417ShowListener refreshes the input texts once the dialog is visible.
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
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.Logger;

/**
 * PDF 417
 */

public class Pdf417OptionDialog extends OptionDialogBase implements View.OnClickListener {
	// region Fields
	static final String TAG = "db";

	/**
	 * Stored by show() so onClick can open the number inputs; null before the first show().
	 */
	private Context context = null;

   private TextView minView;
	private TextView maxView;

	/**
	 * Package-private for the listener classes; rebuilt on each show().
	 */
	NumberInputDialog minField;
	NumberInputDialog maxField;

	/**
	 * Defaults of 1 and 2750 hold until a setter or an OK press replaces them.
	 */
	int minValue = 1;
	int maxValue = 2750;
	// endregion

	// region Properties
	public final int getMinValue() { return minValue; }
	public final void setMinValue(int value) { minValue = value; }

	public final int getMaxValue() { return maxValue; }
	public final void setMaxValue(int value) { maxValue = value; }
	// endregion

	// region Implements

	// region Methods
	@Override
	public final void show(final Context context, String title, SelectCallback callback, DismissCallback2 dismissCallback) {

		this.context = context;

		LinearLayout container = (LinearLayout)LinearLayout.inflate (context, R.layout.dialog_barcode_option_spc_2d_pdf417, null);

		minView = container.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = container.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		minField = new NumberInputDialog(minView);
		// Seeding from the fields makes a reopened dialog start from the last accepted range.
		minField.setValue(minValue);

		maxField = new NumberInputDialog(maxView);
		maxField.setValue(maxValue);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(container);

		builder.setPositiveButton(R.string.action_ok, new Pdf417PositiveClickListener(this, callback));
		builder.setNegativeButton(R.string.action_cancel, new Pdf417NegativeClickListener(this, dismissCallback));
		// Back or outside touch then cancels and reaches dismissCallback, as the Cancel button
		// does; only OK reaches callback.
		builder.setCancelable(true);
		builder.setOnCancelListener(new Pdf417CancelListener(this, dismissCallback));

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new Pdf417ShowListener(this));

		dialog.show();

		Logger.log(TAG, Log.DEBUG, "INFO. showDialog()");
	}
	// endregion

	// region View.OnClickListener Implements

	@Override
	public void onClick(View v) {
		// Each row opens its own number input; other ids are ignored.
		switch (v.getId()) {
			case R.id.min:
				minField.show(context, R.string.min);
				break;
			case R.id.max:
				maxField.show(context, R.string.max);
				break;
		}
	}

	// endregion

	// endregion

}
