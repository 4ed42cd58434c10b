/*
 * Holds one battery reading that notifyBattery posts and MessageHandler passes to onBatteryState
 * on the main thread.
 */
package com.ellevio.lib.f.events;

import com.ellevio.lib.rfid.reader.BaseReader;

import java.util.Locale;

final class BatteryEvent
{

	protected static final int	TYPE	= 1003;

	final BaseReader						reader;
	final int						battery;
	final Object					data;

	protected BatteryEvent(EventDispatcher outter, BaseReader reader, int battery, Object data)
	{
		this.reader = reader;
		this.battery = battery;
		this.data = data;
	}

	@Override
	public final String toString()
	{
		// A null payload prints as [NULL], so the log line keeps the same shape.
		return String.format(Locale.US, "[%s], %d, [%s]", reader, battery, (data == null) ? "NULL" : data);
	}

}
