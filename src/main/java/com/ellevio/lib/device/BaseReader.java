/*
 * Adapts a handheld reader driven by a DeviceController to the RFID reader base class. Each public
 * command follows the same path: a model check, then the assertAction gate (module present and
 * readerState at Stop), then one controller call made while holding module's monitor. A command
 * that succeeds ends with commit, and one that fails ends with rollback. Connection events drive
 * the lifecycle: Connected starts the module, runs initReader to detect and set up the RFID and
 * barcode modules, and may start a poll thread. Disconnected stops the poll thread and the module.
 * The controller's callbacks update shared activity fields and forward events to the base class's
 * notify methods, and the battery level is cached under its own lock.
 */
package com.ellevio.lib.device;

import android.annotation.SuppressLint;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.LegacyCommand;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.ReaderModule;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.device2.DeviceCallback;
import com.ellevio.lib.device2.DeviceController;
import com.ellevio.lib.transport.device.DeviceType;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.postal.SymbologyConfig;
import com.ellevio.lib.barcode.reader.Decoder1DSettings;
import com.ellevio.lib.barcode.reader.Decoder2DSettings;
import com.ellevio.lib.d.b.b.uhf.UhfModule;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.ChargingState;
import com.ellevio.lib.event.DeviceAlert;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.reader2.ActionConverter;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.transport.types.TransportType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 디바이스 모듈을 사용하는 리더기 기본 클래스입니다.
 */
@SuppressLint({ "SimpleDateFormat", "NewApi" })
public abstract class BaseReader extends com.ellevio.lib.rfid.reader.BaseReader implements DeviceCallback {

    // Built during field initialization, before the constructor body runs. It is only started from
    // onStateChanged.
    private Runnable pollTask = new BackgroundPoller(this);

    // Monitor used only around reads and writes of batteryState. Commands synchronize on module
    // instead, so reading the cached battery level never competes for the command lock.
    private final Object lock;

    // Run flag for the poll thread, set to true just before it starts and cleared first on
    // Disconnected. It is volatile, so a write on one thread is seen by other threads without
    // locking.
    volatile boolean ready;

    // Written only in onBatteryState, under lock.
    private int batteryState;

    // Holds the thread only while connected with a positive timeout. Disconnected joins it and
    // sets it back to null, and each Connected makes a new Thread around the same pollTask.
    private Thread pollThread;

    /**
     * [BaseReader]의 새 인스턴스를 생성합니다.
     */
    public BaseReader(BaseTransport transport) {

        // The superclass must take the transport first, because transport, tag, module and the
        // other inherited fields used below belong to it.
        super(transport);

        // Every Logger call in this class uses tag as its label.
        tag = BaseReader.class.getSimpleName();

        // The controller receives this reader as its DeviceCallback. Every command later casts
        // module back to DeviceController to reach its device-specific calls.
        module = new DeviceController(transport, this);

        // lock is assigned here, after pollTask's initializer has already run, so BackgroundPoller
        // is built before lock exists.
        lock = new Object();
        ready = false;
        pollThread = null;
        batteryState = 0;
    }

    @Override
    public final void release() {
        // 모듈 유효성
        if (null == module) {
            // With a null module nothing is disconnected and super.release() is skipped, so the
            // superclass keeps its state.
            lastError = ErrorCode.InvalidModule;
            Logger.error(tag, "ERROR. destroy() - Failed to invalid module object");
            return;
        }

        // 모듈 종료
        disconnect();

        // Logged after disconnect() returns and before the superclass releases its own resources.
        Logger.log(tag, 6, "INFO. destroy()");

        // 내부 종료
        super.release();
    }

    // Sends reset() to the controller. As in every command below: refused while an operation runs,
    // serialized on module, and closed with commit or rollback.
    @Override
    public final ErrorCode reset() {
        // 동작 제한
        try {
            // A refusal from the gate is returned as an ErrorCode rather than thrown. It is
            // InOperation while another command runs, or InvalidModule when module is null.
            assertAction();
        } catch (ResultException ex) {
            lastError = ex.getError();
            // Rollback runs even though no controller call was made, so every failed path ends
            // with a rollback.
            rollback();
            Logger.error(tag, "ERROR. reset() - Failed to assert action");
            return lastError;
        }

        // Holding module's monitor keeps two commands from reaching the controller at the same
        // time.
        synchronized (module) {
            // 리셋 시작
            lastError = ((DeviceController) module).reset();
            // Any code other than NoError from the controller is stored in lastError and returned
            // as is.
            if (ErrorCode.NoError != lastError) {
                rollback();
                Logger.error(tag, "ERROR. reset() - Failed to start reset");
                return lastError;
            }

            // 커맨드 진행
            commit();

            Logger.log(tag, 6, "INFO. reset()");

            // Only a start accepted by the controller counts as success here. Any later outcome
            // arrives through onActionChanged.
            return ErrorCode.NoError;
        }
    }

