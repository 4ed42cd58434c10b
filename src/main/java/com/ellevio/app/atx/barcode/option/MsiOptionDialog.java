/*
 * Edits the MSI options, a check-character mode plus minimum and maximum length, in an
 * AlertDialog. The fields hold the committed values; show() builds a fresh picker and inputs
 * seeded from them, and only MsiPositiveClickListener copies the edits back and calls onSelect.
 * The Cancel button and back or outside cancel go to the dismiss callback instead, leaving the
 * fields unchanged, and MsiShowListener refreshes the displayed texts once the dialog is visible.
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
import com.ellevio.lib.symbology.settings.Type10CheckMode;
import com.ellevio.lib.reader2.Logger;

/**
 * MSI
 */

public class MsiOptionDialog extends OptionDialogBase implements View.OnClickListener {

	// region Fields
	static final String TAG = "cr";

	/**
	 * Kept from the latest show() call so onClick can open the sub-dialogs; null until show()
	 * runs.
	 */
	private Context context = null;

	private TextView msiCheckCharacterView;
	private TextView minView;
	private TextView maxView;

	/**
	 * Package-private so the listener classes can read them; recreated on every show() and null
	 * before the first.
	 */
	ListPicker checkCharacterSpinner;

	NumberInputDialog minField;
	NumberInputDialog maxField;

	/**
	 * These defaults, 4 to 48, apply until a setter or an OK press changes them.
	 */
	Type10CheckMode checkCharacterType = Type10CheckMode.ValidateTyp10butDonotTransmit;
	int minValue = 4;
	int maxValue = 48;
	// endregion

	// region Properties
	public final Type10CheckMode getCheckCharacterType() {
		return checkCharacterType;
	}
	public final void setCheckCharacterType(Type10CheckMode value) {
		checkCharacterType = value;
	}

	public final int getMinValue() {
		return minValue;
	}
	public final void setMinValue(int value) {
		minValue = value;
	}

	public final int getMaxValue() {
		return maxValue;
	}
	public final void setMaxValue(int value) {
		maxValue = value;
	}
	// endregion

	// region Implements

	// region Methods
	@Override
	public final void show(final Context context, String title, SelectCallback callback, DismissCallback2 dismissCallback) {

		this.context = context;

		LinearLayout container = (LinearLayout)LinearLayout.inflate (context, R.layout.dialog_barcode_option_spc_2d_msi, null);

		msiCheckCharacterView = container.findViewById(R.id.msi_check_character);
		msiCheckCharacterView.setOnClickListener(this);

		minView = container.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = container.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		checkCharacterSpinner = new ListPicker(msiCheckCharacterView, Type10CheckMode.copyValues());
		// Seeding from the committed values means a reopened dialog starts where the last OK left
		// off, e.g. after OK with min 6 the next show() sets the min input to 6.
		checkCharacterSpinner.setSelected(checkCharacterType);

		minField = new NumberInputDialog(minView);
		minField.setValue(minValue);

		maxField = new NumberInputDialog(maxView);
		maxField.setValue(maxValue);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(container);

		builder.setPositiveButton(R.string.action_ok, new MsiPositiveClickListener(this, callback));
		builder.setNegativeButton(R.string.action_cancel, new MsiNegativeClickListener(this, dismissCallback));
		// Back or outside touch then cancels; that path and the Cancel button both reach
		// dismissCallback, while OK reaches only callback.
		builder.setCancelable(true);
		builder.setOnCancelListener(new MsiCancelListener(this, dismissCallback));

		AlertDialog dialog = builder.create();
		dialog.setOnShowListener(new MsiShowListener(this));

		dialog.show();

		Logger.log(TAG, Log.DEBUG, "INFO. showDialog()");
	}
	// endregion

	// region View.OnClickListener Implements

	@Override
	public void onClick(View v) {
		// Each row opens its own editor using the stored context; other ids are ignored.
		switch (v.getId()) {
			case R.id.msi_check_character:
				checkCharacterSpinner.show(context, R.string.msi_check_character);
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

	// endregion

}
