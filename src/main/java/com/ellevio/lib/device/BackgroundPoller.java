/*
 * Runs as a background loop that requests the battery level from the device's controller whenever
 * the reader has been idle longer than its timeout, for as long as the reader stays ready. All
 * state it reads is held by the BaseReader passed in: ready, readerState, autoReconnect,
 * lastActivityTime, timeout and module. Each battery request ends with commit; a failed request
 * first records lastError and calls rollback.
 */
package com.ellevio.lib.device;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.device2.DeviceController;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.reader2.Logger;

final class BackgroundPoller implements Runnable {

    private BaseReader device;

    BackgroundPoller(BaseReader device) {
        this.device = device;
    }

    @Override
    public final void run() {
        Logger.info(this.device.tag, 6, "+++ INFO. mBackground.run()");

        DeviceController controller = (DeviceController)this.device.module;
        // The ready flag is read again on every pass, so the loop ends only when the reader clears
        // it.
        while (this.device.ready) {
            // Wait while an operation is in progress.
            if (this.device.readerState != RfidCommand.Stop && this.device.autoReconnect == false) {
                // The wait applies only while autoReconnect is false; with autoReconnect set, the
                // idle check below runs even while readerState is not Stop.
                AppUtil.sleep(200);
                continue;
            }

            // The millisecond difference is narrowed to int, so timeout is compared in
            // milliseconds.
            int elapsed = (int)(System.currentTimeMillis() - this.device.lastActivityTime);
            if (elapsed > this.device.timeout) {
                try {
                    // The battery query depends on the model and firmware version.
                    if (this.device.getReaderModel() == ReaderModel.ATS100 && this.device.getFirmwareCode() >= 83951882) {
                        controller.requestBatteryPercent();
                    } else if (this.device.getReaderModel() == ReaderModel.ATS100 && this.device.getVersion() == 65801) {
                        controller.requestBatteryTenths();
                    } else {
                        controller.requestBatteryQuarters();
                    }
                } catch (ResultException e) {
                    this.device.lastError = e.getError();
                    this.device.rollback();
                    Logger.error(this.device.tag, e, "ERROR. mBackground.run() - Failed to get battery state [%s]", new Object[]{this.device.lastError});
                }
                // The catch does not rethrow, so commit runs after a failed request as well as
                // after a successful one.
                this.device.commit();
            } else {
                AppUtil.sleep(200);
            }
        }

        Logger.info(this.device.tag, 6, "--- INFO. mBackground.run()");
    }

}
