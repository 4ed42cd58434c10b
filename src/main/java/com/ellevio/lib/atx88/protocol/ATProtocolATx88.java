/*
 * Frames commands for a reader over a byte transport and parses its replies and unsolicited frames
 * on a background thread. Each outgoing frame is 0x7E, a command byte, a sub-command byte,
 * optional data, then CR LF. send() registers a Packet in mPackets, writes the frame, and polls
 * until ParseThread stores a reply in that Packet or the timeout passes. ParseThread reads the
 * transport into a ByteQueue, finds each prefix and dispatches on the command byte; a reply is
 * matched to its request by adding 0x20 to its command, which turns an upper-case letter such as
 * 'R' into 'r', and comparing the sub-command. Actions, events and battery reports go to
 * EventThread, which calls the listener on its own looper, so start() must run before replies or
 * events are handled.
 */
package com.ellevio.lib.atx88.protocol;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ellevio.lib.protocol.IProtocolEventListener;
import com.ellevio.lib.protocol.Response;
import com.ellevio.lib.reader.protocol.ATProtocol;
import com.ellevio.lib.transport.ATransport;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.util.collections.ByteQueue;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings({ "unused" })
public class ATProtocolATx88 extends ATProtocol {

    //==============================================================================================
    // CONSTANT VARIABLES
    //==============================================================================================

    private static final byte PACK_PREFIX = 0x7E;
    // The CR LF terminator as an array for findPattern; PACK_SUFFIX1 and PACK_SUFFIX2 hold the
    // same two bytes for build().
    private static final byte[] PACK_SUFFIX = new byte[] { 0x0D, 0x0A };
    private static final byte PACK_SUFFIX1 = 0x0D;
    private static final byte PACK_SUFFIX2 = 0x0A;

    private static final int CMD_LENGTH = 1;
    private static final int SUB_CMD_LENGTH = 1;
    private static final int BARCODE_PARAM_LENGTH = 1;
    // Count of result-code bytes the parsers require before the suffix; a shorter body is treated
    // as incomplete and left queued.
    private static final int RES_CODE_LENGTH = 4;
    private static final int PREFIX_LENGTH = 1;

    // Size of the buffer for one transport read; a frame may span several reads and is reassembled
    // in mRecvData.
    private static final int MAX_BUFFER = 4096;
    // 5 bytes: prefix, command, sub-command and CR LF, the size of a frame with no data.
    private static final int MIN_PACK_LENGTH = PREFIX_LENGTH+CMD_LENGTH+SUB_CMD_LENGTH+PACK_SUFFIX.length;
    private static final int MIN_RES_PACK_LENGTH = MIN_PACK_LENGTH;

    //==============================================================================================
    // VARIABLES
    //==============================================================================================

    private IProtocolEventListener mListener;

    // Guards creating and tearing down both worker threads together.
    private final Object syncThread = new Object();
    // Volatile because start() and stop() test it outside syncThread; null means stopped.
    private volatile ParseThread mRecvThread;
    private EventThread mEventThread;

    // Receive buffer, filled only by ParseThread; the parsers address it by absolute positions
    // that wrap at getQueueSize().
    private ByteQueue mRecvData;
    // Requests awaiting a reply; send() adds and removes them, the parse thread looks them up, and
    // every access locks the list itself.
    private ArrayList<Packet> mPackets;
    // Turns on the extra scan in parseEvent for barcode frames whose data contains CR LF.
    private static final boolean CHECK_BARCODE_MIX_DATA_FOR_PARSING = true;

    //==============================================================================================
    // CONSTRUCTOR
    //==============================================================================================

    public ATProtocolATx88(ATransport transport, IProtocolEventListener listener) {
        super(transport);
        TAG = ATProtocolATx88.class.getSimpleName();
        mListener = listener;
        mRecvThread = null;
        // No thread is created here; until start() runs nothing reads the transport and send() can
        // only time out.
        mRecvData = new ByteQueue();
        mPackets = new ArrayList<>();
        mEventThread = null;
    }

    //==============================================================================================
    // PUBLIC METHODS
    //==============================================================================================

    @Override
    public boolean start() {
        // A running parse thread makes start() a no-op that still reports success.
        if( mRecvThread != null ) {
            ATLog.i(TAG, 7, "INFO, start() - Already Thread starting.");
            return true;
        }

        // Drops requests left over from an earlier run so they cannot be matched with a new reply.
        synchronized( mPackets ) {
            mPackets.clear();
        }

        synchronized( syncThread ) {
            mRecvThread = new ParseThread();
            mRecvThread.start();

            mEventThread = new EventThread();
            mEventThread.start();
        }

        ATLog.i(TAG, 7, "INFO, start()");
        return true;
    }

