/*
 * Turns device settings, queries and actions into packets sent through a PacketSession, and
 * dispatches unsolicited packets from the device to a DeviceCallback. Each request is a command
 * byte ('r' read, 'w' write, 'a', 'h' or 'd') plus a target byte. Reads wait on the shared timeout
 * and decode the reply payload as an integer or text. Writes encode the value first and check only
 * the result code. Named settings under target '&' travel as "name,value" text, and the reply must
 * carry the same name. A static flag shared by every instance makes suspend and resume each send
 * once per change of state.
 */
package com.ellevio.lib.device2;

import android.annotation.SuppressLint;
import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.LegacyCommand;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.DeviceAlert;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.f.protocol.Protocol;
import com.ellevio.lib.device3.BaseReader;
import com.ellevio.lib.transport.device.DeviceType;
import com.ellevio.lib.device.stub.PacketSession;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.info.ResponseDataListener;
import com.ellevio.lib.info.RfidResponse;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.transport.FlowControlListener;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.reader2.Logger;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * The transport and tag fields come from Protocol. The constructor always replaces transport with
 * a PacketSession, which is why every method casts it before sending.
 */
@SuppressLint({"NewApi", "SimpleDateFormat"})
public final class DeviceController extends Protocol implements ResponseDataListener, FlowControlListener {

    // This flag is static, so every instance shares one suspended state. Each constructor resets
    // it to false, which also affects controllers built earlier.
    private static volatile boolean started;

    // This callback may be null. Every branch of onData checks it before calling out, so packets
    // that arrive without a listener are only logged.
    private DeviceCallback listener;

    // This is the unwrapped transport. It is kept apart from the inherited transport, which holds
    // the PacketSession built on top of it.
    private BaseTransport transport2;

    // This is the wait passed to every sendCommand call; the constructor sets it to 3000. Calls
    // through sendAction and sendRaw do not use it.
    private int timeout;


    // Flow control must be set on the raw transport before it is wrapped. This controller
    // registers itself both as the flow-control listener and, through PacketSession, as the
    // receiver of incoming packets.
    public DeviceController(BaseTransport transport , DeviceCallback listener) {

        this.tag = getClass().getName();
        this.listener = listener;

        this.transport2 = transport;
        this.transport2.configureFlowControl(1024 , 2048 , this);

        // PacketSession gets this object as its ResponseDataListener, so incoming packets reach
        // onData.
        this.transport = new PacketSession(transport , this);
        this.timeout = 3000;

        // This clears the shared suspended state for all instances, not just this one.
        started = false;

    }

    // Sends action 'a','L' with no payload. The returned code reflects only whether the send
    // succeeded. Any outcome the device reports afterwards would arrive as an 'A' packet in
    // onData.
    public final ErrorCode loadStoredData() {

        ErrorCode result = ErrorCode.NoError;

        // The condition assigns the send result and then compares it with the earlier NoError
        // value. It is true exactly when the send returns any other code, and that code is then
        // returned to the caller.
        if (result != (result = ((PacketSession) transport).sendAction((byte) 'a', (byte) 'L', null))) {
            Logger.error(tag, "ERROR. %s() - Failed to send action [%s]", new Object[]{Logger.currentMethod(), result});
            return result;
        }

        Logger.log(tag, 7, "()");

        return ErrorCode.NoError;

    }

    // Uses the same send-and-report pattern as loadStoredData, with target 'D'.
    public final ErrorCode removeAllStoredData() {

        ErrorCode result = ErrorCode.NoError;

        if (result != (result = ((PacketSession) transport).sendAction((byte) 'a', (byte) 'D', null))) {
            Logger.error(tag, "ERROR. %s() - Failed to send action [%s]", new Object[]{Logger.currentMethod(), result});
            return result;
        }

        Logger.log(tag, 7, "()");

        return ErrorCode.NoError;

    }

    // Uses the same send-and-report pattern, with target 'h'.
    public final ErrorCode reset() {

        ErrorCode result = ErrorCode.NoError;

        if (result != (result = ((PacketSession) transport).sendAction((byte) 'a', (byte) 'h', null))) {
            Logger.error(tag, "ERROR. %s() - Failed to send action [%s]", new Object[]{Logger.currentMethod(), result});
            return result;
        }

        Logger.log(tag, 7, "()");

        return ErrorCode.NoError;

    }

