package com.ellevio.app.atx.dialog;

import android.content.Context;
import android.widget.TextView;

/**
 * Option Dialog Base: an option dialog bound to the text view that shows its value.
 */
public abstract class OptionDialogBase {

    ///////////////////////////////////////////////////////////////////////////////////////
    // Fields

    /**
     * The view the dialog writes its value into; null when unbound. While it is disabled the
     * dialog does not open.
     */
    protected TextView textView;


    ///////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public OptionDialogBase() {
        this.textView = null;
    }

    public OptionDialogBase(TextView view) {
        this.textView = view;
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

    /**
     * Opens the dialog. OK stores the value, refreshes the text and calls onSelect; Cancel and
     * Back call onDismiss. Either callback may be null.
     */
    public abstract void show(Context context, String title, SelectCallback onSelect, DismissCallback2 onDismiss);

    public final void show(Context context, int titleRes) {
        this.show(context, titleRes, null, null);
    }

    public final void show(Context context, int titleRes, SelectCallback onSelect) {
        this.show(context, titleRes, onSelect, null);
    }

    public final void show(Context context, int titleRes, SelectCallback onSelect, DismissCallback2 onDismiss) {
        this.show(context, context.getString(titleRes), onSelect, onDismiss);
    }

} // OptionDialogBase
