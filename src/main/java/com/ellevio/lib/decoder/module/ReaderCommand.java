/*
 * Drives a scan engine through a CommandResponseParser: each operation sends a two-byte command,
 * sometimes with a length-prefixed payload, and checks the reply's result code. The action
 * commands in startDecode and stopAction return the ErrorCode. The read and write commands throw
 * ResultException on failure and pass the stored timeout. pumpEvent handles messages pushed by the
 * engine: it decodes them with the current charset and forwards them to the EventListener.
 */
package com.ellevio.lib.decoder.module;

import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.info.CommandResponseParser;
import com.ellevio.lib.info.RfidResponse;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.reader2.LogUtils;
import com.ellevio.lib.util.StringUtil;

import java.nio.charset.Charset;

public class ReaderCommand {

    private String TAG = ReaderCommand.class.getSimpleName();

    private CommandResponseParser channel;
    private ScanEngine link;
    private EventListener listener;
    private int timeout;

    private Charset charset;

    public ReaderCommand(ScanEngine link, CommandResponseParser receiver, EventListener listener) {

        this.link = link;
        this.channel = receiver;
        // Passed to every sendCommand call; the action commands wait for no reply.
        this.timeout = 3000;
        this.listener = listener;

        // Platform default until setCharset replaces it; used to turn event bytes into text.
        this.charset = Charset.defaultCharset();
    }

    public final ScanEngine getLink() {
        return link;
    }

    /**
     * Sends action 'a','d' with no payload; on failure it logs the error and returns it instead of
     * throwing.
     */
    public final ErrorCode startDecode() {

        ErrorCode error = ErrorCode.NoError;

        // Send action data.
        error = channel.sendAction((byte) 'a', (byte) 'd', null);
        if (error != ErrorCode.NoError) {
            LogUtils.Logger.error(TAG, "ERROR. startDecode() - Failed to send action [%s]", error);
            return error;
        }

        // Send to information on the send command.
        LogUtils.Logger.log(TAG, 6, "INFO. startDecode()");

        return ErrorCode.NoError;
    }

    /**
     * Works like startDecode but sends action code 's'.
     */
    public final ErrorCode stopAction() {

        ErrorCode error = ErrorCode.NoError;

        // Send action data.
        error = channel.sendAction((byte) 'a', (byte) 's', null);
        if (error != ErrorCode.NoError) {
            LogUtils.Logger.error(TAG, "ERROR. stopAction() - Failed to send action [%s]", error);
            return error;
        }

        // Send to information on the send command.
        LogUtils.Logger.log(TAG, 6, "INFO. stopAction()");

        return ErrorCode.NoError;
    }

    /**
     * Sends 'r','K' with no payload and returns the reply payload as text via BitConvert.toString;
     * a result code other than NoError is thrown as ResultException.
     */
    public final String getVersion() throws ResultException {

        // Send get version command.
        RfidResponse response = channel.sendCommand((byte) 'r', (byte) 'K', null, this.timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            LogUtils.Logger.error(TAG, "ERROR. getVersion() - Failed to response [%s]", response.getResultCode());
            throw new ResultException(response.getResultCode());
        }

        // Convert version response.
        String version = BitConvert.toString(response.getPayload());

        // Send to information on the send command.
        LogUtils.Logger.log(TAG, 6, "INFO. getVersion() - [%s]", version);

        return version;
    }

