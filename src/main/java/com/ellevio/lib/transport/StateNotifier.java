package com.ellevio.lib.transport;

import com.ellevio.lib.transport.types.ConnectionState;

/**
 * Tells the listener, on a thread of its own, the state that the change set: the transport may
 * already be in the next state when this thread runs.
 */
final class StateNotifier implements Runnable {
	StateNotifier(BaseTransport source, Object value) {
		this.transport = source;
		this.state = source.state;
		this.payload = value;
	}
	@Override
	public final void run() { this.transport.listener.onStateChanged(this.state, this.payload); }
	private BaseTransport	transport;
	private ConnectionState state;
	private Object payload;
}
