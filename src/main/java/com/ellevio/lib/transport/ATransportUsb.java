package com.ellevio.lib.transport;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.ellevio.lib.transport.types.ConnectState;
import com.ellevio.lib.transport.types.ConnectType;
import com.ellevio.lib.transport.usbserial.UsbSerialDriver;
import com.ellevio.lib.transport.usbserial.UsbSerialPort;
import com.ellevio.lib.transport.usbserial.UsbSerialProber;
import com.ellevio.lib.types.DeviceType;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.io.IOException;
import java.util.List;

/**
 * USB transport over a serial port driver found by UsbSerialProber. Only the first driver found
 * and its first port are used. connect() starts a ConnectThread that opens the port, and then a
 * ReceiveThread that copies incoming bytes into mQueue and reports Connected. read() is served
 * from mQueue. write() goes through the receive thread's port, so nothing can be sent until that
 * thread runs.
 */
public class ATransportUsb extends ATransport {

	// +++++++++++++++++++++++++++++++++++++++ CONSTANTS +++++++++++++++++++++++++++++++++++++++
	
	private static final long serialVersionUID = -9121214999146122429L;
	
	/**
	 * The same action string is used in the PendingIntent and in the IntentFilter, so the
	 * permission answer reaches mUsbReceiver.
	 */
	private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
	private static final boolean DEFAULT_USER_PERMISSION_GRANTED = false;
	/**
	 * Log level checked by ATLog.isLogging before dumping device and interface details.
	 */
	private static final int ENABLE_USB_INFO_LEVEL = 10;
	/**
	 * The receive thread reads at most 4096 bytes per call, so each enqueue adds at most that
	 * much.
	 */
	private static final int MAX_BUFFER_SIZE = 1024 * 4;
	
	
	// +++++++++++++++++++++++++++++++++ STATIC VARIABLES ++++++++++++++++++++++++++++++++++++++
	
	private static UsbSerialProber mUsbProber;
	
	// +++++++++++++++++++++++++++++++++++++ VARIABLES +++++++++++++++++++++++++++++++++++++++++
	
	// USB access permission
	private volatile boolean mIsUsbPermission;
	// USB is opened
	private volatile boolean mIsUsbOpened;
	// Is wait for user grant action
	private volatile boolean mIsWaitUserGrantAction;
	// Is user grant action
	private volatile boolean mIsUserGrantAction;
	
	private volatile Context mContext;
	private volatile UsbManager mUsbManager;
	private PendingIntent mPermissionIntent;
	private UsbSerialDriver mUsbDriver;
	private UsbSerialPort mUsbPort;
	
	/**
	 * The thread references are volatile because the workers clear them from their own threads
	 * while other methods test them.
	 */
	private volatile ConnectThread mConnectThread;
	private volatile ReceiveThread mReceiveThread;
	
	// +++++++++++++++++++++++++++++++ CONSTRUCTORS +++++++++++++++++++++++++++++++++++++++++++