    @Override
    public void stop() {
        if( mRecvThread == null ) {
            return;
        }

        synchronized( syncThread ) {
            // interrupt() ends the outer read loop at its next check, and cancel() clears the loop
            // flag and waits for run() to return.
            mRecvThread.interrupt();
            mRecvThread.cancel();
            mRecvThread = null;

            // quit() on the looper drops events still queued, so they never reach the listener;
            // join() then waits for the event thread to end.
            if( mEventThread.isAlive() ) {
                mEventThread.cancel();

                try {
                    mEventThread.join();
                } catch (InterruptedException e) {
                    ATLog.e(TAG, e, "ERROR. stop() - Failed to wait terminate event thread");
                }
            }
            mEventThread = null;
        }

        synchronized( mPackets ) {
            mPackets.clear();
        }

        ATLog.i(TAG, 7, "INFO, stop()");
    }

    // Writes data as given, with no framing and no reply tracking; a write result of zero or less
    // counts as failure.
    @Override
    public synchronized ResultCode post(byte[] data) {
        if( data == null ) {
            ATLog.e(TAG, "ERROR. post() - Invalid null data");
            return ResultCode.SendFail;
        }

        // Send packet
        if( mTransport.write(data) <= 0 ) {
            ATLog.e(TAG, "ERROR. post([%s]) - Failed to send packet", HexaUtil.toString(data));
            return ResultCode.SendFail;
        }

        if( ATLog.isLogging(8) ) {
            ATLog.i(TAG, 8, "<<< SEND. [%4d], [%s]", data.length, HexaUtil.toString(data));
        }
        return ResultCode.NoError;
    }

    // Frames cmd, sub and data with build() and writes them without waiting; a reply arriving
    // later finds no pending Packet and is dropped by the parser, except for the battery report it
    // forwards as an event.
    @Override
    public synchronized ResultCode post(byte cmd, byte sub, byte[] data) {
        byte[] sendBytes = build(cmd, sub, data);
        if( sendBytes == null ) {
            ATLog.e(TAG, "ERROR. post([%c], [%c], [%s]) - Failed to build send packet", cmd, sub, HexaUtil.toString(data));
            return ResultCode.InvalidSendPacket;
        }

        // Send packet
        if( mTransport.write(sendBytes) <= 0 ) {
            ATLog.e(TAG, "ERROR. post([%c], [%c], [%s]) - Failed to send packet", cmd, sub, HexaUtil.toString(data));
            return ResultCode.SendFail;
        }

        if( ATLog.isLogging(8) ) {
            ATLog.i(TAG, 8, "<<< SEND. [%4d], [%s]", sendBytes.length, HexaUtil.toString(sendBytes));
        }
        return ResultCode.NoError;
    }

    // Blocks the caller, polling every 10 ms, until the parse thread stores a reply in the Packet
    // or timeout milliseconds pass. Being synchronized with both post() methods, one request is
    // outstanding at a time; the parsers do not lock this object, so the reply can still be set
    // while the caller holds the lock.
    @Override
    public synchronized Response send(byte cmd, byte sub, byte[] data, int timeout) {
        Packet pack = new Packet(cmd, sub, data);
        byte[] sendBytes = pack.toBytes();
        if( sendBytes == null ) {
            ATLog.e(TAG, "ERROR. send([%c], [%c], [%s], %d) - Failed to build send packet", cmd, sub, HexaUtil.toString(data), timeout);
            return new Response(ResultCode.InvalidSendPacket);
        }

        // The Packet is registered before writing so a reply that arrives before write() returns
        // still finds it.
        synchronized( mPackets ) {
            mPackets.add(pack);
        }

        // Send packet
        if( mTransport.write(sendBytes) <= 0 ) {
            ATLog.e(TAG, "ERROR. send([%c], [%c], [%s], %d) - Failed to send packet", cmd, sub, HexaUtil.toString(data), timeout);
            // Each failure path removes the Packet so a later reply with the same command and
            // sub-command is not stored in an abandoned request.
            synchronized( mPackets ) {
                mPackets.remove(pack);
            }
            return new Response(ResultCode.SendFail);
        }

        if( ATLog.isLogging(8) ) {
            ATLog.i(TAG, 8, "<<< SEND. [%4d], [%s]", sendBytes.length, HexaUtil.toString(sendBytes));
        }
        long tick = System.currentTimeMillis();

        // isResponse() turns true once a parser calls setResponse with the bytes between the
        // sub-command and CR LF.
        while( !pack.isResponse() ) {
            // Example: with a timeout of 300 the loop gives up on the first check more than 300 ms
            // after the write, after about 30 polls; a timeout of 0 still waits until a
            // millisecond has passed.
            if( (System.currentTimeMillis()-tick) > timeout ) {
                ATLog.e(TAG, "ERROR. send([%c], [%c], [%s], %d) - Failed to response timeout", cmd, sub, HexaUtil.toString(data), timeout);
                synchronized( mPackets ) {
                    mPackets.remove(pack);
                }
                return new Response(ResultCode.ReceiveTimeout);
            }

            AppUtil.sleep(10);
        }

        Response response = null;
        try {
            // A body that Response rejects by throwing is reported as InvalidReceivePacket.
            response = new Response(pack.getResponse());
        } catch (Exception e) {
            ATLog.e(TAG, "ERROR. send([%c], [%c], [%s], %d) - Failed to invalid response", cmd, sub, HexaUtil.toString(data), timeout);
            synchronized( mPackets ) {
                mPackets.remove(pack);
            }
            return new Response(ResultCode.InvalidReceivePacket);
        }


        synchronized( mPackets ) {
            mPackets.remove(pack);
        }
        return response;
    }