    public final byte[] getBarcodeParam(byte[] parameters) throws ResultException {

        // At most 190 bytes go out. For a 200-byte input only the first 190 are sent, in a
        // 191-byte frame whose first byte is 190 (0xBE, which is negative as a signed Java byte).
        // An empty input sends just {0}.
        int parameterLength = (parameters.length <= 190) ? parameters.length : 190;
        byte[] parameter = new byte[parameterLength + 1];
        parameter[0] = (byte) parameterLength;

        System.arraycopy(parameters, 0, parameter, 1, parameterLength);

        // Send get barcode param command.
        RfidResponse response = channel.sendCommand((byte) 'r', (byte) 'H', parameter, this.timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            LogUtils.Logger.error(TAG, "ERROR. getBarcodeParam([%s]) - Failed to response [%s]", HexaUtil.toString(parameters), response.getResultCode());
            throw new ResultException(response.getResultCode());
        }

        byte[] payload = response.getPayload();
        // The reply uses the same layout. For example, {3, x, y, z} yields {x, y, z}, and any
        // other total size is InvalidResponseData. The length byte is unsigned (up to 255).
        int responseLength = payload[0] & 0xFF;
        if (payload.length != responseLength + 1) {
            LogUtils.Logger.error(TAG, "ERROR. getBarcodeParam([%s]) - Failed to invalid response data length", HexaUtil.toString(parameters));
            throw new ResultException(ErrorCode.InvalidResponseData);
        }

        // The size check above guarantees the payload holds exactly responseLength bytes after the
        // length byte, so this copy stays within it.
        byte[] result = new byte[responseLength];
        System.arraycopy(payload, 1, result, 0, responseLength);

        // Send to information on the send command.
        LogUtils.Logger.log(TAG, 6, "INFO. getBarcodeParam([%s]) - [%s]", HexaUtil.toString(parameters), HexaUtil.toString(result));

        return result;
    }

    /**
     * Writes parameters with command 'w','H'; only the reply's result code is checked and its
     * payload is ignored.
     */
    public final void setBarcodeParam(byte[] parameters) throws ResultException {

        // Same length-prefixed framing and 190-byte cap as getBarcodeParam.
        int parameterLength = (parameters.length <= 190) ? parameters.length : 190;
        byte[] parameter = new byte[parameterLength + 1];
        parameter[0] = (byte) parameterLength;

        System.arraycopy(parameters, 0, parameter, 1, parameterLength);

        RfidResponse response = channel.sendCommand((byte) 'w', (byte) 'H', parameter, this.timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            LogUtils.Logger.error(TAG, "ERROR. setBarcodeParam([%s]) - Failed to response [%s]", HexaUtil.toString(parameters), response.getResultCode());
            throw new ResultException(response.getResultCode());
        }

        // Send to information on the send command.
        LogUtils.Logger.log(TAG, 6, "INFO. setBarcodeParam(%s)", HexaUtil.toString(parameters));

    }

    public final Charset getCharset() {
        return charset;
    }

    /**
     * Only pumpEvent reads the charset, so commands already sent are unaffected; when a charset is
     * rejected, the previous one stays in place.
     */
    public final void setCharset(Charset charset) throws ResultException {

        if (!Charset.isSupported(charset.name())) {
            LogUtils.Logger.error(TAG, "ERROR. setCharset() - Not supported [%s]", charset.name());
            throw new ResultException(ErrorCode.NotSupported);
        }

        this.charset = charset;

        LogUtils.Logger.log(TAG, 6, "INFO. setCharset(%s)", charset.name());
    }

    /**
     * Decodes only command 'C'; any other command returns at once without logging.
     */
    public final void pumpEvent(int command, byte[] response) {

        switch (command) {
            case 'C': /* 0x43 */ {

                String data = new String(response, charset);
                // The decoded text needs at least two characters or substring throws; its first
                // two are the event ID in base 16, so "1Fready" gives ID 0x1F (31) and message
                // "ready".
                byte eventID = StringUtil.toByte(data.substring(0, 2), 16);
                String message = data.substring(2);

                if (listener != null) {
                    // Masking makes the ID unsigned, so a byte value of -1 arrives as 255.
                    listener.onEvent(eventID & 0xFF, message);
                }

            }
            break;
            default:
                return;
        }

        // Checking first avoids building the hex string when level 6 logging is off.
        if (LogUtils.Logger.isLoggable(6)) {
            LogUtils.Logger.log(TAG, 6, "INFO. PumpEvent([%c], [%s])", command, HexaUtil.toString(response));
        }
    }

}
