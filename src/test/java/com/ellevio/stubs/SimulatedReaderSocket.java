package com.ellevio.stubs;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test wiring: an RFCOMM socket that the app opens to a device address reaches the simulated
 * reader registered for that address. Use with {@code @Config(shadows = SimulatedReaderSocket.class)}.
 */
@Implements(BluetoothSocket.class)
public class SimulatedReaderSocket extends ShadowBluetoothSocket {

	/** The simulated reader behind each device address. */
	public static final Map<String, SimulatedReader> READERS = new ConcurrentHashMap<>();

	@RealObject
	private BluetoothSocket socket;

	private InputStream in;
	private OutputStream out;

	@Implementation
	@Override
	protected void connect() throws IOException {
		SimulatedReader reader = READERS.get(socket.getRemoteDevice().getAddress());
		if (reader == null) {
			throw new IOException("No reader at " + socket.getRemoteDevice().getAddress());
		}
		Pipe toReader = Pipe.open();
		Pipe toApp = Pipe.open();
		reader.open(Channels.newInputStream(toReader.source()), Channels.newOutputStream(toApp.sink()));
		out = Channels.newOutputStream(toReader.sink());
		in = new FilterInputStream(Channels.newInputStream(toApp.source())) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				// As on a real Bluetooth socket, a read fails once the far end has closed.
				int count = super.read(b, off, len);
				if (count < 0) {
					throw new IOException("bt socket closed, read return: " + count);
				}
				return count;
			}
		};
	}

	@Implementation
	@Override
	protected InputStream getInputStream() {
		return in;
	}

	@Implementation
	@Override
	protected OutputStream getOutputStream() {
		return out;
	}

	@Implementation
	@Override
	protected void close() throws IOException {
		if (in != null) {
			in.close();
			out.close();
		}
	}
}
