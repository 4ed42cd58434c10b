/*
 * Sends configuration commands and tag operations to an RFID reader through the inherited parser,
 * and turns the reader's asynchronous text replies into listener callbacks. Outgoing requests come
 * in two forms. Actions are 'a' plus a letter: they return the parser's ErrorCode and read no
 * reply payload. Commands are 'r' or 'w' plus a letter shared by each getter and setter pair: they
 * wait up to the inherited timeout, and any result other than NoError becomes a ResultException.
 * Payloads with more than one field are built as comma-separated text in fixed decimal or
 * lowercase-hex layouts, while single values go through BitConvert. Incoming data reaches onData,
 * which decodes it as UTF-8, splits it on commas and forwards a number, a tag string or a tag with
 * status. The reportRssi flag is the only state shared between the two sides: getReportRssi or
 * setReportRssi must succeed before onData will look for antenna fields.
 */
package com.ellevio.lib.reader.command;

import com.ellevio.lib.util.HexaUtil;

import android.util.Pair;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.LegacyCommand;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.ReaderModule;
import com.ellevio.lib.reader.ReaderDevice;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.info.CommandResponseParser;
import com.ellevio.lib.info.RfidResponse;
import com.ellevio.lib.reader.listener.ReaderListener;
import com.ellevio.lib.reader.listener.TagReader;
import com.ellevio.lib.reader.model.AntennaSample;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.Version;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.reader2.Logger;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * The class is final, and every public method except onData maps to one fixed pair of code bytes.
 * The device, module, parser and listener given to the constructor go straight to TagReader. The
 * timeout, listener and dispatcher used below are inherited fields, and so is logTag, which the
 * constructor assigns.
 */
public final class ReaderCommands extends TagReader {

    /**
     * Sets how many characters go in each data segment that writeMemory sends. The field is static
     * and not final, so every instance shares one value, and changing it changes the layout of all
     * later writes in the process. A positive value is needed for the segment count and the
     * padding arithmetic to work.
     */
    private static int chunkSize = 4;

    /**
     * This flag decides whether onData expects antenna fields (phase, power, optional frequency)
     * in tag replies. It is false from construction until getReportRssi or setReportRssi succeeds. If
     * the reader's real setting differs, onData reads the wrong tokens as antenna data or as tag.
     */
    private boolean reportRssi;

    /**
     * logTag is set here so every log line from this class carries its class name. reportRssi starts
     * false, so tag replies are parsed without antenna data until the flag is read or written.
     */
    public ReaderCommands(ReaderDevice device, ReaderModule module, CommandResponseParser parser, ReaderListener listener) {
        super(device, module, parser, listener);

        // Because the class is final, getClass() is always ReaderCommands here, so the tag is
        // always the fully qualified name com.ellevio.lib.reader.command.ReaderCommands.
        logTag = getClass().getName();
        reportRssi = false;
    }

    /**
     * Sends the [af] action with no payload. Success means only that the parser accepted the send,
     * because no reply payload is read here. Replies that come later arrive through onData, whose
     * antenna parsing depends on reportRssi being set beforehand.
     */
    public ErrorCode startInventory() {
        ErrorCode result = ErrorCode.NoError;

        // -----------------------------------------------------------------------
        // Send [af] Action
        // -----------------------------------------------------------------------
        result = getParser().sendAction((byte)0x61, (byte)0x66, null);
        // Actions log a failure and return its code instead of throwing, unlike the r/w commands
        // further down, which throw ResultException. Callers must therefore check the returned
        // value.
        if (result != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to send action [%s]", new Object[]{Logger.getMethodName(), result});
            return result;
        }

        Logger.log(logTag, 6, "()");
        return ErrorCode.NoError;
    }

    /**
     * bank is written in decimal but offset and length in lowercase hex: bank 3, offset 300 and
     * length 200 are sent as "3,12c,c8".
     */
    public ErrorCode readMemory(int bank, int offset, int length) {
        // Locale.US keeps the digits ASCII whatever the device locale is. With %x, a negative int
        // is printed as its 32-bit two's complement, so an offset of -1 is sent as ffffffff.
        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%d,%x,%x", bank, offset, length));
        ErrorCode result = ErrorCode.NoError;

        // -----------------------------------------------------------------------
        // Send [ar] Action
        // -----------------------------------------------------------------------
        result = getParser().sendAction((byte)0x61, (byte)0x72, payload);
        // The parser's ErrorCode is returned unchanged, so the caller sees the same code that was
        // just logged.
        if (result != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d, %d, %d) - Failed to send action [%s]", new Object[]{Logger.getMethodName(), bank, offset, length, result});
            return result;
        }

