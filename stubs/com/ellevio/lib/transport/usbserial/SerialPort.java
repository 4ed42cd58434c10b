package com.ellevio.lib.transport.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

/**
 * Stand-in for the USB serial driver library (see SerialProber): the serial port of a CDC-ACM
 * device. Data goes over the bulk endpoints of the CDC data interface; DTR and RTS are set with
 * SET_CONTROL_LINE_STATE on the communication interface. The reader needs no baud rate.
 */
public final class SerialPort {

	/** A class request from host to interface, SET_CONTROL_LINE_STATE, and its DTR and RTS bits. */
	private static final int REQUEST_TYPE = UsbConstants.USB_TYPE_CLASS | 0x01;
	private static final int SET_CONTROL_LINE_STATE = 0x22;
	private static final int DTR = 0x01;
	private static final int RTS = 0x02;

	private static final int TIMEOUT = 1000;
	private static final int READ_TIMEOUT = 200;

	private final UsbDevice device;
	private volatile UsbDeviceConnection connection;
	private UsbInterface control;
	private UsbInterface data;
	private UsbEndpoint in;
	private UsbEndpoint out;
	private int lineState;

	SerialPort(UsbDevice device) {
		this.device = device;
	}

	/** Finds the communication and data interfaces and the data's bulk endpoints, and claims both. */
	public void open(UsbDeviceConnection connection) throws IOException {
		for (int i = 0; i < device.getInterfaceCount(); i++) {
			UsbInterface candidate = device.getInterface(i);
			if (candidate.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
				control = candidate;
			} else if (candidate.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
				data = candidate;
				for (int e = 0; e < data.getEndpointCount(); e++) {
					UsbEndpoint endpoint = data.getEndpoint(e);
					if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
						if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
							in = endpoint;
						} else {
							out = endpoint;
						}
					}
				}
			}
		}
		if (control == null || in == null || out == null) {
			throw new IOException("Not a CDC-ACM device: " + device.getDeviceName());
		}
		if (!connection.claimInterface(control, true) || !connection.claimInterface(data, true)) {
			throw new IOException("Could not claim the interfaces of " + device.getDeviceName());
		}
		lineState = 0;
		this.connection = connection;
	}

	/** Returns the control transfer's result, negative when it fails. */
	public int setDtr(boolean value) throws IOException {
		return setLine(DTR, value);
	}

	public int setRts(boolean value) throws IOException {
		return setLine(RTS, value);
	}

	private int setLine(int line, boolean value) throws IOException {
		UsbDeviceConnection current = opened();
		lineState = value ? lineState | line : lineState & ~line;
		return current.controlTransfer(REQUEST_TYPE, SET_CONTROL_LINE_STATE, lineState, control.getId(), null, 0, TIMEOUT);
	}

	/**
	 * Waits for data and returns its length. Throws once the port is closed or the device is gone;
	 * a transfer that fails sooner than its timeout tells the two apart from a quiet line.
	 */
	public int read(byte[] buffer) throws IOException {
		while (true) {
			UsbDeviceConnection current = opened();
			long start = System.nanoTime();
			int count = current.bulkTransfer(in, buffer, buffer.length, READ_TIMEOUT);
			if (count > 0) {
				return count;
			}
			if (count < 0 && System.nanoTime() - start < READ_TIMEOUT * 1000000L) {
				throw new IOException("USB read failed");
			}
		}
	}

	public void write(byte[] buffer, int offset, int length) throws IOException {
		if (opened().bulkTransfer(out, buffer, offset, length, TIMEOUT) < 0) {
			throw new IOException("USB write failed");
		}
	}

	public void close() throws IOException {
		UsbDeviceConnection current = opened();
		connection = null;
		current.releaseInterface(data);
		current.releaseInterface(control);
		current.close();
	}

	private UsbDeviceConnection opened() throws IOException {
		UsbDeviceConnection current = connection;
		if (current == null) {
			throw new IOException("The port is closed");
		}
		return current;
	}
}
