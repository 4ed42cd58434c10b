/*
 * Receives Bluetooth LE scan callbacks for the device registration screen. Each single result
 * increments the activity's scan counter. Results whose device reports a non-empty name go to
 * addScannedDevice with their RSSI and scan record. Batch results are only logged, and a scan
 * failure logs its error code.
 */
package com.ellevio.app.atx.activity;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.util.StringUtil;

import java.util.List;

final class ScanResultCallback extends ScanCallback {
    private RegistDeviceActivity activity;

    ScanResultCallback(RegistDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScanResult(int callbackType, final ScanResult result) {
        // Counted before the name filter, so devices without a name still raise scanCount.
        activity.scanCount++;
        // 이름이 있는 장치만 목록에 추가한다.
        if (!StringUtil.isNullOrEmpty(result.getDevice().getName())) {
            activity.addScannedDevice(result.getDevice()
                    , result.getRssi()
                    , result.getScanRecord());
        }
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        Logger.log(RegistDeviceActivity.TAG, 3, "INFO. $mScanCallback.onBatchScanResults()");
    }

    @Override
    public final void onScanFailed(int error) {
        Logger.error(RegistDeviceActivity.TAG, "ERROR. $mScanCallback.onScanFailed(%d)", Integer.valueOf(error));
    }
}