        // The success trace shows all three numbers in decimal, even though two of them went out
        // in hex: offset 300 is logged as 300 but was sent as 12c.
        Logger.log(logTag, 6, "(%d, %d, %d)", bank, offset, length);
        return ErrorCode.NoError;
    }

    /**
     * Sends [aw] with the text payload "location,count,length,seg1,...,segN". Each segment holds
     * chunkSize characters of data with its spaces removed, and the last segment is filled out
     * with '0'. For example, location 2, count 26 and data "AB CD EF" give length 2 and the
     * payload "2,1a,2,ABCD,EF00". Null or empty data returns InvalidParameter without sending
     * anything; otherwise the method returns the parser's ErrorCode.
     */
    public ErrorCode writeMemory(int location, int count, String data) {

        // -----------------------------------------------------------------------
        // Validate [String]
        // -----------------------------------------------------------------------
        if (StringUtil.isNullOrEmpty(data)) {
            // Data is checked before any payload is built, so for null or empty input the reader
            // receives nothing and the caller gets InvalidParameter straight away.
            Logger.error(logTag, "ERROR. %s(%d, %d, [%s]) - Failed to invalid parameter [%s]", new Object[]{Logger.getMethodName(), location, count, data, ErrorCode.InvalidParameter});
            return ErrorCode.InvalidParameter;
        }

        // -----------------------------------------------------------------------
        // Append [location] & [count] To [payload]
        // -----------------------------------------------------------------------

        int length = (int)Math.ceil((double)data.replace(" ", "").length() / (double)chunkSize);
        // length counts the chunkSize-character segments the data, without its spaces, is sent as, rounded up:
        // with chunkSize 4, 6 characters give ceil(6 / 4) = 2 and 8 give 2. location is written in
        // decimal but count and length in lowercase hex, so location 2, count 26 and 6 characters
        // of data start the payload as "2,1a,2".
        String payload = String.format(Locale.US, "%d,%x,%x", location, count, length);

        // -----------------------------------------------------------------------
        // Append padding to [data] and split to [segments]
        // -----------------------------------------------------------------------
        StringBuilder builder = new StringBuilder();
        // Builds a left-justified format of the form "%-Ns" with N = chunkSize * length. A length
        // of 2 gives "%-8s", which makes String.format pad data on the right with spaces up to N
        // characters.
        builder.append("%");
        builder.append("-");
        builder.append(chunkSize * length);
        builder.append("s");

        // All spaces are removed after formatting, both those inside data and the padding the
        // format just added. adaptedData therefore holds exactly the non-space characters of data,
        // and the '0' fill below does the real padding.
        String adaptedData    = String.format(Locale.US, builder.toString(), data).replace(" ", "");
        int    adaptedCount   = adaptedData.length();
        // adaptedRemains counts the characters past the last full chunk. With chunkSize 4, six
        // characters leave 2 and eight characters leave 0.
        int    adaptedRemains = adaptedCount % chunkSize;

        // This is skipped when the length already divides evenly, so "ABCDEFGH" is sent as two
        // chunks with no zero fill.
        if (adaptedRemains != 0) {
            // Appends chunkSize - adaptedRemains zeros: 4 - 2 = 2 turns "ABCDEF" into "ABCDEF00".
            // The result is exactly length * chunkSize characters long, so each substring taken
            // below is a full chunk.
            adaptedData = StringUtil.padRight(adaptedData, adaptedData.length() + (chunkSize - adaptedRemains), '0');
        }

        // -----------------------------------------------------------------------
        // Append [data] to [payload]
        // -----------------------------------------------------------------------
        for (int i = 0; i < length; i++) {
            // Segment i covers the characters from i * chunkSize up to, but not including, (i + 1)
            // * chunkSize. For "ABCDEF00", i = 0 gives "ABCD" and i = 1 gives "EF00". The
            // substring calls depend on the padding above having supplied length * chunkSize
            // characters.
            String segment = adaptedData.substring(i * chunkSize, (i + 1) * chunkSize);
            // Each segment is added with a leading comma, so the segments follow the length field
            // directly and the payload never ends in a comma.
            payload += "," + segment;
        }

        // -----------------------------------------------------------------------
        // Convert to [bytes]
        // -----------------------------------------------------------------------
        byte[]    payloadBytes = BitConvert.toBytes(payload);
        ErrorCode result       = ErrorCode.NoError;

        // -----------------------------------------------------------------------
        // Send [aw] Action
        // -----------------------------------------------------------------------
        result = getParser().sendAction((byte)0x61, (byte)0x77, payloadBytes);
        // Both this failure log and the success trace show adaptedData, the space-free and
        // zero-padded text that went into the segments, rather than the caller's original string.
        if (result != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d, %d, [%s]) - Failed to send action [%s]", new Object[]{Logger.getMethodName(), location, count, adaptedData, result});
            return result;
        }

        Logger.log(logTag, 6, "(%d, %d, [%s])", location, count, adaptedData);
        return ErrorCode.NoError;
    }

    /**
     * Both masks are sent as at least two lowercase hex digits: 5 and 64 become "05,40".
     * The log shows them in uppercase.
     */
    public ErrorCode lock(int lockMask, int fieldMask) {
        // %02x only sets a minimum width and never truncates. A mask above 0xff is sent in full,
        // so 300 becomes "12c", and a negative mask is sent as eight hex digits.
        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%02x,%02x", lockMask, fieldMask));
        ErrorCode result = ErrorCode.NoError;

        // -----------------------------------------------------------------------
        // Send [al] Action
        // -----------------------------------------------------------------------
        result = getParser().sendAction((byte)0x61, (byte)0x6C, payload);
        if (result != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%02X, %02X) - Failed to send action [%s]", new Object[]{Logger.getMethodName(), lockMask, fieldMask, result});
            return result;
        }

        Logger.log(logTag, 6, "(%02X, %02X)", lockMask, fieldMask);
        return ErrorCode.NoError;
    }

    /**
     * Formatted the same way as lock: two-digit lowercase hex values joined by a comma.
     */
    public ErrorCode permaLock(int permaLockMask, int fieldMask) {
        // For the same numbers the payload text is identical to what lock sends. Only the action
        // code, [ap] instead of [al], tells the reader which operation to apply.
        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%02x,%02x", permaLockMask, fieldMask));
        ErrorCode result = ErrorCode.NoError;

        // -----------------------------------------------------------------------
        // Send [ap] Action
        // -----------------------------------------------------------------------
        result = getParser().sendAction((byte)0x61, (byte)0x70, payload);
        if (result != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%02X, %02X) - Failed to send action [%s]", new Object[]{Logger.getMethodName(), permaLockMask, fieldMask, result});
            return result;
        }

        Logger.log(logTag, 6, "(%02X, %02X)", permaLockMask, fieldMask);
        return ErrorCode.NoError;
    }

    /**
     * Sends the stop action with no payload; the reader reports the stop through onData.
     */
    public ErrorCode stop() {
        ErrorCode result = ErrorCode.NoError;

        // -----------------------------------------------------------------------
        // Send [as] Action
        // -----------------------------------------------------------------------
        result = getParser().sendAction((byte)0x61, (byte)0x73, null);
        // Stop has no payload to build, so the parser's send result is the only thing that can
        // fail here, and it is returned to the caller.
        if (result != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to send action [%s]", new Object[]{Logger.getMethodName(), result});
            return result;
        }

        Logger.log(logTag, 6, "()");
        return ErrorCode.NoError;
    }

    /**
     * Sends [rV] with no payload and returns the reply payload as text through
     * BitConvert.toString, with no numeric parsing. The value onData compares against Version
     * constants comes from dispatcher.getVersion() instead, and this method never touches it.
     */
    public String getVersion() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rV] Command To Get [Version]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x56, null, timeout);
        // getResultCode carries the reader's verdict. Any value other than NoError is thrown, so
        // callers never see a partial reply.
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [Version] to Response
        // -----------------------------------------------------------------------
        String version = BitConvert.toString(response.getPayload());

        Logger.log(logTag, 6, "() - [%s]", version);
        return version;
    }

    /**
     * Reads [rc] with no payload and converts the reply with BitConvert.toInteger without a base
     * argument. The frequency reads further down pass a base of 16. setContinuousMode writes the
     * same letter with [wc].
     */
    public int getContinuousMode() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rc] Command To Get [ContinuousMode]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x63, null, timeout);
        // Every read and write command below repeats this check, log and throw step. A caller
        // never receives a value, and a setter never returns normally, unless the reply code is
        // NoError.
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [ContinuousMode] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Converts value with BitConvert.toBytes(int) and sends [wc]. Only the result code of the
     * reply is looked at, and no reply payload is read.
     */
    public void setContinuousMode(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [wc] Command To Set [ContinuousMode]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x63, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Reads [rp] and returns the converted payload with no range check. getPowerRange reads a
     * start and end pair that callers can compare the result against, but neither method consults
     * the other.
     */
    public int getPowerGain() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rp] Command To Get [PowerGain]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x70, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [PowerGain] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%s]", value);
        return value;
    }

    /**
     * Sends power over [wp] exactly as given. Values outside the pair from getPowerRange are not
     * rejected here, so a refusal can only come back as the reader's result code, which is then
     * thrown.
     */
    public void setPowerGain(int power) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(power);

        // -----------------------------------------------------------------------
        // Send [wp] Command To Set [PowerGain]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x70, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), power, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", power);
    }

    /**
     * Reads [ra] and expects a text reply "start,end". For example, " 10, 30" is split, trimmed
     * and parsed into a Pair holding 10 and 30. The Pair is returned as a raw type holding Integer
     * values, so callers must cast first and second. Any tokens after the second are ignored.
     */
    public Pair getPowerRange() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [ra] Command To Get [PowerRange]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x61, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [PowerRange] to Response
        // -----------------------------------------------------------------------
        Pair value;

        // Splitting and parsing share one try block, so any exception there, including a reply
        // with fewer than two tokens, is reported the same way as InvalidResponse instead of
        // escaping as a runtime exception.
        try {
            String[] tokens = BitConvert.toString(response.getPayload()).split(",");
            int start = StringUtil.toInteger(tokens[0].trim());
            int end   = StringUtil.toInteger(tokens[1].trim());
            value     = new Pair<Integer, Integer>(start, end);
        }
        catch (Exception e) {
            Logger.error(logTag, e, "ERROR. %s() - Failed to Invalid response data [%s]", new Object[]{Logger.getMethodName(), ErrorCode.InvalidResponse});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(logTag, 6, "() - [%d, %d]", value.first, value.second);
        return value;
    }

    /**
     * Reads [ri] with no payload and returns the payload as converted by BitConvert.toInteger.
     * setOperationTime writes the same setting with [wi].
     */
    public int getOperationTime() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [ri] Command To Get [OperationTime]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x69, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [OperationTime] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%s]", value);
        return value;
    }

    /**
     * Sends interval over [wi]. Nothing is checked locally, so an interval the reader refuses
     * comes back as a ResultException carrying the reader's code.
     */
    public void setOperationTime(int interval) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(interval);

        // -----------------------------------------------------------------------
        // Send [wi] Command To Set [OperationTime]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x69, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), interval, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", interval);
    }

    /**
     * Reads [r2], whose second code byte is the digit '2' rather than a letter. setInventoryTime
     * writes with the matching [w2].
     */
    public int getInventoryTime() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [r2] Command To Get [InventoryTime]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x32, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [InventoryTime] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%s]", value);
        return value;
    }

    /**
     * option is converted by BitConvert.toBytes(int) and sent over [w2]. The reply carries only a
     * result code, and a NoError result is the sole condition for returning normally.
     */
    public void setInventoryTime(int option) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(option);

        // -----------------------------------------------------------------------
        // Send [w2] Command To Set [InventoryTime]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x32, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), option, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", option);
    }

    /**
     * Reads [r0] with no payload. It pairs with setIdleTime, which writes [w0]. The conversion is
     * the same plain BitConvert.toInteger used by the other int getters.
     */
    public int getIdleTime() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [r0] Command To Get [IdleTime]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x30, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [IdleTime] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%s]", value);
        return value;
    }

    /**
     * Sends option over [w0]. Like every setter here, it returns normally only when the reply code
     * is NoError and throws a ResultException with that code otherwise.
     */
    public void setIdleTime(int option) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(option);

        // -----------------------------------------------------------------------
        // Send [w0] Command To Set [IdleTime]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x30, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), option, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", option);
    }

    /**
     * Reads [rw] and returns the reply payload as text through BitConvert.toString, without
     * numeric parsing, so the characters come back exactly as the reader sent them.
     */
    public String getAccessPassword() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rw] Command To Get [AccessPassword]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x77, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [AccessPassword] to Response
        // -----------------------------------------------------------------------
        String identity = BitConvert.toString(response.getPayload());

        Logger.log(logTag, 6, "() - [%s]", identity);
        return identity;
    }

    /**
     * identity is converted by BitConvert.toBytes(String) and sent over [ww] as given. No length
     * or character check is done before sending, and the same String appears in both the failure
     * log and the success trace.
     */
    public void setAccessPassword(String identity) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(identity);

        // -----------------------------------------------------------------------
        // Send [ww] Command To Set [AccessPassword]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x77, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s([%s]) - Failed to response [%s]", new Object[]{Logger.getMethodName(), identity, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "([%s])", identity);
    }

    /**
     * Reads [rg] with no payload and converts the reply with BitConvert.toInteger. setGlobalBand
     * writes the same letter with [wg].
     */
    public int getGlobalBand() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rg] Command To Get [GlobalBand]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x67, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [GlobalBand] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%s]", value);
        return value;
    }

    /**
     * gain is sent as one int over [wg]. Any limit on it is enforced only by the reader, through
     * the result code.
     */
    public void setGlobalBand(int gain) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(gain);

        // -----------------------------------------------------------------------
        // Send [wg] Command To Set [GlobalBand]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x67, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), gain, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", gain);
    }

    /**
     * Reads [rs] with no payload and returns the converted integer. setSessionTarget writes the
     * matching [ws].
     */
    public int getSessionTarget() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rs] Command To Get [SessionTarget]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x73, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SessionTarget] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * speed is sent as one int over [ws]. It is not checked here, and a non-NoError reply is
     * thrown with the reader's code.
     */
    public void setSessionTarget(int speed) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(speed);

        // -----------------------------------------------------------------------
        // Send [ws] Command To Set [SessionTarget]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x73, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), speed, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", speed);
    }

    /**
     * Reads [rf] with no payload and returns the converted integer. setSessionFlag writes the
     * matching [wf].
     */
    public int getSessionFlag() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rf] Command To Get [SessionFlag]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x66, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SessionFlag] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * frequency is converted by BitConvert.toBytes(int) and sent over [wf]. The success trace logs
     * it in decimal.
     */
    public void setSessionFlag(int frequency) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(frequency);

        // -----------------------------------------------------------------------
        // Send [wf] Command To Set [SessionFlag]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x66, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), frequency, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", frequency);
    }

    /**
     * This reads over [rT], the same code setSelectMaskTarget writes with [wT]. The reply is "index,value"
     * and is checked against the requested index.
     */
    public int getSelectMaskTarget(int index) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(index);

        // -----------------------------------------------------------------------
        // Send [rT] Command To Get [SelectMaskTarget]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x54, payload, timeout);
        // The requested index is the only payload of the read. The reply is checked in two stages:
        // first the result code here, then the echoed index inside the parsing block.
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SelectMaskTarget] to Response
        // -----------------------------------------------------------------------
        int value;

        // For index 2, the reply "2,1" yields 1. The reply "3,1" fails with InvalidResponseIndex
        // because the echoed index differs, and "2" fails with InvalidResponse because tokens[1]
        // is missing.
        try {
            String[] tokens = BitConvert.toString(response.getPayload()).split(",");
            int responseIndex = StringUtil.toInteger(tokens[0].trim());
            if (responseIndex != index) {
                Logger.error(logTag, "ERROR. %s(%d) - Failed to Invalid response Index [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponseIndex});
                throw new ResultException(ErrorCode.InvalidResponseIndex);
            }
            value = StringUtil.toInteger(tokens[1].trim());
        }
        catch (ResultException e) {
            // The exception is rethrown unchanged so that the index mismatch keeps its
            // InvalidResponseIndex code. Without this clause, the general handler below would
            // relabel it as InvalidResponse.
            throw e;
        }
        catch (Exception e) {
            // Any other failure, such as a missing token or a number that does not parse, is
            // logged together with its exception and reported as InvalidResponse.
            Logger.error(logTag, e, "ERROR. %s(%d) - Failed to Invalid response data [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponse});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(logTag, 6, "(%d) - [%d]", index, value);
        return value;
    }

    /**
     * index and value are sent in decimal as "index,value", the pair getSelectMaskTarget reads back over
     * [rT].
     */
    public void setSelectMaskTarget(int index, int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));

        // -----------------------------------------------------------------------
        // Send [wT] Command To Set [SelectMaskTarget]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x54, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d, %d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // The same decimal pair was sent: index 1 and value 3 went out as "1,3".
        Logger.log(logTag, 6, "(%d, %d)", index, value);
    }

    /**
     * This reads over [rA], the same code setSelectMaskAction writes with [wA]. The reply layout and index
     * check match getSelectMaskTarget.
     */
    public int getSelectMaskAction(int index) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(index);

        // -----------------------------------------------------------------------
        // Send [rA] Command To Get [SelectMaskAction]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x41, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SelectMaskAction] to Response
        // -----------------------------------------------------------------------
        int value;

        // This follows the same sequence as getSelectMaskTarget: tokens[0] must equal index before
        // tokens[1] is parsed. For index 0, the reply "0,4" gives 4, while "0" on its own fails
        // with InvalidResponse.
        try {
            String[] tokens = BitConvert.toString(response.getPayload()).split(",");
            int responseIndex = StringUtil.toInteger(tokens[0].trim());
            if (responseIndex != index) {
                Logger.error(logTag, "ERROR. %s(%d) - Failed to Invalid response Index [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponseIndex});
                throw new ResultException(ErrorCode.InvalidResponseIndex);
            }
            value = StringUtil.toInteger(tokens[1].trim());
        }
        catch (ResultException e) {
            // The exception is rethrown as it is, so a mismatched index is not turned into
            // InvalidResponse by the broader catch that follows.
            throw e;
        }
        catch (Exception e) {
            Logger.error(logTag, e, "ERROR. %s(%d) - Failed to Invalid response data [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponse});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(logTag, 6, "(%d) - [%d]", index, value);
        return value;
    }

    /**
     * Sent as decimal "index,value" over [wA], the pair getSelectMaskAction reads back.
     */
    public void setSelectMaskAction(int index, int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));

        // -----------------------------------------------------------------------
        // Send [wA] Command To Set [SelectMaskAction]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x41, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d, %d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // index and value were sent as "index,value" in decimal. Only the result code was checked,
        // and the pair was not read back.
        Logger.log(logTag, 6, "(%d, %d)", index, value);
    }

    /**
     * This reads over [rB], the code setSelectMaskBank writes with [wB]. The echoed index must match the
     * one requested.
     */
    public int getSelectMaskBank(int index) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(index);

        // -----------------------------------------------------------------------
        // Send [rB] Command To Get [SelectMaskBank]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x42, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SelectMaskBank] to Response
        // -----------------------------------------------------------------------
        int value;

        // Both tokens are trimmed before parsing, so the reply "2, 5" for index 2 gives 5. An
        // echoed index other than 2 fails before the value is parsed.
        try {
            String[] tokens = BitConvert.toString(response.getPayload()).split(",");
            int responseIndex = StringUtil.toInteger(tokens[0].trim());
            if (responseIndex != index) {
                Logger.error(logTag, "ERROR. %s(%d) - Failed to Invalid response Index [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponseIndex});
                throw new ResultException(ErrorCode.InvalidResponseIndex);
            }
            value = StringUtil.toInteger(tokens[1].trim());
        }
        catch (ResultException e) {
            // Keeps the InvalidResponseIndex thrown above from being caught and relabelled by the
            // general Exception handler.
            throw e;
        }
        catch (Exception e) {
            Logger.error(logTag, e, "ERROR. %s(%d) - Failed to Invalid response data [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponse});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(logTag, 6, "(%d) - [%d]", index, value);
        return value;
    }

    /**
     * Sent as decimal "index,value" over [wB], the pair getSelectMaskBank reads back.
     */
    public void setSelectMaskBank(int index, int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));

        // -----------------------------------------------------------------------
        // Send [wB] Command To Set [SelectMaskBank]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x42, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d, %d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d, %d)", index, value);
    }

    /**
     * Sends index as the [rO] payload and returns the second field of the "index,value" reply
     * after checking the echoed index. A mismatch throws InvalidResponseIndex, and a malformed
     * reply throws InvalidResponse.
     */
    public int getSelectMaskPointer(int index) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(index);

        // -----------------------------------------------------------------------
        // Send [rO] Command To Get [SelectMaskPointer]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x4F, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SelectMaskPointer] to Response
        // -----------------------------------------------------------------------
        int value;

        // The parse is the same as in the other select-mask reads. For index 1, the reply "1,32"
        // returns 32, and "1" alone fails because tokens[1] does not exist.
        try {
            String[] tokens = BitConvert.toString(response.getPayload()).split(",");
            int responseIndex = StringUtil.toInteger(tokens[0].trim());
            if (responseIndex != index) {
                Logger.error(logTag, "ERROR. %s(%d) - Failed to Invalid response Index [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponseIndex});
                throw new ResultException(ErrorCode.InvalidResponseIndex);
            }
            value = StringUtil.toInteger(tokens[1].trim());
        }
        catch (ResultException e) {
            // The exception is rethrown unchanged so that the caller can tell an echoed-index
            // mismatch apart from unreadable reply text.
            throw e;
        }
        catch (Exception e) {
            Logger.error(logTag, e, "ERROR. %s(%d) - Failed to Invalid response data [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponse});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(logTag, 6, "(%d) - [%s]", index, value);
        return value;
    }

    /**
     * Sent as decimal "index,value" over [wO], the pair getSelectMaskPointer reads back.
     */
    public void setSelectMaskPointer(int index, int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));

        // -----------------------------------------------------------------------
        // Send [wO] Command To Set [SelectMaskPointer]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x4F, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d, %d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d, %d)", index, value);
    }

    /**
     * Reads [rM] for index and expects "index,tag,scale". It returns a raw Pair whose first
     * element is the tag String and whose second is the Integer scale. For example, the reply
     * "1,3000E280,2" for index 1 gives ("3000E280", 2).
     */
    public Pair getSelectMaskPattern(int index) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(index);

        // -----------------------------------------------------------------------
        // Send [rM] Command To Get [SelectMaskPattern]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x4D, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SelectMaskPattern] to Response
        // -----------------------------------------------------------------------
        Pair     value;

        try {
            String[] tokens = BitConvert.toString(response.getPayload()).split(",");
            int    responseIndex = StringUtil.toInteger(tokens[0].trim());

            // The index is checked before the other fields are touched, so a reply for the wrong
            // index is rejected even if its tag and scale are well formed.
            if (responseIndex != index) {
                Logger.error(logTag, "ERROR. %s(%d) - Failed to Invalid response Index [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponseIndex});
                throw new ResultException(ErrorCode.InvalidResponseIndex);
            }

            // tokens[2] is parsed before the tag is taken, so a reply without a third field fails
            // with InvalidResponse before any Pair is built.
            int    scale = StringUtil.toInteger(tokens[2].trim());
            // The tag is only trimmed, never parsed, so it keeps the reader's characters and case.
            String tag   = tokens[1].trim();
            value = new Pair<String, Integer>(tag, scale);
        }
        catch (ResultException e) {
            // Rethrown as it is, so a wrong echoed index reaches the caller as
            // InvalidResponseIndex and not as InvalidResponse.
            throw e;
        }
        catch (Exception e) {
            Logger.error(logTag, e, "ERROR. %s(%d) - Failed to Invalid response data [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponse});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(logTag, 6, "(%d) - [%s]", index, value);
        return value;
    }

    /**
     * The tag is placed between commas exactly as given. getSelectMaskPattern splits its reply on commas, so a
     * tag containing a comma would not read back as one field.
     */
    public void setSelectMaskPattern(int index, String tag, int mode) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%d,%s,%d", index, tag, mode));

        // -----------------------------------------------------------------------
        // Send [wM] Command To Set [SelectMaskPattern]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x4D, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d, [%s], %d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, tag, mode, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // With index 1, tag "3000" and mode 2, the payload "1,3000,2" was sent. mode takes the
        // third field, the position that getSelectMaskPattern parses as scale.
        Logger.log(logTag, 6, "(%d, [%s], %d)", index, tag, mode);
    }

    /**
     * Reads [rE] for index, with the same echoed-index check as the other select-mask reads.
     * setSelectMaskEnabled writes the pair with [wE].
     */
    public int getSelectMaskEnabled(int index) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(index);

        // -----------------------------------------------------------------------
        // Send [rE] Command To Get [SelectMaskEnabled]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x45, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SelectMaskEnabled] to Response
        // -----------------------------------------------------------------------
        int value;

        // For index 3, the reply "3, 1" is trimmed to give 1. The reply "4,1" throws
        // InvalidResponseIndex, and "3,x" throws InvalidResponse if StringUtil.toInteger fails on
        // it.
        try {
            String[] tokens = BitConvert.toString(response.getPayload()).split(",");
            int responseIndex = StringUtil.toInteger(tokens[0].trim());
            if (responseIndex != index) {
                Logger.error(logTag, "ERROR. %s(%d) - Failed to Invalid response Index [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponseIndex});
                throw new ResultException(ErrorCode.InvalidResponseIndex);
            }
            value = StringUtil.toInteger(tokens[1].trim());
        }
        catch (ResultException e) {
            // The exception is rethrown so that the more specific index error is not swallowed by
            // the broader catch that follows.
            throw e;
        }
        catch (Exception e) {
            Logger.error(logTag, e, "ERROR. %s(%d) - Failed to Invalid response data [%s]", new Object[]{Logger.getMethodName(), index, ErrorCode.InvalidResponse});
            throw new ResultException(ErrorCode.InvalidResponse);
        }

        Logger.log(logTag, 6, "(%d) - [%d]", index, value);
        return value;
    }

    /**
     * Sent as decimal "index,value" over [wE], the pair getSelectMaskEnabled reads back.
     */
    public void setSelectMaskEnabled(int index, int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "%d,%d", index, value));

        // -----------------------------------------------------------------------
        // Send [wE] Command To Set [SelectMaskEnabled]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x45, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d, %d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), index, value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d, %d)", index, value);
    }

    /**
     * Reads [rU] with no payload and returns the converted integer. It has no index, unlike the
     * select-mask reads that use uppercase letters.
     */
    public int getSelectFlag() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rU] Command To Get [SelectFlag]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x55, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [SelectFlag] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Sends value over [wU] as one int, with no index field.
     */
    public void setSelectFlag(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [wU] Command To Set [SelectFlag]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x55, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Reads [rm] with no payload. It uses lowercase 'm', which is a different code from the
     * uppercase [rM] used by getSelectMaskPattern.
     */
    public int getReportMode() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rm] Command To Get [ReportMode]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x6D, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [ReportMode] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Sends value over [wm]. Nothing here relates it to reportRssi, which is set only through the
     * [w8] setter.
     */
    public void setReportMode(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [wm] Command To Set [ReportMode]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x6D, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Reads [rG] with no payload. Uppercase 'G' keeps it separate from the lowercase [rg] used by
     * getGlobalBand.
     */
    public int getAlgorithm() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rG] Command To Get [Algorithm]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x47, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [Algorithm] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Sends value over [wG] as one int. It returns normally only when the reply code is NoError.
     */
    public void setAlgorithm(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [wG] Command To Set [Algorithm]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x47, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Reads [rQ] with no payload and returns the converted integer. getMinQ and getMaxQ read their
     * values with their own codes.
     */
    public int getStartQ() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rQ] Command To Get [StartQ]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x51, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [StartQ] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Sends value over [wQ]. No ordering between StartQ, MinQ and MaxQ is enforced locally, so
     * each setter sends its value on its own.
     */
    public void setStartQ(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [wQ] Command To Set [StartQ]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x51, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Reads [rN] with no payload and returns the converted integer. setMinQ writes the matching
     * [wN].
     */
    public int getMinQ() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rN] Command To Get [MinQ]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x4E, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [MinQ] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Sends value over [wN] without comparing it with the StartQ or MaxQ values, which this class
     * does not store.
     */
    public void setMinQ(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [wN] Command To Set [MinQ]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x4E, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Reads [rX] with no payload and returns the converted integer. setMaxQ writes the matching
     * [wX].
     */
    public int getMaxQ() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rX] Command To Get [MaxQ]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x58, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [MaxQ] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Sends value over [wX]. As with the other Q setters, a reader rejection arrives only as a
     * thrown result code.
     */
    public void setMaxQ(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [wX] Command To Set [MaxQ]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x58, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Besides returning the value, this updates the local reportRssi flag that onData uses to parse
     * tag replies.
     */
    public int getReportRssi() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [r8] Command To Get [ReportRssi]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x38, null, timeout);
        // The throw happens before the assignment below, so a failed read leaves reportRssi as it
        // was.
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [ReportRssi] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());
        // The local flag follows the reader: any positive reply turns reportRssi parsing on, and
        // zero or negative turns it off. Calling this once keeps onData in step with a reader
        // configured elsewhere.
        reportRssi  = (value > 0);

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Writes [w8] and, once the reader accepts it, mirrors the value into reportRssi. The int is
     * sent unchanged, but only whether it is above zero is kept locally, so values 1 and 2 both
     * switch antenna parsing on.
     */
    public void setReportRssi(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [w8] Command To Set [ReportRssi]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x38, payload, timeout);
        // On failure the method throws before the flag below is touched, so reportRssi changes only
        // once the reader has accepted the new value.
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Update [Extended] flag
        // -----------------------------------------------------------------------
        reportRssi = (value > 0);

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Reads [rL] and converts the payload by calling BitConvert.toLong with a base argument of 16.
     * It returns a long, so the table can hold more than 32 bits, and the trace pads it to 13 hex
     * digits.
     */
    public long getFrequencyTable() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [rL] Command To Get [FrequencyTable]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x4C, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [FrequencyTable] to Response
        // -----------------------------------------------------------------------
        long value = BitConvert.toLong(response.getPayload(), 16);

        Logger.log(logTag, 6, "() - [0x%013X]", value);
        return value;
    }

    /**
     * The table is sent as text in the same "0x%013X" form getFrequencyTable logs, e.g. 0x1F becomes
     * "0x000000000001F". A negative long prints as its 16-digit two's complement.
     */
    public void setFrequencyTable(long value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(String.format(Locale.US, "0x%013X", value));

        // -----------------------------------------------------------------------
        // Send [wL] Command To Set [FrequencyTable]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x4C, payload, timeout);
        // Only the result code is checked; the table is not read back to confirm what the reader
        // stored.
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(0x%013X) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(0x%013X)", value);
    }

    /**
     * This mask can only be read here, and its reply is parsed as hex like getFrequencyTable.
     */
    public long getFrequencyMask() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [r9] Command To Get [FrequencyMask]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x39, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [FrequencyMask] to Response
        // -----------------------------------------------------------------------
        long value = BitConvert.toLong(response.getPayload(), 16);

        // Logged in the same 13-digit hex form as the frequency table, so the two values line up
        // in the log.
        Logger.log(logTag, 6, "() - [0x%013X]", value);
        return value;
    }

    /**
     * Sends address as the [rF] payload and converts the reply by calling BitConvert.toInteger
     * with a base argument of 16. The plain int getters call the same method without a base. The
     * result is logged in decimal.
     */
    public int getChannelFrequency(int address) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Parameters
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(address);

        // -----------------------------------------------------------------------
        // Send [rF] Command To Get [ChannelFrequency]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x46, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), address, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [ChannelFrequency] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload(), 16);

        Logger.log(logTag, 6, "(%d) - [%d]", address, value);
        return value;
    }

    /**
     * Reads [r4] with no payload. The current and default profiles use separate codes, 4 and 5,
     * and neither setter touches the other one.
     */
    public int getCurrentLinkProfile() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [r4] Command To Get [CurrentLinkProfile]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x34, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [CurrentLinkProfile] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Sends value over [w4]. It writes only this profile; setDefaultLinkProfile uses [w5].
     */
    public void setCurrentLinkProfile(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [w4] Command To Set [CurrentLinkProfile]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x34, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Reads [r5] with no payload and returns the converted integer.
     */
    public int getDefaultLinkProfile() throws ResultException {

        // -----------------------------------------------------------------------
        // Send [r5] Command To Get [DefaultLinkProfile]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x72, (byte)0x35, null, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s() - Failed to response [%s]", new Object[]{Logger.getMethodName(), response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        // -----------------------------------------------------------------------
        // Get [DefaultLinkProfile] to Response
        // -----------------------------------------------------------------------
        int value = BitConvert.toInteger(response.getPayload());

        Logger.log(logTag, 6, "() - [%d]", value);
        return value;
    }

    /**
     * Sends value over [w5], leaving the profile written by setCurrentLinkProfile untouched.
     */
    public void setDefaultLinkProfile(int value) throws ResultException {

        // -----------------------------------------------------------------------
        // Set Command Params
        // -----------------------------------------------------------------------

        byte[] payload = BitConvert.toBytes(value);

        // -----------------------------------------------------------------------
        // Send [w5] Command To Set [DefaultLinkProfile]
        // -----------------------------------------------------------------------

        RfidResponse response = getParser().sendCommand((byte)0x77, (byte)0x35, payload, timeout);
        if (response.getResultCode() != ErrorCode.NoError) {
            Logger.error(logTag, "ERROR. %s(%d) - Failed to response [%s]", new Object[]{Logger.getMethodName(), value, response.getResultCode()});
            throw new ResultException(response.getResultCode());
        }

        Logger.log(logTag, 6, "(%d)", value);
    }

    /**
     * Handles replies selected by code. The bytes are decoded as text, split where needed and
     * passed to one listener callback for each of the four handled codes. Any other code reaches
     * only the trace at the end. The locals start at NoError, Stop, empty strings and null, so
     * fields missing from a short reply still have defined values when a callback runs.
     */
    @Override
    public final void onData(int code, byte[] data) {

        // UTF-8 is named explicitly, so decoding does not depend on the platform's default
        // charset.
        String        response = new String(data, Charset.forName("UTF-8"));

        ErrorCode     error    = ErrorCode.NoError;
        // Stop is the command passed to onTag when the reply has fewer than two tokens.
        LegacyCommand command  = LegacyCommand.Stop;
        String        mask     = "";
        String        tag      = "";
        // rssi stays null unless an antenna sample is built below, so listeners must accept a null
        // sample.
        AntennaSample rssi     = null;

        switch (code) {
        // Code 0x70, which the closing trace shows as 'p', carries a single number. The whole text
        // is parsed by StringUtil.toInteger and passed to onValue with a null second argument.
        case 0x70:
            {
                // -----------------------------------------------------------------------
                // Parse [Response]
                // -----------------------------------------------------------------------
                int value = StringUtil.toInteger(response);

                // -----------------------------------------------------------------------
                // Invoke [ReaderListener::onValue] Method
                // -----------------------------------------------------------------------
                if (listener != null) {
                    listener.onValue(value, null);
                }
            }
            break;
        // Codes 0x46 and 0x54 share one parser for the layout "tag[,phase,power[,frequency]]", in
        // which phase, power and frequency are hex.
        case 0x46:
        case 0x54:
            {

                // -----------------------------------------------------------------------
                // Parse [Response]
                // -----------------------------------------------------------------------
                String[] tokens = response.split(",");
                // index moves through the tokens in order, so each field is taken from the
                // position after the one before it.
                int index = 0;

                // @Get [Tag]
                if (tokens.length > index) {
                    // The first token is taken as the tag without trimming.
                    tag = tokens[index++];

                    // Older RFBlaster / RFPrisma firmware appends 4 extra characters to the tag
                    if (dispatcher.getReaderModel() == ReaderModel.RFBlaster ||
                        dispatcher.getReaderModel() == ReaderModel.RFPrisma) {
                        // Trimming applies only when the dispatcher reports a version at or below
                        // Version.V_X_2_2_5. Later versions keep the tag as received.
                        if (dispatcher.getVersion() <= Version.V_X_2_2_5) {
                            // Tags of four characters or fewer are left alone, so the substring
                            // can never get a negative length. "3000E280ABCD" becomes "3000E280".
                            if (tag.length() > 4) {
                                tag = tag.substring(0, tag.length() - 4);
                            }
                        }
                    }
                }

                // @Get [AntennaSample]
                if (tokens.length > 2 && reportRssi) {

                    // A sample needs at least three tokens. A reply holding only a tag and a phase
                    // is passed on without one, even when reportRssi is on.
                    short phase,
                          power;
                    int   frequency;

                    // Tokens 1 and 2 are read in base 16: "1a" gives phase 26 and "0c" gives power
                    // 12.
                    phase     = StringUtil.toShort(tokens[index++], 16);
                    power     = StringUtil.toShort(tokens[index++], 16);
                    // Frequency is parsed for every model that sends it, even where the value is
                    // dropped below; a reply of tag, phase and power alone has none.
                    frequency = tokens.length > index ? StringUtil.toInteger(tokens[index++], 16) : 0;

                    // Only an ATS100 at or above Version.ATS100_V_X_1_0_5 keeps the frequency in
                    // its sample. For "3000E280,1a,0c,38a" that model gets frequency 906, while
                    // every other model gets a two-value sample.
                    if (dispatcher.getReaderModel() == ReaderModel.ATS100) {
                        if (dispatcher.getVersion() >= Version.ATS100_V_X_1_0_5) {
                            rssi      = new AntennaSample(phase, power, frequency);
                        }
                        else {
                            rssi = new AntennaSample(phase, power);
                        }
                    }
                    else {
                        rssi = new AntennaSample(phase, power);
                    }
                }

                // -----------------------------------------------------------------------
                // Invoke [ReaderListener::onString] Method
                // -----------------------------------------------------------------------
                if (listener != null) {
                    // rssi is null unless reportRssi is on and the reply carried more than two
                    // tokens.
                    listener.onString(tag, rssi);
                }
            }
            break;
        // Code 0x41 carries a tag with status in the layout
        // "error,command,mask[,phase,power[,frequency]],tag...". The error is hex, only the first
        // character of the command is used, and the mask is kept as text.
        case 0x41:
            {
                // -----------------------------------------------------------------------
                // Parse [Response]
                // -----------------------------------------------------------------------
                String[] tokens = response.split(",");
                int index = 0;

                // @Get [Error]
                if (tokens.length > index) {
                    // The error token is read in base 16 before lookup, so "1f" is looked up as
                    // ErrorCode.fromCode(31).
                    error = ErrorCode.fromCode(StringUtil.toInteger(tokens[index++], 16));
                }

                // @Get [Command]
                if (tokens.length > index) {
                    // Only the first character of the token is used, so "rX" would be looked up as
                    // 'r'.
                    command = LegacyCommand.fromCode(tokens[index++].charAt(0));
                }

                // @Get [Mask]
                if (tokens.length > index) {
                    // The mask is kept exactly as received, without trimming or parsing.
                    mask = tokens[index++];
                }

                // @Get [AntennaSample]
                if (reportRssi) {

                    // With reportRssi on, this reply must carry phase and power as hex tokens right
                    // after the mask. The index then moves past them whether or not a frequency
                    // follows.
                    short phase,
                          power;
                    int   frequency;

                    // Phase and power come from the two positions right after the mask. With
                    // tokens [00, r, m, 1a, 0c, ...] this gives 26 and 12 and leaves index at 5.
                    phase = StringUtil.toShort(tokens[index++], 16);
                    power = StringUtil.toShort(tokens[index++], 16);

                    // The frequency token is consumed only for an ATS100 at version 0x10005 or
                    // later. For every other model or version, the token after power is left in
                    // place and becomes the first part of the tag below. This differs from the
                    // tag-string case, which consumes a frequency from any model that sends one.
                    if (dispatcher.getReaderModel() == ReaderModel.ATS100) {
                        if (dispatcher.getVersion() >= Version.ATS100_V_X_1_0_5) {
                            // When the frequency is taken, the tag starts one token later: [00, r,
                            // m, 1a, 0c, 38a, 3000] gives frequency 906 and the tag "3000".
                            frequency = StringUtil.toInteger(tokens[index++], 16);
                            rssi      = new AntennaSample(phase, power, frequency);
                        }
                        else {
                            rssi = new AntennaSample(phase, power);
                        }
                    }
                    else {
                        rssi = new AntennaSample(phase, power);
                    }
                }

                // -----------------------------------------------------------------------
                // @Get [Tag]
                // -----------------------------------------------------------------------
                for (int i = index; i < tokens.length; i++) {
                    // All tokens after the fixed fields are joined with no separator, so commas
                    // inside the tag are dropped. With reportRssi off and tokens [e, c, m, "3000",
                    // "E280"], the tag becomes "3000E280".
                    tag += tokens[i];
                }

                // -----------------------------------------------------------------------
                // Invoke [ReaderListener::onTag] Method
                // -----------------------------------------------------------------------
                if (listener != null) {
                    // With reportRssi off, a reply holding only an error token calls onTag with
                    // the parsed error, command Stop, an empty mask, an empty tag and a null
                    // sample.
                    listener.onTag(error, command, mask, tag, rssi);
                }
            }
            break;
        }

        // Every call ends here, including calls with codes the switch ignores. The code is printed
        // as a character and the raw bytes through HexaUtil, so 0x41 shows as [A].
        Logger.log(logTag, 6, "([%c], [%s])", code, HexaUtil.toString(data));
    }
}