    //==============================================================================================
    // PRIVATE METHODS
    //==============================================================================================


    private byte[] build(int cmd, int sub, byte[] data) {
        byte[] pack = null;
        int length = (data == null) ? 0 : data.length;

        // Frame length is data plus 5; with 3 data bytes the array is 8 long: 7E, cmd, sub, d0,
        // d1, d2, 0D, 0A. cmd and sub are cast to byte, keeping their low 8 bits.
        length += PREFIX_LENGTH + CMD_LENGTH + SUB_CMD_LENGTH + PACK_SUFFIX.length;

        int index = 0;

        pack = new byte[length];

        try {
            // prefix
            pack[index++] = PACK_PREFIX;

            // command
            pack[index++] = (byte) cmd;

            // sub command
            pack[index++] = (byte) sub;

            // data
            if (data != null && data.length > 0) {
                // Null and empty data both give a 5-byte frame with nothing between the
                // sub-command and CR LF.
                System.arraycopy(data, 0, pack, index, data.length);
                index += data.length;
            }

            // suffix
            pack[index++] = PACK_SUFFIX1;
            pack[index++] = PACK_SUFFIX2;
        } catch (Exception e) {
            // Callers treat the null result as a build failure and return InvalidSendPacket.
            ATLog.e(TAG, e, "ERROR. build() - Failed to build packet bytes");
            pack = null;
        }

        return pack;
    }

    // Returns the first pending request whose command and sub-command equal the given values, or
    // null; holding the list lock keeps send() from removing an entry mid-scan.
    private Packet findPacket(int cmd, int sub) {
        synchronized( mPackets ) {
            for( Packet pack : mPackets ) {
                if( pack.getCommand() == cmd && pack.getSubCode() == sub ) {
                    return pack;
                }
            }
        }
        return null;
    }

