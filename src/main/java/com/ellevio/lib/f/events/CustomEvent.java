/*
 * Built by notifyNotificationState and posted with code TYPE; it keeps none of its constructor
 * arguments.
 */
package com.ellevio.lib.f.events;

import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.DeviceAlert;

final class CustomEvent
{

	protected static final int	TYPE	= 1006;

	protected CustomEvent(EventDispatcher outter, BaseReader reader, DeviceAlert state, Object data)
	{
	}

}
