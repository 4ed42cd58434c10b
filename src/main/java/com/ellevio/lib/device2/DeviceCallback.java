/*
 * The listener contract for device events: raw response frames, battery reports, USB charger
 * changes, operation-mode changes, alerts, command results and key presses. Every method except
 * onRawData also takes an untyped Object alongside its typed values.
 */
package com.ellevio.lib.device2;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.LegacyCommand;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.DeviceAlert;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;

public interface DeviceCallback {

    /**
     * Delivers a frame's response type code together with its data field bytes.
     */
    void onRawData(int responseType, byte[] dataField);

    void onBatteryState(int identify, Object extra);

    void onUsbChargerChanged(ChargeSource chargeSource, InsertState insertState, Object nextMode);

    void onOperationModeChanged(ScanMode mode, Object extra);

    void onNotificationState(DeviceAlert alert, Object extra);

    void onActionChanged(ErrorCode code, LegacyCommand command, Object detail);

    void onKeyChanged(KeyType keyType, KeyAction keyAction, Object payload);

}
