/*
 * Keeps seven on/off options for UPC-E0 and shows an AlertDialog of checkboxes to edit them. show
 * inflates the layout and wires the OK, Cancel, cancel and show listeners from sibling classes.
 * The show listener loads the stored flags into the boxes and the OK listener writes the boxes
 * back. Nothing is stored while boxes are toggled, so closing without OK keeps the stored flags.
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

/**
 * Option dialog for UPC-E0.
 */


public class UpcEOptionsDialog extends OptionDialogBase
    implements CompoundButton.OnCheckedChangeListener{

    /**
     * Log tag shared with this dialog's listener classes.
     */
    final static String TAG = "ek";


    /**
     * Stored flags with their defaults. The show listener reads them, and only the setters and the
     * OK listener change them.
     */
    boolean expandChecked = false;

    boolean addendaRequiredChecked = false;

    boolean addendaSeparatorChecked = true;

    boolean checkDigitChecked = true;

    boolean leadingZeroChecked = true;

    boolean addenda2DigitChecked = false;

    boolean addenda5DigitChecked = false;

    /**
     * Checkboxes found in show and used by the show and OK listeners, so they are null until show
     * runs.
     */
    CheckBox expandBox;

    CheckBox addendaRequiredBox;

    CheckBox addendaSeparatorBox;

    CheckBox checkDigitBox;

    CheckBox leadingZeroBox;

    CheckBox addenda2DigitBox;

    CheckBox addenda5DigitBox;

	public final boolean getExpandChecked() {
		return expandChecked;
	}

	public final void setExpandChecked(boolean val) {
		expandChecked = val;
	}

	public final boolean getAddendaRequiredChecked() {
		return addendaRequiredChecked;
	}

	public final void setAddendaRequiredChecked(boolean val) {
		addendaRequiredChecked = val;
	}

	public final boolean getAddendaSeparatorChecked() {
		return addendaSeparatorChecked;
	}

	public final void setAddendaSeparatorChecked(boolean val) {
		addendaSeparatorChecked = val;
	}

	public final boolean getCheckDigitChecked() {
		return checkDigitChecked;
	}

	public final void setCheckDigitChecked(boolean val) {
		checkDigitChecked = val;
	}

	public final boolean getLeadingZeroChecked() {
		return leadingZeroChecked;
	}

	public final void setLeadingZeroChecked(boolean val) {
		leadingZeroChecked = val;
	}

	public final boolean getAddenda2DigitChecked() {
		return addenda2DigitChecked;
	}

	public final void setAddenda2DigitChecked(boolean val) {
		addenda2DigitChecked = val;
	}

	public final boolean getAddenda5DigitChecked() {
		return addenda5DigitChecked;
	}

	public final void setAddenda5DigitChecked(boolean val) {
		addenda5DigitChecked = val;
	}

	/**
	 * The boxes are not set here; their initial state comes from the show listener once
	 * dialog.show() runs.
	 */
	@Override
	public final void show(Context context, String title, SelectCallback callback, DismissCallback2 dismissCallback){

		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_upc_e0, null);

		// Each box gets this class as its change listener, but its state is stored only when OK is
		// pressed.
		expandBox = layout.findViewById(R.id.upc_e0_expand);
		expandBox.setOnCheckedChangeListener(this);

		addendaRequiredBox = layout.findViewById(R.id.upc_e0_addenda_required);
		addendaRequiredBox.setOnCheckedChangeListener(this);

		addendaSeparatorBox = layout.findViewById(R.id.upc_e0_addenda_separator);
		addendaSeparatorBox.setOnCheckedChangeListener(this);

		checkDigitBox = layout.findViewById(R.id.upc_e0_check_digit);
		checkDigitBox.setOnCheckedChangeListener(this);

		leadingZeroBox = layout.findViewById(R.id.upc_e0_leading_zero);
		leadingZeroBox.setOnCheckedChangeListener(this);

		addenda2DigitBox = layout.findViewById(R.id.upc_e0_addenda_2_digit);
		addenda2DigitBox.setOnCheckedChangeListener(this);

		addenda5DigitBox = layout.findViewById(R.id.upc_e0_addenda_5_digit);
		addenda5DigitBox.setOnCheckedChangeListener(this);



		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		//Set Btn
		builder.setPositiveButton(R.string.action_ok, new UpcEOkListener(this, callback));
		builder.setNegativeButton(R.string.action_cancel, new UpcENegativeListener(this, dismissCallback));
		// Cancelable, so the back key closes the dialog through the cancel listener, which
		// notifies the dismiss callback just as the Cancel button does.
		builder.setCancelable(true);
		builder.setOnCancelListener(new UpcECancelListener(this, dismissCallback));

		// The show listener is attached before show so the boxes are filled in as the dialog
		// appears.
		AlertDialog dialog = builder.create();

		//Dialog Listener
		dialog.setOnShowListener(new UpcEShowListener(this));
		dialog.show();

		LogUtils.logger.log(TAG, 3, "INFO. showDialog()");

	}


    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        v.getId();
    }

}