    // Sends defaultParameter(). ATD100 is refused before the action gate.
    @Override
    public final ErrorCode defaultParameter() {
        // 동작 제한
        if ( getReaderModel() == ReaderModel.ATD100) {
            // The ATD100 refusal returns NotSupported without setting lastError and without any
            // rollback, because nothing has started yet.
            Logger.error(tag, "ERROR. defaultParameter() - not supported the device[%s]", getReaderModel());
            return ErrorCode.NotSupported;
        }

        // 동작 제한
        try {
            assertAction();
        } catch (ResultException ex) {
            lastError = ex.getError();
            rollback();
            Logger.error(tag, "ERROR. defaultParameter() - Failed to assert action");
            return lastError;
        }

        synchronized (module) {
            // 디폴트 시작
            lastError = ((DeviceController) module).defaultParameter();
            // Same result handling as reset(): a nonzero code is rolled back and returned.
            if (ErrorCode.NoError != lastError) {
                rollback();
                Logger.error(tag, "ERROR. defaultParameter() - Failed to start default parameters");
                return lastError;
            }

            // 커맨드 진행
            commit();

            Logger.log(tag, 6, "INFO. defaultParameter()");

            return ErrorCode.NoError;
        }
    }

    // Starts loading stored data from the device. ATS100 and ATD100 are refused with NotSupported,
    // which leaves lastError unchanged. readerState becomes LoadStoredData before the controller
    // call, so assertAction refuses other commands until onActionChanged or a disconnect replaces
    // readerState.
    @Override
    public final ErrorCode loadStoredData() {
        // 동작 제한
        if ( getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. loadStoredData() - not supported the device[%s]", getReaderModel());
            return ErrorCode.NotSupported;
        }

        try {
            assertAction();
        } catch (ResultException ex) {
            lastError = ex.getError();
            rollback();
            Logger.error(tag, "ERROR. loadStoredTags() - Failed to assert action");
            return lastError;
        }

        synchronized (module) {
            // 동작 상태 설정
            readerState = RfidCommand.LoadStoredData;

            // 저장 데이터 로딩 시작
            lastError = ((DeviceController) module).loadStoredData();
            // The failure path still has readerState at LoadStoredData, because it was set before
            // the call.
            if (ErrorCode.NoError != lastError) {
                rollback();
                Logger.error(tag, "ERROR. loadStoredTags() - Failed to start load stored data");
                return lastError;
            }

            // 커맨드 진행
            commit();

            Logger.log(tag, 6, "INFO. loadStoredData()");

            return ErrorCode.NoError;
        }
    }

