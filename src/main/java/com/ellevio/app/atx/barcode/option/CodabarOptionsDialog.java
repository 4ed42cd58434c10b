/*
 * Keeps the Codabar options (start/stop characters, check character mode, concatenation, minimum
 * and maximum length) and shows an AlertDialog to edit them. show inflates the layout, wraps each
 * field's TextView in a number editor or list picker seeded from the stored values, and wires the
 * OK, Cancel, cancel and show listeners from sibling classes. Tapping a field opens its editor.
 * Edited values stay in the editors until the OK listener copies them into the fields, so Cancel
 * or a cancelled dialog keeps the old options.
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
import com.ellevio.lib.symbology.settings.EnableMode;
import com.ellevio.lib.symbology.settings.Modulo16Mode;
import com.ellevio.lib.reader2.LogUtils;

/**
 * Option dialog for Codabar.
 */

public class CodabarOptionsDialog extends OptionDialogBase
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{

	/**
	 * Log tag shared with this dialog's listener classes.
	 */
	final static String TAG = "f";

	/**
	 * Created in show and read by the OK and show listeners, so these stay null until show has
	 * run.
	 */
	NumberInputDialog minEditor;
	NumberInputDialog maxEditor;

	ListPicker checkCharacterPicker;
	ListPicker concatenationPicker;

	CheckBox startStopCheckBox;

    /**
     * Stored options and their defaults, returned by the getters and used to seed the editors.
     * Only the setters and the OK listener change them.
     */
    boolean startStopCharacters = false;
    Modulo16Mode checkCharacter = Modulo16Mode.NoCheckCharacter;
    EnableMode concatenation = EnableMode.Off;
    int minLength = 4;
    int maxLength = 60;

    public final boolean getStartStopCharacters() {
        return startStopCharacters;
    }

    public final void setStartStopCharacters(boolean value) {
        startStopCharacters = value;
    }

    public final Modulo16Mode getCheckCharacter() {
        return checkCharacter;
    }

    public final void setCheckCharacter(Modulo16Mode value) {
        checkCharacter = value;
    }

    public final EnableMode getConcatenation() {
        return concatenation;
    }

    public final void setConcatenation(EnableMode value) {
        concatenation = value;
    }

    public final int getMinLength() {
        return minLength;
    }

    public final void setMinLength(int value) {
        minLength = value;
    }

    public final int getMaxLength() {
        return maxLength;
    }

    public final void setMaxLength(int value) {
        maxLength = value;
    }

	/**
	 * Kept from show so onClick can open the sub-editors against the same context.
	 */
	private Context context = null;

	@Override
	public final void show(Context context, String title, SelectCallback callback, DismissCallback2 dismissCallback){
		//layout

        this.context = context;
		LinearLayout layout = (LinearLayout) LinearLayout.inflate(
                context, R.layout.dialog_barcode_option_spc_2d_codabar, null);

		startStopCheckBox = layout.findViewById(R.id.codabar_start_stop_characters);
		startStopCheckBox.setOnCheckedChangeListener(this);

		checkCharacterView = layout.findViewById(R.id.codabar_checkcharacter);
		checkCharacterView.setOnClickListener(this);

		concatenationView = layout.findViewById(R.id.codabar_concatenation);
		concatenationView.setOnClickListener(this);

		minView = layout.findViewById(R.id.min);
		minView.setOnClickListener(this);

		maxView = layout.findViewById(R.id.max);
		maxView.setOnClickListener(this);

		// Fresh editors are built on every call and start from the stored values, so edits never
		// confirmed with OK do not carry over to the next showing.
		minEditor = new NumberInputDialog(minView);
		minEditor.setValue(minLength);

		maxEditor = new NumberInputDialog(maxView);
		maxEditor.setValue(maxLength);

		checkCharacterPicker = new ListPicker(checkCharacterView, Modulo16Mode.copyValues());
		checkCharacterPicker.setSelected(checkCharacter);

		concatenationPicker = new ListPicker(concatenationView, EnableMode.copyValues());
		concatenationPicker.setSelected(concatenation);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(layout);
		//Set Btn
		builder.setPositiveButton(R.string.action_ok, new CodabarOkListener(this, callback));
		builder.setNegativeButton(R.string.action_cancel, new CodabarNegativeListener(this, dismissCallback));
		// Cancelable, so the back key closes the dialog through the cancel listener, which
		// notifies the dismiss callback just as the Cancel button does.
		builder.setCancelable(true);
		builder.setOnCancelListener(new CodabarCancelListener(this, dismissCallback));

		// The show listener is attached before show so the field texts and the checkbox are filled
		// in when the dialog appears.
		AlertDialog dialog = builder.create();
		//Dialog Listener
		dialog.setOnShowListener(new CodabarShowListener(this));
		dialog.show();

		LogUtils.logger.log(TAG, 3, "INFO. showDialog()");
	}


	//--------------------------------VIEW---------------------------------


	private TextView  checkCharacterView;

	private TextView concatenationView;

	private TextView minView;

	private TextView maxView;


	// Opens the editor for the clicked field
    @Override
    public void onClick(View v)
	{
		// Dispatches on the clicked view's id. The start/stop checkbox is not routed here; its
		// state is read directly when OK is pressed.
		switch (v.getId()) {
			case R.id.codabar_checkcharacter:
				checkCharacterPicker.show(context, R.string.codabar_checkcharacter);
				break;
			case R.id.codabar_concatenation:
				concatenationPicker.show(context, R.string.codabar_concatenation);
				break;
			case R.id.min:
				minEditor.show(context, R.string.min);
				break;
			case R.id.max:
				maxEditor.show(context, R.string.max);
				break;
		}
	}

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        v.getId();
    }
}
