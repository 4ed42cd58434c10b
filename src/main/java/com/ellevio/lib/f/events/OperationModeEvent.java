/*
 * Carries a scan mode change that notifyOperationMode posts after its protocol and sensor checks,
 * and MessageHandler passes to onOperationModeChanged.
 */
package com.ellevio.lib.f.events;

import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.ScanMode;

import java.util.Locale;

final class OperationModeEvent
{

	protected static final int	TYPE	= 1002;

	final BaseReader						reader;
	final ScanMode					mode;
	final Object					data;

	protected OperationModeEvent(EventDispatcher outter, BaseReader reader, ScanMode mode, Object data)
	{
		this.reader = reader;
		this.mode = mode;
		this.data = data;
	}

	@Override
	public final String toString()
	{
		// A null payload prints as NULL, so the log line keeps its shape.
		return String.format(Locale.US, "[%s], %s, [%s]", reader, mode, (data == null) ? "NULL" : data);
	}

}
