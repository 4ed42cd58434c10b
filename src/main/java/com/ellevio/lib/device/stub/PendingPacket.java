/*
 * Holds one request sent by sendCommand: its codes and payload for framing and for matching
 * replies, plus a reply slot that the parsing side fills while the sender polls it.
 */
package com.ellevio.lib.device.stub;

import com.ellevio.lib.util.HexaUtil;

import java.util.Locale;

final class PendingPacket {
	private PacketSession session;
	private int command;
	private int subCommand;
	private byte[] payload;
	/**
	 * Null until a reply is stored; it is read and written only through the synchronized accessors
	 * because the writer and the poller are different threads.
	 */
	private byte[] response;

	PendingPacket(PacketSession session, int command, int subCommand,
			byte[] payload) {
		this.session = session;
		this.command = command;
		this.subCommand = subCommand;
		this.payload = payload;

		response = null;
	}

	public final int getCommand() {
		return command;
	}

	public final int getSubCommand() {
		return subCommand;
	}

	public final synchronized boolean hasResponse() {
		return response != null;
	}

	public final synchronized void setResponse(byte[] value) {
		response = value;
	}

	public final synchronized byte[] getResponse() {
		return response;
	}

	public final byte[] toPacket() {
		return session.buildPacket(command, subCommand, payload);
	}

	@Override
	public final String toString() {
		return String.format(Locale.US, "[%c], [%c], [%s]",  //$NON-NLS-1$
				command, subCommand, HexaUtil.toString(payload));
	}
}
