package com.ellevio.lib.transport.usbserial;

import android.hardware.usb.UsbDevice;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the USB serial driver library (see SerialProber): a CDC-ACM device and its one
 * serial port.
 */
public final class SerialDriver {

	private final UsbDevice device;
	private final List<SerialPort> ports;

	SerialDriver(UsbDevice device) {
		this.device = device;
		this.ports = Collections.singletonList(new SerialPort(device));
	}

	public UsbDevice getDevice() {
		return device;
	}

	public List<SerialPort> getPorts() {
		return ports;
	}
}
