/*
 * An Android bound service that holds one Bluetooth LE GATT link. Local clients get the instance
 * through LocalBinder and call initialize() to look up the system BluetoothManager and adapter.
 * They call setBluetoothLeEvent to register a listener. mGattCallback receives stack events and
 * keeps the connection state in mConnectState, which isOpen() reads. On disconnect the callback
 * closes and clears the stored GATT and passes the status to the listener. Characteristic reads
 * and notifications are only logged, and completed writes only raise a flag while connected.
 */
package com.ellevio.lib.transport.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

public class BluetoothLeService extends Service
{
    /**
     * The tag comes from the class's simple name and is shared by every log call here.
     */
    private final String TAG = BluetoothLeService.class.getSimpleName();
    /**
     * Passed as the level argument to each ATLog.i call.
     */
    private final int INFO = 7;
    private final int BLE_INFO_LEVEL = 10;

    // Member fields
    private IBluetoothLeEvent   mBleEvent;
    private BluetoothManager mBluetoothManager                      = null;
    private BluetoothAdapter mBluetoothAdapter                      = null;
    private BluetoothGatt mBluetoothGatt                            = null;

    /**
     * These private state codes are separate from the BluetoothProfile constants; the callback
     * switch maps each profile state onto one of them.
     */
    private static final int STATE_DISCONNECTED                     = 0;
    private static final int STATE_CONNECTING                       = 1;
    private static final int STATE_CONNECTED                        = 2;
    private static final int STATE_DISCONNECTING                    = 3;
    /**
     * Volatile because the GATT callbacks write it while isOpen() may be read from the caller's
     * thread.
     */
    private volatile int mConnectState                              = STATE_DISCONNECTED;
    private volatile boolean mIsSendPacket                          = false;
    private volatile boolean mIsSentPacket                          = false;
    private byte [] mSendData                                       = null;

    // Services Methods

    @Override
    public IBinder onBind(Intent intent)
    {
        // Every bind returns the same LocalBinder, so all bound clients reach this one service
        // instance.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent)
    {
        ATLog.i(TAG, INFO, "INFO. onUnvind()");

        // Keeps the default Service unbind result, so no onRebind request is made.
        return super.onUnbind(intent);
    }

    // Binder Methods

    public class LocalBinder extends Binder
    {
        public BluetoothLeService getService()
        {
            // Hands out the outer instance directly, which only works for clients in the same
            // process.
            return BluetoothLeService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    // Internal Classes

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback()
    {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState)
        {
            ATLog.i(TAG, INFO, "EVENT. onConnectionStateChange() - status[%d] , newState[%d]", status, newState);

            // Only the four BluetoothProfile states are handled; any other newState leaves
            // mConnectState unchanged.
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    mConnectState = STATE_CONNECTED;
                    // Stops any classic discovery running on the adapter before service discovery
                    // starts on the new link.
                    mBluetoothAdapter.cancelDiscovery();

                    try {
                        // This call uses the stored mBluetoothGatt rather than the gatt argument.
                        // A false return means discovery never started, and a thrown exception is
                        // logged rather than let out of the callback.
                        if (!mBluetoothGatt.discoverServices()) {
                            ATLog.e(TAG, "ERROR. onConnectionStateChange(STATE_CONNECTED) - Failed to start service discovery");
                        } else {
                            ATLog.i(TAG, INFO, "EVENT. onConnectionStateChange(STATE_CONNECTED) - mConnectState[%d]", mConnectState);
                        }
                    } catch (Exception fe) {
                        ATLog.e(TAG, "ERROR. onConnectionStateChange(STATE_CONNECTED) - Failed to start service discovery , exception");
                    }

                    break;

                case BluetoothProfile.STATE_CONNECTING:
                    mConnectState = STATE_CONNECTING;
                    ATLog.i(TAG, INFO, "EVENT. onConnectionStateChange(STATE_CONNECTING)");

                    break;

                case BluetoothProfile.STATE_DISCONNECTING:
                    mConnectState = STATE_DISCONNECTING;
                    ATLog.i(TAG, INFO, "EVENT. onConnectionStateChange(STATE_DISCONNECTING)");

                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    // If the link was still marked connected, disconnect() is requested before the
                    // GATT is closed.
                    if (mConnectState == STATE_CONNECTED) {
                        mBluetoothGatt.disconnect();
                    }

                    // The finally block clears the field even when close() throws, so the closed
                    // GATT is not used again.
                    if (mBluetoothGatt != null) {
                        try {
                            mBluetoothGatt.close();
                        } catch(Exception exception) {
                            ATLog.e(TAG, "ERROR. onConnectionStateChange() - Failed to close(gatt) , exception");
                        } finally {
                            mBluetoothGatt = null;
                        }
                    }

                    // Reset only after closing, so isOpen() turns false once the resources are
                    // released.
                    mConnectState = STATE_DISCONNECTED;

                    // The listener gets the raw GATT status of the disconnect. setBluetoothLeEvent
                    // must have been called before this point, because mBleEvent is used without a
                    // null check.
                    mBleEvent.onDisconnected(status);

                    ATLog.i(TAG, INFO, "EVENT. onConnectionStateChange(STATE_DISCONNECTED) - state[%d]", status);

                    break;
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status)
        {
            // The failure is only logged; there is no retry and no state change.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                ATLog.e(TAG, "ERROR. onServicesDiscovered() - Failed to invalid status [0x%08X]", status);
            } else {
                ATLog.i(TAG, INFO, "EVENT. onServicesDiscovered() - status[%d] , mConnectState[%d]", status, mConnectState);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            byte[] data = characteristic.getValue();

            // Read values are only logged and go nowhere else.
            ATLog.i(TAG, INFO, "EVENT. onCharacteristicRead([%s])", HexaUtil.toString(data));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
        {
            // The flag is set whenever a write completes while connected, whatever the status.
            if (mConnectState == STATE_CONNECTED) {
                mIsSentPacket = true;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
        {
            // Cloned so the logged bytes cannot change if the characteristic's buffer is updated
            // later.
            byte [] data = characteristic.getValue().clone();

            ATLog.i(TAG, INFO, ">>>> RECV. [%04d], [%s]", data.length, HexaUtil.toString(data));
        }
    };

    // Public Methods

    public boolean isOpen()
    {
        // Returns true only between a STATE_CONNECTED callback and the next state change.
        return (mConnectState == STATE_CONNECTED);
    }

    public void setBluetoothLeEvent(IBluetoothLeEvent event)
    {
        // Replaces any earlier listener; only one receives disconnect events.
        mBleEvent = event;
    }

    /**
     * The manager is looked up once and reused, but the adapter is fetched again on every call.
     * The method returns false if either one is unavailable.
     */
    public boolean initialize()
    {
        boolean success = true;

        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                ATLog.e(TAG, "ERROR. initialize() - Unable to initialize BluetoothManager.");
                success = false;
            }
        }

        if (success) {
            // Reached only when a manager exists, so getAdapter() is never called on null.
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                ATLog.e(TAG, "ERROR. initialize() - Unable to obtain a BluetoothAdapter.");
                success = false;
            } else {
                ATLog.i(TAG, INFO, "INFO. initialize()");
            }
        }

        return success;
    }
}
