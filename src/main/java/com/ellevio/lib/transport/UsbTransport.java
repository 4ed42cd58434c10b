/*
 * Drives a USB serial reader: it finds the first serial driver, obtains USB permission, opens that
 * driver's first port with DTR and RTS raised, and moves bytes through it. connect only sets
 * Connecting and starts an OpenThread, which calls openPort and then startReadThread. The
 * ReadThread reports Connected and fills the shared receive buffer that read drains. Both
 * constructors register a UsbEventReceiver for permission, attach and detach broadcasts, which
 * releaseResources unregisters. connect, disconnect, write and the thread start and stop methods
 * all lock this object, the same monitor that OpenThread.waitForExit waits on.
 */
package com.ellevio.lib.transport;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.reader2.LogUtils.Logger;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.transport.types.TransportType;
import com.ellevio.lib.transport.usbserial.SerialDriver;
import com.ellevio.lib.transport.usbserial.SerialPort;
import com.ellevio.lib.transport.usbserial.SerialProber;

import com.ellevio.lib.util.HexaUtil;

import java.io.IOException;
import java.util.List;

public class UsbTransport extends BaseTransport {
	
	/**
	 * Created during field initialisation, before any constructor body runs. It reads and writes
	 * the package-private flags below.
	 */
	private final BroadcastReceiver permissionReceiver = new UsbEventReceiver(this);
	
	private volatile UsbManager usbManager;
	private PendingIntent permissionIntent;
	private volatile Context context;
	
	/**
	 * Static, so each new instance replaces the prober that every instance shares.
	 */
	private static SerialProber prober;
	SerialDriver driver;
	SerialPort port;
	
	/**
	 * The pending intent and the receiver filter both use this action, so a permission answer
	 * reaches permissionReceiver.
	 */
	final static String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	
	/**
	 * Stays true after closePort. openPort checks it again against the UsbManager before it uses
	 * it.
	 */
	private volatile boolean hasPermission = false;
	/**
	 * Set by OpenThread from openPort's result and reset by closePort. The receiver and
	 * ConnectTask read it to skip a connect when the port is already open.
	 */
	volatile boolean opened = false;	
	/**
	 * Raised by openPort before it requests permission, and lowered by the receiver when the
	 * answer arrives in permissionResult.
	 */
	volatile boolean waitingPermission = true;
	volatile boolean permissionResult = false;
	
	/**
	 * Non-null while an open is in progress. OpenThread clears it itself before the read thread
	 * starts.
	 */
	volatile OpenThread openThread = null;
	/**
	 * Set by startReadThread, and cleared by stopReadThread or by the read thread after a failed
	 * read. write refuses to send while it is null.
	 */
	volatile ReadThread readThread = null;
	
