/*
 * Returns the scan controls to idle. Unlike the finish runnable, it calls stopScan only while the
 * activity's scanning flag is set, so it can run when no scan is active without stopping anything.
 */
package com.ellevio.app.atx.activity;

import android.view.View;

import com.ellevio.app.atx.R;

final class RegistScanResetRunnable implements Runnable {

    private RegistDeviceActivity activity;

    RegistScanResetRunnable(RegistDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.activity.scanning) {
            this.activity.stopScan();
        }
        this.activity.scanButton.setText(R.string.action_scan_device);
        this.activity.scanButton.setEnabled(true);
        this.activity.scanProgressBar.setVisibility(View.GONE);
    }
}