    // Handles 'R' and 'W' replies starting at pos, the first byte after the sub-command. Returns
    // the queue position just past CR LF when the frame is consumed, or 0 when it is incomplete,
    // which leaves its bytes queued for the next read.
    private int parseParam(int pos, int cmd, int sub) {
        int index = pos;

        // Length-prefixed response: wait until the whole packet has been received
        if(cmd == 'R' && sub == 'H' ){
            // An 'R','H' reply has a length byte after the four result-code bytes. The suffix
            // search starts past the payload, so a CR LF inside the payload is not taken as the
            // end of the frame. The length byte is unsigned.
            int length = mRecvData.peek(index+RES_CODE_LENGTH) & 0xFF;
            index = mRecvData.getPos(index+length+RES_CODE_LENGTH+CMD_LENGTH);

            int currentDataSize = mRecvData.getSize();
            // Adds up to 10 plus the length byte, compared with everything queued; a length of 20
            // needs at least 30 queued bytes before the suffix is looked for.
            int expectCompleteDataSize = CMD_LENGTH+SUB_CMD_LENGTH+RES_CODE_LENGTH+length+CMD_LENGTH+SUB_CMD_LENGTH+PACK_SUFFIX.length;

            if( currentDataSize < expectCompleteDataSize ) {
                ATLog.e(TAG, "ERROR. parseParam(%d, [%c], [%c]) - Not enough receive packet length [%d] , [%d]", pos, cmd, sub, currentDataSize, expectCompleteDataSize );
                return 0;
            }
        }

        // A missing CR LF returns 0, so the parse loop stops and waits for more bytes.
        int offset = mRecvData.findPattern(index, PACK_SUFFIX);
        if( offset < 0 ) {
            ATLog.e(TAG, "ERROR. parseParam(%d, [%c], [%c]) - Failed to find suffix [%d]", pos, cmd, sub, offset);
            return 0;
        }

        // Fewer than four bytes between pos and the suffix also returns 0 and leaves the frame
        // queued.
        if( mRecvData.getSize(pos, offset) < (RES_CODE_LENGTH) ) {
            ATLog.e(TAG, "ERROR. parseParam(%d, [%c], [%c]) - Not enough receive packet length", pos, cmd, sub);
            return 0;
        }

        // A reply's command is its request's plus 0x20, so 'R' answers 'r' and 'W' answers 'w'.
        int sendCmd = cmd + 0x20;
        byte[] commandData;
        Packet pack = findPacket(sendCmd, sub);

        if( pack == null ) {
            // Unrequested battery report is forwarded as an event
            if( cmd == 'R' && sub == 'e' ){
                byte[] batteryData = mRecvData.peek(pos, offset);
                if( batteryData == null ) {
                    ATLog.e(TAG, "ERROR. parseParam(%d, [%c], [%c]) - Failed to get battert data ", pos, cmd, sub);
                    return offset + PACK_SUFFIX.length;
                }

                mEventThread.postEvent('R', sub, batteryData);
            } else {
                ATLog.e(TAG, "ERROR. parseParam(%d, [%c], [%c]) - Failed to find sub command", pos, cmd, sub);
            }
            return offset + PACK_SUFFIX.length;
        }

        // The body from pos up to the suffix becomes the response that send() is polling for.
        commandData = mRecvData.peek(pos, offset);
        if (commandData == null) {
            ATLog.e(TAG, "ERROR. parseParam(%d, [%c], [%c]) - Failed to find suffix", pos, cmd, sub);
            return offset + PACK_SUFFIX.length;
        }

        pack.setResponse(commandData);

        if( ATLog.isLogging(7) ) {
            ATLog.i(TAG, 7, "INFO. parseParam(%d, [%c], [%c]) - [%d]", pos, cmd, sub, offset + PACK_SUFFIX.length);
        }
        return offset + PACK_SUFFIX.length;
    }

    // Forwards an 'A' frame's body as an event with command 'A'; it returns 0 while the suffix or
    // four result-code bytes are missing.
    private int parseAction(int pos, int sub) {
        byte[] data = null;

        int offset = mRecvData.findPattern(pos, PACK_SUFFIX);
        if( offset < 0 ) {
            ATLog.e(TAG, "ERROR. parseAction(%d, [%c]) - Failed to find suffix", pos, sub);
            return 0;
        }

        if( mRecvData.getSize(pos, offset) < (RES_CODE_LENGTH) ) {
            ATLog.e(TAG, "ERROR. parseAction(%d, [%c]) - Not enough receive packet length", pos, sub);
            return 0;
        }

        data = mRecvData.peek(pos, offset);
        if( data == null ) {
            ATLog.e(TAG, "ERROR. parseAction(%d, [%c]) - Failed to find suffix", pos, sub);
            return offset + PACK_SUFFIX.length;
        }

        // Without a listener the frame is still consumed, just not delivered.
        if (mListener != null && mEventThread != null) {
            mEventThread.postEvent('A', sub, data);
        }

        if( ATLog.isLogging(7) ) {
            ATLog.i(TAG, 7, "INFO. parseAction(%d, [%c]) - [%d]", pos, sub, offset + PACK_SUFFIX.length);
        }

        return offset + PACK_SUFFIX.length;
    }