	/**
	 * Function		: ATransportUsb
	 * Description	: Create a USB transport
	 */
	public ATransportUsb() {
		TAG 				= ATransportUsb.class.getSimpleName();
		mConnType 			= ConnectType.USB;
		mIsUsbPermission 	= DEFAULT_USER_PERMISSION_GRANTED;
		mIsUsbOpened		= false;
		mIsWaitUserGrantAction 	= true;
		mIsUserGrantAction 	= false;
		mConnectThread 		= null;
		mReceiveThread 		= null;
		
		// Get Prober
		try {
			// The prober is static and reassigned by every constructor. If this fails it is only
			// logged, and the previous value stays.
			mUsbProber = UsbSerialProber.getDefaultProber();
		} catch (Exception e) {
			ATLog.e(TAG, "ERROR. ATransportUsb() - Failed to initialize USB Serial Prober");
		}
		
		// Get System Context
		mContext = AppUtil.getContext();
		// Without a context there is no UsbManager, no permission intent and no receiver.
		// Permission answers and attach or detach events are then never seen.
		if ( mContext != null ) {
			// Get USB Manager
			mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE); 
			// Get PendingIntent
			mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0); 
			// Initialize IntentFilter
			IntentFilter filter = new IntentFilter();
			// One receiver handles the permission answer and attach and detach events.
			filter.addAction( ACTION_USB_PERMISSION );
			filter.addAction( UsbManager.ACTION_USB_DEVICE_ATTACHED );
			filter.addAction( UsbManager.ACTION_USB_DEVICE_DETACHED );
			// Register broadcast receiver
			mContext.registerReceiver( mUsbReceiver, filter );
		} else {
			ATLog.e(TAG, "ERROR. ATransportUsb() - Failed to initialize USB Broadcast Receiver");
		}
			
		// Determine USB Device attachment
		try {
			// Attachment is probed only once, here. After this, mIsDeviceAttached follows the
			// attach and detach broadcasts.
			String szDeviceName = detectCdcDevice();
			if ( szDeviceName != null ) {
				mIsDeviceAttached = true;
			}
		} catch (Exception e) {
			ATLog.e(TAG, "ERROR. ATransportUsb() - Failed to detect the USB device");
		}
	}
	
	/**
	 * Function		: ATransportUsb
	 * Description	: Create a USB transport for the given device
	 * @param type
	 * @param name
	 * @param addr
	 */
	public ATransportUsb(DeviceType type, String name, String addr) {
		super(type, name, addr);
		
		TAG 			= ATransportUsb.class.getSimpleName();
		mConnType 		= ConnectType.USB;
		mIsUsbPermission 	= false;
		mIsUsbOpened	= false;
		mIsWaitUserGrantAction 	= true;
		mIsUserGrantAction	= false;
		mDevType 		= type;
		mDevName 		= name;
		mAddress 		= addr;
		mConnectThread 	= null;
		mReceiveThread 	= null;

		// Get Prober
		try {
			mUsbProber = UsbSerialProber.getDefaultProber();
		} catch (Exception e) {
			ATLog.e(TAG, "ERROR. ATransportUsb(%s, %s, %s) - Failed to initialize USB Serial Prober", type, name, addr);
		}
		
		// Get System Context
		mContext = AppUtil.getContext();
		if ( mContext != null ) {
			// Get USB Manager
			mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE); 
			// intent
			mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0); 
			// filter
			IntentFilter filter = new IntentFilter();
			filter.addAction( ACTION_USB_PERMISSION );
			filter.addAction( UsbManager.ACTION_USB_DEVICE_ATTACHED );
			filter.addAction( UsbManager.ACTION_USB_DEVICE_DETACHED );
			// Register broadcast receiver
			mContext.registerReceiver( mUsbReceiver, filter );
		} else {
			ATLog.e(TAG, "ERROR. ATransportUsb(%s, %s, %s) - Failed to initialize USB Broadcast Receiver", type, name, addr);
		}
		
		// Determine USB Device attachment
		try {
			String szDeviceName = detectCdcDevice();
			if ( szDeviceName != null ) {
				mIsDeviceAttached = true;
			}
		} catch (Exception e) {
			ATLog.e(TAG, "ERROR. ATransportUsb(%s, %s, %s) - Failed to detect the USB device", type, name, addr);
		}
	}
	
	/**
	 * Function		: ATransportUsb
	 * Description	: Create a USB transport, connecting automatically if requested
	 * @param type
	 * @param name
	 * @param addr
	 * @param autoConnect
	 */
	public ATransportUsb(DeviceType type, final String name, final String addr, final boolean autoConnect) {
		super(type, name, addr, autoConnect);
		
		TAG 			= ATransportUsb.class.getSimpleName();
		mConnType 		= ConnectType.USB;
		mIsUsbPermission 	= false;
		mIsUsbOpened	= false;
		mIsWaitUserGrantAction 	= true;
		mIsUserGrantAction 	= false;
		mDevType 		= type;
		mDevName 		= name;
		mAddress 		= addr;
		mConnectThread 	= null;
		mReceiveThread 	= null;

		// Get Prober
		try {
			mUsbProber = UsbSerialProber.getDefaultProber();
		} catch (Exception e) {
			ATLog.e(TAG, "ERROR. ATransportUsb(%s, %s, %s, %s) - Failed to initialize USB Serial Prober", type, name, addr, autoConnect);
		}
		
		// Get System Context
		mContext = AppUtil.getContext();
		if ( mContext != null ) {
			// Get USB Manager
			mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE); 
			// intent
			mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0); 
			// filter
			IntentFilter filter = new IntentFilter();
			filter.addAction( ACTION_USB_PERMISSION );
			filter.addAction( UsbManager.ACTION_USB_DEVICE_ATTACHED );
			filter.addAction( UsbManager.ACTION_USB_DEVICE_DETACHED );
			// Register broadcast receiver
			mContext.registerReceiver( mUsbReceiver, filter );
		} else {
			ATLog.e(TAG, "ERROR. ATransportUsb(%s, %s, %s, %s) - Failed to initialize USB Broadcast Receiver", type, name, addr, autoConnect);
		}
		
		// Determine USB Device attachment
		try {
			String szDeviceName = detectCdcDevice();
			if ( szDeviceName != null ) {
				mIsDeviceAttached = true;
			}
		} catch (Exception e) {
			ATLog.e(TAG, "ERROR. ATransportUsb(%s, %s, %s, %s) - Failed to detect the USB device", type, name, addr, autoConnect);
		}

		// Auto-connect at construction runs on its own thread, so the constructor returns without
		// waiting for connect().
		if ( mIsAutoConnect == true && mIsDeviceAttached == true ) {
			// Spawn thread
			new Thread(new Runnable() {
				@Override 
				public void run() {
					try {
						// The opened flag is checked again when the thread runs, not when it is
						// created.
						if ( mIsUsbOpened== false ) {
							connect();
						}
					} catch(Exception e) {
						ATLog.e(TAG, "ERROR. ATransportUsb(%s, %s, %s, %s) - Failed to connect the USB Port", type, name, addr, autoConnect);
					}
				}
			}).start();
		}
		
		ATLog.i(TAG, 7, "INFO. ATransportUsb(%s, %s, %s, %s) - AutoConnect[%s] Attach[%s]", 
				type, name, addr, autoConnect, mIsAutoConnect, mIsDeviceAttached
				);
	}
	
	/**
	 * Function		: destroy
	 * Description	: Unregister the USB broadcast receiver
	 * @see com.ellevio.lib.transport.ATransport#destroy()
	 */
	@Override
	public void destroy() {
		
		// destroy only unregisters the receiver. It does not disconnect or close the port.
		if ( mUsbReceiver != null ) {
			if ( mContext != null ) {
				mContext.unregisterReceiver(mUsbReceiver); 
			} else {
				ATLog.e(TAG, "ERROR. destroy() - Failed to deinitialize USB Broadcast Receiver");
			}
		}
		ATLog.i(TAG, 7, "INFO. destroy()");
	}
	
	// +++++++++++++++++++++++++++++++++++++ METHODS +++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * Function		: setAutoConnect
	 * Description	: Set auto connect 
	 * @param autoConnect
	 */
	@Override
	public void setAutoConnect( boolean autoConnect ) { 
		// After construction this flag only affects how later attach and detach broadcasts are
		// handled.
		mIsAutoConnect = autoConnect;
		ATLog.i(TAG, 7, "INFO. setAutoConnect(%s)", mIsAutoConnect);
	}
	
	/**
	 * Function		: getAutoConnect
	 * Description	: Get auto connect flag 
	 * @return
	 */
	@Override
	public boolean getAutoConnect() {
		return mIsAutoConnect;
	}	
	
	/**
	 * Function		: getDeviceAttached
	 * Description	: Get attach flag 
	 * @return
	 */
	@Override
	public boolean getDeviceAttached() {
		return mIsDeviceAttached;
	}
	
	/**
	 * Function		: connect
	 * Description	: Connect usb 
	 * @return
	 */
	@Override
	public synchronized boolean connect() {
		// Also returns true when already Connected or Connecting, without starting anything.
		boolean bResult = true;
		// Verify state
		if ( mState == ConnectState.Connected ) {
			ATLog.i(TAG, 9, "DUMP. connect() - Already usb is connected");
		}
		else if ( mState == ConnectState.Connecting ) {
			ATLog.i(TAG, 9, "DUMP. connect() - Already usb is connecting");
		}
		else {
			// Stop threads
			stopReceiveThread();
			// Set state
			setState(ConnectState.Connecting, null);
			// Start a thread to connect
			try {
				// New Connect Thread
				mConnectThread = new ConnectThread();
				// Start
				mConnectThread.start();
			} catch (Exception e) {
				// Report
				ATLog.e(TAG, e, "ERROR. connect() - Failed to create connect thread");
				// Set state
				setState(ConnectState.Disconnected, null);
				// The reference is cleared so a later disconnect does not try to cancel a thread
				// that never started.
				mConnectThread = null;
				bResult = false;
			}
			
			if ( bResult == true ) {
				// Wait
				while( mConnectThread.getState() == Thread.State.NEW ) {
					// This waits only until the connect thread is running, polling every 100 ms.
					// True means an attempt has started, not that the port is open. The state
					// stays Connecting until the receive thread reports Connected.
					AppUtil.sleep(100);
				}
				ATLog.i(TAG, 7, "INFO. connect()");
			}
		}
		return bResult;
	} 
	
	/**
	 * Function		: listen
	 * Description	: Listen usb 
	 */
	@Override
	public synchronized void listen() {
		
	}
	
	/**
	 * Function		: disconnect
	 * Description	: Disconnect usb 
	 */
	@Override
	public synchronized void disconnect() {
		// Stop threads
		stopReceiveThread();
		// Both stops block. The receive thread's cancel closes the port and then joins, and the
		// connect thread's cancel joins until open finishes.
		stopConnectThread();
		// Set state
		setState (ConnectState.Disconnected, null);
		ATLog.i(TAG, 7, "INFO. disconnect()");
	}
	
	/**
	 * Function		: write
	 * Description	: Write data on usb
	 * @param buffer
	 * @param offset
	 * @param count
	 * @return Written Bytes , <0 ERROR
	 */
	@Override
	public synchronized int write(byte[] buffer, int offset, int count) {
		int nResult = 0;
		
		// Without a receive thread nothing is sent and 0 is returned. Negative results come from
		// the port path instead.
		if ( mReceiveThread == null ) {
			ATLog.e(TAG, "ERROR. write(%s) - Failed to invalid receive", HexaUtil.toString(buffer, offset, offset + count));
		} else {
			// Write
			nResult = mReceiveThread.write( buffer, offset, count );
		}
		return nResult;
	}

	/**
	 * Function		: write
	 * Description	: Write data on usb
	 * @param buffer
	 * @param offset
	 * @param count
	 * @param timeout
	 * @return Written Bytes , <0 ERROR
	 */
	@Override
	public synchronized int write(byte[] buffer, int offset, int count, int timeout) {
		int nResult = 0;
		
		if ( mReceiveThread == null ) {
			ATLog.e(TAG, "ERROR. write(%s) - Failed to invalid receive", HexaUtil.toString(buffer, offset, offset + count));
		} else {
			// Write
			nResult = mReceiveThread.write( buffer, offset, count, timeout );
		}
		return nResult;
	}

	/**
	 * Function		: available
	 * Description	: Number of received bytes in the queue
	 * @return
	 */
	@Override
	public int available() {
		// Bytes already received by the receive thread but not yet read.
		return mQueue.getSize();
	}
	
	/**
	 * Function		: read
	 * Description	: Read data from usb.
	 * 						Thread will be wait for any data.
	 * @param buffer
	 * @param offset
	 * @param count
	 * @return
	 */
	@Override
	public int read(byte buffer[], int offset, int count) {
		int nReadBytes = 0;
		int nDequeueBytes = 0;

		// Blocks with no time limit until at least one byte is queued. It then returns what a
		// single dequeue gives, which may be fewer than count. An interrupt returns -2 and a
		// dequeue failure returns -1.
		synchronized(mQueue) {
			while( mQueue.getSize() == 0 ) {
				try {
					mQueue.wait();
				} catch (InterruptedException e) {
					ATLog.e(TAG, e, "ERROR. read(%d) - Failed to read data , Interrupted Excepton", count);
					return -2;
				}
			}
		}
		// Dequeue
		if ( mQueue.getSize() > 0 ) {
			try {
				nDequeueBytes = mQueue.dequeue( buffer, offset+nReadBytes, count-nReadBytes );
				nReadBytes += nDequeueBytes;
			} catch ( Exception e ) {
				ATLog.e(TAG, e, "ERROR. read(%d) - Failed to read data", count);
				nReadBytes = -1;
			}
		}
		return nReadBytes;
	}

	/**
	 * Function		: read
	 * Description	: Read data from usb
	 * 						Thread will be wait for any data.
	 * @param buffer
	 * @param offset
	 * @param count
	 * @param timeout
	 * @return
	 */
	@Override
	public int read(byte buffer[], int offset, int count, int timeout) {
		int nReadBytes = 0;
		int nDequeueBytes = 0;

		// The overall timeout is measured from this start time, not per wait.
		long lTick = System.currentTimeMillis();
		// Keeps dequeuing until count bytes are gathered. Each chunk lands at offset plus the
		// bytes already read.
		while ( nReadBytes < count ) {
			nDequeueBytes = 0;
			
			synchronized(mQueue) {
				if( mQueue.getSize() == 0 ) {
					try {
						mQueue.wait(timeout);
					} catch (InterruptedException e) {
						ATLog.e(TAG, e, "ERROR. read(%d) - Failed to read data , Interrupted Excepton", count);
						return -2;
					}
				}
			}
			// Dequeue
			try {
				if ( mQueue.getSize() > 0 ) {
					nDequeueBytes = mQueue.dequeue( buffer, offset+nReadBytes, count-nReadBytes );
				} 
				else if ( System.currentTimeMillis() - lTick >= timeout ) {
					ATLog.e(TAG, "ERROR. read(%d) - Failed to read data, timeout[%d]", count, timeout);
					return nReadBytes;
				}
				nReadBytes += nDequeueBytes;
			} catch ( Exception e ) {
				ATLog.e(TAG, e, "ERROR. read(%d) - Failed to read data", count);
				nReadBytes = -1;
				break;
			}
		}
		return nReadBytes;
	}
	
	/**
	 * Function		: stopConnectThread
	 * Description	: Stop connect thread 
	 */
	private synchronized void stopConnectThread() {
		// cancel joins, so this blocks until open() has finished, including any wait for the
		// user's permission answer.
		if ( mConnectThread != null ) {
			// Request to terminate thread
			mConnectThread.cancel();
			// Clear thread variable
			mConnectThread = null;
			ATLog.i(TAG, 7, "INFO. stopConnectThread()");
		}
	}
	
	/**
	 * Function		: startReceiveThread
	 * Description	: Start receive thread for receiver
	 */
	private synchronized void startReceiveThread() {
		
		// Stop connect thread
		stopConnectThread(); 
		// Start receive thread
		try {
			// New receive thread
			mReceiveThread = new ReceiveThread( mUsbPort );
		} catch (Exception e) {
			// Report
			ATLog.e(TAG, e, "ERROR. startReceiveThread() - Failed to start recieve thread");
			// Set state
			setState (ConnectState.Disconnected, null);
			return;
		}
		// Start
		ReceiveThread receiveThread = mReceiveThread;
		receiveThread.start();
		// Wait
		while( receiveThread.getState() == Thread.State.NEW ) {
			AppUtil.sleep(100);
		}
		ATLog.i(TAG, 7, "INFO. startReceiveThread()");
	}
		
	/**
	 * Function		: stopReceiveThread
	 * Description	: Stop receive thread
	 */
	private synchronized void stopReceiveThread() {
		// cancel closes the port before joining, so the receive loop's read fails and the thread
		// can end.
		if ( mReceiveThread != null ) {
			// Request to terminate thread.
			mReceiveThread.cancel();
			// Clear thread variable
			mReceiveThread = null;
			ATLog.i(TAG, 7, "INFO. stopReceiveThread()");
		}
	}

	/**
	 * Function		: getUserPermission
	 * Description	: Get user permission , it will be allocated permission with OS process.
	 * @param usbDevice
	 * @return
	 */
	private boolean getUserPermission(final UsbDevice usbDevice) {
		// Blocks the caller, polling every 100 ms. The flags it polls are set by mUsbReceiver, so
		// this must not run on the thread that delivers those broadcasts. Here it runs on
		// ConnectThread.
		boolean bCheckResult = false;
		
		// The answer arrives through mPermissionIntent. mUsbReceiver stores it in
		// mIsUserGrantAction and clears mIsWaitUserGrantAction.
		mIsWaitUserGrantAction = true;
		mUsbManager.requestPermission(usbDevice, mPermissionIntent); 
		
		// Wait for grant action until the manager reports the same permission
		while ( (mIsUserGrantAction == false && mIsWaitUserGrantAction == true) || bCheckResult != mIsUserGrantAction ) {
			bCheckResult = mUsbManager.hasPermission(usbDevice);
			AppUtil.sleep(100);
		}
		
		String szProductName = usbDevice.getProductName();
		ATLog.i(TAG, 7, "INFO. getUserPermission(%s) - [%s]", (szProductName == null) ? "" : szProductName, mIsUserGrantAction);
		// The result is the broadcast's answer, not the last hasPermission value.
		return mIsUserGrantAction;
	}
	
	/**
	 * Function		: getUsbCdcDevice
	 * Description	: Detect USB Device
	 * @throws Exception
	 */
	private UsbSerialDriver getUsbCdcDevice() throws Exception {
		// Returns the first driver the prober lists and throws when the list is empty or the entry
		// is null. Other drivers only appear in the log dump.
		List<UsbSerialDriver> listUsbDriver = null;
		
		try {
			listUsbDriver = mUsbProber.findAllDrivers( mUsbManager );
		} catch (Exception e) {
			ATLog.e(TAG, "INFO. getUsbCdcDevice() - Failed to found usb driver - exception error");
		}
		
	
		// Verify detection results.
		if ( listUsbDriver.size() == 0 ) {
			// Raise error.
			ATLog.e(TAG, "ERROR. getUsbCdcDevice() - Failed to found the usb driver");
			// throw a exception
			throw new NullPointerException("Failed to found the usb driver");
		}

		// Get UsbSerialDriver
		UsbSerialDriver usbDriver = listUsbDriver.get(0);

		// Validate the usb driver.
		if ( usbDriver == null ) {
			// Raise error.
			ATLog.e(TAG, "ERROR. getUsbCdcDevice() - usb driver is null");
			// throw a exception
			throw new NullPointerException("usb driver is null");
		}

		// Dump USB device information.
		if ( ATLog.isLogging(ENABLE_USB_INFO_LEVEL) ) {
			for ( final UsbSerialDriver entry : listUsbDriver ) {
				ATLog.i(TAG, 7, "INFO. getUsbCdcDevice() - Detect USB : [%s, %s(%04X), %s(%04X), %s]",
						(entry.getDevice().getDeviceName() == null) ? "" :
							entry.getDevice().getDeviceName(),
						(entry.getDevice().getManufacturerName() == null) ? "" :
							entry.getDevice().getManufacturerName(), entry.getDevice().getVendorId(),
						(entry.getDevice().getProductName() == null) ? "" :
							entry.getDevice().getProductName(), entry.getDevice().getProductId(),
						(entry.getDevice().getSerialNumber() == null) ? "" :
							entry.getDevice().getSerialNumber()
						);
			}
		}

		// Get USB Device 
		UsbDevice usbDevice = usbDriver.getDevice();
		if ( usbDevice == null ) {
			// Raise error.
			ATLog.e(TAG, "ERROR. getUsbCdcDevice() - USB Device is null");
			// throw a exception
			throw new NullPointerException("usb device is null");
		}

		// The interface scan only logs. Finding or not finding a CDC data interface does not
		// change which driver is returned.
		for ( int i = 0 ; i < usbDevice.getInterfaceCount() ; ++i ) {
			UsbInterface usbInterface = usbDevice.getInterface(i);
			
			if ( ATLog.isLogging(ENABLE_USB_INFO_LEVEL) ) {
				// Print interface infomation.
				ATLog.i(TAG, 7, "INFO. getUsbCdcDevice() - Interface [%s] , Class [%d] , Sub Class [%d]",
						(usbInterface.getName() == null) ? "" : usbInterface.getName(), 
								usbInterface.getInterfaceClass(), usbInterface.getInterfaceSubclass());
			}
			// Detect CDC interface.
			if ( usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA ) {
				ATLog.d(TAG, 7,
						"INFO. getUsbCdcDevice() - Detected USB CDC Device.");
			}
		}

		ATLog.i(TAG, 7, "INFO. getUsbCdcDevice()");
		return usbDriver;
	}
	
	/**
	 * Function		: detectCdcDevice
	 * Description	: Get the device name of the attached USB serial device
	 * @return device name, or null if no device was found
	 */
	private String detectCdcDevice() throws Exception {
		String szUsbDeviceName = null;
		
		// A driver already held is reported without probing again.
		if ( mUsbDriver != null ) {
			ATLog.i(TAG, 7, "INFO. detectCdcDevice() - Already USB Driver is opened");
			szUsbDeviceName = mUsbDriver.getDevice().getDeviceName();
		} else {
			UsbSerialDriver usbCdcDriver = null;
			
			try {
				// Probe failures are turned into a null name instead of an exception.
				usbCdcDriver = getUsbCdcDevice();
			} catch (Exception e) {
				ATLog.e(TAG, "ERROR. detectCdcDevice() - Failed to found the usb drvier");
			}
			if ( usbCdcDriver == null ) {
				szUsbDeviceName = null;
			} else {
				szUsbDeviceName = usbCdcDriver.getDevice().getDeviceName();
				ATLog.i(TAG, 7, "INFO. detectCdcDevice() - %s", (szUsbDeviceName == null) ? "" : szUsbDeviceName);
			}
		}
		return szUsbDeviceName;
	}
	
	/**
	 * Function 	: open
	 * Description 	: Open a usb device and enable rts and dtr
	 * 
	 * @return boolean TRUE UsbDevice Opened, FALSE UsbDevice Failed to open
	 * @throws Exception 	
	 */
	private boolean open(final String szDevPath) throws Exception {
		boolean bResult = true;
		
		// Treated as already open only when a driver is held, permission was granted and the
		// opened flag is set. Otherwise the driver is probed again.
		if ( mUsbDriver != null && mIsUsbPermission == true && mIsUsbOpened == true ) {
			ATLog.i(TAG, 7, "INFO. open(%s) - Already USB Driver is opened", szDevPath);
		} else {
			try {
				mUsbDriver = getUsbCdcDevice();
			} catch (Exception e) {
				bResult = false;
			}
			if ( bResult == false ) {
				// Raise error.
				ATLog.e(TAG, "ERROR. open(%s) - Failed to found the usb drvier", szDevPath);
			}
			else if ( mUsbDriver == null ) {
				ATLog.e(TAG, "INFO. open(%s) - USB Driver is null", szDevPath);
				bResult = false;
			} else {
				// Permission is checked first, so the user is asked only when it is not already
				// granted.
				mIsUsbPermission = mUsbManager.hasPermission(mUsbDriver.getDevice());
				if ( mIsUsbPermission == false ) {
					ATLog.i(TAG, 7, "INFO. open(%s) - request USB Permission", szDevPath);
					mIsUsbPermission = getUserPermission(mUsbDriver.getDevice());
				}
				
				// Verify permission flag
				if ( mIsUsbPermission == false ) {
					// The driver is dropped, so the next open probes again.
					mUsbDriver = null;
					// Raise error, we could not process without user permission

					ATLog.e(TAG, "ERROR. open(%s) - USB Port don't get permission", szDevPath);
					bResult = false;
				} else {
					// Use the first port of the driver
					List<UsbSerialPort> lstUsbPort = mUsbDriver.getPorts();
					// Only the first port of the driver is used.
					mUsbPort = lstUsbPort.get(0);
					
					if ( mUsbPort == null ) {
						ATLog.e(TAG, "ERROR. open(%s) - USB Port is null", szDevPath);
						bResult = false;
					}
					else {
						// openDevice returns null when the device cannot be opened.
						UsbDeviceConnection usbConnection = mUsbManager.openDevice(mUsbDriver.getDevice()); 
						if ( usbConnection == null ) {
							ATLog.e(TAG, "ERROR. open(%s) - USB Connection is null", szDevPath);
							bResult = false;
						} else {
							// Try to open the USB Port
							try {
								// If the port cannot open, the connection it was given is closed
								// here.
								mUsbPort.open(usbConnection);
							} catch (IOException e) {
								ATLog.e(TAG, "ERROR. open(%s) - Failed to open the USB Port", szDevPath);
								mUsbDriver = null;
								usbConnection.close();
								return false;
							}
							
							// Set dtr
							try {
								// DTR is raised before RTS. A negative result counts as failure
								// and closes the connection. After a DTR failure, RTS is not
								// attempted.
								int nDtrResult = mUsbPort.setDTR(true);
								if ( nDtrResult < 0 ) {
									ATLog.e(TAG, "ERROR. open(%s) - Failed to set DTR of the USB Port [%d]", szDevPath, nDtrResult);
									mUsbDriver = null;
									usbConnection.close();
									bResult = false;
								}
							} catch (IOException e) {
								ATLog.e(TAG, e, "ERROR. open(%s) - Failed to set DTR of the USB Port", szDevPath);
								mUsbDriver = null;
								usbConnection.close();
								return false;
							}
							
							// Set Rts
							if ( bResult == true ) {
								try {
									int nRtsResult = mUsbPort.setRTS(true);
									if ( nRtsResult < 0 ) {
										ATLog.e(TAG, "ERROR. open(%s) - Failed to set RTS of the USB Port[%d]", szDevPath, nRtsResult);
										mUsbDriver = null;
										usbConnection.close();
										bResult = false;
									}
								} catch (IOException e) {
									ATLog.e(TAG, e, "ERROR. open(%s) - Failed to set RTS of the USB Port", szDevPath);
									mUsbDriver = null;
									usbConnection.close();
									return false;
								}
							}
							
							if ( bResult == true ) {
								ATLog.i(TAG, 7, "INFO. open(%s)", szDevPath);
							}
						}
					}
				}
			}
		}
		return bResult;
	}
	
	
	/**
	 * Function		: close
	 * Description	: Close a usb device , it will disable rts and dtr
	 * @throws Exception
	 */
	private void close() throws Exception {
		// Clears RTS, then DTR, then closes the port, the reverse of open. Each failure is only
		// logged, so the later steps still run.
		int nResult;
		
		// Stop RTS
		try {
			if ( mUsbPort != null ) {
				nResult = mUsbPort.setRTS(false);
				if ( nResult < 0 ) {
					ATLog.e(TAG, "ERROR. close() - Failed to clear RTS of the USB Port[%d]", nResult);
				}
			}
		} catch (IOException e) {
			ATLog.e(TAG, e, "ERROR. close() - Failed to clear RTS of the USB Port - IOException");
		}
		// Stop DTR
		try {
			if ( mUsbPort != null ) {
				nResult = mUsbPort.setDTR(false);
				if ( nResult < 0 ) {
					ATLog.e(TAG, "ERROR. close() - Failed to clear DTR of the USB Port[%d]", nResult);
				}
			}
		} catch (IOException e) {
			ATLog.e(TAG, e, "ERROR. close() - Failed to clear DTR of the USB Port - IOException");
		}
		// Close Port
		try {
			if ( mUsbPort != null ) { 
				mUsbPort.close(); 
				mUsbPort = null;
			}
		} catch (IOException e) {
			ATLog.e(TAG, "ERROR. close() - Failed to close the USB Port");
		}
		// The opened flag and driver are reset even if closing the port failed, so the next open
		// starts from a fresh probe.
		mIsUsbOpened = false;
		mUsbDriver = null;
		ATLog.i(TAG, 7, "INFO. close()");
	}

	// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	
	/**
	 * The BroadcastReceiver that notifies of USB permission and attach/detach events.
	 */
	private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			ATLog.i(TAG, 7, "INFO. $mUsbReceiver.onReceiver() - action [%s] AutoConnect[%s] Attach[%s] Open[%s]", 
					action, mIsAutoConnect, mIsDeviceAttached, mIsUsbOpened
					);
			 
			// Ends the wait loop in getUserPermission by recording the answer and clearing the
			// wait flag.
			if (ACTION_USB_PERMISSION.equals(action)) {
				// Get Grant information
				mIsUserGrantAction =  intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
						false);
				// Set wait for grant information. 
				mIsWaitUserGrantAction = false;
				// Verify grant information.
				if ( mIsUserGrantAction == false ) {
					ATLog.e(TAG, "ERROR. $mUsbReceiver.onReceiver() - Failed to obtain permission for USB Device");
				}
			} else if ( UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) == true ) {
				// Another device unplugged leaves this transport as it is.
				if ( mUsbDriver != null && !mUsbDriver.getDevice().equals(intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)) ) {
					return;
				}
				// Set attach state.
				if ( mIsAutoConnect == true ) {
					// With auto-connect on, detaching an open device disconnects it. The attached
					// flag is cleared in every case.
					try {
						if ( mIsDeviceAttached == true && mIsUsbOpened == true ) {
							disconnect();
						} 
					} catch (Exception e) {
						ATLog.e(TAG, "ERROR. $mUsbReceiver.onReceiver() - Failed to disconnect the USB Port");
						// Set state
						mIsDeviceAttached = false;
					}
				}
				mIsDeviceAttached = false;
			} else if ( UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) == true ) {
				// Set attach state.
				mIsDeviceAttached = true;
				// With auto-connect on, attaching a device starts a connect. connect() only waits
				// until the connect thread is alive, so the permission wait runs on that thread
				// and not on this broadcast thread.
				if ( mIsAutoConnect == true ) {
					try {
						if ( mIsDeviceAttached == true && mIsUsbOpened == false ) {
							connect();
						}
					} catch (Exception e) {
						ATLog.e(TAG, "ERROR. $mUsbReceiver.onReceiver() - Failed to connect the USB Port");
					}
				}
			}
		}
	};

	// +++++++++++++++++++++++++++++++++++ CLASSES ++++++++++++++++++++++++++++++++++++++++++++++
	
	private class ConnectThread extends Thread {
		
		private volatile boolean mCanceled = false;
		
		public ConnectThread() throws Exception {
			
		}

		@Override
		public void run() {
			ATLog.i(TAG, 7, "+++ INFO. $ConnectThread.run()");
			// Open
			try {
				// The path argument is only used in log messages.
				mIsUsbOpened = open("");
			} catch (Exception e) {
				ATLog.e(TAG, "ERROR. $ConnectThread.run() - Failed to open the USB Port");
				// Close 
				try {
					close();
				} catch (Exception e1) {
					ATLog.e(TAG, e1, "ERROR. $ConnectThread.run() - Failed to close the USB Port");
				}
				// Set state
				setState(ConnectState.Disconnected, null);
				return;
			}
			
			// The reference is cleared under the transport's lock before the receive thread
			// starts. startReceiveThread calls stopConnectThread, which would otherwise join this
			// same thread and never return.
			synchronized(ATransportUsb.this) {
				// Clear thread variable
				mConnectThread = null;
			}
			if ( mIsUsbOpened == true && mCanceled == false ) {
				// Start receive thread
				startReceiveThread();
			} else {
				// Close 
				try {
					close();
				} catch (Exception e1) {
					ATLog.e(TAG, e1, "ERROR. $ConnectThread.run() - Failed to close the USB Port");
				}
				// Set state
				setState (ConnectState.Disconnected, null);
			}
			ATLog.i(TAG, 7, "--- INFO. $ConnectThread.run()");
		}

		/**
		 * cancel
		 */
		public void cancel() {
			// The connect thread is not interrupted. cancel waits for open() to finish.
			mCanceled = true;
			if ( isAlive() == true ) {
				try {
					// Waiting on the transport's lock releases it, so run() can still take it.
					while ( isAlive() == true ) {
						ATransportUsb.this.wait(100);
					}
				} catch (InterruptedException e) {
					ATLog.e(TAG, e, "ERROR. $ConnectThread.cancel() - Failed to wait terminate receive thread");
				}
			}
			ATLog.i(TAG, 7, "INFO. $ConnectThread.cancel()");
		}
	};
	
	private class ReceiveThread extends Thread { 
		
		private final UsbSerialPort mPort;
		
		
		public ReceiveThread(UsbSerialPort port) {
			mPort = port;
		}

		@Override
		public void run() {
			byte[] buffer = new byte[MAX_BUFFER_SIZE];
			int nReadBytes;
			int nEnqueueBytes = 0;
			// Connected is reported only once this thread runs, after the port has been opened.
			ATLog.i(TAG, 7, "+++ INFO. $ReceiveThread.run()");
			
			// Set state
			setState(ConnectState.Connected, null);
			
			// The loop ends only when mPort.read throws.
			do {
				try {
					nReadBytes = mPort.read(buffer);
					if ( ATLog.isLogging(9) ) {
						ATLog.i(TAG, 9, "RECV. [%4d] [%s]", nReadBytes, HexaUtil.toString(buffer, 0, nReadBytes));
					}
				} catch (Exception e) {
					// Close connection 
					try {
						// On a read error the thread closes the port, reports Disconnected and
						// clears its own reference, so later writes see no receive thread.
						close();
					} catch (Exception e1) {
						ATLog.e(TAG, e, "ERROR. $ReceiveThread.run() - Failed to close the usb port");
					}
					// Set state
					setState(ConnectState.Disconnected, null);
					// Clear thread variable
					mReceiveThread = null;
					ATLog.i(TAG, 7, "--- INFO. $ReceiveThread.run()");
					return;
				}
				// Reads that return no bytes are skipped.
				if ( nReadBytes > 0 ) {
					try {
						synchronized(mQueue) {
							nEnqueueBytes = mQueue.enqueue( buffer, 0, nReadBytes);
							// Wakes readers blocked in read() while still holding the queue lock
							// they wait on.
							mQueue.notifyAll();
						}
						// Verify capacity
						checkBufferSize(nEnqueueBytes);
					} catch (Exception e) {
						ATLog.e(TAG, e, "ERROR. $ReceiveThread.run() - Failed to enqueue");
					}
				}
			} while(true);
		}

		/**
		 * cancel
		 */
		public void cancel() {
			// Close connection 
			try {
				// Closing first lets a blocked read fail, so the join below can finish.
				close();
			} catch (Exception e) {
				ATLog.e(TAG, e, "ERROR. $ReceiveThread.cancel() - Failed to close the usb port");
			}
			// Wait terminate receive thread
			if ( isAlive() == true ) {
				try {
					join();
				} catch (InterruptedException e) {
					ATLog.e(TAG, e, "ERROR. $ReceiveThread.cancel() - Failed to wait terminate receive thread");
				}
			}
			ATLog.i(TAG, 7, "INFO. $ReceiveThread.cancel()");
		}
		
		/**
		 * Function		: write
		 * Description	: Write data
		 * @param data
		 * @param offset
		 * @param count
		 * @return
		 */
		public int write(byte[] data, int offset, int count) {
			int nResult = 0;
			
			// Null data returns 0. A missing port returns -1 and a failed write returns -2.
			if ( data == null ) {
				ATLog.e(TAG, "ERROR. write() - Data is null");
				nResult = 0;
			}
			else if ( mPort == null ) {
				ATLog.e(TAG, "ERROR. write(%s, %d, %d) - Failed to initialize the usb port", HexaUtil.toString(data, offset, offset + count), offset, count);
				nResult = -1;
			} 
			else {
				try {
					mPort.write(data, offset, count);
					// On success, count is reported as written.
					nResult = count;
				} catch (Exception e) {
					ATLog.e(TAG, e, "ERROR. write(%s, %d, %d) - Failed to write data", HexaUtil.toString(data, offset, offset + count), offset, count);
					nResult = -2;
					return nResult;
				}
				if ( ATLog.isLogging(9) ) {
					ATLog.i(TAG, 9, "SEND. [%s<%s>] [%04d][%s]", getDeviceType(), getAddress(), nResult, HexaUtil.toString(data, offset, offset + count));
				}
			}
			return nResult;
		}
		
		/**
		 * Function		: write
		 * Description	: Write data
		 * @param data
		 * @param offset
		 * @param count
		 * @param timeout
		 * @return > 0 Written Bytes, < 0 Error
		 */
		public int write(byte[] data, int offset, int count, int timeout) {
			int nResult = 0;
			
			if ( data == null ) {
				ATLog.e(TAG, "ERROR. write() - Data is null");
				nResult = 0;
			}
			else if ( mPort == null ) {
				ATLog.e(TAG, "ERROR. write(%s, %d, %d, %d) - Failed to initialize the usb port", HexaUtil.toString(data, offset, offset + count), offset, count, timeout);
				nResult = -1;
			} 
			else {
				try {
					mPort.write(data, offset, count, timeout);
					nResult = count;
				} catch (Exception e) {
					ATLog.e(TAG, e, "ERROR. write(%s, %d, %d, %d) - Failed to write data", HexaUtil.toString(data, offset, offset + count), offset, count, timeout);
					nResult = -2;
					return nResult;
				}
				if ( ATLog.isLogging(9) ) {
					ATLog.i(TAG, 9, "SEND. [%s<%s>] [%04d][%s]", getDeviceType(), getAddress(), nResult, HexaUtil.toString(data, offset, offset + count));
				}
			}
			return nResult;
		}
	}
}
