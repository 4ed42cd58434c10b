package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.OptionDialogBase;
import com.ellevio.app.atx.dialog.SelectCallback;

final class ReaderInfoCallback implements SelectCallback {

    private RfidOptionActivity activity;

    ReaderInfoCallback(RfidOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(OptionDialogBase baseDialog) {
        // The selection is stored on the activity before setEnabledWidgets(true), so it is already set when
        // that runs.
        activity.selectedReaderInfo = activity.readerInfoDialog.getInfo();
        activity.setEnabledWidgets(true);
    }
}