    // Forwards an 'e' frame's body as an event. currentBarcodeSize is the number of bytes queued
    // from this frame's prefix when it is the first frame parsed after a read, and 0 otherwise, so
    // the barcode scan below runs only for that first frame.
    private int parseEvent(int pos, int sub, int currentBarcodeSize) {
        byte[] data = null;
        int offset = mRecvData.findPattern(pos, PACK_SUFFIX);

        // Unlike the other parsers there is no four-byte minimum, so an event may carry an empty
        // body.
        if( offset < 0 ) {
            ATLog.i(TAG, 7, "INFO. parseEvent(%d, [%c], %d) - suffix not found", pos, sub, currentBarcodeSize);
            return 0;
        }
        data = mRecvData.peek(pos, offset);
        if( data == null ) {
            ATLog.e(TAG, "ERROR. parseEvent(%d, [%c], %d) - Failed to peek data", pos, sub, currentBarcodeSize);
            return offset + PACK_SUFFIX.length;
        }

        //currentBarcodeSize = Barcode data length + suffix data length + prefix + command data + subcommand data
        if (sub == 'C' && CHECK_BARCODE_MIX_DATA_FOR_PARSING) {

            //case for when it is olny mixed data at the current buffer
            if (data.length + 1 + CMD_LENGTH + SUB_CMD_LENGTH + PACK_SUFFIX.length < currentBarcodeSize) {

                //keep checking for at most 500ms
                long checktime = System.currentTimeMillis();
                // The scan is bounded at 500 ms and then posts whatever body it has reached.
                long timeout = 500;
                boolean isCmdMixCompleted = false;

                while ( !isCmdMixCompleted && ( System.currentTimeMillis() - checktime) < timeout) {

                    // Example: 20 bytes queued and a first body of 6 (an 11-byte frame). The byte
                    // after CR LF is not 0x7E, so the next CR LF is taken; with a 14-byte body, 16
                    // < 20, the byte after is 0x7E and the frame size 19 is under 20, so the scan
                    // ends with that body.
                    if (data.length + PACK_SUFFIX.length < currentBarcodeSize) {

                        int prefixOffsetCurrent = offset + PACK_SUFFIX.length;

                        //prefix data check
                        byte[] mixCheckPrefix = mRecvData.peek(prefixOffsetCurrent, prefixOffsetCurrent + PREFIX_LENGTH);
                        // The mask keeps the byte positive; 0x7E is below 0x80, so the comparison
                        // with PACK_PREFIX still matches.
                        int nOnePack = (int) (mixCheckPrefix[0] & 0xFF);
                        if (nOnePack != PACK_PREFIX) {

                            // Second one packet leave at current buffer, but Sub data might unreached. So try again to search suffix
                            offset = mRecvData.findPattern(offset + 1, PACK_SUFFIX);
                            if (offset < 0) {
                                ATLog.i(TAG, 7, "INFO. parseEvent(%d, [%c], %d) - suffix not found for Mixed suffix data checking", pos, sub, currentBarcodeSize);
                                return 0;
                            }
                            data = mRecvData.peek(pos, offset);
                            if( data == null ) {
                                ATLog.e(TAG, "ERROR. parseEvent(%d, [%c], %d) - Failed to peek data", pos, sub, currentBarcodeSize);
                                return offset + PACK_SUFFIX.length;
                            }


                        } else {

                            // Full frame size: body plus prefix, command, sub-command and suffix.
                            int nCurrentBarcodeSize = data.length + PREFIX_LENGTH + CMD_LENGTH + SUB_CMD_LENGTH + PACK_SUFFIX.length;
                            if (nCurrentBarcodeSize < currentBarcodeSize) {

                                isCmdMixCompleted = true;

                            }

                        }

                    } else {

                        // The body with its suffix fills every queued byte, so no further frame
                        // follows it.
                        isCmdMixCompleted = true;

                    }

                }
            }

        }

        // Posted with command 'e'; the frame is consumed even when there is no listener.
        if (mListener != null && mEventThread != null) {
            mEventThread.postEvent('e', sub, data);
        }

        if( ATLog.isLogging(7) ) {
            ATLog.i(TAG, 7, "INFO. parseEvent(%d, [%c], %d) - [%d]", pos, sub, currentBarcodeSize, offset + PACK_SUFFIX.length);
        }
        return offset + PACK_SUFFIX.length;
    }

