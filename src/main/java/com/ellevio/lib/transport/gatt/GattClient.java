/*
 * Holds one BLE link to a peripheral and shares its state with GattCallbackHandler, which gets
 * every platform callback and edits the package-visible fields directly. The adapter must be found
 * before connecting. A connect opens a GATT handle over LE and returns once the attempt starts.
 * Completion, MTU setup and service discovery then run in the callbacks and end in
 * GattListener.onServicesReady. Only then are the write and notify characteristics cached, so
 * writes before that fail. Each write is split into chunks of maxDataSize bytes, sent one at a
 * time, and each chunk waits on writeLock for its callback.
 */
package com.ellevio.lib.transport.gatt;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.reader2.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Public methods are synchronized on this instance. A write() blocked in writeLock.wait() still
 * holds this monitor, so connect() or disconnect() from another thread waits until the write ends.
 */
@SuppressLint("InlinedApi")
public final class GattClient {

	/**
	 * Static, and set by each constructor to the class name. The callback handler logs under it
	 * too.
	 */
	static String TAG;
	
	/**
	 * Built from this instance during field initialization and passed to every connectGatt call.
	 */
	private final BluetoothGattCallback gattCallback = new GattCallbackHandler(GattClient.this);
	
	private BluetoothManager bluetoothManager = null;
	BluetoothAdapter bluetoothAdapter = null;
	BluetoothGatt bluetoothGatt = null;
	private BluetoothDevice remoteDevice = null;
	GattListener listener = null;

	/**
	 * Address of the last handle opened. connect() reuses the handle only for this same address,
	 * and disconnect() clears it so the next connect() opens a new handle.
	 */
	private volatile String deviceAddress = "";
	/**
	 * Written by the callback handler from the platform thread, and read by connect() and write().
	 */
	volatile int connectionState = BluetoothGatt.STATE_DISCONNECTED;
	private byte[] writeBuffer = null;
	/**
	 * write() waits on this monitor after every chunk. GattCallbackHandler notifies it when the
	 * chunk's write ends, with its status in writeStatus, or when the link drops.
	 */
	Object writeLock = new Object();
	/**
	 * Result of the last chunk, set with writeLock held. It is GATT_FAILURE when the link dropped.
	 */
	int writeStatus;
	
	/**
	 * Payload bytes per write chunk. It starts at 20 and is raised by a successful MTU change.
	 */
	volatile int maxDataSize = 20;
	/**
	 * Shared with onMtuChanged: the count limits MTU retries, and the flag says service discovery
	 * may start.
	 */
	volatile int mtuRetryCount = 0;
	volatile boolean mtuDone = false;
	
	/**
	 * Both stay null until fetchServices finds them. write() refuses while writeCharacteristic is
	 * null.
	 */
	private BluetoothGattCharacteristic notifyCharacteristic = null;
	private BluetoothGattCharacteristic writeCharacteristic = null;

	public GattClient() {
		TAG = getClass().getName();
	}
	
	public final static void logCall() {
		LogUtils.log(TAG, 7, "()");
	}

	public final void setListener(GattListener l) {
		
		listener = l;
	}
	
