/*
 * Base for protocols that run over a reader transport: start succeeds only when the transport
 * reports ready, and stop calls the transport's execute. A subclass must set transport first,
 * because both methods dereference it.
 */
package com.ellevio.lib.f.protocol;

import com.ellevio.lib.device3.BaseReader;
import com.ellevio.lib.reader2.Logger;

public abstract class Protocol
{
	// Log tag
	protected String			tag;

	// Transport
	protected BaseReader transport;

	public Protocol()
	{
		tag = Protocol.class.getSimpleName();
		transport = null;
	}

	public abstract String getVersion();

	public BaseReader getTransport()
	{
		return transport;
	}

	/**
	 * Start protocol
	 */
	public final boolean start()
	{
		if (!transport.isReady())
		{
			Logger.error(tag, "ERROR. start() - Failed to start protocol");
			return false;
		}

		Logger.info(tag, 7, "INFO, start()");
		return true;
	}

	/**
	 * Stop protocol
	 */
	public final void stop()
	{
		transport.execute();

		Logger.info(tag, 7, "INFO, stop()");
	}

}