    // Completes a pending 'h' request when an 'H' reply with the same sub-command arrives;
    // unmatched replies are consumed and only logged.
    private int parseSetDevice(int pos, int cmd, int sub) {
        byte[] commandData;

        int offset = mRecvData.findPattern(pos, PACK_SUFFIX);
        if( offset < 0 ) {
            ATLog.e(TAG, "ERROR. parseSetDevice(%d, [%c], [%c]) - Failed to find suffix [%d]", pos, cmd, sub, offset);
            return 0;
        }
        if( mRecvData.getSize(pos, offset) < (RES_CODE_LENGTH) ) {
            ATLog.e(TAG, "ERROR. parseSetDevice(%d, [%c], [%c]) - Not enough receive packet length", pos, cmd, sub);
            return 0;
        }

        int sendCmd = cmd + 0x20;
        Packet pack = findPacket(sendCmd, sub);
        if (pack == null) {
            ATLog.e(TAG, "ERROR. parseSetDevice(%d, [%c], [%c]) - Failed to find sub command", pos, cmd, sub);
            return offset + PACK_SUFFIX.length;
        }

        commandData = mRecvData.peek(pos, offset);
        if( commandData == null ) {
            ATLog.e(TAG, "ERROR. parseSetDevice(%d, [%c], [%c]) - Failed to find suffix", pos, cmd, sub);
            return offset + PACK_SUFFIX.length;
        }

        pack.setResponse(commandData);

        if( ATLog.isLogging(7) ) {
            ATLog.i(TAG, 7, "INFO. parseSetDevice(%d, [%c], [%c]) - [%d]", pos, cmd, sub, offset + PACK_SUFFIX.length);
        }
        return offset + PACK_SUFFIX.length;
    }

    // Matches a 'D' reply to a pending 'd' request; the fixed 'd' equals 'D' plus 0x20, as in the
    // other parsers.
    private int parseDebug(int pos, int sub) {
        byte[] data = null;
        int offset = mRecvData.findPattern(pos, PACK_SUFFIX);
        if( offset < 0 ) {
            ATLog.e(TAG, "ERROR. parseDebug(%d, [%c]) - Failed to find suffix", pos, sub);
            return 0;
        }

        if( mRecvData.getSize(pos, offset) < (RES_CODE_LENGTH) ) {
            ATLog.e(TAG, "ERROR. parseDebug(%d, [%c]) - Not enough receive packet length", pos, sub);
            return 0;
        }

        int sendCmd = 'd';
        Packet pack = findPacket(sendCmd, sub);
        if( pack == null ) {
            ATLog.e(TAG, "ERROR. parseDebug(%d, [%c]) - Failed to find sub command", pos, sub);
            return offset + PACK_SUFFIX.length;
        }

        data = mRecvData.peek(pos, offset);
        if( data == null ) {
            ATLog.e(TAG, "ERROR. parseDebug(%d, [%c]) - Failed to find suffix", pos, sub);
            return offset + PACK_SUFFIX.length;
        }

        pack.setResponse(data);

        if( ATLog.isLogging(7) ) {
            ATLog.i(TAG, 7, "INFO. parseDebug(%d, [%c]) - [%d]", pos, sub, offset + PACK_SUFFIX.length);
        }
        return offset + PACK_SUFFIX.length;
    }

    // Consumes an 'E' frame and only logs its body as ASCII; no pending request is completed, so a
    // send() waiting at the time keeps polling until its timeout.
    private int parseError(int pos, int sub) {
        byte[] data = null;
        int offset = mRecvData.findPattern(pos, PACK_SUFFIX);
        if( offset < 0 ) {
            ATLog.e(TAG, "ERROR. parseError(%d, [%c]) - Failed to find suffix", pos, sub);
            return 0;
        }

        data = mRecvData.peek(pos, offset);
        if( data == null ) {
            ATLog.e(TAG, "ERROR. parseError(%d, [%c]) - Failed to find suffix", pos, sub);
            return offset + PACK_SUFFIX.length;
        }

        String value = new String(data, Charset.forName("ASCII"));
        if( ATLog.isLogging(7) ) {
            ATLog.i(TAG, 7, "INFO. parseError(%d, [%c]) - [%s]", pos, sub, value);
        }
        return offset + PACK_SUFFIX.length;
    }

    // Reader loop: each read is appended to mRecvData, then as many whole frames as are queued are
    // parsed and removed before the next read.
    private class ParseThread extends Thread {

        //==========================================================================================
        // DEFINE VARIABLES
        //==========================================================================================

        private volatile boolean mIsAlive = false;

        //==========================================================================================
        // DEFINE METHODS
        //==========================================================================================

