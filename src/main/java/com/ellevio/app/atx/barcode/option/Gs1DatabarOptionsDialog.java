/*
 * Holds a GS1 DataBar min and max value and edits them in an AlertDialog. show stores the context
 * and wires the min and max text views to open number inputs when tapped. It also seeds those
 * inputs from the stored values and hands this dialog to DefaultPositiveListener,
 * DefaultNegativeListener, DefaultCancelListener and DefaultShowListener. Unlike the other option
 * dialogs here, it has no listener classes of its own.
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

public class Gs1DatabarOptionsDialog extends OptionDialogBase implements View.OnClickListener {

	static final String TAG = "bn";
	
	/**
	 * The defaults are 4 and 74; they are package-private and stay until replaced.
	 */
	int minValue = 4;
	int maxValue = 74;

	/**
	 * Kept from show for onClick, which opens the number inputs with it; it is null until show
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
		
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_gs1_databar, null);
		
		minView = layout.findViewById(R.id.min);
		minView.setOnClickListener(this);
		
		maxView = layout.findViewById(R.id.max);
		maxView.setOnClickListener(this);
		
		// Each input wraps its text view and starts from the stored value.
		minField = new NumberInputDialog(minView);
		minField.setValue(minValue);
		
		maxField = new NumberInputDialog(maxView);
		maxField.setValue(maxValue);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		builder.setTitle(title);
		builder.setView(layout);
		builder.setPositiveButton(R.string.action_ok, new DefaultPositiveListener(this, confirmCallback));
		builder.setNegativeButton(R.string.action_cancel, new DefaultNegativeListener(this, cancelCallback));
		builder.setCancelable(true);
		builder.setOnCancelListener(new DefaultCancelListener(this, cancelCallback));
		
		AlertDialog dialog = builder.create();
		
		dialog.setOnShowListener(new DefaultShowListener(this));
		
		dialog.show();
		
		LogUtils.logger.log(TAG, 3, "INFO. showDialog()");
	}
	
	/**
	 * Opens the min or max number input with the stored context; taps on other ids are ignored.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		   
			case R.id.min:
				minField.show(this.context, R.string.min);
				break;
				
			case R.id.max:
				maxField.show(this.context, R.string.max);
				break;
				
			default:
				break;
		}
	}
}
