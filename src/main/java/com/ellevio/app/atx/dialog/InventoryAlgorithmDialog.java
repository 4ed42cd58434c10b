/*
 * Settings dialog for a Q value mode and three Q numbers: start, min and max. showDialog inflates
 * the layout, registers this object as click handler on the four text views, and creates a
 * ListPicker and three NumberInputDialogs bound to those views, seeded from the current fields.
 * onClick routes a tap to the matching sub-picker, using the context saved by showDialog. OK,
 * Cancel, back-cancel and show go to the Settings* listeners. Those listeners receive this object
 * and can reach its package-visible pickers and layout.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.rfid.gen2.QValueMode;

/**
 * Inventory Algorithm Dialog
 */
public class InventoryAlgorithmDialog
        implements View.OnClickListener {

    /**
     * Constants
     */
    static final String TAG = "ax";

    ///////////////////////////////////////////////////////////////////////////////////////
    // Fields

    QValueMode algorithm = QValueMode.FixedQ;
    
    /**
     * The three Q fields start at 0, 0 and 0xF (15). showDialog copies them into the pickers,
     * which then hold their own values while the dialog is open.
     */
    int startQValue  = 0;
    int minQValue  = 0;
    int maxQValue  = 0xF;


    ///////////////////////////////////////////////////////////////////////////////////////
    // Variables

    private Context context;
	
	/**
	 * Container of the min and max Q rows, looked up by showDialog. It is package-visible so the
	 * package's listeners can reach it.
	 */
	LinearLayout layout;
    
    private TextView algorithmView;
    
    private TextView startQView;
    
    private TextView minQView;
    
    private TextView maxQView;

    /**
     * The pickers are package-visible and recreated on every showDialog call, so values typed in
     * an earlier dialog do not carry over.
     */
    ListPicker algorithmPicker;
    
    NumberInputDialog startQPicker;
    
    NumberInputDialog minQPicker;
    
    NumberInputDialog maxQPicker;


    ///////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public InventoryAlgorithmDialog() {
        super();
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Property Methods

    public final QValueMode getAlgorithm() {
        return this.algorithm;
    }

    public final void setAlgorithm(QValueMode value) {
        this.algorithm = value;
    }

    public final int getStartQ() {
        return this.startQValue;
    }

    public final void setStartQValue(int value) {
        this.startQValue = value;
    }

    public final int getMinQ() {
        return this.minQValue;
    }

    public final void setMinQValue(int value) {
        this.minQValue = value;
    }

    public final int getMaxQ() {
        return this.maxQValue;
    }

    public final void setMaxQValue(int value) {
        this.maxQValue = value;
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

	public final void showDialog(final Context parentContext, final OnApplyListener listener, final DismissCallback2 dismissListener) {
		// Kept for onClick, which needs a Context to open the sub-pickers after showDialog has
		// returned.
		this.context = parentContext;

		final LinearLayout dialogLayout = (LinearLayout) LinearLayout.inflate(parentContext,
            R.layout.dialog_inventory_algorithm, null);

		this.layout = dialogLayout.findViewById(R.id.linear_min_max_q);

        this.algorithmView = dialogLayout.findViewById(R.id.algorithm);
        this.algorithmView.setOnClickListener(this);

        this.startQView = dialogLayout.findViewById(R.id.start_q);
        this.startQView.setOnClickListener(this);

        this.minQView = dialogLayout.findViewById(R.id.min_q);
        this.minQView.setOnClickListener(this);

        this.maxQView = dialogLayout.findViewById(R.id.max_q);
        this.maxQView.setOnClickListener(this);

        // The ListPicker is built over a copy of all QValueMode values and preselected with the
        // current algorithm.
        this.algorithmPicker = new ListPicker(this.algorithmView, QValueMode.copyValues());
        this.algorithmPicker.setSelected(this.algorithm);

        // Each NumberInputDialog is bound to its text view and seeded from the matching field.
        this.startQPicker = new NumberInputDialog(this.startQView);
        this.startQPicker.setValue(this.startQValue);

        this.minQPicker = new NumberInputDialog(this.minQView);
        this.minQPicker.setValue(this.minQValue);
        
        this.maxQPicker = new NumberInputDialog(this.maxQView);
        this.maxQPicker.setValue(this.maxQValue);

        // Build
        final AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);

        builder.setTitle(R.string.inventory_algorithm);
        builder.setView(dialogLayout);

        // Command: OK
        builder.setPositiveButton(R.string.action_ok, new SettingsApplyListener(this, listener));

        // Command: Cancel
        builder.setNegativeButton(R.string.action_cancel, new SettingsNegativeListener(this, dismissListener));


        // Event: Cancel
        builder.setCancelable(true);
        // Back-key cancel reports to the same dismissListener as the Cancel button.
        builder.setOnCancelListener(new SettingsCancelListener(this, dismissListener));

        // Show
        final AlertDialog dialog = builder.create();

        // Event: Show
        dialog.setOnShowListener(new SettingsShowListener(this));

        // Outside taps are ignored, so the dialog closes only through OK, Cancel or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Logger.log(TAG, 3, "INFO. showDialog()");

    } // showDialog()
	

    ///////////////////////////////////////////////////////////////////////////////////////
    // Interface Methods

    @Override
    public void onClick(View view) {

        // Dispatches by view id. Only the four views registered in showDialog are handled, and
        // other ids fall through with no effect.
        switch (view.getId()) {

            case R.id.algorithm:
                // Algorithm choices are reported to a SelectionChangeListener bound to this
                // dialog.
                this.algorithmPicker.show(this.context, R.string.algorithm, new SelectionChangeListener(this));
                break;

            case R.id.start_q:
                // The number pickers are opened without callbacks, so their values stay inside the
                // pickers until the Settings listeners read them.
                this.startQPicker.show(this.context, R.string.start_q);
                break;

            case R.id.min_q:
                this.minQPicker.show(this.context, R.string.min_q);
                break;

            case R.id.max_q:
                this.maxQPicker.show(this.context, R.string.max_q);
                break;

        }

    } // onClick()

} // InventoryAlgorithmDialog
