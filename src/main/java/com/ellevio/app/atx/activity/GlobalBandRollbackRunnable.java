/*
 * Posted to the UI thread by GlobalBandSaveThread after a ResultException, it calls restoreValue
 * on the global band dialog.
 */
package com.ellevio.app.atx.activity;

final class GlobalBandRollbackRunnable implements Runnable {
    private GlobalBandSaveThread thread;

    GlobalBandRollbackRunnable(GlobalBandSaveThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        thread.parent.parent.activity.globalBandDialog.restoreValue();
    }
}