        @Override
        public void run() {
            byte[] recvBuf = new byte[MAX_BUFFER];
            int recvBytes = 0;
            int pos = 0;
            int cmd = 0;
            int sub = 0;

            //For checking mix data which contain barcode
            int currentBarcodeSize = 0;

            mIsAlive = true;
            ATLog.i(TAG, 7, "+++ INFO. $ParseThread.run()");

            while( mIsAlive && !Thread.currentThread().isInterrupted() ) {
                recvBytes = mTransport.read(recvBuf);
                // Zero bytes means nothing arrived; the loop reads again at once.
                if( recvBytes == 0 ) {
                    continue;
                }

                // A negative read ends the thread, and start() won't replace it because
                // mRecvThread stays non-null until stop().
                if( recvBytes < 0 ) {
                    ATLog.e(TAG, "ERROR. $ParseThread.run() - Failed to read the transport");
                    break;
                }

                if( ATLog.isLogging(8) ) {
                    ATLog.i(TAG, 8, ">>> RECV.[%s,<%s>] [%4d], [%s]", mTransport.getDeviceType(), mTransport.getAddress(), recvBytes, HexaUtil.toString(recvBuf, 0, recvBytes));
                }

                try {
                    // New bytes join any partial frame left from earlier reads; the value returned
                    // is checked against the minimum frame length before any search.
                    pos = mRecvData.enqueue(recvBuf, 0, recvBytes);
                } catch (Exception e) {
                    ATLog.e(TAG, e, "ERROR. $ParseThread.run() - Failed to enqueue receive data");
                    continue;
                }


                // validate minimum length
                if( pos < MIN_PACK_LENGTH ) {
                    if( ATLog.isLogging(9) ) {
                        ATLog.i(TAG, 9, "@@@@ DEBUG. $ParseThread.run() - Failed to not enough buffer length");
                    }
                    continue;
                }

                // Bytes before the first 0x7E are not removed here; they are discarded by setFront
                // once a frame after them is parsed.
                pos = mRecvData.findKey(PACK_PREFIX);
                if( pos < 0) {
                    if( ATLog.isLogging(9) ) {
                        ATLog.i(TAG, 9, "@@@@ DEBUG. $ParseThread.run() - Failed to not found prefix");
                    }
                    continue;
                }

                if( mRecvData.getSize(pos) < MIN_PACK_LENGTH ) {
                    if( ATLog.isLogging(9) ) {
                        ATLog.i(TAG, 9, "@@@@ DEBUG. $ParseThread.run() - Failed to not enough packet length");
                    }
                    continue;
                }

                // The bytes queued from the prefix, which already hold those of earlier reads; it
                // is reset to 0 after each parsed frame. parseEvent compares it with the decoded
                // frame size to spot barcode data that contains CR LF.
                currentBarcodeSize = mRecvData.getSize(pos);

                // START PARSE
                while( mIsAlive ) {
                    // pos steps over the prefix, and each advance wraps at getQueueSize() because
                    // positions index a circular buffer. After these lines cmd and sub hold the
                    // two bytes after 0x7E and pos points at the first data byte.
                    pos = (pos+1) % mRecvData.getQueueSize();
                    cmd = ((int) mRecvData.peek(pos++)) & 0XFF;
                    pos = pos % mRecvData.getQueueSize();
                    sub = ((int) mRecvData.peek(pos++)) & 0XFF;

                    pos = pos % mRecvData.getQueueSize();

                    switch( cmd ) {
                    case 'A' :  // Action
                        pos = parseAction(pos, sub);
                        break;
                    case 'e' :  // Event
                        pos = parseEvent(pos, sub, currentBarcodeSize);
                        break;
                    case 'W' :
                    case 'R' : // Read
                        pos = parseParam(pos, cmd, sub);
                        break;
                    case 'H' :
                        pos = parseSetDevice(pos, cmd, sub);
                        break;
                    case 'E' :
                        pos = parseError(pos, sub);
                        break;
                    case 'D' :
                        pos = parseDebug(pos, sub);
                        break;
                    // An unknown command leaves pos at the data start, so setFront below drops
                    // only the prefix, command and sub-command, and the search resumes at the next
                    // 0x7E.
                    default :
                        ATLog.e(TAG, "ERROR. Unknown command[0x%02X] %d", cmd, pos);
                        break;
                    }

                    // IF FAIL TO PARSE, BREAK LOOP
                    if( pos <= 0 ) {
                        // A parser returned 0 for an incomplete frame; setFront is skipped, so the
                        // frame is parsed again from its prefix after the next read.
                        break;
                    }

                    // The barcode check applies only to the first frame after a read, because the
                    // size was measured for it.
                    currentBarcodeSize = 0;


                    // Discards every byte before pos, which ends the parsed frame.
                    mRecvData.setFront(pos);

                    // FIND NEXT PACKET
                    pos = mRecvData.findKey(PACK_PREFIX);
                    if (pos < 0) {
                        if( ATLog.isLogging(9) ) {
                            ATLog.i(TAG, 9, "@@@@ DEBUG. $ParseThread.run() - Failed to not found prefix");
                        }
                        break;
                    }

                    // VALIDATE NEXT PACK LENGTH
                    if (mRecvData.getSize(pos) < MIN_PACK_LENGTH) {
                        if( ATLog.isLogging(9) ) {
                            ATLog.i(TAG, 9, "@@@@ DEBUG. $ParseThread.run() - Failed to not enough packet length");
                        }
                        break;
                    }

                    AppUtil.sleep(0);
                }
            }

            ATLog.i(TAG, 7, "--- INFO. $ParseThread.run()");
        }

