/*
 * Edits a min and a max value for the Straight2of5Iata settings through an AlertDialog. show
 * inflates the layout, wraps the two TextViews in NumberInputDialogs seeded from minValue and
 * maxValue, and wires the Straight2of5Iata listener classes. onClick opens the picker that was
 * tapped. Only an OK press copies picker values back into the fields; the cancel paths keep them.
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

public class Straight2of5IataOptionDialog extends OptionDialogBase implements View.OnClickListener
{
	final static String TAG = "dv";
	
    /**
     * Stored by show so that onClick can open pickers; calling onClick before show would pass
     * null.
     */
    private Context context = null;
    
    // Min
	private TextView minView;
    NumberInputDialog minPicker;
    
    /**
     * Defaults of 4 here and 48 for maxValue seed the pickers on each show.
     */
    int minValue = 4;

	public final int getMinValue() {
		return this.minValue;
	}

	public final void setMinValue(int value) {
		this.minValue = value;
	}
    
    // Max
	private TextView maxView;
	NumberInputDialog maxPicker;
    
    int maxValue = 48;
	
	public final int getMaxValue() {
		return this.maxValue;
	}

	public final void setMaxValue(int value) {
		this.maxValue = value;
	}
    
	@Override
	public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
		
		this.context = context;
		
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_straight2of5_iata, null);
		
		// Min
		this.minView = layout.findViewById(R.id.min);
		this.minView.setOnClickListener(this);
		
		// Max
		this.maxView = layout.findViewById(R.id.max);
		this.maxView.setOnClickListener(this);
		
		// The pickers are rebuilt on each show. So if min is changed from 4 to 6 and the dialog is
		// then cancelled, the picker shows 4 again next time.
		this.minPicker = new NumberInputDialog(this.minView);
		this.minPicker.setValue(this.minValue);
		this.maxPicker = new NumberInputDialog(this.maxView);
		this.maxPicker.setValue(this.maxValue);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);

		builder.setPositiveButton(R.string.action_ok, new Straight2of5IataPositiveListener(this, selectCallback));
		builder.setNegativeButton(R.string.action_cancel, new Straight2of5IataNegativeListener(this, cancelCallback));
		// Cancelable, so a back press or an outside touch reaches Straight2of5IataCancelListener
		// rather than the negative button listener.
		builder.setCancelable(true);
        builder.setOnCancelListener(new Straight2of5IataCancelListener(this, cancelCallback));
		
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new Straight2of5IataShowListener(this));
        dialog.show();
        LogUtils.logger.log(TAG, 3, "INFO. showDialog()" );
		
	}

	@Override
	public void onClick(View v) {	
		
		// The view id selects which picker opens, and the min or max string resource is passed
		// along with it.
		switch (v.getId()) {
		
			case R.id.max: {
				this.maxPicker.show(this.context, R.string.max);
				break;
				}
				
			case R.id.min: {
				this.minPicker.show(this.context, R.string.min);
				break;
				}
		}

	}

}
