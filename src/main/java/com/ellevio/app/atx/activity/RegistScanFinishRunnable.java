/*
 * Ends the device scan without checking state, then returns the controls to idle: the button is
 * relabeled for scanning and enabled, and the progress bar is hidden.
 */
package com.ellevio.app.atx.activity;

import android.view.View;

import com.ellevio.app.atx.R;

final class RegistScanFinishRunnable implements Runnable {

    private RegistDeviceActivity activity;

    RegistScanFinishRunnable(RegistDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.stopScan();
        this.activity.scanButton.setText(R.string.action_scan_device);
        this.activity.scanButton.setEnabled(true);
        this.activity.scanProgressBar.setVisibility(View.GONE);
    }
}
