/*
 * Edits QR code options through an AlertDialog: min and max values, an append flag and a
 * CharacterSetMode encoding. The fields hold the committed settings. show inflates the layout and
 * builds two NumberInputDialogs and a ListPicker seeded from those fields, then wires the QrCode
 * listener classes. onClick opens the picker for the tapped view. Only an OK press, through
 * QrCodePositiveListener, copies the widgets back into the fields before the select callback runs.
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
import com.ellevio.app.atx.dialog.ListPicker;
import com.ellevio.app.atx.dialog.NumberInputDialog;
import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;
import com.ellevio.lib.symbology.settings.CharacterSetMode;
import com.ellevio.lib.reader2.LogUtils;

public class QrCodeOptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	final static String TAG = "dq";
	
    /**
     * Kept from show for onClick, which opens pickers with it; calling onClick before show would
     * pass null.
     */
    private Context context = null;
    
    // Min limit
	private TextView minView;
    NumberInputDialog minPicker;
    
    /**
     * minValue defaults to 1 and maxValue to 7089. These seed the pickers on every show until a
     * setter or an OK press replaces them.
     */
    int minValue = 1;

	public final int getMinValue() {
		return this.minValue;
	}

	public final void setMinValue(int value) {
		this.minValue = value;
	}
    
    // Max limit
	private TextView maxView;
	NumberInputDialog maxPicker;
    
    int maxValue = 7089;
	
	public final int getMaxValue() {
		return this.maxValue;
	}

	public final void setMaxValue(int value) {
		this.maxValue = value;
	}
    
    // Append
	CheckBox appendBox;
	/**
	 * Committed append flag, default true; QrCodeShowListener copies it into appendBox when the
	 * window appears.
	 */
	boolean append = true;
    public final boolean getAppend() {
    	return this.append;
    }
    public final void setAppend(boolean value) {
    	this.append = value;
    }

	// Page
    private TextView pageView;
    ListPicker pagePicker;
    
    /**
     * Committed encoding, default ISOIEC_2022, replaced only by the setter or an OK press.
     */
    CharacterSetMode encodingMode = CharacterSetMode.ISOIEC_2022;
	
	public final CharacterSetMode getEncodingMode() {
		return this.encodingMode;
	}

	public final void setEncodingMode(CharacterSetMode value) {
		this.encodingMode = value;
	}

	@Override
	public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
		
		this.context = context;
		
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_qr_code, null);
		
		// Min
		this.minView = layout.findViewById(R.id.min);
		this.minView.setOnClickListener(this);
		
		// Max
		this.maxView = layout.findViewById(R.id.max);
		this.maxView.setOnClickListener(this);
		
		// Append
		this.appendBox = layout.findViewById(R.id.qr_code_append);
		this.appendBox.setOnCheckedChangeListener(this);
 		
		// Page
		this.pageView = layout.findViewById(R.id.qr_code_page);
		this.pageView.setOnClickListener(this);
		
		this.minPicker = new NumberInputDialog(this.minView);
		this.minPicker.setValue(this.minValue);
		
		this.maxPicker = new NumberInputDialog(this.maxView);
		this.maxPicker.setValue(this.maxValue);
		
		// The picker lists CharacterSetMode.copyValues() and starts on the committed encoding, so
		// the value read back on OK comes from those entries.
		this.pagePicker = new ListPicker(this.pageView, CharacterSetMode.copyValues());
		this.pagePicker.setSelected(this.encodingMode);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);

		builder.setPositiveButton(R.string.action_ok, new QrCodePositiveListener(this, selectCallback));
		builder.setNegativeButton(R.string.action_cancel, new QrCodeNegativeListener(this, cancelCallback));
		// A back press or an outside touch cancels the dialog and goes to QrCodeCancelListener.
		// The negative button goes to QrCodeNegativeListener instead. Both call cancelCallback.
		builder.setCancelable(true);
        builder.setOnCancelListener(new QrCodeCancelListener(this, cancelCallback));
		
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new QrCodeShowListener(this));
        dialog.show();
        LogUtils.logger.log(TAG, 3, "INFO. showDialog()" );
		
	}

	@Override
	public void onClick(View v) {	
		
		// The three views registered in show route here; the id picks which picker opens and which
		// string resource goes with it.
		switch (v.getId()) {
		
			case R.id.max: {
				this.maxPicker.show(this.context, R.string.max);
				break;
				}
				
			case R.id.min: {
				this.minPicker.show(this.context, R.string.min);
				break;
				}
				
			case R.id.qr_code_page : {
				this.pagePicker.show(this.context, R.string.qr_code_page);
				break;
				}

		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch(buttonView.getId()) {
		
			case R.id.qr_code_append :
				break;
				
		}

	}

}
