/*
 * Builds and shows an AlertDialog for editing a check-digit count chosen from a list and minimum
 * and maximum lengths entered as numbers. show() inflates the layout, binds a picker to each
 * tappable view seeded from the current fields, and attaches the OK, Cancel, cancel and show
 * listener classes. Only the OK listener copies picker values back into the fields, so the getters
 * report committed values. The package-private pickers are shared with those listeners and exist
 * only after show() has run.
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
import com.ellevio.lib.symbology.settings.CheckDigitCount;
import com.ellevio.lib.reader2.Logger;

public class Code11OptionDialog extends OptionDialogBase implements View.OnClickListener {



	ListPicker checkDigitsPicker;
	private TextView checkDigitsView;

	private Context context = null;
    /**
     * The defaults CheckDigit2, 4 and 80 hold until a setter or an OK press changes them.
     */
    CheckDigitCount checkDigitMode = CheckDigitCount.CheckDigit2;
    public final CheckDigitCount getCheckDigitMode() {
		return checkDigitMode;
	}

	public final void setCheckDigitMode(CheckDigitCount value) {
		checkDigitMode = value;
	}

	int minLength = 4;
	public final int getMinLength() {
		return minLength;
	}

	public final void setMinLength(int value) {
		minLength = value;
	}

	int maxLength = 80;
	public final int getMaxLength() {
		return maxLength;
	}

	public final void setMaxLength(int value) {
		maxLength = value;
	}

	private TextView minView;
	private TextView maxView;
	NumberInputDialog minPicker;
	NumberInputDialog maxPicker;

	@Override
	public final void show(Context context, String title, SelectCallback selectCallback,
						   DismissCallback2 dismissCallback) {
		// Kept so that onClick can open pickers with the same context, and onClick can only fire
		// from views inflated here, so it is set by then.
		this.context = context;

	    LinearLayout view = (LinearLayout) LinearLayout.inflate(context,
	    		R.layout.dialog_barcode_option_spc_2d_code11, null);



		checkDigitsView = view.findViewById(R.id.code11_check_digits_required);
		checkDigitsView.setOnClickListener(this);

		minView = view.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = view.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		// Seeding from the fields means a reopened dialog starts from the last committed values,
		// not from edits that were cancelled.
		checkDigitsPicker = new ListPicker(checkDigitsView, CheckDigitCount.copyValues());
		checkDigitsPicker.setSelected(checkDigitMode);

		minPicker = new NumberInputDialog(minView);
		minPicker.setValue(minLength);

		maxPicker = new NumberInputDialog(maxView);
		maxPicker.setValue(maxLength);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(view);

		builder.setPositiveButton(R.string.action_ok, new CheckDigitPositiveListener(this, selectCallback));
        builder.setNegativeButton(R.string.action_cancel,new CheckDigitNegativeListener(this, dismissCallback));
		// Being cancelable lets back or an outside touch close the dialog, which reaches the
		// cancel listener instead of the negative one.
		builder.setCancelable(true);
		builder.setOnCancelListener(new CheckDigitCancelListener(this, dismissCallback));

		AlertDialog dialog = builder.create();
		// The show listener is set on the built dialog, since the builder has no hook for it, and
		// it must be set before show() so that it fires.
		dialog.setOnShowListener(new CheckDigitShowListener(this));
		dialog.show();

		Logger.log(TAG, 3, "INFO. showDialog()");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids not listed here are ignored.
		switch(id) {
		case R.id.code11_check_digits_required:
			checkDigitsPicker.show(context, R.string.code11_check_digits_required);
			break;
		case R.id.min:
			minPicker.show(context, R.string.min);
			break;
		case R.id.max:
			maxPicker.show(context, R.string.max);
			break;
		}
	}

	static final String TAG = "u";
}
