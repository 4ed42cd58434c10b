package com.ellevio.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.ellevio.lib.transport.gatt.GattUuids;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.Pipe;
import java.util.Arrays;

/**
 * Test wiring: the simulated reader as a Bluetooth LE peripheral. Robolectric's GATT shadow serves
 * its connection, MTU, service discovery and notification switch; this adds the two things that
 * shadow lacks: a write is acknowledged later, from another thread, as the Bluetooth stack does,
 * and the reader's answers come back as notifications of the characteristic. Use with
 * {@code @Config(shadows = SimulatedReaderGatt.class)}.
 */
@Implements(BluetoothGatt.class)
public class SimulatedReaderGatt extends ShadowBluetoothGatt {

	/** The status that the reader's writes are acknowledged with; a test sets another to fail them. */
	public static volatile int writeStatus = BluetoothGatt.GATT_SUCCESS;

	@RealObject
	private BluetoothGatt gatt;

	private BluetoothGattCharacteristic characteristic;
	private volatile boolean linked;
	private InputStream in;
	private OutputStream out;

	/** Puts the reader at the address: a GATT connection the app opens to it links up a moment later. */
	public static void place(String address, SimulatedReader reader) {
		shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address))
				.setGattConnectionInterceptor(gatt -> ((SimulatedReaderGatt) Shadow.extract(gatt)).serve(address, reader));
	}

	private void serve(String address, SimulatedReader reader) {
		BluetoothGattService service = new BluetoothGattService(GattUuids.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		characteristic = new BluetoothGattCharacteristic(GattUuids.WRITE_CHARACTERISTIC_UUID,
				BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_WRITE);
		service.addCharacteristic(characteristic);
		addDiscoverableService(service);
		allowCharacteristicNotification(characteristic);
		new Thread(() -> {
			try {
				Pipe toReader = Pipe.open();
				Pipe toApp = Pipe.open();
				reader.open(Channels.newInputStream(toReader.source()), Channels.newOutputStream(toApp.sink()));
				out = Channels.newOutputStream(toReader.sink());
				in = Channels.newInputStream(toApp.source());
				Thread.sleep(100);
				linked = true;
				notifyConnection(address);
				byte[] buffer = new byte[20];
				int count;
				while ((count = in.read(buffer)) > 0) {
					byte[] value = Arrays.copyOf(buffer, count);
					characteristic.setValue(value);
					getGattCallback().onCharacteristicChanged(gatt, characteristic, value);
				}
			} catch (IOException | InterruptedException e) {
				// the link is down
			}
			drop(19); // remote device ended the connection
		}).start();
	}

	private synchronized void drop(int status) {
		if (linked) {
			linked = false;
			try {
				in.close();
				out.close();
			} catch (IOException e) {
				// already closed
			}
			new Thread(() -> getGattCallback().onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED)).start();
		}
	}

	/** The reader grants only the default MTU, so the app's longer commands go in several writes. */
	@Implementation
	@Override
	protected boolean requestMtu(int mtu) {
		return super.requestMtu(23);
	}

	@Implementation
	@Override
	protected void disconnect() {
		drop(BluetoothGatt.GATT_SUCCESS);
	}

	@Implementation
	@Override
	protected boolean writeCharacteristic(BluetoothGattCharacteristic written) {
		try {
			out.write(written.getValue());
		} catch (IOException e) {
			return false;
		}
		new Thread(() -> getGattCallback().onCharacteristicWrite(gatt, written, writeStatus)).start();
		return true;
	}
}