    // Uses the same send-and-report pattern, with target 'a'.
    public final ErrorCode defaultParameter() {

        ErrorCode result = ErrorCode.NoError;

        if (result != (result = ((PacketSession) transport).sendAction((byte) 'a', (byte) 'a', null))) {
            Logger.error(tag, "ERROR. %s() - Failed to send action [%s]", new Object[]{Logger.currentMethod(), result});
            return result;
        }

        Logger.log(tag, 7, "()");

        return ErrorCode.NoError;
    }

    // Unlike the other getters, a failed response returns an empty string instead of throwing.
    // Callers can tell failure apart only if a real version is never empty.
    @Override
    public final String getVersion() {

        RfidResponse info = ((PacketSession) transport).sendCommand((byte) 'r', (byte) 'v', null, timeout);
        if (info.getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response error [%s]", new Object[]{Logger.currentMethod(), info.getResultCode()});
            return "";
        }

        // The reply payload is decoded as text with no check on its contents.
        String result = BitConvert.toString(info.getPayload());

        Logger.log(tag, 7, "", result);

        return result;

    }

    // Reads target 'y' with command 'r'. The matching setter writes the same target with 'w'. A
    // failed result code is thrown as a ResultException that carries the device's code.
    public final int getDisplayOffTime() throws ResultException {

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) 'y', null, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // BitConvert decides how the payload bytes become an integer. This method adds no range
        // check.
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(tag, 7, "", value);

