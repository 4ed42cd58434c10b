/*
 * Holds the text value of an option dialog bound to a text view. setValue records the value along
 * with a copy of it, and restoreValue puts that copy back and redraws the view.
 */
package com.ellevio.app.atx.dialog;

import android.widget.TextView;

/**
 * Text Input Dialog
 */
public abstract class InputDialog
        extends OptionDialogBase {

    ///////////////////////////////////////////////////////////////////////////////////////
    // Fields

    protected String value = "";

    /**
     * Copy kept by setValue. restoreValue restores it.
     */
    private String pendingValue = "";


    ///////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public InputDialog() {
        super();
    }

    public InputDialog(TextView view) {
        super(view);
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Property Methods

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
        // pendingValue changes only here, so restoreValue returns value to the last setValue and
        // undoes any direct write to the protected field since then.
        this.pendingValue = value;
    }

    public final void restoreValue() {
        this.value = this.pendingValue;
        this.refreshText();
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

    public void refreshText() {

        // A dialog made with the no-argument constructor has no view, so refreshing does nothing.
        if (this.textView == null)
            return;

        this.textView.setText(this.value);

    } // refreshText()

} // InputDialog
