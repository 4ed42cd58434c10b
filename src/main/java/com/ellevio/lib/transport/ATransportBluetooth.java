/*
 * Carries a byte stream over a Bluetooth RFCOMM socket, either by dialing the device at mAddress
 * or by accepting an incoming connection on a fixed service UUID. connect() starts a ConnectThread
 * and listen() starts a ListenThread. Whichever thread obtains a socket hands it to
 * startReceiveThread, which takes it only while the state is Connecting or Listen, stops the other
 * threads and starts one ReceiveThread. That thread reports Connected, copies each chunk it reads
 * into the shared mQueue and wakes a waiting reader, and write() goes out through the same
 * thread's output stream. The outer instance's monitor guards the thread fields, so a worker
 * finishing and a caller starting or stopping threads are applied one at a time.
 */
package com.ellevio.lib.transport;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.ellevio.lib.transport.types.ConnectState;
import com.ellevio.lib.transport.types.ConnectType;
import com.ellevio.lib.types.DeviceType;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class ATransportBluetooth extends ATransport {

    /**
     * The server socket registers under NAME and VCP_UUID, and the outgoing socket looks up the
     * same UUID on the remote device.
     */
    private static final String NAME = "ATBluetoothDevice";
    private static final UUID VCP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Size of the ReceiveThread's read buffer, so one pass enqueues at most this many bytes.
     */
    private static final int MAX_BUF_SIZE = 4096;

    private BluetoothAdapter mAdapter;

    /**
     * A null field means no thread of that kind is held. The fields are volatile because
     * ReceiveThread.run clears mReceiveThread without taking the instance lock.
     */
    private volatile ListenThread mListenThread;
    private volatile ConnectThread mConnectThread;
    private volatile ReceiveThread mReceiveThread;

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth; later calls on mAdapter depend
     * on it being present.
     */
    public ATransportBluetooth() {
        super();

        TAG = ATransportBluetooth.class.getSimpleName();

        mConnType = ConnectType.Bluetooth;
        mAdapter = BluetoothAdapter.getDefaultAdapter();

        mListenThread = null;
        mConnectThread = null;
        mReceiveThread = null;
    }

    /**
     * The device fields are assigned again after super(), so they hold the given values here
     * whatever the superclass constructor does; connect() later resolves mAddress to a remote
     * device.
     */
    public ATransportBluetooth(DeviceType device, String name, String address) {
        super(device, name, address);

        TAG = ATransportBluetooth.class.getSimpleName();

        mConnType = ConnectType.Bluetooth;
        mDevType = device;
        mDevName = name;
        mAddress = address;
        mAdapter = BluetoothAdapter.getDefaultAdapter();

        mListenThread = null;
        mConnectThread = null;
        mReceiveThread = null;
    }

    @Override
    public void destroy() {
        stopListenThread();
        stopConnectThread();
        stopReceiveThread();
    }

    @Override
    public void setAutoConnect(boolean isAutoConnect) {
        this.mIsAutoConnect = isAutoConnect;

        ATLog.i(TAG, 7, "INFO. setAutoConnect(%s)", mIsAutoConnect);
    }

    @Override
    public boolean getAutoConnect() {
        return mIsAutoConnect;
    }

    @Override
    public boolean getDeviceAttached() {
        return mIsDeviceAttached;
    }

    @Override
    public synchronized boolean connect() {

        if( mState != ConnectState.Connected ) {

            if( mState == ConnectState.Connecting ) {

                // Cancelling closes the pending socket so its blocked connect() fails. That
                // thread's Disconnected report waits for this lock, then finds it is no longer
                // mConnectThread and is skipped.
                stopConnectThread();
            }

            // Any ReceiveThread still held is stopped and joined before the new attempt begins.
            stopReceiveThread();

            // Connecting is set before the thread exists because startReceiveThread accepts the
            // new socket only in Connecting or Listen.
            setState(ConnectState.Connecting, null);

            try {
                mConnectThread = new ConnectThread();
                mConnectThread.start();
            } catch (Exception e) {
                // The constructor throws when the address cannot be resolved or the socket cannot
                // be created; the state then falls back to Disconnected.
                ATLog.e(TAG, e, "ERROR. connect() - Failed to create connect thread");

                setState(ConnectState.Disconnected, null);
                mConnectThread = null;

                return false;
            }

            // Wait until the connect thread has started; one that has already ended counts too
            while (mConnectThread.getState() == Thread.State.NEW) {
                // mConnectThread needs no null check here: its run() clears the field only inside
                // the instance lock, which this synchronized method still holds.
                AppUtil.sleep(100);
            }
            ATLog.i(TAG, 7, "INFO. connect()");

        } else {
            ATLog.i(TAG, 9, "DUMP. connect() - Already bluetooth is connected");
        }
        return true;
    }

    @Override
    public synchronized void listen() {


        // Switching to listen mode first drops any outgoing attempt and any open connection.
        stopConnectThread();
        stopReceiveThread();

        // A ListenThread that is still running is reused. A new one, with a fresh server socket,
        // is made only when none exists or the old one has ended, for instance after accept()
        // failed.
        if( mListenThread == null || mListenThread.getState() == Thread.State.TERMINATED ) {
            mListenThread = new ListenThread();
            mListenThread.start();
        }

        // Wait until the listen thread has started
        while( mListenThread.getState() == Thread.State.NEW ) {
            AppUtil.sleep(100);
        }

        ATLog.i(TAG, 7, "INFO. listen()");

        // Listen is set after the thread starts, yet no accepted socket is lost:
        // startReceiveThread needs the lock held here, so it runs only once this state is in
        // place.
        setState(ConnectState.Listen, null);
    }

    @Override
    public synchronized void disconnect() {

        // The receive thread goes first; its cancel() closes the socket and joins the thread
        // before the others are stopped.
        stopReceiveThread();
        stopConnectThread();
        stopListenThread();

        setState(ConnectState.Disconnected, null);

        ATLog.i(TAG, 7, "INFO. disconnect()");
    }

    @Override
    public synchronized int write(byte[] data, int offset, int length) {

        // Returns 0 when no ReceiveThread exists, otherwise its result: length on success, 0 for
        // null data, -1 without an output stream, -2 on an IOException.
        int nRet = 0;

        if( mReceiveThread == null ) {

            ATLog.e(TAG, "ERROR. write(%s) - Failed to invalid receive thread", HexaUtil.toString(data, offset, offset + length));

        } else {

            nRet = mReceiveThread.write(data, offset, length);
        }
        return nRet;
    }

    @Override
    public synchronized int write(byte[] data, int offset, int length, int timeout) {

        // Gives the same result codes as the three-argument write.
        int nRet = 0;

        if( mReceiveThread == null ) {
            ATLog.e(TAG, "ERROR. write(%s) - Failed to invalid receive thread", HexaUtil.toString(data, offset, offset + length));
        } else {
            nRet = mReceiveThread.write(data, offset, length, timeout);
        }
        return nRet;
    }

    @Override
    public int available() {

        // Bytes currently buffered in mQueue; this does not wait.
        return mQueue.getSize();
    }

    @Override
    public int read(byte[] data, int offset, int length) {

        // Blocks with no limit until the ReceiveThread has queued something, then returns one
        // dequeue, which may hold fewer than length bytes. Returns -2 if interrupted while waiting
        // and -1 if dequeue throws.
        int recvBytes = 0;

        synchronized (mQueue) {
            // The loop repeats the wait when a wakeup finds the queue still empty.
            while (mQueue.getSize() == 0) {
                try {
                    mQueue.wait();
                } catch (InterruptedException e) {
                    ATLog.e(TAG, e, "ERROR. read(%d) - Failed to read data , Interrupted Excepton", length);
                    return -2;
                }
            }
        }

        try {
            if (mQueue.getSize() > 0) {
                recvBytes += mQueue.dequeue(data, offset + recvBytes, length - recvBytes);
            }
        } catch (Exception e) {
            ATLog.e(TAG, e, "ERROR. read(%d) - Failed to read data , Exception", length);
            return -1;
        }
        return recvBytes;
    }

    @Override
    public int read(byte[] data, int offset, int length, int timeout) {

        // Collects bytes over several dequeues until the total reaches length or timeout
        // milliseconds have passed since the call began, and returns the count so far. Example:
        // length 10, timeout 500, 4 bytes arrive at 100 ms and nothing more; the next wait ends
        // about 600 ms in, the elapsed time is at least 500, and 4 is returned.
        int recvBytes = 0;
        int readBytes = 0;
        long tick = System.currentTimeMillis();

        while (recvBytes < length) {

            synchronized (mQueue) {
                if (mQueue.getSize() == 0) {
                    try {
                        // Each wait lasts up to a whole timeout, so a call can run past timeout in
                        // total. Object.wait(0) waits without limit, so a zero timeout blocks
                        // until a notify arrives.
                        mQueue.wait(timeout);
                    } catch (InterruptedException e) {
                        ATLog.e(TAG, e, "ERROR. read(%d) - Failed to read data , Interrupted Excepton", length);
                        return -2;
                    }
                }
            }

            try {
                readBytes = 0;
                if (mQueue.getSize() > 0) {
                    readBytes = mQueue.dequeue(data, offset + recvBytes, length - recvBytes);
                } else if ((System.currentTimeMillis() - tick) >= timeout) {
                    ATLog.e(TAG, "ERROR. read(%d) - Failed to read data , timeout[%d]", length, timeout);
                    break;
                }
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. read(%d) - Failed to read data", length);

                // An exception discards the count of bytes already copied into data and reports
                // -1.
                recvBytes = -1;
                break;
            }
            recvBytes += readBytes;
        }
        return recvBytes;
    }

    private synchronized void stopListenThread() {
        if( mListenThread != null ) {
            mListenThread.cancel();
            // The field is cleared, so the next listen() builds a new thread and server socket.
            mListenThread = null;
            ATLog.i(TAG, 7, "INFO. stopListenThread()");
        }
    }

    private synchronized void stopConnectThread() {
        if( mConnectThread != null ) {
            mConnectThread.cancel();
            // The field is cleared only after cancel(), so the failing thread's Disconnected
            // report, made under this lock, finds that it has been replaced.
            mConnectThread = null;
            ATLog.i(TAG, 7, "INFO. stopConnectThread()");
        }
    }

    private synchronized void startReceiveThread(BluetoothSocket sock) {

        // Outside Connecting or Listen, for example after disconnect() has set Disconnected, the
        // socket is closed and dropped.
        if( (mState == ConnectState.Listen) ||
                (mState == ConnectState.Connecting) ) {

            // When ListenThread is the caller, stopListenThread only closes its server socket.
            // When ConnectThread is the caller, stopConnectThread finds null because
            // ConnectThread.run cleared the field first, so the socket that just connected stays
            // open.
            stopListenThread();
            stopConnectThread();
            stopReceiveThread();

            try {
                // If the streams cannot be obtained, the constructor has already closed the socket
                // before throwing.
                mReceiveThread = new ReceiveThread(sock);
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. startReceiveThread() - Failed to start recieve thread");
                setState(ConnectState.Disconnected, null);
                return;
            }
            // A local copy is used because the ReceiveThread clears mReceiveThread on its own if
            // its first read fails.
            ReceiveThread receiveThread = mReceiveThread;
            receiveThread.start();

            while (receiveThread.getState() == Thread.State.NEW) {
                AppUtil.sleep(100);
            }
            ATLog.i(TAG, 7, "INFO. startReceiveThread()");
        }
        else {
            try {
                sock.close();
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. startReceiveThread() - Failed to close bluetooth socket");
                return;
            }
            ATLog.e(TAG, "ERROR. startReceiveThread() - Failed to invalid connect state [%s]", mState);
        }
    }

    private synchronized void stopReceiveThread() {
        // cancel() joins the thread, so this returns only after the receive loop has ended and
        // reported Disconnected.
        if( mReceiveThread != null ) {
            mReceiveThread.cancel();
            mReceiveThread = null;
            ATLog.i(TAG, 7, "INFO. stopReceiveThread()");
        }
    }

    /**
     * Opens an outgoing insecure RFCOMM socket to mAddress. The socket is created in the
     * constructor, so a bad address makes connect() fail at once, while the blocking connect()
     * runs on this thread.
     */
    private class ConnectThread extends Thread {

        private BluetoothSocket mSock;

        public ConnectThread() throws Exception {
            super();

            BluetoothDevice device;
            BluetoothSocket sock;

            try {
                // Calls on mAdapter from these threads are serialized by locking the adapter
                // object itself.
                synchronized (mAdapter) {
                    device = mAdapter.getRemoteDevice(mAddress);
                }
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. $ConnectThread.Constructor() - Failed to get remote bluetooth device [%s]", mAddress);
                throw e;
            }

            try {
                sock = device.createInsecureRfcommSocketToServiceRecord(VCP_UUID);
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. $ConnectThread.Constructor() - Failed to create bluetooth socket [%s]", mAddress);
                throw e;
            }
            mSock = sock;
        }

        @Override
        public void run() {

            ATLog.i(TAG, 7, "+++ INFO. $ConnectThread.run()");

            try {
                // Discovery is cancelled before connecting; a failure here is only logged and the
                // connection attempt still goes ahead.
                synchronized (mAdapter) {

                    if (mAdapter.isDiscovering()) {
                        mAdapter.cancelDiscovery();
                    }
                }
            } catch(Exception e) {
                ATLog.e(TAG, e, "--- ERROR. $ConnectThread.run() - Failed to process bluetooth adaptor");
            }

            try {
                // A local copy is taken because cancel() on another thread can set mSock to null
                // at any moment.
                BluetoothSocket sock = mSock;
                if (sock != null) {
                    sock.connect();
                }
            } catch (Exception e) {

                try {
                    // Reached for any failure, including one caused by cancel() closing the
                    // socket; the socket is closed here only if it is still held.
                    if(mSock != null) {
                        synchronized (mSock) {
                            mSock.close();
                            mSock = null;
                        }
                    }
                } catch (Exception e0) {
                    ATLog.e(TAG, e0, "--- ERROR. $ConnectThread.run() - Failed to cloase bluetooth socket [%s]", mAddress);
                } finally {
                    // Disconnected is reported whether or not the close succeeded, unless a newer
                    // attempt or disconnect() has already replaced this thread.
                    synchronized (ATransportBluetooth.this) {
                        if (mConnectThread == this) {
                            setState(ConnectState.Disconnected, null);
                        }
                    }
                }
                ATLog.e(TAG, e, "--- ERROR. $ConnectThread.run() - Failed to connect bluetooth socket [%s]", mAddress);
                return;
            }

            // Cleared under the instance lock before the handover, so stopConnectThread inside
            // startReceiveThread does not close this socket.
            synchronized (ATransportBluetooth.this) {
                mConnectThread = null;
            }
            startReceiveThread(mSock);

            ATLog.i(TAG, 7, "--- INFO. $ConnectThread.run()");
        }

        /**
         * Runs on the caller's thread; closing the socket is what ends a blocked connect() in
         * run().
         */
        public void cancel(){

            try {
                if(mSock != null) {
                    synchronized (mSock) {
                        mSock.close();
                        mSock = null;
                    }
                }
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. $ConnectThread.cancel() - Failed to cloase bluetooth socket");
                return;
            }

            ATLog.i(TAG, 7, "INFO. $ConnectThread.cancel()");
        }
    }

    /**
     * Accepts incoming connections on a server socket registered under NAME and VCP_UUID.
     */
    private class ListenThread extends  Thread {

        private BluetoothServerSocket mListenSock = null;

        public ListenThread() {
            super();

            BluetoothServerSocket listen = null;
            try {
                synchronized (mAdapter) {
                    listen = mAdapter.listenUsingRfcommWithServiceRecord(NAME, VCP_UUID);
                }
            } catch (Exception e) {
                // After this failure mListenSock stays null, so the first accept() in run() throws
                // and the thread ends.
                ATLog.e(TAG,"ERROR. $ListenThread.Constructor() - Failed to get listen bluetooth server socket");
            }
            // 생성자로 생성된 소켓에 저장
            mListenSock = listen;
        }

        @Override
        public void run() {

            ATLog.i(TAG, 7, "+++ INFO. $ListenThread.run()");

            // 연결 상태가 될 때까지 루프를 통해 소켓 연결 처리
            while( mState != ConnectState.Connected ) {

                BluetoothSocket sock = null;

                try {
                    // accept() blocks until a client connects or the server socket is closed;
                    // cancel() relies on the close to stop it.
                    sock = mListenSock.accept();
                } catch (Exception e) {

                    if(mListenSock != null) {
                        try {
                            mListenSock.close();
                            mListenSock = null;
                        } catch (IOException e0) {
                            ATLog.e(TAG, e, "ERROR. $ListenThread.cancel() - Failed to close listen bluetooth server socket");
                        }
                    }
                    ATLog.e(TAG, e, "ERROR. $ListenThread.run() - Failed to accept client socket");
                    break;
                }

                // startReceiveThread stops this thread, closing and nulling mListenSock, so unless
                // the state is already Connected the next pass fails in accept() and the loop
                // ends.
                startReceiveThread(sock);
            }

            ATLog.i(TAG, 7, "--- INFO. $ListenThread.run()");
        }

        public void cancel(){

            try {
                if(mListenSock != null) {
                    mListenSock.close();
                    mListenSock = null;
                }
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. $ListenThread.cancel() - Failed to close listen bluetooth server socket");
                return;
            }

            ATLog.i(TAG, 7, "INFO. $ListenThread.cancel()");
        }
    }

    /**
     * Owns an established socket. Its run() loop pushes every received chunk into mQueue, and
     * writes go straight to the socket's output stream.
     */
    private class ReceiveThread extends Thread {

        private BluetoothSocket mSock = null;

        private InputStream mInput = null;
        private OutputStream mOutput = null;

        public ReceiveThread(BluetoothSocket sock) throws Exception {
            super();

            InputStream input = null;
            OutputStream output = null;

            try {
                input = sock.getInputStream();
                output = sock.getOutputStream();
            } catch(Exception e) {

                // The socket is closed before rethrowing, so the caller gets no open socket back.
                // If the close itself fails, that error is thrown instead of the stream error.
                try {
                    sock.close();
                } catch (Exception e0) {
                    ATLog.e(TAG, e0, "ERROR $ReceiveThread.Constructor() - Failed to close bluetooth socket");
                    throw e0;
                }
                ATLog.e(TAG, e, "ERROR $ReceiveThread.Constructor() - Failed to get input/output stream");
                throw e;
            }

            mSock = sock;
            mInput = input;
            mOutput = output;
        }

        @Override
        public void run() {

            byte[] recvBuf = new byte[MAX_BUF_SIZE];
            int recvBytes;

            ATLog.i(TAG, 7, "+++ INFO. $ReceiveThread.run()");

            // Connected is reported from this thread, just before reading starts.
            setState(ConnectState.Connected, null);

            // 소켓 연결이 유지될 경우 루프를 무한 반복하며 receive 처리를 수행
            while (true) {

                try {
                    // Blocks until data arrives; closing the socket from cancel() makes this
                    // throw, and that is how the loop is stopped.
                    recvBytes = mInput.read(recvBuf);

                    if (ATLog.isLogging(9)) {
                        ATLog.i(TAG, 9, "RECV. [%4d] [%s]", recvBytes, HexaUtil.toString(recvBuf, 0, recvBytes));
                    }

                } catch (Exception e) {


                    try {
                        // Any read failure, from a dropped link or a local cancel, closes the
                        // socket and both streams and ends the thread.
                        if (mSock != null) {
                            synchronized (mSock) {

                                mSock.close();
                                mSock = null;
                            }
                        }
                    } catch (Exception e0) {
                        ATLog.e(TAG, e0, "ERROR. $ReceiveThread.run() - Failed to close bluetooth socket");
                    }

                    try {
                        if (mInput != null) {
                            synchronized (mInput) {
                                mInput.close();
                                mInput = null;
                            }
                        }
                    } catch (Exception e0) {
                        ATLog.e(TAG, e0, "ERROR. $ReceiveThread.run() - Failed to close input stream");
                    }

                    try {
                        if (mOutput != null) {
                            synchronized (mOutput) {
                                mOutput.close();
                                mOutput = null;
                            }
                        }
                    } catch (Exception e0) {
                        ATLog.e(TAG, e0, "ERROR. $ReceiveThread.run() - Failed to close output stream");
                    }

                    // Cleared without the instance lock, so a later write() reports that no
                    // receive thread exists.
                    mReceiveThread = null;

                    setState(ConnectState.Disconnected, null);

                    ATLog.i(TAG, 7, "--- INFO. $ReceiveThread.run()");
                    return;
                }

                try {
                    synchronized (mQueue) {
                        // The count returned by enqueue replaces recvBytes, so checkBufferSize
                        // gets the number of bytes the queue took.
                        recvBytes = mQueue.enqueue(recvBuf, 0, recvBytes);
                        // notify wakes one reader blocked in read().
                        mQueue.notify();
                    }
                    checkBufferSize(recvBytes);
                } catch (Exception e) {
                    ATLog.e(TAG, e, "ERROR. $ReceiveThread.run() - Failed to enqueue");
                }
            }
        }

        public void cancel(){

            try {
                if (mSock != null) {
                    synchronized (mSock) {

                        mSock.close();
                        mSock = null;
                    }
                }
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. $ReceiveThread.cancel() - Failed to close bluetooth socket");
            }

            try {
                if (mInput != null) {
                    synchronized (mInput) {
                        mInput.close();
                        mInput = null;
                    }
                }
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. $ReceiveThread.cancel() - Failed to close input stream");
            }

            try {
                if( mOutput != null ) {
                    synchronized (mOutput) {
                        mOutput.close();
                        mOutput = null;
                    }
                }
            } catch (Exception e) {
                ATLog.e(TAG, e, "ERROR. $ReceiveThread.cancel() - Failed to close output stream");
            }

            if( this.isAlive() ) {
                try {
                    this.join();
                } catch (InterruptedException e) {
                    ATLog.e(TAG, e, "ERROR. $ReceiveThread.cancel() - Failed to wait terminate receive thread");
                }
            }
            ATLog.i(TAG, 7, "INFO. $ReceiveThread.cancel()");
        }

        public int write(byte[] data, int offset, int length) {

            if (data == null) {
                ATLog.e(TAG, "ERROR. write() - Data is null");
                return 0;
            }

            // mOutput becomes null once run() or cancel() has closed the streams.
            if (mOutput == null) {
                ATLog.e(TAG, "ERROR. write(%s, %d, %d) - Failed to initialize the bluetooth", HexaUtil.toString(data, offset, offset + length), offset, length);
                return -1;
            }

            try {
                mOutput.write(data, offset, length);
            } catch (IOException e) {
                ATLog.e(TAG, e, "ERROR. write(%s, %d, %d) - Failed to write data", HexaUtil.toString(data, offset, offset + length), offset, length);
                return -2;
            }

            if( ATLog.isLogging(9) ) {
                ATLog.i(TAG, 9, "SEND.[%s<%s>] [%4d] [%s]", getDeviceType(), getAddress(),
                        length, HexaUtil.toString(data, offset, offset + length));
            }
            // Returns length because OutputStream.write either writes every byte or throws.
            return length;
        }

        public int write(byte[] data, int offset, int length, int timeout) {

            if (data == null) {
                ATLog.e(TAG, "ERROR. write() - Data is null");
                return 0;
            }

            if (mOutput == null) {
                ATLog.e(TAG, "ERROR. write(%s, %d, %d, %d) - Failed to initialize the bluetooth", HexaUtil.toString(data, offset, offset + length), offset, length, timeout);
                return -1;
            }

            try {

                mOutput.write(data, offset, length);

            } catch (IOException e) {
                ATLog.e(TAG, e, "ERROR. write(%s, %d, %d, %d) - Failed to write data", HexaUtil.toString(data, offset, offset + length), offset, length, timeout);
                return -2;
            }

            if( ATLog.isLogging(9) ) {

                ATLog.i(TAG, 9, "SEND.[%s<%s>] [%4d] [%s]", getDeviceType(), getAddress(),
                        length, HexaUtil.toString(data, offset, offset + length));
            }
            return length;
        }
    }
}
