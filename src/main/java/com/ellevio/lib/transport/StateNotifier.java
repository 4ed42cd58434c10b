package com.ellevio.lib.transport;

/**
 * Reads the transport's state when this thread runs, not when the change was made.
 */
final class StateNotifier implements Runnable {
	StateNotifier(BaseTransport source, Object value) {
		this.transport = source;
		this.payload = value;
	}
	@Override
	public final void run() { this.transport.listener.onStateChanged2(this.transport.state, this.payload); }
	private BaseTransport	transport;
	private Object payload;
}
