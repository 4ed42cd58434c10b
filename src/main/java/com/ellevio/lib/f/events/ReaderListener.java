package com.ellevio.lib.f.events;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.transport.types.ConnectionState;

/**
 * Every callback runs on the main thread, and only on the most recently added listener.
 */
public interface ReaderListener
{

	public void onReaderStateChange(BaseReader reader, ConnectionState state, Object data);

	public void onReaderActionChanged(BaseReader reader, ErrorCode error, RfidCommand command, Object data);

	public void onOperationModeChanged(BaseReader reader, ScanMode mode, Object data);

	public void onBatteryState(BaseReader reader, int battery, Object data);

	public void onKeyChanged(BaseReader reader, KeyType keyType, KeyAction action, Object data);
	
	/**
	 * Receives KeyEvent messages, which carry the USB charger's source and state. onKeyChanged
	 * receives KeyChangeEvent messages with a key type and action.
	 */
	public void onUsbChargerChanged(BaseReader reader, ChargeSource source, InsertState state);

	/**
	 * A tag read by an inventory: its EPC, and an AntennaSample (RSSI and phase) when report RSSI
	 * is on, else null.
	 */
	public void onReaderReadTag(BaseReader reader, String epc, Object data);

	/**
	 * The result of a tag memory read, write, lock or perma-lock: the tag's EPC and the data read.
	 */
	public void onReaderAccessResult(BaseReader reader, ErrorCode error, RfidCommand command, String epc, String data, Object sample);

	/**
	 * A barcode read by decoding: its symbology, its code ID and its data.
	 */
	public void onReaderReadBarcode(BaseReader reader, BarcodeSymbology symbology, String codeId, String barcode, Object data);

	public void onReaderPowerGainChanged(BaseReader reader, int powerGain, Object data);

}
