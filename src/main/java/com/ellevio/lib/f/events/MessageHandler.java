/*
 * Runs on the main looper and turns each posted event back into a listener call. The Handler
 * created by EventDispatcher calls handleMessage, which switches on msg.what, casts msg.obj to the
 * event class with that TYPE, asks the dispatcher for its current listener and calls the matching
 * method. A listener exception is logged with the event and not rethrown, so later messages are
 * still delivered.
 */
package com.ellevio.lib.f.events;

import android.os.Handler;
import android.os.Message;

import com.ellevio.lib.reader2.Logger;

final class MessageHandler implements Handler.Callback
{

	/**
	 * Kept only to read the dispatcher's current listener at delivery time.
	 */
	private EventDispatcher	dispatcher;

	MessageHandler(EventDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
	}

	@Override
	public final boolean handleMessage(Message msg)
	{

		switch (msg.what)
		{
			case ReaderStateEvent.TYPE:
			{
				// The cast relies on the matching notify method setting msg.what and msg.obj
				// together; a message with this code but another object would throw
				// ClassCastException.
				ReaderStateEvent event = (ReaderStateEvent) msg.obj;

				// The listener is read now, not when the event was posted; if none is left, the
				// event is dropped without notice.
				ReaderListener listener = dispatcher.currentListener();
				if (listener != null)
				{
					try
					{
						listener.onReaderStateChange(event.reader, event.state, event.data);
					}
					catch (Exception e)
					{
						// Logs through the event's toString, showing the reader and state, and
						// swallows the error so the main loop keeps running.
						Logger.error(EventDispatcher.TAG, e, "ERROR. onReaderStateChange([%s])", event);
					}
				}
			}
			return true;
			case ActionEvent.TYPE:
			{
				ActionEvent event = (ActionEvent) msg.obj;

				ReaderListener listener = dispatcher.currentListener();
				if (listener != null)
				{
					try
					{
						listener.onReaderActionChanged(event.reader, event.error, event.command, event.data);
					}
					catch (Exception e)
					{
						Logger.error(EventDispatcher.TAG, e, "ERROR. onReaderActionChanged([%s])", event);
					}
				}
			}
				return true;
			case OperationModeEvent.TYPE:
			{
				OperationModeEvent event = (OperationModeEvent) msg.obj;

				ReaderListener listener = dispatcher.currentListener();
				if (listener != null)
				{
					try
					{
						listener.onOperationModeChanged(event.reader, event.mode, event.data);
					}
					catch (Exception e)
					{
						Logger.error(EventDispatcher.TAG, e, "ERROR. onOperationModeChanged([%s])", event);
					}
				}
			}
				return true;
			case BatteryEvent.TYPE:
			{
				BatteryEvent event = (BatteryEvent) msg.obj;

				ReaderListener listener = dispatcher.currentListener();
				if (listener != null)
				{
					try
					{
						listener.onBatteryState(event.reader, event.battery, event.data);
					}
					catch (Exception e)
					{
						Logger.error(EventDispatcher.TAG, e, "ERROR. onBatteryState([%s])", event);
					}
				}
			}
				return true;
			case KeyChangeEvent.TYPE:
			{
				KeyChangeEvent event = (KeyChangeEvent) msg.obj;

				ReaderListener listener = dispatcher.currentListener();
				if (listener != null)
				{
					try
					{
						listener.onKeyChanged(event.reader, event.keyType, event.action, event.data);
					}
					catch (Exception e)
					{
						Logger.error(EventDispatcher.TAG, e, "ERROR. onKeyChanged([%s])", event);
					}
				}
			}
				return true;
			case KeyEvent.TYPE:
			{
				KeyEvent event = (KeyEvent) msg.obj;

				ReaderListener listener = dispatcher.currentListener();
				if (listener != null)
				{
					try
					{
						listener.onUsbChargerChanged(event.reader, event.source, event.state);
					}
					catch (Exception e)
					{
						Logger.error(EventDispatcher.TAG, e, "ERROR. onUsbChargerChanged([%s])", event);
					}
				}
			}
				return true;
			case CustomEvent.TYPE:
			{
				@SuppressWarnings("unused")
				CustomEvent event = (CustomEvent) msg.obj;

			}
				return true;
			default:
				// Unknown codes return false, so the Handler falls back to its own handleMessage.
				return false;
		}
	}

}
