/*
 * Turns reader callbacks into listener calls. The notify methods for state, action, mode, battery,
 * key, USB charger and notification wrap their arguments in an event and post it to a Handler on
 * the main looper, where MessageHandler calls the listener. The tag, access, barcode and
 * power-gain methods instead call the listener directly on the caller's thread. Only the most
 * recently added listener receives anything, and every method that touches the listener list is
 * synchronized on the dispatcher.
 */
package com.ellevio.lib.f.events;

import android.os.Handler;
import android.os.Looper;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.DeviceAlert;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.transport.types.ConnectionState;

import java.util.ArrayList;

public class EventDispatcher
{
	final static String				TAG				= "a";

	/**
	 * The field initializer runs before the constructor body, so the callback already exists when
	 * the Handler is built from it.
	 */
	@SuppressWarnings("unused")
	private Handler.Callback		callback		= new MessageHandler(this);

	// Message Handler
	private Handler					handler			= null;

	// Listeners
	private ArrayList				listeners		= new ArrayList();

	public EventDispatcher()
	{
		// Because the Handler is bound to the main looper, messages are handled on the main thread
		// whatever thread called notify.
		handler = new Handler(Looper.getMainLooper(), callback);
	}

	/**
	 * Clear listener
	 */
	public final synchronized void clearListeners()
	{
		if (listeners == null)
			return;

		if (listeners != null)
		{
			listeners.clear();
			// From here on the dispatcher stays empty: addListener, removeListener and every
			// notify method return early when the list is null.
			listeners = null;
		}
	}

	public final synchronized void addListener(ReaderListener listener)
	{
		if (listeners == null)
			return;

		// Appending makes this listener the active one. A listener added twice stays active until
		// both copies are removed, since remove drops only the first match.
		listeners.add(listener);
	}

	public final synchronized void removeListener(ReaderListener listener)
	{
		if (listeners == null)
			return;

		listeners.remove(listener);
	}

	/**
	 * Notify state changed
	 */
	public final synchronized void notifyStateChanged(BaseReader reader, ConnectionState state, Object data)
	{
		if (listeners == null)
			return;

		// With no listener there is nothing to deliver, so no event or message is created.
		if (listeners.isEmpty())
			return;

		ReaderStateEvent e = new ReaderStateEvent(this, reader, state, data);
		// Only the event is queued. The listener that receives it is chosen when the main thread
		// handles the message, so a listener added in between gets it.
		handler.sendMessage(handler.obtainMessage(ReaderStateEvent.TYPE, e));
	}

	/**
	 * Notify action changed
	 */
	public final synchronized void notifyActionChanged(BaseReader reader, ErrorCode error, RfidCommand command, Object data)
	{
		if (listeners == null)
			return;

		if (listeners.isEmpty())
			return;

		ActionEvent e = new ActionEvent(this, reader, error, command, data);
		handler.sendMessage(handler.obtainMessage(ActionEvent.TYPE, e));
	}

	/**
	 * Notify operation mode
	 */
	public final synchronized void notifyOperationMode(BaseReader reader, ScanMode mode, Object data)
	{
		if (listeners == null)
			return;

		if (listeners.isEmpty())
			return;

		// Drops a Normal mode change when the reader has no tag protocol, and a Barcode change
		// when it has no sensor module.
		if (mode == ScanMode.Normal && reader.getTagProtocol() == null)
			return;

		if (mode == ScanMode.Barcode && reader.getSensorModule() == null)
			return;

		OperationModeEvent e = new OperationModeEvent(this, reader, mode, data);
		handler.sendMessage(handler.obtainMessage(OperationModeEvent.TYPE, e));
	}

	/**
	 * Notify battery
	 */
	public final synchronized void notifyBattery(BaseReader reader, int state, Object data)
	{
		if (listeners == null)
			return;

		if (listeners.isEmpty())
			return;

		BatteryEvent e = new BatteryEvent(this, reader, state, data);
		handler.sendMessage(handler.obtainMessage(BatteryEvent.TYPE, e));
	}

	/**
	 * Notify key changed
	 */
	public final synchronized void notifyKeyChanged(BaseReader reader, KeyType keyType, KeyAction action, Object data)
	{
		if (listeners == null)
			return;

		if (listeners.isEmpty())
			return;

		KeyChangeEvent e = new KeyChangeEvent(this, reader, keyType, action, data);
		handler.sendMessage(handler.obtainMessage(KeyChangeEvent.TYPE, e));
	}

	/**
	 * Notify key changed
	 */
	public final synchronized void notifyUsbChargerChanged(BaseReader reader, ChargeSource source, InsertState state, Object data)
	{
		if (listeners == null)
			return;

		if (listeners.isEmpty())
			return;

		KeyEvent e = new KeyEvent(this, reader, source, state, data);
		handler.sendMessage(handler.obtainMessage(KeyEvent.TYPE, e));
	}

	/**
	 * Notify custom changed
	 */
	public final synchronized void notifyNotificationState(BaseReader reader, DeviceAlert alert, Object data)
	{
		if (listeners == null)
			return;

		if (listeners.isEmpty())
			return;

		CustomEvent e = new CustomEvent(this, reader, alert, data);
		handler.sendMessage(handler.obtainMessage(CustomEvent.TYPE, e));
	}

	/**
	 * The module events below come from the modules' own dispatchers, on the main looper, so they
	 * go to the listener at once.
	 */
	public final void notifyReadTag(BaseReader reader, String epc, Object data)
	{
		// Runs on the calling thread without posting, and there is no try block, so an exception
		// from the listener reaches the caller.
		ReaderListener listener = currentListener();
		if (listener != null)
			listener.onReaderReadTag(reader, epc, data);
	}

	public final void notifyAccessResult(BaseReader reader, ErrorCode error, RfidCommand command, String epc, String data, Object sample)
	{
		ReaderListener listener = currentListener();
		if (listener != null)
			listener.onReaderAccessResult(reader, error, command, epc, data, sample);
	}

	public final void notifyReadBarcode(BaseReader reader, BarcodeSymbology symbology, String codeId, String barcode, Object data)
	{
		ReaderListener listener = currentListener();
		if (listener != null)
			listener.onReaderReadBarcode(reader, symbology, codeId, barcode, data);
	}

	public final void notifyPowerGain(BaseReader reader, int powerGain, Object data)
	{
		ReaderListener listener = currentListener();
		if (listener != null)
			listener.onReaderPowerGainChanged(reader, powerGain, data);
	}

	/**
	 * Most recently added listener, or null if there is none
	 */
	@SuppressWarnings("unchecked")
	final synchronized ReaderListener currentListener()
	{
		if (listeners == null)
			return null;

		// Index of the last element; an empty list gives -1 and so returns null.
		int n = listeners.size() - 1;
		if (n < 0)
			return null;

		return (ReaderListener) listeners.get(n);
	}

}
