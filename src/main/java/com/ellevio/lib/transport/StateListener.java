/*
 * Receives each state change, on a new thread for each change.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.transport.types.ConnectionState;

public interface StateListener {
	void onStateChanged(ConnectionState state, Object value);
}
