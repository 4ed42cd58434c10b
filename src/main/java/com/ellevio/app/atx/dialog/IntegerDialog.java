/*
 * Abstract base for integer-valued option dialogs. value holds the current number. setValue also
 * snapshots it, so restoreValue can roll back later changes. refreshText renders value as plain
 * decimal into the bound view.
 */
package com.ellevio.app.atx.dialog;

import android.widget.TextView;

import java.util.Locale;

/**
 * Number Input Dialog
 */
public abstract class IntegerDialog
        extends OptionDialogBase {

    ///////////////////////////////////////////////////////////////////////////////////////
    // Fields

    protected int value = 0;

    /**
     * Copy kept by setValue. restoreValue restores it.
     */
    private int pendingValue;


    ///////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public IntegerDialog() {
        super();
    }

    public IntegerDialog(TextView view) {
        super(view);
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Property Methods

    public final int getValue() {
        return this.value;
    }

    public final void setValue(int value) {
        this.value = value;
        // Only setValue updates the snapshot, so any change to value made elsewhere is undone by
        // the next restoreValue.
        this.pendingValue = value;
    }

    public final void restoreValue() {
        this.value = this.pendingValue;
        // The view is refreshed so it shows the restored number rather than the discarded one.
        this.refreshText();
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

    public void refreshText() {

        if (this.textView == null)
            return;

        // Locale.US keeps plain ASCII digits whatever the device locale, e.g. 15 becomes "15" and
        // -3 becomes "-3".
        final String text = String.format(Locale.US, "%d", this.value);

        this.textView.setText(text);

    } // refreshText()

} // IntegerDialog
