/*
 * Holds two GS1 composite flags and a min and max value, and edits them in an AlertDialog. show
 * inflates the layout, keeps the checkboxes and two number inputs in package-private fields, and
 * stores the context for onClick. The show listener pushes the flags into the boxes and refreshes
 * the inputs. OK copies all four values back and calls the select callback, while Cancel and a
 * cancel only call the dismiss callback.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils;

public class Gs1CompositeOptionsDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	static final String TAG = "bd";
	
	/**
	 * The defaults are false, false, 1 and 2435; they are package-private so the OK listener can
	 * overwrite them on confirm.
	 */
	boolean gs1Composite	= false;
	boolean upcEanVersion 	= false;
	int minValue 			= 1;
	int maxValue 			= 2435;

	CheckBox gs1CompositeBox;
	CheckBox upcEanVersionBox;
	
	/**
	 * Kept from show for onClick, which opens the number inputs with it; it is null until show
	 * runs.
	 */
	private Context context = null;
	private TextView minView;
	private TextView maxView;
	NumberInputDialog minField;
	NumberInputDialog maxField;
	
	public final boolean getGs1Composite() {
		return gs1Composite;
	}
	public final void setGs1Composite(boolean newValue) {
		gs1Composite = newValue;
	}
	public final boolean getUpcEanVersion() {
		return upcEanVersion;
	}
	public final void setUpcEanVersion(boolean newValue) {
		upcEanVersion = newValue;
	}
	public final int getMinValue() {
		return minValue;
	}
	public final void setMinValue(int newValue) {
		minValue = newValue;
	}
	public final int getMaxValue() {
		return maxValue;
	}
	public final void setMaxValue(int newValue) {
		maxValue = newValue;
	}
	
	@Override
	public final void show(Context context, String title, SelectCallback confirmCallback, DismissCallback2 cancelCallback) {
		
		this.context = context;
		
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_gs1_composite_codes, null);

		gs1CompositeBox = layout.findViewById(R.id.gs1_composite_codes);
		gs1CompositeBox.setOnCheckedChangeListener(this);
		
		upcEanVersionBox = layout.findViewById(R.id.upc_ean_version);
		upcEanVersionBox.setOnCheckedChangeListener(this);
		
		minView = layout.findViewById(R.id.min);
		minView.setOnClickListener(this);
		
		maxView = layout.findViewById(R.id.max);
		maxView.setOnClickListener(this);
		
		// Both inputs are seeded from the stored values, so later edits live in the inputs until
		// OK reads them.
		minField = new NumberInputDialog(minView);
		minField.setValue(minValue);
		
		maxField = new NumberInputDialog(maxView);
		maxField.setValue(maxValue);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new Gs1CompositeOkListener(this, confirmCallback));
		builder.setNegativeButton(R.string.action_cancel, new Gs1CompositeNegativeListener(this, cancelCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new Gs1CompositeCancelListener(this, cancelCallback));
		
		AlertDialog dialog = builder.create();
		
		// Registered before dialog.show() so the boxes take the stored flags when the dialog first
		// appears.
		dialog.setOnShowListener(new Gs1CompositeShowListener(this));
		
		dialog.show();
		
		LogUtils.logger.log(TAG, 3, "INFO. showDialog()");
	}

	/**
	 * Opens the matching number input for a tap on the min or max view; other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		   
			case R.id.min:
				minField.show(context, R.string.min);
				break;
				
			case R.id.max:
				maxField.show(context, R.string.max);
				break;
				
			default:
				break;
		}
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