        /**
         * Clears the flag only while the thread runs, then joins, so stop() returns after the last
         * parse has finished.
         */
        private void cancel() {
            if( isAlive() == true ) {
                mIsAlive = false;

                try {
                    join();
                } catch (InterruptedException e) {
                    ATLog.e(TAG, e, "ERROR. cancel() - Failed to wait terminate parse thread");
                }
            }
        }

    }

    // One outstanding request: the command and sub-command used for matching, the data to frame,
    // and the reply body, which stays null until the parse thread sets it.
    private class Packet {

        //==========================================================================================
        // DEFINE VARIABLES
        //==========================================================================================

        private int mCmd;

        private int mSub;

        private byte[] mData;

        private byte[] mRes;

        //==========================================================================================
        // CONSTRUCTOR
        //==========================================================================================

        private Packet(int cmd, int sub, byte[] data) {
            mCmd = cmd;
            mSub = sub;
            mData = data;
            mRes = null;
        }

        //==========================================================================================
        // PUBLIC METHODS
        //==========================================================================================

        public int getCommand() {
            return mCmd;
        }

        public int getSubCode() {
            return mSub;
        }

        public byte[] getData() {
            return mData;
        }

        /**
         * Synchronized so a reply set on the parse thread is seen by the thread polling in send().
         */
        public synchronized boolean isResponse() {
            return (mRes != null);
        }

        public synchronized void setResponse(byte[] res) {
            mRes = res;
        }

        public synchronized byte[] getResponse() {
            return mRes;
        }

        /**
         * Builds a fresh frame on each call; null means the build failed.
         */
        public byte[] toBytes() {
            return build(mCmd, mSub, mData);
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "[%c], [%c], [%s]", mCmd, mSub, HexaUtil.toString(mData));
        }
    }

    // Calls the listener on its own looper thread, so listener callbacks never run on the parse
    // thread and cannot hold up reading.
    private class EventThread
            extends HandlerThread
            implements Handler.Callback {

        //==========================================================================================
        // DEFINE CONSTANT VARIABLES
        //==========================================================================================

        private static final String THREAD_NAME = "EventThread";

        /**
         * Message code for a listener event; handleMessage declines any other code.
         */
        private static final int PROTOCOL_EVENT = 1000;

        //==========================================================================================
        // DEFINE VARIABLES
        //==========================================================================================

        private Handler mHandler;

        //==========================================================================================
        // CONSTRUCTOR
        //==========================================================================================

        public EventThread() {
            super(THREAD_NAME);
            mHandler = null;
        }

        //==========================================================================================
        // PUBLIC METHODS
        //==========================================================================================

        public void postEvent(int cmd, int sub, byte[] data) {
            // cmd and sub travel in arg1 and arg2 and the body in obj; handleMessage unpacks them
            // in that order.
            getHandler().obtainMessage(PROTOCOL_EVENT, cmd, sub, data).sendToTarget();
        }

        public void cancel() {
            getHandler().getLooper().quit();
        }

        // getLooper() waits until HandlerThread.run() has prepared the looper, so an event parsed
        // or a stop() made just after start() finds the handler.
        private synchronized Handler getHandler() {
            if (mHandler == null) {
                mHandler = new Handler(getLooper(), this);
            }
            return mHandler;
        }

        //==========================================================================================
        // OVERRIDE METHODS
        //==========================================================================================

        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks the event handled, even when there is no listener to call.
            if (msg.what == PROTOCOL_EVENT) {
                if (mListener != null) {
                    mListener.onEvent(msg.arg1, msg.arg2, (byte[]) msg.obj);
                }
                return true;
            }
            return false;
        }
    }
}