    // Sends removeAllStoredData(). Refused on ATS100 and ATD100, and marks readerState as RemoveAllStoredData
    // first.
    @Override
    public final ErrorCode removeAllStoredData() {
        // 동작 제한
        if ( getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. removeAllStoreadData() - not supported the device[%s]", getReaderModel());
            return ErrorCode.NotSupported;
        }

        try {
            assertAction();
        } catch (ResultException ex) {
            lastError = ex.getError();
            rollback();
            Logger.error(tag, "ERROR. removeAllStoreadData() - Failed to assert action");
            return lastError;
        }

        synchronized (module) {
            // 동작 상태 설정
            readerState = RfidCommand.RemoveAllStoredData;

            // 데이터 삭제 시작
            lastError = ((DeviceController) module).removeAllStoredData();
            if (ErrorCode.NoError != lastError) {
                rollback();
                Logger.error(tag, "ERROR. removeAllStoreadData() - Failed to start remove all stored data");
                return lastError;
            }

            // 커맨드 진행
            commit();

            Logger.log(tag, 6, "INFO. removeAllStoreadData()");

            return ErrorCode.NoError;
        }
    }
    // Turns the device action key on or off, sent as 1 or 0. Unlike the ErrorCode-returning
    // commands, failures here are thrown: NotSupported on ATD100, the gate's exception, or the
    // controller's ResultException after rollback.
    @Override
    public final void setEnabled(boolean enable) throws ResultException {
        // 동작 제한
        if (getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. setUseActionKey(%s) - not supported the device[%s]", enable, getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        // A refusal from assertAction propagates as is, with no rollback, which differs from the
        // commands that return an ErrorCode.
        assertAction();

        // error is only used to build the log message. The caller receives the original exception.
        ErrorCode error = ErrorCode.NoError;

        synchronized (module) {
            try {
                ((DeviceController) module).setUseActionKey(enable ? 1 : 0);
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. setUseActionKey(%s) - Failed to set use action key [%s]", enable, error);

                // The same exception object is rethrown, so the caller sees the controller's error
                // code, not a wrapped one.
                throw ex;
            }

            // commit runs only when the controller call returned without throwing.
            commit();
        }

        Logger.log(tag, 6, "INFO. setUseActionKey(%s)", enable);
    }

    // Returns the last value cached from onBatteryState, with no device round trip and no assertAction.
    // It works during an operation and is 0 until the first report arrives.
    @Override
    public final int getBatteryState() {
        int state = 0;

        // The lock is held only for the copy, so the log and return run outside it.
        synchronized (lock) {
            state = batteryState;
        }

        Logger.log(tag, 6, "INFO. getBatteryState() - [%d]", state);

        return state;
    }

    // Reads getDisplayOffTime(). Refused on ATS100 and ATD100.
    public final int getDisplayOffTime() throws ResultException {
        // 동작 제한
        if (getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. getDisplayOffTime() - not supported the device[%s]", getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        assertAction();

        ErrorCode error = ErrorCode.NoError;
        int time = 0;

        synchronized (module) {
            try {
                // The value is returned exactly as the controller gives it, with no conversion or
                // range check in this class.
                time = ((DeviceController) module).getDisplayOffTime();
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. getDisplayOffTime() - Failed to get display off time [%s]", error);

                throw ex;
            }

            // Same commit-on-success and rollback-and-rethrow pattern as the other getters.
            commit();
        }

        Logger.log(tag, 6, "INFO. getDisplayOffTime() - [%d]", time);

        return time;
    }

    // Writes the display-off time with the same model refusals as getDisplayOffTime(). second is
    // passed through unchecked, so zero or negative values reach the controller.
    public final void setDisplayOffTime(int second) throws ResultException {
        // 동작 제한
        if ( getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. setDisplayOffTime(%d) - not supported the device[%s]", second, getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        assertAction();

        ErrorCode error = ErrorCode.NoError;

        synchronized (module) {
            try {
                ((DeviceController) module).setDisplayOffTime(second);
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. setDisplayOffTime(%d) - Failed to set display off time [%s]", second, error);

                throw ex;
            }

            commit();
        }

        Logger.log(tag, 6, "INFO. setDisplayOffTime(%d)", second);
    }

    // Has no model restriction, so every model reads the auto-off time through the gate.
    @Override
    public final int getAutoOffTime() throws ResultException {
        assertAction();

        ErrorCode error = ErrorCode.NoError;
        int autoOffTime = 0;

        synchronized (module) {
            try {
                autoOffTime = ((DeviceController) module).getAutoOffTime();
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. getAutoOffTime() - Failed to get auto off time [%s]", error);

                throw ex;
            }

            commit();
        }

        Logger.log(tag, 6, "INFO. getAutoOffTime() - [%d]", autoOffTime);

        return autoOffTime;
    }

    // Like getAutoOffTime(), this applies to every model. second is sent unchanged, and the
    // controller's ResultException is rethrown after rollback.
    @Override
    public final void setAutoOffTime(int second) throws ResultException {
        assertAction();

        ErrorCode error = ErrorCode.NoError;

        synchronized (module) {
            try {
                ((DeviceController) module).setAutoOffTime(second);
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. setAutoOffTime(%d) - Failed to set auto off time [%s]", second, error);

                throw ex;
            }

            commit();
        }

        Logger.log(tag, 6, "INFO. setAutoOffTime(%d)", second);
    }

    @Override
    public final ScanMode getOperationMode() throws ResultException {
        // The initial Normal is never returned: a failed read throws, and a successful one
        // replaces it with ScanMode.fromCode of the controller's integer.
        ScanMode mode = ScanMode.Normal;

        assertAction();

        synchronized (module) {
            try {
                mode = ScanMode.fromCode(((DeviceController) module).getOperationMode());
            } catch (ResultException ex) {
                lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. getOperationMode() - Failed to get operation mode [%s]", lastError);

                throw ex;
            }

            commit();
        }

        Logger.log(tag, 6, "INFO. getOperationMode() - [%s]", mode);

        return mode;
    }

    // Checks modes in two steps. On ATD100 any mode but Normal is logged; Barcode then throws
    // NotSupportedBarcodeMode and KeyEventOnly throws NotSupportedKeyMode. Another non-Normal mode
    // falls through. KeyEventOnly is then accepted only on ATS100: for example, KeyEventOnly on
    // ATS100 passes both checks, while on any other model it throws NotSupportedKeyMode.
    @Override
    public final void setOperationMode(ScanMode mode) throws ResultException {
        // 동작 제한
        if (getReaderModel() == ReaderModel.ATD100 && mode != ScanMode.Normal) {
            Logger.error(tag, "ERROR. setOperationMode(%s) - Only %s is supported the normal mode", mode, getReaderModel());

            // Only these two modes are turned into exceptions inside the ATD100 branch.
            if (mode == ScanMode.Barcode) {
                throw new ResultException(ErrorCode.NotSupportedBarcodeMode);

            } else if (mode == ScanMode.KeyEventOnly) {
                throw new ResultException(ErrorCode.NotSupportedKeyMode);
            }
        }

        // 동작 제한
        if (mode == ScanMode.KeyEventOnly && getReaderModel() != ReaderModel.ATS100) {
            // The error code names the key mode, and it is the same code the ATD100 branch uses
            // for KeyEventOnly.
            Logger.error(tag, "ERROR. setOperationMode(%s) - Only %s is not supported the key mode", mode, getReaderModel());
            throw new ResultException(ErrorCode.NotSupportedKeyMode);
        }

        assertAction();

        ErrorCode error = ErrorCode.NoError;

        synchronized (module) {
            // The mode crosses to the controller as its integer code from getCode().
            try {
                ((DeviceController) module).setOperationMode(mode.getCode());
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. setOperationMode(%s) - Failed to set operation mode [%s]", mode, error);

                throw ex;
            }

            commit();
        }

        Logger.log(tag, 6, "INFO. setOperationMode(%s)", mode);
    }

    // Reads the device clock as text and parses it with the pattern yyyyMMddHHmmss in the default
    // time zone. ATS100, ASR250G and ATD100 are refused with NotSupported.
    @Override
    public final Date getTime() throws ResultException {
        // 동작 제한
        if ( getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ASR250G || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. getTime() - not supported the device[%s]", getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        assertAction();

        ErrorCode error = ErrorCode.NoError;
        Date clock = null;

        synchronized (module) {
            // Despite its name, err holds the device's time string, not an error.
            String err = null;

            try {
                err = ((DeviceController) module).getTime();
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. getTime() - Failed to get time [%s]", error);

                throw ex;
            }

            try {
                // SimpleDateFormat is lenient by default, so out-of-range fields roll over rather
                // than fail. Text that cannot be parsed from its start becomes
                // InvalidResponseData, thrown as a new ResultException, which skips the commit
                // below.
                clock = timeFormat.parse(err);
            } catch (ParseException ex) {
                error = lastError = ErrorCode.InvalidResponseData;

                Logger.error(tag, ex, "ERROR. getTime() - Failed to invalid response date [%s]", err);

                throw new ResultException(error);
            }

            commit();
        }

        // clock is non-null here, because the parse succeeded or the method has already thrown.
        Logger.log(tag, 6, "INFO. getTime() - [%s]", clock.toString());

        return clock;
    }

    // Sends clock to the device as fourteen digits: year, month, day, hour, minute and second in
    // the default time zone. clock must be non-null, because even the refusal log calls
    // clock.toString().
    @Override
    public final void setTime(Date clock) throws ResultException {
        // 동작 제한
        if ( getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ASR250G || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. setTime(%s) - not supported the device[%s]", clock.toString(), getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        assertAction();

        ErrorCode error = ErrorCode.NoError;

        synchronized (module) {
            try {
                ((DeviceController) module).setTime(timeFormat.format(clock));
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. setTime(%s) - Failed to set time [%s]", clock.toString(), error);

                throw ex;
            }

            commit();
        }

        Logger.log(tag, 6, "INFO. setTime(%s)", clock.toString());
    }

    // Reads the serial number from the device again with getSerial(), the same call initReader
    // uses to fill deviceInfo. It does not return the cached value.
    @Override
    public final String getHardwareId() throws ResultException {
        assertAction();

        ErrorCode error = ErrorCode.NoError;
        String serialNo = null;

        synchronized (module) {
            try {
                serialNo = ((DeviceController) module).getSerial();
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. getSerialNo() - Failed to get serial no [%s]", error);

                throw ex;
            }

            commit();
        }

        Logger.log(tag, 6, "INFO. getSerialNo() - [%s]", serialNo);

        return serialNo;
    }

    // Returns getStoredTagCount(). Refused on ATS100, ASR250G and ATD100.
    @Override
    public final int getStoredTagCount() throws ResultException {
        // 동작 제한
        if (getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ASR250G || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. getStoreadTagCount() - not supported the device[%s]", getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        assertAction();

        ErrorCode error = ErrorCode.NoError;
        int count = 0;

        synchronized (module) {
            try {
                count = ((DeviceController) module).getStoredTagCount();
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. getStoreadTagCount() - Failed to get stored tag count [%s]", error);

                throw ex;
            }

            // The count is logged inside the module lock here, unlike most getters, which log
            // after releasing it.
            commit();

            Logger.log(tag, 6, "INFO. getStoreadTagCount() - [%d]", count);
        }

        return count;
    }

    // Reads the auto-save flag. ATS100, ASR250G and ATD100 are refused with NotSupported.
    public final boolean getAutoSaveMode() throws ResultException {
        // 동작 제한
        if (getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ASR250G || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. getAutoSaveMode() - not supported the device[%s]", getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        assertAction();

        ErrorCode error = ErrorCode.NoError;
        boolean enable = false;

        synchronized (module) {
            int resp = 0;

            try {
                resp = ((DeviceController) module).getAutoSaveMode();
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. getAutoSaveMode() - Failed to get auto save mode [%s]", error);

                throw ex;
            }

            // Any positive reply means enabled: for example, 1 or 2 gives true, while 0 or a
            // negative value gives false.
            enable = (resp > 0);

            commit();

            Logger.log(tag, 6, "INFO. getAutoSaveMode() - [%s]", enable);
        }

        return enable;
    }

    // Mirrors getAutoSaveMode() with the same refused models, sending 1 for true and 0 for false.
    public final void setAutoSaveMode(boolean enable) throws ResultException {
        // 동작 제한
        if ( getReaderModel() == ReaderModel.ATS100 || getReaderModel() == ReaderModel.ASR250G || getReaderModel() == ReaderModel.ATD100) {
            Logger.error(tag, "ERROR. setAutoSaveMode(%s) - not supported the device[%s]", enable, getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        assertAction();

        ErrorCode error = ErrorCode.NoError;

        synchronized (module) {
            try {
                ((DeviceController) module).setAutoSaveMode(enable ? 1 : 0);
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. setAutoSaveMode(%s) - Failed to set auto save mode [%s]",
                    enable, error);

                throw ex;
            }

            commit();

            Logger.log(tag, 6, "INFO. setAutoSaveMode(%s)", enable);
        }
    }

    // This check is the reverse of the others: only ATS100 is accepted, and every other model gets
    // NotSupported. The ChargingState is sent as its integer code.
    public final void setUsbChargingPhone(ChargingState state) throws ResultException {
        // 동작 제한
        if (getReaderModel() != ReaderModel.ATS100) {
            Logger.error(tag, "ERROR. setUsbChargingPhone(%s) - not supported the device[%s]", state, getReaderModel());
            throw new ResultException(ErrorCode.NotSupported);
        }

        assertAction();

        ErrorCode error = ErrorCode.NoError;

        synchronized (module) {
            try {
                ((DeviceController) module).setUsbChargingPhone(state.getCode());
            } catch (ResultException ex) {
                error = lastError = ex.getError();

                rollback();

                Logger.error(tag, ex, "ERROR. setUsbChargingPhone(%s) - Failed to set usb charging [%s]",
                    state, error);

                throw ex;
            }

            commit();

            Logger.log(tag, 6, "INFO. setUsbChargingPhone(%s)", state);
        }
    }

    // Drives the connection lifecycle. On Connected it starts the module, runs initReader, resets
    // the activity fields and, only when timeout is positive, starts the poll thread; a failure
    // disconnects and returns early, so setTransportState is not called for that event. On
    // Disconnected it stops the poller and the module and resets readerState to Stop. Other states
    // only reach setTransportState.
    @Override
    public final void onStateChanged(ConnectionState state, Object data) {
        // 상태 동기화
        switch (state) {
        case Connected:
            // initReader talks to the device through the module, so the module must be started
            // first.
            if (!module.start()) {
                Logger.error(tag, "ERROR. onStateChnaged(%s) - Failed to start module", state);
                disconnect();
                return;
            }

            // 모듈 초기화
            if (!initReader()) {
                Logger.error(tag, "ERROR. onStateChnaged(%s) - Failed to initialize reader", state);
                disconnect();
                return;
            }

            // 사용 정보 갱신
            failureCount = 0;
            // Both activity fields start fresh only after initialization has fully succeeded.
            lastActivityTime = System.currentTimeMillis();

            // 폴링 스레드 시작
            if (timeout > 0) {
                pollThread = new Thread(pollTask);
                // Set before the thread starts, so a Disconnected that comes first still ends it.
                ready = true;
                pollThread.start();
            } else {
                // With a timeout of zero or less, no poller runs for this connection.
                pollThread = null;
            }
            break;

        case Disconnected:
            // Cleared before the join below, which blocks this callback until the poll thread
            // ends.
            this.ready = false;

            if (pollThread != null && pollThread.isAlive()) {
                try {
                    // join has no time limit, so teardown waits as long as the poller runs. An
                    // InterruptedException is swallowed and teardown continues.
                    pollThread.join();
                } catch (InterruptedException e) {
                }
            }

            // Cleared whether or not a thread existed, so a later Connected always starts from
            // null.
            pollThread = null;

            // 모듈 종료
            module.stop();

            // 상태 동기화
            readerState = RfidCommand.Stop;
            // Resetting to Stop reopens the assertAction gate, so commands can run after the next
            // connect.
            break;

        default:
            // Every state, including those not handled here, is still passed to setTransportState
            // below.
            break;
        }

        // 상태 변경
        setTransportState(state, data);

        Logger.log(tag, 6, "EVENT. onStateChanged(%s)", state);
    }

    /**
     * [DeviceController]에서 동작 변경을 보고받습니다.
     */
    @Override
    public final void onActionChanged(ErrorCode error, LegacyCommand command, Object args) {
        // 사용 정보 갱신
        failureCount = 0;
        // Each on* callback here except onRawData resets failureCount and stamps lastActivityTime.
        // readerState then follows the command that the controller reports, which is how
        // operations such as LoadStoredData release the gate.
        lastActivityTime = System.currentTimeMillis();

        // 상태 동기화
        readerState = ActionConverter.convert(command);

        // 동작 변경 보고
        updateState(error, readerState, null);

        // 성공한 경우 기본값 설정
        if (error == ErrorCode.NoError && command == LegacyCommand.DefaultParameter) {
            // After default parameters only one module is stopped. The UHF module wins, and the
            // barcode module is stopped only when there is no UHF module. Nothing is stopped on an
            // error, or for any other command.
            if (tagProtocol != null) {
                // UHF 모듈 기본값 적용
                tagProtocol.stop();

            } else if (sensorModule != null) {
                // 바코드 모듈 기본값 적용
                sensorModule.stopDecode();
            }
        }

        // The log records the raw LegacyCommand, not the converted readerState.
        Logger.log(tag, 6, "EVENT. onActionChanged([%s], %s)", error, command);
    }

    /**
     * [DeviceController]에서 동작 모드 변경을 보고받습니다.
     */
    @Override
    public final void onOperationModeChanged(ScanMode mode, Object args) {
        // 사용 정보 갱신
        failureCount = 0;
        // The args from the controller are not forwarded; listeners receive null.
        lastActivityTime = System.currentTimeMillis();

        // 모드 변경
        notifyOperationModeChanged(mode, null);

        Logger.log(tag, 6, "EVENT. onOperationModeChanged(%s)", mode);
    }

    /**
     * [DeviceController]에서 배터리 변경을 보고받습니다.
     */
    @Override
    public final void onBatteryState(int state, Object args) {
        // 사용 정보 갱신
        failureCount = 0;
        lastActivityTime = System.currentTimeMillis();

        // 데이터 갱신
        synchronized (lock) {
            // The cache is written before listeners are notified, so a listener that calls
            // getBatteryState() from notifyBatteryState already sees the new value.
            batteryState = state;
        }

        // 배터리 변경
        notifyBatteryState(state, null);

        Logger.log(tag, 6, "EVENT. onBatteryState(%d)", state);
    }

    /**
     * [DeviceController]에서 키 입력을 보고받습니다.
     */
    @Override
    public final void onKeyChanged(KeyType keyType, KeyAction keyAction, Object args) {
        // 사용 정보 갱신
        failureCount = 0;
        // As with the other callbacks, the caller's args are dropped and listeners get null.
        lastActivityTime = System.currentTimeMillis();

        // 키 입력 보고
        notifyKeyChanged(keyType, keyAction, null);

        Logger.log(tag, 6, "EVENT. onKeyEvent(%s, %s)", keyType, keyAction);
    }

    /**
     * [DeviceController]에서 USB 충전 상태 변경을 보고받습니다.
     */
    @Override
    public final void onUsbChargerChanged(ChargeSource chargeSource, InsertState usbState, Object args) {
        // 사용 정보 갱신
        failureCount = 0;
        lastActivityTime = System.currentTimeMillis();

        // USB 충전 상태 보고
        notifyUsbChargerChanged(chargeSource, usbState, null);

        // Only usbState is logged, although chargeSource is forwarded too.
        Logger.log(tag, 6, "EVENT. onUsbChargerChanged(%s)", usbState);
    }

    /**
     * [DeviceController]에서 알림 상태 변경을 보고받습니다.
     */
    @Override
    public final void onNotificationState(DeviceAlert command, Object args) {
        // 사용 정보 갱신
        failureCount = 0;
        // The DeviceAlert is forwarded unchanged, with null in place of args.
        lastActivityTime = System.currentTimeMillis();

        // 알림 상태 보고
        notifyNotificationState(command, null);

        Logger.log(tag, 6, "EVENT. onReaderNotificationState(%s)", command);
    }

    /**
     * [DeviceController]의 기기별 데이터를 보고받습니다.
     */
    @Override
    public final void onRawData(int dataType, byte[] data) {
        // 데이터 종류에 따라 해당 모듈로 전달
        switch (dataType) {
        // Types 0x41, 0x46, 0x54 and 0x70 go to tagProtocol, and 0x43 goes to sensorModule. Any
        // other type, or a type whose module was not created in initReader, is dropped with no
        // log, and no activity fields are updated.
        case 0x41:
        case 0x46:
        case 0x54:
        case 0x70:
            if (tagProtocol != null) {
                tagProtocol.handleRawData(dataType, data);
            }
            break;
        // The payload is handed over as the same array, along with its type.
        case 0x43:
            if (sensorModule != null) {
                sensorModule.handleRawData(dataType, data);
            }
            break;
        }
    }

    /**
     * 리더기를 초기화합니다.
     */
    synchronized private boolean initReader() {
        // 버전 정보 로딩
        String version = module.getVersion();
        // This method holds this reader's monitor, not module's. A null or empty firmware version
        // fails initialization before any other device call.
        if (StringUtil.isNullOrEmpty(version)) {
            Logger.error(tag, "ERROR. initReader() - Failed to unknown firmware version");
            return false;
        }
        Logger.log(tag, 6, "INFO. Version : [%s]", version);

        // deviceInfo is filled here, and getReaderModel() and the other model checks below read
        // from it.
        deviceInfo.setVersion(version);

        // 시리얼 번호 로딩
        String serialNo = null;
        try {
            // A failure to read the serial number ends initialization, and deviceInfo keeps only
            // the version.
            serialNo = ((DeviceController) module).getSerial();
            deviceInfo.setSerialNo(serialNo);
        } catch (ResultException ex) {
            Logger.error(tag, ex, "ERROR. initReader() - Failed to get serial number");
            return false;
        }

        // Every transport takes the reader model that the firmware reports as its device class,
        // so the model checks below hold on any link.
        transport.setDeviceClass(deviceInfo.getModel());

        // 연결 타입별 처리
        if (transport.getType() == TransportType.USB) {
            // Over USB, the transport also takes the model as its name, and the serial number as
            // its address.
            transport.setDeviceName(deviceInfo.getModel().toString());
            // For example, over USB the transport's name becomes the model's string and its
            // address becomes the serial number read above.
            transport.setDeviceAddress(serialNo);
        }

        // 액션 키 비활성화
        try {
            // ATD100 skips this step, matching setEnabled(), which refuses ATD100.
            if ( getReaderModel() != ReaderModel.ATD100) {
                ((DeviceController) module).setUseActionKey(0);
            }
        } catch (ResultException ex) {
            Logger.error(tag, ex, "ERROR. initReader() - Failed to disable key action");
            return false;
        }

        // 모듈 설정
        try {
            ((DeviceController) module).requestCrc();
        } catch (ResultException ex) {
            Logger.error(tag, ex, "ERROR. initReader() - Failed to initialize device option");
            return false;
        }

        // RFID 모듈 타입 확인
        int rfidModuleType = 0;
        try {
            // The HF type is queried only when the UHF query returns 0, and a failure of either
            // query aborts initialization.
            rfidModuleType = ((DeviceController) module).getModuleType(DeviceType.RFID_UHF);
        } catch (ResultException ex) {
            Logger.error(tag, ex, "ERROR. initReader() - Failed to get RFID UHF module");
            return false;
        }
        if (rfidModuleType == 0) {
            try {
                rfidModuleType = ((DeviceController) module).getModuleType(DeviceType.RFID_HF);
            } catch (ResultException ex) {
                Logger.error(tag, ex, "ERROR. initReader() - Failed to get RFID HF module");
                return false;
            }
        }

        // RFID 모듈 타입에 따라 RFID 모듈 생성
        switch (rfidModuleType) {
        // Types 1, 2 and 3 create a UhfModule with a different ReaderModule each. Type 4 clears
        // both legacyTagProtocol and tagProtocol, and types 5 and above, or unknown values, clear
        // only tagProtocol. For example, UHF 0 and then HF 4 leaves both protocol fields null.
        case 1:
            tagProtocol = new UhfModule(ReaderModule.I2000MI, this);
            break;

        case 2:
            tagProtocol = new UhfModule(ReaderModule.ATR500S, this);
            break;

        case 3:
            tagProtocol = new UhfModule(ReaderModule.ATR2000S, this);
            break;

        case 4:
            legacyTagProtocol = null;
            tagProtocol = null;
            break;

        case 5:
            tagProtocol = null;
            break;

        default:
            tagProtocol = null;
            break;
        }
        // A listener is registered only on a module that was created, so no RFID events arrive
        // when the type gave no module.
        if (tagProtocol != null) {
            tagProtocol.addListener(this);
        }
        Logger.log(tag, 6, "INFO. allocateRfidUhf(%d)", rfidModuleType);

        // 바코드 모듈 타입 확인
        int barcodeType = 0;
        try {
            // The barcode search works like the RFID one: the 1D type is queried only when the 2D
            // query returns 0.
            barcodeType = ((DeviceController) module).getModuleType(DeviceType.Barcode2D);
        } catch (ResultException ex) {
            Logger.error(tag, ex, "ERROR. initReader() - Failed to get 2D barcode");
            return false;
        }
        if (barcodeType == 0) {
            try {
                barcodeType = ((DeviceController) module).getModuleType(DeviceType.Barcode1D);
            } catch (ResultException ex) {
                Logger.error(tag, ex, "ERROR. initReader() - Failed to get 1D barcode");
                return false;
            }
        }

        // 바코드 모듈 타입에 따라 바코드 모듈 생성
        switch (barcodeType) {
        // Type 11 creates Decoder2DSettings, 12 creates SymbologyConfig, and 13 and 14 both create
        // Decoder1DSettings. Any other value, including 0 from both queries, leaves sensorModule
        // null.
        case 11:
            sensorModule = new Decoder2DSettings(this);
            break;

        case 12:
            sensorModule = new SymbologyConfig(this);
            break;

        case 13:
            sensorModule = new Decoder1DSettings(this);
            break;

        case 14:
            sensorModule = new Decoder1DSettings(this);
            break;

        default:
            sensorModule = null;
            break;
        }
        if (sensorModule != null) {
            sensorModule.addListener(this);
        }
        Logger.log(tag, 6, "INFO. allocateBarcode(%d)", barcodeType);

        // 바코드 모듈 초기화
        if (sensorModule != null && !sensorModule.initialize()) {
            // The barcode module is initialized before the RFID one, so a barcode failure stops
            // initialization before any RFID setup call.
            Logger.error(tag, "ERROR. initReader() - Failed to initialize barcode module");
            return false;
        }

        // RFID 모듈 초기화 및 설정 로딩
        if (tagProtocol != null) {
            // The RFID module must initialize before its settings are read.
            if (!tagProtocol.initialize()) {
                Logger.error(tag, "ERROR. initReader() - Failed to initialize rfid uhf module");
                return false;
            }

            try {
                // The results of these getters are not used here. Each call fetches a setting from
                // the device, and any failure aborts initialization.
                tagProtocol.getGlobalBand();
            } catch (ResultException e) {
                Logger.error(tag, "ERROR. initReader() - Failed to get global band of the rfid uhf module");
                return false;
            }

            try {
                tagProtocol.getPowerRange();
            } catch (ResultException e) {
                Logger.error(tag, "ERROR. initReader() - Failed to get global band of the rfid uhf module");
                return false;
            }

            try {
                tagProtocol.getFrequencyTable();
            } catch (ResultException e) {
                Logger.error(tag, "ERROR. initReader() - Failed to get global band of the rfid uhf module");
                return false;
            }

            try {
                // All three reads share one try block, so the first failure skips the rest.
                tagProtocol.isReportRssi();
                tagProtocol.getInventoryTime();
                tagProtocol.getIdleTime();
            } catch (ResultException e) {
                Logger.error(tag, "ERROR. initReader() - Failed to get global band of the rfid uhf module");
                return false;
            }
        }

        // 배터리 상태 확인
        try {
            // The branch order matters: an ATS100 whose firmware code is at least 83951882 always
            // takes requestBatteryPercent(), even if its version code is 65801.
            // requestBatteryTenths() is used only below that threshold, and every other model uses
            // requestBatteryQuarters(). Any exception here fails the whole initialization.
            if ( getReaderModel() == ReaderModel.ATS100 && getFirmwareCode() >= 83951882) {
                ((DeviceController) module).requestBatteryPercent();
            } else if ( getReaderModel() == ReaderModel.ATS100 && getVersion() == 65801) {
                ((DeviceController) module).requestBatteryTenths();
            } else {
                ((DeviceController) module).requestBatteryQuarters();
            }
        } catch (ResultException ex) {
            // A failed battery request ends initialization even after both modules have been set
            // up.
            Logger.error(tag, ex, "ERROR. initReader() - Failed to get battery state");
            return false;
        }

        // Reaching here means every step above succeeded, so onStateChanged goes on to start
        // polling.
        return true;
    }

    // The gate every command calls before taking the module monitor. It sets lastError and throws
    // InvalidModule when module is null, or InOperation when readerState is anything but Stop, and
    // it leaves any rollback to its callers.
    protected final void assertAction() throws ResultException {
        // 모듈 유효성
        if (null == module) {
            lastError = ErrorCode.InvalidModule;
            Logger.error(tag, "ERROR. assertAction() - Failed to invalid module object");
            throw new ResultException(ErrorCode.InvalidModule);
        }

        // 동작 상태
        if (readerState != RfidCommand.Stop) {
            // Any state set by loadStoredData(), removeAllStoredData() or onActionChanged other
            // than Stop blocks new commands here.
            lastError = ErrorCode.InOperation;
            Logger.error(tag, "ERROR. assertAction() - Failed to in operation");
            throw new ResultException(lastError);
        }
    }
}
