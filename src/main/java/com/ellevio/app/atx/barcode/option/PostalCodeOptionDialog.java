/*
 * Edits min and max values for the chinaPost and koreaPost settings, plus a checkDigit flag,
 * through an AlertDialog. The int and boolean fields hold the committed settings. show inflates
 * the layout, wraps each limit TextView in a NumberInputDialog seeded from its field, and wires
 * the four PostalCode listener classes. Tapping a limit view reaches onClick, which opens the
 * matching picker. Among the listeners, only the positive one copies widget state back into the
 * fields before calling the select callback.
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

public class PostalCodeOptionDialog extends OptionDialogBase implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	/**
	 * Log tag used by this class and by its listener classes.
	 */
	final static String TAG = "dl";
	
    /**
     * Set by show and read by onClick when it opens a picker, so onClick depends on show having
     * run first.
     */
    private Context context = null;
    
    // China post min
	private TextView chinaPostMinView;
    /**
     * Created anew on each show call and read by the show listener and the positive listener; it
     * is null until show runs.
     */
    NumberInputDialog chinaPostMinPicker;
    
    /**
     * Committed value, default 4. It seeds chinaPostMinPicker on every show and changes only
     * through the setter or an OK press.
     */
    int chinaPostMin = 4;

	public final int getChinaPostMin() {
		return this.chinaPostMin;
	}

	public final void setChinaPostMin(int value) {
		this.chinaPostMin = value;
	}
    
	// China post max
	private TextView chinaPostMaxView;
	NumberInputDialog chinaPostMaxPicker;
    
    int chinaPostMax = 80;
	
	public final int getChinaPostMax() {
		return this.chinaPostMax;
	}

	public final void setChinaPostMax(int value) {
		this.chinaPostMax = value;
	}
    
	// Korea post min
	private TextView koreaPostMinView;
	NumberInputDialog koreaPostMinPicker;
    
    int koreaPostMin = 4;
	
	public final int getKoreaPostMin() {
		return this.koreaPostMin;
	}

	public final void setKoreaPostMin(int value) {
		this.koreaPostMin = value;
	}
    
	// Korea post max
	private TextView koreaPostMaxView;
	NumberInputDialog koreaPostMaxPicker;
    
    int koreaPostMax = 80;
	
	public final int getKoreaPostMax() {
		return this.koreaPostMax;
	}

	public final void setKoreaPostMax(int value) {
		this.koreaPostMax = value;
	}

    // Check Digit
	CheckBox checkDigitBox;
	
	/**
	 * Committed flag. PostalCodeShowListener copies it into checkDigitBox when the window appears;
	 * show itself does not set the box.
	 */
	boolean checkDigit = false;
	
	public final boolean getCheckDigit() {
		return checkDigit;
	}

	public final void setCheckDigit(boolean value) {
		this.checkDigit = value;
	}
    
	@Override
	public final void show(Context context, String title, SelectCallback selectCallback, DismissCallback2 cancelCallback) {
		
		this.context = context;
		
		LinearLayout layout = (LinearLayout)LinearLayout.inflate(context, R.layout.dialog_barcode_option_spc_2d_postal_codes_linear, null);
		
		// China Post : Min
		this.chinaPostMinView = layout.findViewById(R.id.chaina_post_min);
		this.chinaPostMinView.setOnClickListener(this);
		
		// China Post : Max
		this.chinaPostMaxView = layout.findViewById(R.id.chaina_post_max);
		this.chinaPostMaxView.setOnClickListener(this);
		
		// Korea Post : Min
		this.koreaPostMinView = layout.findViewById(R.id.korea_post_min);
		this.koreaPostMinView.setOnClickListener(this);
		
		// Korea Post : Max
		this.koreaPostMaxView = layout.findViewById(R.id.korea_post_max);
		this.koreaPostMaxView.setOnClickListener(this);
		
		// Korea Post : Check Digit
		this.checkDigitBox = layout.findViewById(R.id.korea_post_check_digit);
		this.checkDigitBox.setOnCheckedChangeListener(this);
		
		// The pickers are rebuilt from the committed fields on each show. So if chinaPostMin is
		// edited from 4 to 10 and the dialog is then cancelled, the picker shows 4 again the next
		// time.
		this.chinaPostMinPicker = new NumberInputDialog(this.chinaPostMinView);
		this.chinaPostMinPicker.setValue(this.chinaPostMin);
		
		this.chinaPostMaxPicker = new NumberInputDialog(this.chinaPostMaxView);
		this.chinaPostMaxPicker.setValue(this.chinaPostMax);
		
		this.koreaPostMinPicker = new NumberInputDialog(this.koreaPostMinView);
		this.koreaPostMinPicker.setValue(this.koreaPostMin);
		
		this.koreaPostMaxPicker = new NumberInputDialog(this.koreaPostMaxView);
		this.koreaPostMaxPicker.setValue(this.koreaPostMax);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);

		builder.setPositiveButton(R.string.action_ok, new PostalCodePositiveListener(this, selectCallback));
		builder.setNegativeButton(R.string.action_cancel, new PostalCodeNegativeListener(this, cancelCallback));
		// Cancelable means a back press or an outside touch cancels the dialog and goes to
		// PostalCodeCancelListener, not to the negative button listener; both call the same cancel
		// callback.
		builder.setCancelable(true);
        builder.setOnCancelListener(new PostalCodeCancelListener(this, cancelCallback));
		
        AlertDialog dialog = builder.create();
        // The show listener is attached before show() so that it fires when the window appears, by
        // which time the pickers and checkbox built above exist.
        dialog.setOnShowListener(new PostalCodeShowListener(this));
        dialog.show();
        LogUtils.logger.log(TAG, 3, "INFO. showDialog()" );
		
	}

	@Override
	public void onClick(View v) {	
		
		// Each limit TextView registered in show routes here; its id picks which picker opens, and
		// the min or max string resource is passed along.
		switch (v.getId()) {
		
			case R.id.chaina_post_max: {
				this.chinaPostMaxPicker.show(this.context, R.string.max);
				break;
				}
				
			case R.id.chaina_post_min: {
				this.chinaPostMinPicker.show(this.context, R.string.min);
				break;
				}
				
			case R.id.korea_post_max: {
				this.koreaPostMaxPicker.show(this.context, R.string.max);
				break;
				}
				
			case R.id.korea_post_min: {
				this.koreaPostMinPicker.show(this.context, R.string.min);
				break;
				}
				
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		switch(buttonView.getId()) {
		
			case R.id.korea_post_check_digit :
				break;
				
		}

	}

}