	// constructor
	//
	public UsbTransport() {
		super();
		
		tag = UsbTransport.class.getSimpleName();
		type = TransportType.USB;
		
		try {
			prober = SerialProber.getDefault();
		} catch(Exception e) {
			Logger.error(tag, e, "ERROR. %s() - Failed to initialize Prober", Logger.methodName());
		}

		// Without a context there is no UsbManager, pending intent or registered receiver.
		context = AppUtil.getContext();

		if (context != null) {
			usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
			// The answer to requestPermission arrives as an ACTION_USB_PERMISSION broadcast,
			// caught by permissionReceiver. The intent is mutable, so the system can add the result,
			// and names this package, as API 34 asks of a mutable one.
			permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);

			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_USB_PERMISSION);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			// From API 33 a receiver must state whether other apps may send to it. Not exported
			// limits it to the system and this app.
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(permissionReceiver, filter);
			}
		} else {
			Logger.error(tag, "ERROR. %s() - Failed to initialize context", Logger.methodName());
		}
		
		try {			
			// ready records only that a driver was found. Nothing is opened here.
			if(findDeviceName() != null) {
				ready = true;
			}
		} catch(Exception e) {
			Logger.error(tag, e, "ERROR. %s() - Failed to detect the device", Logger.methodName());
			return;
		}
	}
		
	public UsbTransport(ReaderModel deviceClass, String deviceName, String deviceAddress, boolean autoConnect)
	{
		super(deviceClass, deviceName, deviceAddress, autoConnect);

		tag = UsbTransport.class.getSimpleName();
		type = TransportType.USB;

		this.deviceClass = deviceClass;
		this.deviceName = deviceName;
		this.deviceAddress = deviceAddress;
		
		openThread = null;
		readThread = null;
		
		try {
			prober = SerialProber.getDefault();
		} catch(Exception e) {
			Logger.error(tag, "ERROR. %s(%s, %s, %s, %s) - Failed to initialize Prober", Logger.methodName(), deviceClass, deviceName, deviceAddress, autoConnect);
		}

		context = AppUtil.getContext();

		if (context != null) {
			usbManager = (UsbManager)context.getSystemService(Context.USB_SERVICE);
			permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);

			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_USB_PERMISSION);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(permissionReceiver, filter);
			}
		} else {
			Logger.error(tag, "ERROR. %s(%s, %s, %s, %s) - Failed to initialize context", Logger.methodName(), deviceClass, deviceName, deviceAddress, autoConnect);
		}
		
		try {
			if(findDeviceName() != null) {
				ready = true;
			}
		} catch(Exception e) {
			Logger.error(tag, e, "ERROR. %s(%s, %s, %s, %s) - Failed to detect the device", Logger.methodName(), deviceClass, deviceName, deviceAddress, autoConnect);
		}
		
		// Connects on its own thread, so this constructor returns before the permission wait and
		// the port open.
		if (this.autoConnect && ready) {
			ConnectTask task = new ConnectTask(this, deviceClass, deviceName, deviceAddress, autoConnect);
			Thread thread = new Thread(task);
			thread.start();
		}
		
		Logger.log(tag, 7, "(%s, %s, %s, %s) - AutoConnect[%s] Attach[%s]", deviceClass, deviceName, deviceAddress, autoConnect, this.autoConnect, ready);
	}
	
	@Override
	public final void releaseResources() {
		
		if(context != null) {
			// Unregisters the receiver that the constructor registered. A second call would throw
			// IllegalArgumentException from the platform.
			context.unregisterReceiver(permissionReceiver);
		}
	
		Logger.log(tag, 7, "()");
	}
	
	@Override
	public final void setAutoConnect(boolean autoConnect) {
		// Only the receiver reads this, so it takes effect on the next attach or detach broadcast.
		// It does not connect now.
		this.autoConnect = autoConnect;
		
		Logger.log(tag, 7, "(%s)", this.autoConnect);
	}
	
	@Override
	public final boolean isAutoConnect() {
		return autoConnect;
	}
	
	@Override
	public final boolean isReady() {
		// ready means a driver was found or an attach was seen, not that the port is open.
		return ready;
	}
	
	// connect
	// thread 로 동적처리
	@Override
	public final synchronized boolean connect() {
		
		if (state == ConnectionState.Connected) {

			Logger.log(tag, 9, "() - Already device is connected");

			return true;
		}

		if (state == ConnectionState.Connecting) {
			Logger.log(tag, 9, "() - Already device is connecting");
			return true;
		}
		
		// Any earlier read thread is closed and joined before a new open begins.
		this.stopReadThread();

		setState(ConnectionState.Connecting, null);

		try {
			openThread = new OpenThread(this);
			openThread.start();
		} catch (Exception e) {
			Logger.error(tag, e, "ERROR. %s() - Fail", Logger.methodName());
			
			setState(ConnectionState.Disconnected, null);
			
			openThread = null;
			return false;
		}

		// Polls every 100 ms while this lock is held. Returning true means the open has started,
		// not that the port opened. The outcome arrives later as a state change.
		while(openThread.getState() == Thread.State.NEW) {
			AppUtil.sleep(100);
		}

		Logger.log(tag, 7, "()");
		
		return true;
	}
	
	@Override
	public final synchronized void disconnect() {
		
		// An open thread still running is waited for first, since it ends by starting a read
		// thread.
		this.stopOpenThread();
		
		stopReadThread();
		
		// Reported even when no thread was running, so listeners always see Disconnected after
		// this call.
		setState(ConnectionState.Disconnected, null);
		
		Logger.log(tag, 7, "()");
	}

	/**
	 * Send command to reader
	 */
	@Override
	public final synchronized int write(byte[] cmd, int cmdOffset, int cmdSize) {
		// No bytes are sent before the read thread exists or after it ends. Otherwise the codes
		// from ReadThread.send are passed back.
		if (readThread == null) {
			Logger.error(tag, "ERROR. %s(%s) - Failed to invalid receive", Logger.methodName(), HexaUtil.toString(cmd, 0, 0 + cmdSize));
			return 0;
		}
		
		return readThread.send(cmd, cmdOffset, cmdSize);
	}
	
	@Override
	public final int read(byte[] data, int offset, int size) {

		int receiveSize = 0;
		
		synchronized (buffer) {
			// Blocks with no timeout until the read thread enqueues data and calls notifyAll. An
			// interrupt returns -2.
			while (buffer.getCount() == 0) {
				try {
					buffer.wait();
				} catch (InterruptedException e) {
					Logger.error(tag, e, "ERROR. %s(%d) - Interrupted Excepton", Logger.methodName(), size);
					return -2;
				}
			}
		}
		
		if (buffer.getCount() > 0) {
			try {
				// Runs after the buffer lock is released. Its count is returned, and an exception
				// in it gives -1.
				receiveSize = buffer.dequeue(data, offset, size);
			} catch (Exception e) {
				Logger.error(tag, e, "ERROR. %s(%d) - Exception", Logger.methodName(), size);
				return -1;
			}
		}
		
		return receiveSize;
	}
	
	private synchronized void stopOpenThread() {
		
		// Called with this lock held. From startReadThread the field is already null, because
		// OpenThread clears it first.
		if(openThread == null) {
			return;	
		}
		
		openThread.waitForExit();
		openThread = null;
	
		Logger.log(tag, 7, "()");
	
		return;
	}
	
	final synchronized void startReadThread() {
		
		// Clears any open thread before the read thread is created.
		stopOpenThread();
	
		ReadThread thread;
		try {
			// Reads the port that openPort just set.
			thread = new ReadThread(this, port);
			// Published before start, so write can find it once the thread reports Connected.
			readThread = thread;
			thread.start();
		} catch(Exception e) {
			Logger.error(tag, e, "ERROR. %s() - Failed to start thread", Logger.methodName());
			
			setState(ConnectionState.Disconnected, null);
			return;
		}
		
		// A thread whose first read fails clears the field without the lock, so its own reference
		// is polled.
		while(thread.getState() == Thread.State.NEW) {
			AppUtil.sleep(100);
		}
		
		Logger.log(tag, 7, "()");
	}
	
	private synchronized void stopReadThread() {
		
		if(readThread == null) {
			return;
		}
		
		// Closing the port ends the blocking read, and then the thread is joined. That thread's
		// failure path also clears readThread and reports Disconnected.
		readThread.close();
		readThread = null;

		Logger.log(tag, 7, "()");
	}
	
	// driver 생성
	//
	private SerialDriver findDriver() {
		
		List<SerialDriver> drivers = null;
		
		try {
			drivers = prober.findAllDrivers(usbManager);
		} catch(Exception e) {
			Logger.error(tag, e, "ERROR. %s() - Failed to found driver - exception error", Logger.methodName());
		}

		// An empty list is reported as a NullPointerException, which both callers catch.
		if(drivers.size() == 0) {
			Logger.error(tag, "ERROR. %s() - Failed to found the driver", Logger.methodName());
			throw new NullPointerException("Failed to found the driver");
		}
		
		// Only the first driver the prober returns is used.
		SerialDriver foundDriver = drivers.get(0);
		
		if (foundDriver == null) {
			Logger.error(tag, "ERROR. %s() - driver is null", Logger.methodName());
			throw new NullPointerException("usb driver is null");
		}
		
		if (foundDriver.getDevice() == null) {
			Logger.error(tag, "ERROR. %s() - USB Device is null", Logger.methodName());
			throw new NullPointerException("usb device is null");
		}
		
		Logger.log(tag, 7, "()");
		
		return foundDriver;
	}

	private String findDeviceName() {
		
		// Once openPort holds a driver, its name is returned without probing again.
		if (driver != null) {
			Logger.log(tag, 7, "() - Already opened");

			return driver.getDevice().getDeviceName();
		}
		
		SerialDriver foundDriver = null;
		
		try {
			foundDriver = findDriver(); 
		} catch(Exception e) {
			Logger.error(tag, e, "ERROR. %s() - Failed to found the driver", Logger.methodName());
		}
		
		// Any lookup failure becomes null, so the constructors leave ready false.
		if(foundDriver == null) {
			return null;
		}
		
		String deviceName = foundDriver.getDevice().getDeviceName();
		
		Logger.log(tag, 7, "() - %s", deviceName == null ? "" : deviceName);
		
		return deviceName;
	}

	final boolean openPort(String deviceName) {
		
		// 이미 open 되었다면 예외처리
		if (driver != null && hasPermission && opened == true) {
			Logger.log(tag, 7, "(%s) - Already opened", deviceName);
			return true;
		}
		
		try {
			driver = findDriver();
		} catch(Exception e) {
			Logger.error(tag, "ERROR. %s(%s) - Failed to found the drvier", Logger.methodName(), deviceName);
			return false;
		}
		
		if (driver == null) {
			Logger.error(tag, "INFO. %s(%s) - Driver is null", Logger.methodName(), deviceName);
			return false;
		}
		
		// If permission is already granted, the request and the wait below are skipped.
		hasPermission = usbManager.hasPermission(driver.getDevice());
		
		if (hasPermission == false) {
			
			UsbDevice usbDevice = driver.getDevice();
			// Raised before the request, so an answer arriving quickly clears it rather than being
			// overwritten.
			waitingPermission = true;
			usbManager.requestPermission(usbDevice, permissionIntent);
			boolean lastResult = false;
			// wait until the permission broadcast arrives
			while((permissionResult == false && waitingPermission == true) || lastResult != permissionResult) {
				lastResult = usbManager.hasPermission(usbDevice);
				AppUtil.sleep(100);
			}
			
			Logger.log(tag, 7, "(%s) - [%s]", usbDevice.getProductName() == null ? "" : usbDevice.getProductName(), permissionResult);
			
			hasPermission = permissionResult;
		}
		
		if (hasPermission == false) {
			// Cleared so the next attempt probes the drivers again.
			driver = null;
			Logger.error(tag, "ERROR. %s(%s) - Don't get permission", Logger.methodName(), deviceName);

			return false;
		}
		
		// Only the first port of the driver is opened.
		port = driver.getPorts().get(0);
		
		if (port == null) {
			Logger.error(tag, "ERROR. %s(%s) - Port is null", Logger.methodName(), deviceName);
			return false;
		}
		
		// openDevice gives null when the platform cannot open the device.
		UsbDeviceConnection connection = usbManager.openDevice(driver.getDevice());
		
		if (connection == null) {
			Logger.error(tag, "ERROR. %s(%s) - Connection is null", Logger.methodName(), deviceName);
			return false;
		}
		
		try {
			// From here on, each failure clears driver and closes the connection, so the next call
			// probes again.
			port.open(connection);
		} catch (IOException e) {
			Logger.error(tag, e, "ERROR. %s(%s) - Failed to open ", Logger.methodName(), deviceName);
			driver = null;
			connection.close();
			return false;
		}
		
		int result = 0;
		
		try {
			// A negative result is treated as a failure, the same way an exception is.
			result = port.setDtr(true);
		} catch (IOException e) {
			Logger.error(tag, e, "ERROR. %s(%s) - Failed to set DTR - Exception", Logger.methodName(), deviceName);
			driver = null;
			connection.close();
			return false;
		}
		
		if (result < 0) {
			Logger.error(tag, "ERROR. %s(%s) - Failed to set DTR [%d]", Logger.methodName(), deviceName, result);
			driver = null;
			connection.close();
			return false;
		}
		
		try {
			result = port.setRts(true);
		} catch (IOException e) {
			Logger.error(tag, e, "ERROR. %s(%s) - Failed to set RTS", Logger.methodName(), deviceName);
			driver = null;
			connection.close();
			return false;
		}
		
		if (result < 0) {
			Logger.error(tag, "ERROR. %s(%s) - Failed to set RTS[%d]", Logger.methodName(), deviceName, result);
			driver = null;
			connection.close();
			return false;
		}

		Logger.log(tag, 7, "(%s)", deviceName);
		
		return true;
	}

	// clears RTS and DTR, closes the port and resets the open state
	final void closePort() {

		// RTS clear
		//
		try {
			// Each step is tried on its own, so a failed line clear still lets the port close.
			if (port != null) {
				int result = port.setRts(false);
				
				if (result < 0) {
					Logger.error(tag, "ERROR. %s() - Failed to clear RTS[%d]", Logger.methodName(), result);
				}
			}
		} catch (IOException ie) {
			Logger.error(tag, ie, "ERROR. %s() - Failed to clear RTS - IOException", Logger.methodName());
		}
		
		// DTR clear
		//
		try {
			if (port != null) {
				int result = port.setDtr(false);
				
				if (result < 0) {
					Logger.error(tag, "ERROR. %s() - Failed to clear DTR[%d]", Logger.methodName(), result);
				}
			}
		} catch (IOException ie) {
			Logger.error(tag, ie, "ERROR. %s() - Failed to clear DTR - IOException", Logger.methodName());
		}
		
		// port close
		//
		try {
			if (port != null) {
				port.close();
				port = null;
			}
		} catch (IOException ie) {
			Logger.error(tag, ie, "ERROR. %s() - Failed to close the Port", Logger.methodName());
		}
		
		// Reset even when clearing or closing failed, so the next openPort probes again and
		// rechecks permission.
		opened = false;
		driver = null;
		
		Logger.log(tag, 7, "()");
	}

}
