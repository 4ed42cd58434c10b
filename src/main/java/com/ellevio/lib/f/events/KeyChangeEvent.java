/*
 * Carries a key type and action from notifyKeyChanged to onKeyChanged. It has no toString, so it
 * logs as default Object text if the listener throws.
 */
package com.ellevio.lib.f.events;

import com.ellevio.lib.rfid.reader.BaseReader;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;

final class KeyChangeEvent
{

	protected static final int	TYPE	= 1004;

	final BaseReader						reader;
	final KeyType					keyType;
	final KeyAction					action;
	final Object					data;

	protected KeyChangeEvent(EventDispatcher outter, BaseReader reader, KeyType keyType, KeyAction action, Object data)
	{
		this.reader = reader;
		this.keyType = keyType;
		this.action = action;
		this.data = data;
	}

}
