/*
 * Adds button and alert feedback settings to a reader, each read or written through the
 * DeviceController held in module. Every accessor follows one sequence: assertAction, then a lock
 * on module around the device call, then commit on success. On a ResultException it stores the
 * error in lastError, calls rollback, logs and rethrows, so the caller sees the failure and commit
 * is skipped. The two alert and button setters first reject vibration on the ATD100 model.
 */
package com.ellevio.lib.device;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.device2.DeviceController;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.event.PressDuration;
import com.ellevio.lib.f.feedback.FeedbackFlags;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.reader2.Logger;

/**
 * Abstract base for models that support button and alert notification; subclasses usually only
 * replace the log tag.
 */
public abstract class ButtonNotifyDevice extends BaseReader {

    public ButtonNotifyDevice(BaseTransport transport) {
        super(transport);

        this.tag = ButtonNotifyDevice.class.getSimpleName();
    }

    /*===========================================================
     * Implement methods.
     *===========================================================
     */

    public final PressDuration getButtonNotifyTime() throws ResultException {
        // Converts the device's raw code to a PressDuration with fromCode. The initial No is never
        // returned, because the try either assigns a value or rethrows.
        this.assertAction();
        PressDuration duration = PressDuration.No;
        // Holding the module lock keeps the device call and its rollback or commit together
        // relative to other callers that lock the same module object.
        synchronized (this.module) {
            try {
                DeviceController device = (DeviceController)this.module;
                duration = PressDuration.fromCode(device.getButtonNotifyTime());
            } catch (ResultException e) {
                this.lastError = e.getError();
                this.rollback();
                Logger.error(this.tag, e, "ERROR. getButtonNotifyTime() - Failed to get button notify time [%s]", new Object[]{e.getError()});
                throw e;
            }
            // Reached only on success, and still under the lock; logging happens after the lock is
            // released.
            this.commit();
        }
        Logger.info(this.tag, 6, "INFO. getButtonNotifyTime() - [%s]", duration);
        return duration;
    }

    /**
     * Sends the duration's numeric code to the device; a null duration would fail before the lock
     * is taken.
     */
    public final void setButtonNotifyTime(PressDuration duration) throws ResultException {
        this.assertAction();
        synchronized (this.module) {
            try {
                DeviceController device = (DeviceController)this.module;
                device.setButtonNotifyTime(duration.getCode());
            } catch (ResultException e) {
                this.lastError = e.getError();
                this.rollback();
                Logger.error(this.tag, e, "ERROR. setButtonNotifyTime([%s]) - Failed to set button notify time [%s]", new Object[]{duration, e.getError()});
                throw e;
            }
            this.commit();
        }
        Logger.info(this.tag, 6, "INFO. setButtonNotifyTime([%s])", duration);
    }

    /**
     * Wraps the device's raw notify value in a new FeedbackFlags object.
     */
    public final FeedbackFlags getButtonNotify() throws ResultException {
        this.assertAction();
        FeedbackFlags flags = null;
        synchronized (this.module) {
            try {
                DeviceController device = (DeviceController)this.module;
                flags = new FeedbackFlags(device.getButtonNotify());
            } catch (ResultException e) {
                this.lastError = e.getError();
                this.rollback();
                Logger.error(this.tag, e, "ERROR. getButtonNotify() - Failed to get button notify [%s]", new Object[]{e.getError()});
                throw e;
            }
            this.commit();
        }
        Logger.info(this.tag, 6, "INFO. getButtonNotify() - [%s]", flags);
        return flags;
    }

    /**
     * Writes the mask from flags to the device after the model check below.
     */
    public final void setButtonNotify(FeedbackFlags flags) throws ResultException {
        // The model check runs before assertAction and the lock, so a rejected request never
        // reaches the device and leaves lastError unchanged.
        if (this.getReaderModel() == ReaderModel.ATD100) {
            // Flag index 1 is the one the log message calls the vibration function; other flags
            // pass through on ATD100.
            if (flags.isEnabled(1)) {
                Logger.error(this.tag, "ERROR. setButtonNotify() - not supported vibration function [%s]", this.getReaderModel());
                throw new ResultException(ErrorCode.NotSupportedVibrate);
            }
        } else if (this.getReaderModel() == ReaderModel.ATS100) {
        }

        this.assertAction();
        synchronized (this.module) {
            try {
                DeviceController device = (DeviceController)this.module;
                device.setButtonNotify(flags.getMask());
            } catch (ResultException e) {
                this.lastError = e.getError();
                this.rollback();
                Logger.error(this.tag, e, "ERROR. setButtonNotify([%s]) - Failed to set button notify [%s]", new Object[]{flags, e.getError()});
                throw e;
            }
            this.commit();
        }
        Logger.info(this.tag, 6, "INFO. setButtonNotify([%s])", flags);
    }

    /**
     * Same sequence as getButtonNotify, but reads the alert notify value instead.
     */
    public final FeedbackFlags getAlertNotify() throws ResultException {
        this.assertAction();
        FeedbackFlags flags = null;
        synchronized (this.module) {
            try {
                DeviceController device = (DeviceController)this.module;
                flags = new FeedbackFlags(device.getAlertNotify());
            } catch (ResultException e) {
                this.lastError = e.getError();
                this.rollback();
                Logger.error(this.tag, e, "ERROR. getAlertNotify() - Failed to get alert notify [%s]", new Object[]{e.getError()});
                throw e;
            }
            this.commit();
        }
        Logger.info(this.tag, 6, "INFO. getAlertNotify() - [%s]", flags);
        return flags;
    }

    /**
     * Writes the alert notify mask, with the same ATD100 vibration rule as setButtonNotify.
     */
    public final void setAlertNotify(FeedbackFlags flags) throws ResultException {
        // Check supported method.
        if (this.getReaderModel() == ReaderModel.ATD100) {
            // As in setButtonNotify, the rejection happens before assertAction, so lastError stays
            // unchanged and no rollback runs.
            if (flags.isEnabled(1)) {
                Logger.error(this.tag, "ERROR. setAlertNotify() - not supported vibration function [%s]", this.getReaderModel());
                throw new ResultException(ErrorCode.NotSupportedVibrate);
            }
        } else if (this.getReaderModel() == ReaderModel.ATS100) {
        }

        this.assertAction();
        synchronized (this.module) {
            try {
                DeviceController device = (DeviceController)this.module;
                device.setAlertNotify(flags.getMask());
            } catch (ResultException e) {
                this.lastError = e.getError();
                this.rollback();
                Logger.error(this.tag, e, "ERROR. setAlertNotify([%s]) - Failed to set alert notify [%s]", new Object[]{flags, e.getError()});
                throw e;
            }
            this.commit();
        }
        Logger.info(this.tag, 6, "INFO. setAlertNotify([%s])", flags);
    }

}