        return value;

    }

    // The integer is encoded with BitConvert.toBytes. Success is judged only by the response
    // result code; the payload is not examined.
    public final void setDisplayOffTime(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(value);

        RfidResponse response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) 'y', sval, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(tag, 7, "", value);

    }

    // Same read pattern as getDisplayOffTime, on target 't'.
    public final int getAutoOffTime() throws ResultException {

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) 't', null, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(tag, 7, "", value);

        return value;

    }

    // Same write pattern as setDisplayOffTime, on target 't'.
    public final void setAutoOffTime(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(value);

        RfidResponse response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) 't', sval, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(tag, 7, "", value);

    }

    // Asks the device for the setting named "notmode" under target '&'. For example, a reply of
    // "notmode,5" splits into ["notmode","5"] and returns 5.
    public final int getButtonNotifyTime() throws ResultException {

        byte[] sval = BitConvert.toBytes("notmode");

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) '&', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        int value;

        // Every exception inside this block becomes ResultException with InvalidResponse. That
        // includes a reply with no comma, where values[1] does not exist.
        try {

            String data = BitConvert.toString(response.getPayload());
            String[] values = data.split(",");

            // The first field must echo the requested name, so a reply for a different setting is
            // rejected.
            if (!values[0].equals("notmode")) {
                Logger.error(tag, "ERROR. %s() - Failed to invalid response extend parameter [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
                throw new ResultException(ErrorCode.InvalidResponseExParam);
            }

            value = StringUtil.toInteger(values[1]);

        } catch (Exception e) {
            Logger.error(tag, "ERROR. %s() - Failed to invalid response data [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(tag, 7, "", value);

        return value;

    }

    // Sends "notmode,<value>", for example "notmode,30" for 30. Locale.US keeps the digits as
    // plain ASCII whatever the default locale is.
    public final void setButtonNotifyTime(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(String.format(Locale.US, "%s,%d", "notmode", value));

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) '&', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // The write reply must be exactly the setting name with no value. Anything else, or any
        // decoding failure, ends in ResultException with InvalidResponse.
        try {

            String data = BitConvert.toString(response.getPayload());

            if (!data.equals("notmode")) {
                Logger.error(tag, "ERROR. %s(%d) - Failed to invalid response extend parameter [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
                throw new ResultException(ErrorCode.InvalidResponseExParam);
            }

        } catch (Exception e) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to invalid response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(tag, 7, "", value);

    }

    // Same name-echo read as getButtonNotifyTime, using the setting name "buttonnot".
    public final int getButtonNotify() throws ResultException {

        byte[] sval = BitConvert.toBytes("buttonnot");

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) '&', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        int value;

        try {
            String data = BitConvert.toString(response.getPayload());
            String[] values = data.split(",");
            if (!values[0].equals("buttonnot")) {
                Logger.error(tag, "ERROR. %s() - Failed to invalid response extend parameter [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
                throw new ResultException(ErrorCode.InvalidResponseExParam);
            }

            value = StringUtil.toInteger(values[1]);

        } catch (Exception e) {
            Logger.error(tag, "ERROR. %s() - Failed to invalid response data [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(tag, 7, "", value);

        return value;

    }

    // Same name-echo write as setButtonNotifyTime. It sends "buttonnot,<value>" and expects
    // "buttonnot" back.
    public final void setButtonNotify(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(String.format(Locale.US, "%s,%d", "buttonnot", value));

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) '&', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        try {

            String data = BitConvert.toString(response.getPayload());

            if (!data.equals("buttonnot")) {
                Logger.error(tag, "ERROR. %s(%d) - Failed to invalid response extend parameter [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
                throw new ResultException(ErrorCode.InvalidResponseExParam);
            }

        } catch (Exception e) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to invalid response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(tag, 7, "", value);

    }

    // Same name-echo read, using the setting name "alertnot".
    public final int getAlertNotify() throws ResultException {

        byte[] sval = BitConvert.toBytes("alertnot");

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) '&', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        int value;

        try {
            String data = BitConvert.toString(response.getPayload());
            String[] values = data.split(",");
            if (!values[0].equals("alertnot")) {
                Logger.error(tag, "ERROR. %s() - Failed to invalid response extend parameter [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
                throw new ResultException(ErrorCode.InvalidResponseExParam);
            }

            value = StringUtil.toInteger(values[1]);

        } catch (Exception e) {
            Logger.error(tag, "ERROR. %s() - Failed to invalid response data [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(tag, 7, "", value);

        return value;

    }

    // Same name-echo write. It sends "alertnot,<value>" and expects "alertnot" back.
    public final void setAlertNotify(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(String.format(Locale.US, "%s,%d", "alertnot", value));

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) '&', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        try {

            String data = BitConvert.toString(response.getPayload());

            if (!data.equals("alertnot")) {
                Logger.error(tag, "ERROR. %s(%s) - Failed to invalid response extend parameter [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
                throw new ResultException(ErrorCode.InvalidResponseExParam);
            }

        } catch (Exception e) {
            Logger.error(tag, "ERROR. %s(%s) - Failed to invalid response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(tag, 7, "", value);

    }

    // This is a write only, on target 'k'. No matching read exists in this class.
    public final void setUseActionKey(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(value);

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) 'k', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(tag, 7, "", value);

    }

    // Sends action 'r','e' and returns true once the send succeeds. The level itself arrives later
    // in onData under major 'R', minor 'e', multiplied by 25. For example, a payload decoding to 3
    // is reported as 75.
    public final boolean requestBatteryQuarters() throws ResultException {

        ErrorCode code;

        if ((code = ((PacketSession) transport).sendAction((byte) 'r', (byte) 'e', null)) != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), code.getCode()});
            throw new ResultException(code);
        }

        Logger.log(tag, 7, "() ");

        return true;

    }

    // The level arrives under minor '^' and is multiplied by 10, so a payload decoding to 7 is
    // reported as 70.
    public final boolean requestBatteryTenths() throws ResultException {

        ErrorCode code;

        if ((code = ((PacketSession) transport).sendAction((byte) 'r', (byte) '^', null)) != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), code.getCode()});
            throw new ResultException(code);
        }

        Logger.log(tag, 7, "() ");

        return true;

    }

    // The level arrives under minor '_' and is passed to the listener unscaled.
    public final boolean requestBatteryPercent() throws ResultException {

        ErrorCode code;

        if ((code = ((PacketSession) transport).sendAction((byte) 'r', (byte) '_', null)) != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), code.getCode()});
            throw new ResultException(code);
        }

        Logger.log(tag, 7, "() ");

        return true;

    }

    // Returns the payload text as the device sent it. It is not parsed into a date or time here.
    public final String getTime() throws ResultException {

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) 'r', null, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        String value = BitConvert.toString(response.getPayload());

        Logger.log(tag, 7, "", value);

        return value;

    }

    // The string is encoded unchanged. Any format the device expects is the caller's
    // responsibility.
    public final void setTime(String value) throws ResultException {

        byte[] sval = BitConvert.toBytes(value);

        RfidResponse response;

        if (((response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) 'r', sval, timeout)).getResultCode()) != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s([%s]) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(tag, 7, "", value);

    }

    // Reads target 'S' and returns the payload decoded as text.
    public final String getSerial() throws ResultException {

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) 'S', null, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        String value = BitConvert.toString(response.getPayload());

        Logger.log(tag, 7, "", value);

        return value;

    }

    // Reads target 'J' as an integer. It pairs with setAutoSaveMode, which writes the same target.
    public final int getAutoSaveMode() throws ResultException {

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) 'J', null, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        int result = BitConvert.toInteger(response.getPayload());

        Logger.log(tag, 7, "", result);

        return result;
    }

    // Writes target 'J'. Success is judged by the result code alone.
    public final void setAutoSaveMode(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(value);

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) 'J', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(tag, 7, "", value);

    }

    // Reads target 'C' as an integer. No matching write exists in this class.
    public final int getStoredTagCount() throws ResultException {

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) 'C', null, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(tag, 7, "", value);

        return value;

    }

    // Reads target 'o'. Changes made on the device itself arrive in onData as event 'o', mapped
    // through ScanMode.
    public final int getOperationMode() throws ResultException {

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'r', (byte) 'o', null, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(tag, 7, "", value);

        return value;

    }

    // Writes target 'o' and checks only the result code.
    public final void setOperationMode(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(value);

        RfidResponse response;

        if ((response = ((PacketSession) transport).sendCommand((byte) 'w', (byte) 'o', sval, timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(tag, 7, "", value);

    }

    // Uses sendAction with command 'h' and the encoded value. Only the send result is checked,
    // with no timed reply.
    public final void setUsbChargingPhone(int value) throws ResultException {

        byte[] sval = BitConvert.toBytes(value);

        ErrorCode code;

        if ((code = ((PacketSession) transport).sendAction((byte) 'h', (byte) 'z', sval)) != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.currentMethod(), value, code.getCode()});
            throw new ResultException(code);
        }

        Logger.log(tag, 7, "", value);

    }

    // Sends a text request under 'd','F'. The decoded reply is only logged, so callers learn only
    // whether the request succeeded.
    public final void requestCrc() throws ResultException {

        byte[] packet = BitConvert.toBytes("actoryGetCrc");

        RfidResponse response = ((PacketSession) transport).sendCommand((byte) 'd', (byte) 'F', packet, this.timeout);

        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        String value = BitConvert.toString(response.getPayload());

        Logger.log(tag, 7, "", value);

    }

    // Builds a query such as "config <shortName>=?" from the DeviceType's short name. The reply
    // payload goes to the two-argument BitConvert.toInteger with 16.
    public final int getModuleType(DeviceType type) throws ResultException {

        String format = "config %s=?";

        byte[] packet = BitConvert.toBytes(String.format(Locale.US, format, type.getShortName()));

        RfidResponse response;
        if ((response = ((PacketSession) transport).sendCommand((byte) 'd', (byte) '1', packet, this.timeout)).getResultCode() != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s(%s) - Failed to response [%s]", new Object[]{Logger.currentMethod(), type, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        int value = BitConvert.toInteger(response.getPayload(), 16);

        Logger.log(tag, 7, "", type, value);

        return value;

    }

    // Does nothing if the shared flag already shows a suspended state. The flag is set only after
    // the empty raw packet is sent without error, so a failed send leaves it clear and can be
    // retried.
    @Override
    public final void suspend() throws ResultException {

        if (DeviceController.started) {
            return;
        }

        ErrorCode code;

        if ((code = ((PacketSession) transport).sendRaw(new byte[]{})) != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), code.getCode()});
            throw new ResultException(code);
        }

        started = true;

        Logger.log(tag, 7, "()");

    }

    // Mirrors suspend. It acts only when the shared flag is set and clears the flag after the
    // empty raw packet goes out without error.
    @Override
    public final void resume() throws ResultException {

        if (!DeviceController.started) {
            return;
        }

        ErrorCode code;

        if ((code = ((PacketSession) transport).sendRaw(new byte[]{})) != ErrorCode.NoError) {
            Logger.error(tag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.currentMethod(), code.getCode()});
            throw new ResultException(code);
        }

        DeviceController.started = false;
        Logger.log(tag, 7, "()");

    }

    // Dispatches unsolicited packets: 'A' action results, 'R' level reports and 'e' device events.
    @Override
    public final void onData(int major, int minor, byte[] data) {

        // The major values are the ASCII codes for 'e' (0x65), 'A' (0x41) and 'R' (0x52).
        switch (major) {

            // Device events carry UTF-8 text. The minor byte selects how the text is parsed and
            // which callback receives it.
            case 0x65: {

                switch (minor) {
                    // The text is a single integer, converted to a ScanMode through fromCode.
                    case 'o': {
                        if (listener != null) {
                            String value = new String(data, Charset.forName("UTF-8"));
                            int index = StringUtil.toInteger(value);
                            ScanMode mode = ScanMode.fromCode(index);
                            listener.onOperationModeChanged(mode, null);
                        }
                        break;
                    }

                    // The text is "code,action". For example, "2,1" goes to KeyType.fromCode(2)
                    // and KeyAction.fromCode(1). No try block surrounds this parsing.
                    case 'B': {
                        if (listener != null) {
                            String value = new String(data, Charset.forName("UTF-8"));
                            String[] values = value.split(",");
                            int code = StringUtil.toInteger(values[0]);
                            int action = StringUtil.toInteger(values[1]);

                            KeyType type = KeyType.fromCode(code);
                            KeyAction key = KeyAction.fromCode(action);

                            listener.onKeyChanged(type, key, null);
                        }
                        break;
                    }

                    // The text is one integer alert code, mapped through DeviceAlert.fromCode.
                    case 'R': {
                        if (listener != null) {
                            String value = new String(data, Charset.forName("UTF-8"));
                            int code = StringUtil.toInteger(value);
                            DeviceAlert alert = DeviceAlert.fromCode(code);
                            listener.onNotificationState(alert, null);
                        }
                        break;
                    }

                    // The text is "source,state". The first field maps to ChargeSource and the
                    // second to InsertState.
                    case 'U': {
                        if (listener != null) {
                            String value = new String(data, Charset.forName("UTF-8"));
                            String[] values = value.split(",");
                            int index1 = StringUtil.toInteger(values[0]);
                            int index2 = StringUtil.toInteger(values[1]);

                            ChargeSource source = ChargeSource.fromCode(index1);
                            InsertState state = InsertState.fromCode(index2);

                            listener.onUsbChargerChanged(source, state, null);
                        }
                        break;
                    }

                    // Event minors that are not handled above go to onRawData with the bytes
                    // untouched, so the listener can still see new event types.
                    default: {
                        if (listener != null) {
                            listener.onRawData(minor, data);
                        }
                        break;
                    }
                }

                // This per-branch log runs in addition to the general log at the end of onData.
                if (Logger.isLoggable(7)) {
                    Logger.log(tag, 7, "", minor, HexaUtil.toString(data));
                }

                break;
            }

            // Carries the outcome of an earlier action. The minor byte names the command through
            // LegacyCommand, and the payload holds the result code.
            case 0x41: {
                try {
                    ErrorCode code = RfidResponse.parseResultCode(data);
                    LegacyCommand cmd = LegacyCommand.fromCode(minor);
                    if (listener != null) {
                        listener.onActionChanged(code, cmd, null);
                    }
                } catch (Exception e) {
                    // Any failure while parsing or notifying is logged here. The break then skips
                    // this branch's own log line, though the final log at the end of onData still
                    // runs.
                    Logger.error(tag, e, "ERROR. %s([%c], [%s]) - Failed to process action response", new Object[]{Logger.currentMethod(), minor, HexaUtil.toString(data)});
                    break;
                }

                if (Logger.isLoggable(7)) {
                    Logger.log(tag, 7, "", minor, HexaUtil.toString(data));
                }

                break;
            }

            // Battery reports arrive in three scales matching the three request methods. Minors
            // other than 'e', '^' and '_' are dropped without a callback.
            case 0x52: {
                if (minor == 'e') {
                    if (listener != null) {
                        int level = BitConvert.toInteger(data) * 25;
                        listener.onBatteryState(level, null);
                    }
                } else if (minor == '^') {
                    if (listener != null) {
                        int level = BitConvert.toInteger(data) * 10;
                        listener.onBatteryState(level, null);
                    }
                } else if (minor == '_') {
                    if (listener != null) {
                        int level = BitConvert.toInteger(data);
                        listener.onBatteryState(level, null);
                    }
                }
                break;
            }

            // Other majors are ignored apart from the final log below.
            default:
                break;
        }

        // Runs for every packet, whatever its major value, once the switch has finished.
        if (Logger.isLoggable(7)) {
            Logger.log(tag, 7, "", major, minor, HexaUtil.toString(data));
        }

    }

    // The PacketSession is returned as a BaseReader, so callers reach the session itself and not
    // the raw transport kept in transport2.
    @Override
    public final BaseReader getTransport() {
        return ((PacketSession) transport);
    }

}