	/**
	 * Gets the system BluetoothManager once and re-reads the adapter on every call. If either is
	 * missing it returns false, and connect() then refuses every address.
	 */
	public final synchronized boolean initialize() {
		
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager)AppUtil.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				LogUtils.error(TAG, "ERROR. %s() - Unable to initialize BluetoothManager.", new Object[] {LogUtils.getMethodName()});
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			LogUtils.error(TAG, "ERROR. %s() - Unable to obtain a BluetoothAdapter.", new Object[] {LogUtils.getMethodName()});
			return false;
		}

		logCall();
		
		return true;
	}
	
	public final synchronized boolean connect(String address) {

		if (bluetoothAdapter == null || StringUtil.isNullOrEmpty(address)) {
			LogUtils.error(TAG, "ERROR. %s() - Not initialize or Invaild address", new Object[] {LogUtils.getMethodName()});
			return false;
		}

		// A CONNECTED link is refused. The same address with a handle still open (while connecting
		// or disconnecting) is resumed through that handle's connect().
		if (connectionState == BluetoothGatt.STATE_CONNECTED) {
			LogUtils.error(TAG, "ERROR. %s([%s]) - Already device is connected !! ", new Object[] {LogUtils.getMethodName(), address});
			return false;
		}
		else if (deviceAddress != null && address.equals(deviceAddress) && bluetoothGatt != null) {
			if (bluetoothGatt.connect()) {
				connectionState = BluetoothGatt.STATE_CONNECTING;
				LogUtils.log(TAG, 7, "([%s]) - Success to reconnect device", address);
				return true;
			} else {
				LogUtils.error(TAG, "ERROR. %s([%s]) - Failed to reconnect device", new Object[] {LogUtils.getMethodName(), address});
				return false;
			}
		}

		// Any other address, or an address with no open handle, gets a new handle.
		remoteDevice = bluetoothAdapter.getRemoteDevice(address);
		if (remoteDevice == null) {
			LogUtils.error(TAG, "ERROR. %s([%s]) - Failed to not found device", new Object[] {LogUtils.getMethodName(), address});
			return false;
		}
		// autoConnect false asks for a direct connection attempt.
		return connectDevice(address, false);
	}

	private synchronized boolean connectDevice(String address, boolean autoConnect) {

		// At most one handle exists at a time. The old one is closed and its state reset here
		// without any listener call.
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
			connectionState = BluetoothGatt.STATE_DISCONNECTED;
		}

		// On API 23+ the four-argument connectGatt is reached through reflection with
		// TRANSPORT_LE. Each reflection failure returns false without opening a new handle.
		if ( Build.VERSION.SDK_INT >= 23 ) {
			// Use the overload with a transport argument to force an LE connection
			Method connectGattMethod = null;
			try {
				connectGattMethod = remoteDevice.getClass().getMethod("connectGatt", new Class[] {Context.class, Boolean.TYPE, BluetoothGattCallback.class, Integer.TYPE});
			} catch (NoSuchMethodException e) {
				LogUtils.error(TAG, e, "ERROR. %s([%s]) - Failed to connect - NoSuchMethodException", new Object[] {LogUtils.getMethodName(), address});
				return false;
			}
			try {
				bluetoothGatt = (BluetoothGatt)connectGattMethod.invoke(remoteDevice, AppUtil.getContext(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
			} catch (IllegalAccessException e) {
				LogUtils.error(TAG, e, "ERROR. %s([%s]) - Failed to connect - IllegalAccessException", new Object[] {LogUtils.getMethodName(), address});
				return false;
			} catch (IllegalArgumentException e) {
				LogUtils.error(TAG, e, "ERROR. %s([%s]) - Failed to connect - IllegalArgumentException", new Object[] {LogUtils.getMethodName(), address});
				return false;
			} catch (InvocationTargetException e) {
				LogUtils.error(TAG, e, "ERROR. %s([%s]) - Failed to connect - InvocationTargetException", new Object[] {LogUtils.getMethodName(), address});
				return false;
			}
		}
		else {
			// Below API 23 the three-argument form is used and the platform picks the transport.
			bluetoothGatt = remoteDevice.connectGatt(AppUtil.getContext(), false, gattCallback);
		}

		// Success means only that the attempt started. The address is kept for reconnects, and the
		// callback handler moves the state on.
		if (bluetoothGatt != null) {
			deviceAddress = address;
			connectionState = BluetoothGatt.STATE_CONNECTING;
			LogUtils.log(TAG, 7, "([%s]) - Success to connect device", address);
			return true;
		}
		else {
			LogUtils.error(TAG, "ERROR. %s([%s]) - bluetooth gatt instance null", new Object[] {LogUtils.getMethodName(), address});
			return false;
		}
	}

	/**
	 * The handle stays open until the STATE_DISCONNECTED callback closes it. Returns false when
	 * there is no handle.
	 */
	public final synchronized boolean disconnect() {

		if (bluetoothGatt == null) {
			return false;
		}
		
		deviceAddress = "";
		bluetoothGatt.disconnect();
		
		return true;
	}
	
	public final synchronized boolean write(byte[] data, int offset, int size) {

		// CONNECTING passes this check, so before services are ready a write is refused only by
		// the null characteristic.
		if (connectionState == BluetoothGatt.STATE_DISCONNECTED || connectionState == BluetoothGatt.STATE_DISCONNECTING) {
			LogUtils.error(TAG, "ERROR. %s([%s]) - Device is disconnecting or disconnected", new Object[] {LogUtils.getMethodName(), HexaUtil.toString(data)});
			return false;
		}
		
		if (bluetoothGatt == null) {
			LogUtils.error(TAG, "ERROR. %s([%s]) - Unable to bluetooth GATT", new Object[] {LogUtils.getMethodName(), HexaUtil.toString(data)});
			return false;
		}

		if (writeCharacteristic == null) {
			LogUtils.error(TAG, "ERROR. %s([%s]) - Unable to bluetooth GATT Service", new Object[] {LogUtils.getMethodName(), HexaUtil.toString(data)});
			return false;
		}

		// With maxDataSize 20 and size 45 this gives pages 2 and remainder 5: chunks at offset,
		// offset+20, then 5 bytes at offset+40. A size of 0 sends nothing and returns true.
		int pages = (size / maxDataSize);
		int remainder = (size % maxDataSize);

		for (int i=0; i<pages; i++) {
			writeBuffer = new byte[maxDataSize];
			System.arraycopy(data, (offset + (maxDataSize * i)), writeBuffer, 0, maxDataSize);
			try {
				// The setValue call, the request and the wait all run under writeLock. The
				// callback needs that lock to notify, so it cannot signal between the request and
				// the wait and be missed.
				synchronized (writeLock) {
					writeCharacteristic.setValue(writeBuffer);
					// Wait until onCharacteristicWrite reports the chunk as written; a refused or
					// failed chunk, or a dropped link, ends the write
					if (!bluetoothGatt.writeCharacteristic(writeCharacteristic)) {
						return false;
					}
					writeLock.wait();
					if (writeStatus != BluetoothGatt.GATT_SUCCESS) {
						return false;
					}
				}
			} catch (InterruptedException e) {
				LogUtils.error(TAG, e, "ERROR. %s(%s) - Failed to write data , Interrupted Excepton", new Object[] {LogUtils.getMethodName(), HexaUtil.toString(data)});
				return false;
			}
		}

		// The last, shorter chunk follows the same request-and-wait steps as the full ones.
		if (remainder > 0) {
			writeBuffer = new byte[remainder];
			System.arraycopy(data, (offset + (maxDataSize * pages)), writeBuffer, 0, remainder);
			try {
				synchronized (writeLock) {
					writeCharacteristic.setValue(writeBuffer);
					if (!bluetoothGatt.writeCharacteristic(writeCharacteristic)) {
						return false;
					}
					writeLock.wait();
					if (writeStatus != BluetoothGatt.GATT_SUCCESS) {
						return false;
					}
				}
			} catch (InterruptedException e) {
				LogUtils.error(TAG, e, "ERROR. %s(%s) - Failed to write data , Interrupted Excepton", new Object[] {LogUtils.getMethodName(), HexaUtil.toString(data)});
				return false;
			}
		}

		LogUtils.log(TAG, 7, "() - SEND. [%s, <%s>][%04d][%s]", 
				bluetoothGatt.getDevice().getName(), bluetoothGatt.getDevice().getAddress(), data.length, HexaUtil.toString(data));

		return true;
	}

	/**
	 * Called by onServicesDiscovered on success. It caches both characteristics, turns
	 * notifications on and returns the discovered services. It returns null when the handle, the
	 * service, either characteristic or the list is missing, and that null makes the callback
	 * disconnect.
	 */
	final List fetchServices() {

		if (bluetoothGatt == null) {
			LogUtils.error(TAG, "ERROR. %s() - Failed to invalid GATT server", new Object[] {LogUtils.getMethodName()});
			return null;
		}

		BluetoothGattService service = bluetoothGatt.getService(GattUuids.SERVICE_UUID);
		if (service == null) {
			LogUtils.error(TAG, "ERROR. %s() - Failed to not found service", new Object[] {LogUtils.getMethodName()});
			return null;
		}
		
		notifyCharacteristic = service.getCharacteristic(GattUuids.NOTIFY_CHARACTERISTIC_UUID);
		if (notifyCharacteristic == null) {
			LogUtils.error(TAG, "ERROR. %s() - Failed to not found send characteristic", new Object[] {LogUtils.getMethodName()});
			return null;
		}

		writeCharacteristic = service.getCharacteristic(GattUuids.WRITE_CHARACTERISTIC_UUID);
		if (writeCharacteristic == null) {
			LogUtils.error(TAG, "ERROR. %s() - Failed to not found receive characteristic", new Object[] {LogUtils.getMethodName()});
			return null;
		}

		// Enables notifyCharacteristic changes locally and on the peripheral through its client
		// configuration descriptor, so that onCharacteristicChanged receives them.
		BluetoothGattCharacteristic characteristic = notifyCharacteristic;
		boolean enabled = true;

		// A missing adapter or handle only skips enabling notifications. The services are still
		// returned.
		if (bluetoothAdapter == null) {
			LogUtils.error(TAG, "ERROR. %s() - Failed to invalid characteristic", new Object[] {LogUtils.getMethodName()});
		} else if (bluetoothGatt == null) {
			LogUtils.error(TAG, "ERROR. %s() - Failed to invalid bluetooth GATT server", new Object[] {LogUtils.getMethodName()});
		} else {
			// The descriptor write completes in onDescriptorWrite. A missing descriptor throws
			// here and is only logged, and the services are still returned.
			try {
				bluetoothGatt.setCharacteristicNotification(characteristic, enabled);
				BluetoothGattDescriptor descriptor = characteristic.getDescriptor(GattUuids.CLIENT_CONFIG_UUID);
				descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				bluetoothGatt.writeDescriptor(descriptor);
			}
			catch(Exception e) {
				LogUtils.error(TAG, "ERROR. %s() - Failed to set(gatt) , exception", new Object[] {LogUtils.getMethodName()});	
			}
		}
		
		List<BluetoothGattService> gattService = null;
		try {
			gattService = bluetoothGatt.getServices();
		}
		catch(Exception e) {
			LogUtils.error(TAG, "ERROR. %s() - Failed to get service , exception", new Object[] {LogUtils.getMethodName()});
			return null;
		}
		LogUtils.log(TAG, 7, "() - [%d]", gattService.size());
		return gattService;
	}
}
