/*
 * Carries the USB charge source and insert state that notifyUsbChargerChanged posts with code TYPE
 * and MessageHandler passes to onUsbChargerChanged on the main thread.
 */
package com.ellevio.lib.f.events;

import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.InsertState;

final class KeyEvent
{

	protected static final int	TYPE	= 1005;

	final BaseReader						reader;
	final ChargeSource				source;
	final InsertState				state;
	private final Object			data;

	protected KeyEvent(EventDispatcher outter, BaseReader reader, ChargeSource source, InsertState state, Object data)
	{
		this.reader = reader;
		this.source = source;
		this.state = state;
		this.data = data;
	}

}
