/*
 * Single-choice dialog for a RegionCode. show fills a ListView through a RegionListAdapter. The
 * show listener checks and scrolls to the current region. OK writes the checked entry back into
 * region, refreshes the bound text view and calls the select callback. Cancel and back-cancel only
 * notify the dismiss callback, so region keeps its value. setRegion also records a snapshot that
 * restoreValue returns to, undoing a later OK.
 */
package com.ellevio.app.atx.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.rfid.gen2.RegionCode;

/**
 * Region Selection
 */
public class RegionDialog
        extends OptionDialogBase {

    /**
     * Constants
     */
    static final String TAG = "aj";

    ///////////////////////////////////////////////////////////////////////////////////////
    // Fields

    RegionCode region = RegionCode.Korea;

    /**
     * Set only by setRegion. restoreValue restores it, which undoes a choice made in the dialog.
     */
    private RegionCode pendingRegion;


    ///////////////////////////////////////////////////////////////////////////////////////
    // Constructors

    public RegionDialog() {
        super();
    }

    public RegionDialog(TextView view) {
        super(view);
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Property Methods

    public final RegionCode getRegion() {
        return this.region;
    }

    public final void setRegion(RegionCode value) {
        this.region = value;
        // This is the only place the snapshot is taken, so a choice made later with OK can be
        // rolled back to this value.
        this.pendingRegion = value;
    }


    ///////////////////////////////////////////////////////////////////////////////////////
    // Methods

    public final void restoreValue() {

        // Reverts to the value last passed to setRegion and redraws the bound view.
        this.region = this.pendingRegion;

        this.refreshText();

    } // restoreValue()

    public final boolean isRegionUnrestricted() {

        // True unless region is one of these six codes. Korea gives true and Europe gives false.
        // RegionListAdapter drops the same six codes, plus Unknown, from the list, so the two
        // checks must stay in step.
        return (this.region != RegionCode.Europe && this.region != RegionCode.China && this.region != RegionCode.Japan1W && this.region != RegionCode.Japan250mW && this.region != RegionCode.India && this.region != RegionCode.Japan125mW);

    } // isRegionUnrestricted()

    public final void refreshText() {

        if (this.textView == null)
            return;

        // Shows the enum's toString text. RegionListAdapter labels its rows the same way.
        this.textView.setText(this.region.toString());

    } // refreshText()


    ///////////////////////////////////////////////////////////////////////////////////////
    // Dialog Methods

    @Override
    public final void show(final Context parentContext, final String title, final SelectCallback callback, final DismissCallback2 cancelCallback) {

        // A null textView means unbound, so the dialog always opens.
        if (textView != null) {
            if (!textView.isEnabled()) {
                return;
            }
        }

        final LinearLayout dialogLayout = (LinearLayout) LinearLayout.inflate(parentContext, R.layout.dialog_list_view, null);
        final ListView listView = dialogLayout.findViewById(R.id.list);
        // A fresh adapter is built on every show, so the list is filtered anew each time.
        final RegionListAdapter adapter = new RegionListAdapter(this, parentContext);

        listView.setAdapter(adapter);
        // Single-choice mode makes the ListView track one checked position. RegionShowListener
        // sets it and RegionPositiveListener reads it.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Build
        final AlertDialog.Builder builder = new AlertDialog.Builder(parentContext);

        // A null or empty title becomes an empty string.
        builder.setTitle(StringUtil.isNullOrEmpty(title) ? "" : title);
        builder.setView(dialogLayout);

        // Command: OK
        builder.setPositiveButton(R.string.action_ok, new RegionPositiveListener(this, listView,
                adapter, callback));

        // Command: Cancel
        builder.setNegativeButton(R.string.action_cancel, new RegionNegativeListener(this,
                cancelCallback));

        // Event: Cancel
        builder.setCancelable(true);
        // The back-key cancel path reports to the same cancelCallback as the Cancel button.
        builder.setOnCancelListener(new RegionCancelListener(this, cancelCallback));

        // Show
        final AlertDialog dialog = builder.create();

        // Event: Show
        dialog.setOnShowListener(new RegionShowListener(this, adapter, listView));

        // Outside taps are ignored, so the dialog closes only through OK, Cancel or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Logger.log(TAG, 3, "INFO. showDialog()");

    } // showDialog()

} // RegionDialog
