package com.ellevio.lib.device2;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.LegacyCommand;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.DeviceAlert;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;

/**
 * Device event callbacks. The extra, nextMode, detail and payload arguments are typed Object, so
 * implementations must check their type before casting.
 */
public interface DeviceCallback {

    void onRawData(int responseType, byte[] dataField);

    void onNotify(int identify, Object extra);

    void onResponse(ChargeSource chargeSource, InsertState insertState, Object nextMode);

    void onEvent(ScanMode mode, Object extra);

    void onStatus(DeviceAlert alert, Object extra);

    void onError(ErrorCode code, LegacyCommand command, Object detail);

    void onButtonNotify(KeyType keyType, KeyAction keyAction, Object payload);

}
