/*
 * Holds a GS1-128 min and max value and edits them in an AlertDialog. show stores the context and
 * wires the min and max text views to open number inputs on click. It also seeds those inputs with
 * the stored values and attaches the OK, Cancel, cancel and show listeners. Only the OK listener
 * copies the inputs back.
 */
package com.ellevio.app.atx.barcode.option;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.app.atx.dialog.DismissCallback2;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.reader2.LogUtils;

public class Gs1128OptionsDialog extends OptionDialogBase implements View.OnClickListener {

	static final String TAG = "bi";
	
	/**
	 * The defaults of 1 and 80 stay until a setter or a confirmed dialog changes them.
	 */
	int minValue = 1;
	int maxValue = 80;

	/**
	 * Kept from show because onClick needs it to open the number inputs; it is null until show
	 * runs.
	 */
	private Context context = null;
	private TextView minView;
	private TextView maxView;
		
	NumberInputDialog minField;
	NumberInputDialog maxField;
	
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
		
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_gs1_128, null);
		
		minView = layout.findViewById(R.id.min);
		minView.setOnClickListener(this);
		
		maxView = layout.findViewById(R.id.max);
		maxView.setOnClickListener(this);
		
		// Each input is bound to its text view and seeded from the stored value, so any edit stays
		// in the input until OK.
		minField = new NumberInputDialog(minView);
		minField.setValue(minValue);
		
		maxField = new NumberInputDialog(maxView);
		maxField.setValue(maxValue);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new Gs1128OkListener(this, confirmCallback));
		builder.setNegativeButton(R.string.action_cancel, new Gs1128NegativeListener(this, cancelCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new Gs1128CancelListener(this, cancelCallback));
		
		AlertDialog dialog = builder.create();
		
		dialog.setOnShowListener(new Gs1128ShowListener(this));
		
		dialog.show();
		
		LogUtils.logger.log(TAG, 3, "INFO. showDialog()");
	}

	/**
	 * Routes taps by view id; any other id is ignored.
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
}
