package com.ellevio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test wiring: the simulated reader plugged in as a USB CDC-ACM device. attach() adds it to the
 * system's device list and sends the attach broadcast; a connection the app opens to it carries
 * the bytes of the data interface's bulk endpoints to and from the reader; detach() unplugs it.
 * Use with {@code @Config(shadows = SimulatedReaderConnection.class)}.
 */
@Implements(UsbDeviceConnection.class)
public class SimulatedReaderConnection extends ShadowUsbDeviceConnection {

	private static final Map<String, SimulatedReader> READERS = new ConcurrentHashMap<>();
	private static final Map<String, SimulatedReaderConnection> LINKS = new ConcurrentHashMap<>();

	@RealObject
	private UsbDeviceConnection connection;

	private InputStream in;
	private OutputStream out;

	/** Plugs in a USB device that is the given reader, with or without the app's permission to use it. */
	public static UsbDevice attach(SimulatedReader reader, boolean permitted) {
		UsbInterface control = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_COMM, 2, 1);
		control.setEndpoints(new Parcelable[] {new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 16)});
		UsbInterface data = new UsbInterface(1, 0, null, UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
		data.setEndpoints(new Parcelable[] {new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
				new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
		UsbConfiguration configuration = new UsbConfiguration(1, null, 0x80, 50);
		configuration.setInterfaces(new Parcelable[] {control, data});
		String name = "/dev/bus/usb/001/" + (100 + READERS.size());
		UsbDevice device = new UsbDevice.Builder(name, 0x1FC9, 0x0083, UsbConstants.USB_CLASS_MISC, 2, 1, "Simulated",
				"Reader", "1.00", new UsbConfiguration[] {configuration}, null, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return reader.get("serial");
					}
				});
		READERS.put(name, reader);
		shadowOf(usbManager()).addOrUpdateUsbDevice(device, permitted);
		broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, device);
		return device;
	}

	/** Unplugs it: an open link drops, the device leaves the system's list, and the detach broadcast goes out. */
	public static void detach(UsbDevice device) {
		SimulatedReaderConnection link = LINKS.remove(device.getDeviceName());
		if (link != null) {
			link.close();
		}
		shadowOf(usbManager()).removeUsbDevice(device);
		broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, device);
	}

	private static UsbManager usbManager() {
		return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
	}

	private static void broadcast(String action, UsbDevice device) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device));
	}

	@Resetter
	public static void reset() {
		READERS.clear();
		LINKS.clear();
	}

	/** Claiming the data interface opens the link to the reader. */
	@Implementation
	@Override
	protected boolean claimInterface(UsbInterface intf, boolean force) {
		if (intf.getInterfaceClass() != UsbConstants.USB_CLASS_CDC_DATA) {
			return true;
		}
		String name = ((UsbDevice) ReflectionHelpers.getField(connection, "mDevice")).getDeviceName();
		SimulatedReader reader = READERS.get(name);
		if (reader == null) {
			return false;
		}
		try {
			Pipe toReader = Pipe.open();
			Pipe toApp = Pipe.open();
			reader.open(Channels.newInputStream(toReader.source()), Channels.newOutputStream(toApp.sink()));
			out = Channels.newOutputStream(toReader.sink());
			in = Channels.newInputStream(toApp.source());
		} catch (IOException e) {
			return false;
		}
		LINKS.put(name, this);
		return true;
	}

	@Implementation
	@Override
	protected boolean releaseInterface(UsbInterface intf) {
		return true;
	}

	@Implementation
	@Override
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
		return bulkTransfer(endpoint, buffer, 0, length, timeout);
	}

	/** Out to the reader, or in from it; fails, as on a device, once the link is down. */
	@Implementation
	@Override
	protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
		try {
			if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
				out.write(buffer, offset, length);
				return length;
			}
			return in.read(buffer, offset, length);
		} catch (IOException e) {
			return -1;
		}
	}

	@Implementation
	protected void close() {
		try {
			if (in != null) {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			// already closed
		}
	}
}
