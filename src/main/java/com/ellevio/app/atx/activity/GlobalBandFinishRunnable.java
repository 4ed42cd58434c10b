/*
 * Final UI-thread step of the global band save, posted from GlobalBandSaveThread's finally block.
 * It hides the progress dialog and re-enables the activity's widgets.
 */
package com.ellevio.app.atx.activity;

import com.ellevio.app.atx.dialog.ProgressDialogs;

final class GlobalBandFinishRunnable implements Runnable {

    private GlobalBandSaveThread thread;

    GlobalBandFinishRunnable(GlobalBandSaveThread thread){
        this.thread = thread;
    }

    @Override
    public final void run() {
        // Dismiss progress dialog
        ProgressDialogs.hide();
        thread.parent.parent.activity.setEnabledWidgets(true);
    }
}
