/*
 * Callbacks that checkFlowControl makes when a count crosses a water mark.
 */
package com.ellevio.lib.transport;

import com.ellevio.lib.error.ResultException;

public interface FlowControlListener {
	void	suspend() throws ResultException;
	void	resume() throws ResultException;
}
