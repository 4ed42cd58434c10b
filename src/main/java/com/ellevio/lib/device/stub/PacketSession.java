/*
 * Frames commands for a reader over a BaseTransport, waits for their replies, and parses frames
 * held in a ring buffer. isReady starts a ReceiveThread and an EventDispatchThread, and execute
 * stops both. sendCommand registers a PendingPacket in a shared list, writes the frame, and polls
 * until a parse method stores the reply in that PendingPacket. The process methods find a CR
 * LF–terminated frame at an offset. They hand it to the waiting request or post unsolicited frames
 * to the event thread, which calls the listener on its own looper. Each returns 0 while the frame
 * is still incomplete.
 */
package com.ellevio.lib.device.stub;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.info.ResponseDataListener;
import com.ellevio.lib.info.RfidResponse;
import com.ellevio.lib.device3.BaseReader;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.transport.types.TransportType;
import com.ellevio.lib.reader2.AppUtil;
import com.ellevio.lib.reader.buffer.RingBuffer;
import com.ellevio.lib.reader2.Logger;
import com.ellevio.lib.util.HexaUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;

public final class PacketSession extends BaseReader {
	/**
	 * Frame terminator, CR LF; every parse method searches for it to find where a frame ends.
	 */
	static final byte[] suffix = new byte[] { 0x0D, 0x0A };
	/**
	 * Guards creating and tearing down the two worker threads so a start and a stop cannot
	 * interleave.
	 */
	private final Object threadLock = new Object();

	/**
	 * Read by the event thread on each message and by the parse methods before posting; null means
	 * frames are parsed but no callback is made.
	 */
	ResponseDataListener listener;
	/**
	 * Volatile because isReady and execute test it before taking threadLock.
	 */
	private volatile ReceiveThread receiveThread;
	RingBuffer buffer;
	volatile boolean bluetoothLe;
	volatile boolean ready;
	/**
	 * Cleared here and again each time isReady starts new threads.
	 */
	volatile boolean running;
	EventDispatchThread eventThread;
	/**
	 * Requests awaiting a reply; every access locks on the list itself, since sendCommand and the
	 * parse methods run on different threads.
	 */
	private ArrayList pendingPackets;

	public PacketSession(BaseTransport transport, ResponseDataListener listener) {
		super(transport);
		logTag = getClass().getName();
		this.listener = listener;
		this.receiveThread = null;
		this.buffer = new RingBuffer();
		this.pendingPackets = new ArrayList();

		// Decided once, from the transport type given at construction.
		if (transport.getType() == TransportType.BluetoothLe) {
			bluetoothLe = true;
		} else {
			bluetoothLe = false;
		}

		ready = false;
		running = false;

		eventThread = null;
	}

	@Override
	public boolean isReady() {
		// A second call while the threads exist returns true without starting new ones.
		if (receiveThread != null) {
			Logger.log(logTag, 7, "() - Already starting."); //$NON-NLS-1$
			return true;
		}

		// Drops requests left from an earlier session so later replies cannot be matched to them.
		synchronized (pendingPackets) {
			pendingPackets.clear();
		}
		synchronized (threadLock) {
			running = false;
			receiveThread = new ReceiveThread(this);
			receiveThread.start();

			eventThread = new EventDispatchThread(this);
			eventThread.start();
		}

		Logger.log(logTag, 7, "()"); //$NON-NLS-1$

		return true;
	}

	@Override
	public void execute() {
		// Nothing to stop when isReady was never called or execute already ran.
		if (receiveThread == null) {
			return;
		}

		synchronized (threadLock) {
			receiveThread.interrupt();
			ReceiveThread.terminate(receiveThread);
			receiveThread = null;

			// Quitting the looper and joining means no listener callback is still running when
			// execute returns; Looper.quit also drops messages not yet delivered.
			if (eventThread.isAlive()) {
				eventThread.stopLooper();
				try {
					eventThread.join();
				} catch (InterruptedException e) {
					Logger.error(logTag, e, "ERROR. %s() - Failed to wait thread ", //$NON-NLS-1$
							new Object[] { Logger.getMethodName() });
				}
			}
			// Once null, processAsyncEvent and processDataEvent skip posting.
			eventThread = null;
		}

		synchronized (pendingPackets) {
			pendingPackets.clear();
		}

		Logger.log(logTag, 7, "()"); //$NON-NLS-1$
	}

	/**
	 * Writes the bytes exactly as given, with no '~' prefix or CR LF added; a write result of zero
	 * or less counts as a failure.
	 */
	public synchronized ErrorCode sendRaw(byte[] buffer) {
		int result = transport.write(buffer);
		if (result <= 0) {
			Logger.error(logTag,
					"ERROR. %s([%s]) - Failed to send packet", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), HexaUtil.toString(buffer) });
			return ErrorCode.SendFail;
		}

		if (Logger.isLoggable(8)) {
			Logger.log(logTag, 8,
					"() <<< SEND. [%4d], [%s]", //$NON-NLS-1$
					buffer.length, HexaUtil.toString(buffer));
		}

		return ErrorCode.NoError;
	}

	@Override
	public synchronized ErrorCode sendAction(byte command, byte subCommand,
			byte[] payload) {
		byte[] packet = buildPacket(command, subCommand, payload);
		if (packet == null) {
			Logger
					.error(logTag,
							"ERROR. %s([%c], [%c], [%s]) - Failed to build send packet",
							//$NON-NLS-1$
							new Object[] { Logger.getMethodName(), command, subCommand,
							HexaUtil.toString(payload) });
			return ErrorCode.InvalidSendPacket;
		}

		int result = transport.write(packet);
		if (result <= 0) {
			Logger.error(logTag,
					"ERROR. %s([%c], [%c], [%s]) - Failed to send packet", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), command, subCommand,
					HexaUtil.toString(payload) });
			return ErrorCode.SendFail;
		}

		if (Logger.isLoggable(8)) {
			Logger.log(logTag, 8,
					"() <<< SEND. [%4d], [%s]", //$NON-NLS-1$
					packet.length, HexaUtil.toString(packet));
		}

		return ErrorCode.NoError;
	}

	/**
	 * Sends a framed request and blocks until the receive thread stores the matching reply or
	 * timeout milliseconds pass. The lock on this object is held while waiting, so sendRaw and
	 * sendAction wait as well.
	 */
	@Override
	public synchronized RfidResponse sendCommand(byte command,
			byte subCommand, byte[] payload, int timeout) {
		PendingPacket pendingPacket = new PendingPacket(this, command,
				subCommand, payload);

		byte[] packet = pendingPacket.toPacket();
		if (packet == null) {
			Logger
					.error(logTag,
							"ERROR. %s([%c], [%c], [%s], %d) - Failed to build send packet",
							//$NON-NLS-1$
							new Object[] { Logger.getMethodName(), command, subCommand,
							HexaUtil.toString(payload), timeout });
			return new RfidResponse(ErrorCode.InvalidSendPacket);
		}

		// Registered before the write so that a reply arriving while the write call is still
		// returning already finds its request.
		synchronized (pendingPackets) {
			pendingPackets.add(pendingPacket);
		}

		int result = transport.write(packet);
		if (result <= 0) {
			Logger
					.error(logTag,
							"ERROR. %s([%c], [%c], [%s], %d) - Failed to send packet",
							//$NON-NLS-1$
							new Object[] { Logger.getMethodName(), command, subCommand,
							HexaUtil.toString(payload), timeout });

			// This exit and each later one remove the request, so findPending never matches a
			// finished request to a later reply.
			synchronized (pendingPackets) {
				pendingPackets.remove(pendingPacket);
			}

			return new RfidResponse(ErrorCode.SendFail);
		}

		if (Logger.isLoggable(8)) {
			Logger.log(logTag, 8,
					"() <<< SEND. [%4d], [%s]", //$NON-NLS-1$
					packet.length, HexaUtil.toString(packet));
		}

		// Polls every 10 ms. The parse methods store the reply through PendingPacket's own lock,
		// not this object's, so holding this lock here does not stall them. Example: a timeout of
		// 1000 allows about 100 checks before ReceiveTimeout.
		long startTime = System.currentTimeMillis();
		while (true) {
			if (pendingPacket.hasResponse()) {
				break;
			}

			if (System.currentTimeMillis() - startTime > timeout) {
				Logger
						.error(logTag,
								"ERROR. %s([%c], [%c], [%s], %d) - Failed to response timeout",
								//$NON-NLS-1$
								new Object[] { Logger.getMethodName(), command, subCommand,
								HexaUtil.toString(payload), timeout });

				synchronized (pendingPackets) {
					pendingPackets.remove(pendingPacket);
				}

				return new RfidResponse(ErrorCode.ReceiveTimeout);
			}

			AppUtil.sleep(10);
		}

		RfidResponse response = null;
		try {
			// Any exception while building the response from the raw bytes is reported as
			// InvalidReceivePacket.
			response = new RfidResponse(pendingPacket.getResponse());
		} catch (Exception e) {
			Logger
					.error(logTag,
							"ERROR. %s([%c], [%c], [%s], %d) - Failed to invalid response",
							//$NON-NLS-1$
							new Object[] { Logger.getMethodName(), command, subCommand,
							HexaUtil.toString(payload), timeout });

			synchronized (pendingPackets) {
				pendingPackets.remove(pendingPacket);
			}

			return new RfidResponse(ErrorCode.InvalidReceivePacket);
		}

		synchronized (pendingPackets) {
			pendingPackets.remove(pendingPacket);
		}

		return response;
	}

	// Frame layout: '~' command subCommand [payload] CR LF
	byte[] buildPacket(int command, int subCommand, byte[] payload) {
		// Example: payload {0x31, 0x32} gives 7 bytes: 7E, command, subCommand, 31, 32, 0D, 0A. A
		// null or empty payload gives 5 bytes. command and subCommand keep only their low byte.
		int length = 5 + (payload == null ? 0 : payload.length);
		byte[] buffer = new byte[length];

		try {
			int index = 0;
			buffer[index++] = 0x7E;
			buffer[index++] = (byte) command;
			buffer[index++] = (byte) subCommand;

			if (payload != null && payload.length > 0) {
				System.arraycopy(payload, 0, buffer, index, payload.length);
				index += payload.length;
			}

			buffer[index++] = (byte) 0x0D;
			buffer[index++] = (byte) 0x0A;
		} catch (Exception e) {
			Logger
					.error(logTag, e, "ERROR. %s() - Fail", new Object[] { Logger.getMethodName() }); //$NON-NLS-1$
			return null;
		}

		return buffer;
	}

	/**
	 * Linear search in insertion order, so if two outstanding requests share both codes, the older
	 * one receives the reply.
	 */
	final PendingPacket findPending(int command, int subCommand) {
		synchronized (pendingPackets) {
			Iterator iterator = pendingPackets.iterator();
			while (iterator.hasNext()) {
				PendingPacket pending = (PendingPacket) iterator.next();
				if (pending.getCommand() == command
						&& pending.getSubCommand() == subCommand) {
					return pending;
				}
			}
		}

		return null;
	}

	// Returns the position of a later prefix byte when it lies before the next suffix
	// (or no suffix follows), otherwise -1.
	int findNextPrefix(int offset) {
		// 126 is the '~' prefix byte that buildPacket writes first.
		int prefixLength = buffer.countUntilDelimiter(offset, 126);
		int suffixLength;
		int position;
		// Without a positive count up to a prefix, the result is -1.
		if (prefixLength > 0) {
			suffixLength = buffer.countUntilSequence(offset, suffix);
			if (suffixLength < 0) {
				position = buffer.indexOf(offset, 126);
			} else if (prefixLength < suffixLength) {
				position = buffer.indexOf(offset, 126);
			} else {
				position = -1;
			}
		} else {
			suffixLength = 0;
			position = -1;
		}
		if (position != -1 && Logger.isLoggable(9)) {
			Logger.log(logTag, 7,
					"(%d) - changed prefix position[%d] , prefix length[%d] suffix length[%d] Front[%d], Tail[%d]", //$NON-NLS-1$
					offset, position, prefixLength, suffixLength,
					buffer.getReadIndex(), buffer.getWriteIndex());
		}
		return position;
	}

	// Handles a reader response; returns the number of bytes consumed, or 0 when more data is needed.
	int processReaderResponse(int offset, int command, int subCommand) {
		int dataLength;
		int start;
		// 'R' 'H' carries its own length field, so the suffix is searched after the data
		if (command == 82 && subCommand == 72) {
			// The length byte is the fifth byte of the frame, unsigned.
			dataLength = buffer.byteAt(offset + 4) & 0xFF;
			// Example: a length byte of 3 puts start at offset + 8, past the data, so a CR LF
			// inside the data is not taken as the frame end.
			start = buffer.wrapIndex(offset + dataLength + 4 + 1);
		} else {
			start = offset;
			dataLength = 0;
		}
		if (command == 82 && subCommand == 72) {
			int available = buffer.getCount();
			// Continuing the example, dataLength becomes 13; with fewer than 13 bytes buffered, 0
			// is returned so the caller waits for more data.
			dataLength += 10;
			if (available < dataLength) {
				Logger.error(logTag,
						"ERROR. %s(%d, [%c], [%c]) - Not enough receive packet length [%d] , [%d]", //$NON-NLS-1$
						new Object[] { Logger.getMethodName(), offset, command,
						subCommand, available, dataLength });
				return 0;
			}
		}
		int end = buffer.indexOfPattern(start, suffix);
		if (end < 0) {
			Logger.error(logTag,
					"ERROR. %s(%d, [%c], [%c]) - Failed to find suffix [%d]", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, command, subCommand,
					end });
			return 0;
		}
		// A frame shorter than 4 bytes from offset to its suffix is treated as incomplete and left
		// in the buffer.
		if (buffer.distance(offset, end) < 4) {
			Logger.error(logTag,
					"ERROR. %s(%d, [%c], [%c]) - Not enough receive packet length", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, command, subCommand });
			return 0;
		}
		// Pending requests are registered with the lower-case command
		PendingPacket pending = findPending(command + 32, subCommand);
		if (pending == null) {
			// With no waiting request, only 'R' frames with subCommand 101, 94 or 95 are forwarded
			// to the event thread, as type 82. Any other frame is logged and skipped by returning
			// past its CR LF.
			if (command != 82 || subCommand != 101 && subCommand != 94 && subCommand != 95) {
				Logger.error(logTag,
						"ERROR. %s(%d, [%c], [%c]) - Failed to find sub command", //$NON-NLS-1$
						new Object[] { Logger.getMethodName(), offset, command,
						subCommand });
				return end + 2;
			}
			byte[] data = buffer.peek(offset, end);
			if (data != null) {
				eventThread.postMessage(82, subCommand, data);
				return end + 2;
			}
			// A failed peek here still falls through to the final return, so the frame is skipped
			// rather than retried.
			Logger.error(logTag,
					"ERROR. %s(%d, [%c], [%c]) - Failed to get battery data ", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, command, subCommand });
		} else {
			byte[] data = buffer.peek(offset, end);
			if (data == null) {
				Logger.error(logTag,
						"ERROR. %s(%d, [%c], [%c]) - Failed to find suffix", //$NON-NLS-1$
						new Object[] { Logger.getMethodName(), offset, command,
						subCommand });
			} else {
				// Storing the bytes ends the polling loop in sendCommand for this request.
				pending.setResponse(data);
				if (Logger.isLoggable(7)) {
					Logger.log(logTag, 7, "(%d, [%c], [%c]) - [%d]", //$NON-NLS-1$
							offset, command, subCommand, end + 2);
				}
			}
		}
		// Two past the suffix index, just after the CR LF, so the caller can move past the whole
		// frame.
		return end + 2;
	}

	/**
	 * Forwards an unsolicited frame whole to the event thread as type 65, and only when a listener
	 * and an event thread exist; the frame is consumed either way.
	 */
	int processAsyncEvent(int offset, int subCommand) {
		int end = buffer.indexOfPattern(offset, suffix);
		if (end < 0) {
			Logger.error(logTag, "ERROR. %s(%d, [%c]) - Failed to find suffix", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand });
			return 0;
		}
		if (buffer.distance(offset, end) < 4) {
			Logger.error(logTag, "ERROR. %s(%d, [%c]) - Not enough receive packet length", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand });
			return 0;
		}
		byte[] data = buffer.peek(offset, end);
		if (data == null) {
			Logger.error(logTag, "ERROR. %s(%d, [%c]) - Failed to find suffix", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand });
		} else {
			if (listener != null && eventThread != null) {
				eventThread.postMessage(65, subCommand, data);
			}
			if (Logger.isLoggable(7)) {
				Logger.log(logTag, 7, "(%d, [%c]) - [%d]", //$NON-NLS-1$
						offset, subCommand, end + 2);
			}
		}
		return end + 2;
	}

	/**
	 * Forwards data frames as type 101. expectedLength only matters when subCommand is 67.
	 */
	int processDataEvent(int offset, int subCommand, int expectedLength) {
		int end = buffer.indexOfPattern(offset, suffix);
		if (end < 0) {
			Logger.log(logTag, 7, "(%d, [%c], %d) - suffix not found", //$NON-NLS-1$
					offset, subCommand, expectedLength);
			return 0;
		}
		byte[] data = buffer.peek(offset, end);
		if (data == null) {
			Logger.error(logTag, "ERROR. %s(%d, [%c], %d) - Failed to peek data", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand, expectedLength });
		} else {
			// The data may itself contain CR LF; keep extending up to the suffix followed by a new prefix
			if (subCommand == 67 && data.length + 1 + 1 + 1 + 2 < expectedLength) {
				// Example: expectedLength 20 and a first peek of 10 bytes gives 10 + 5 < 20. While
				// 10 + 2 < 20, the byte after the CR LF is checked; anything but '~' means the CR
				// LF belonged to the data, so the search resumes from end + 1. The loop stops at a
				// following '~', once the length is reached, or after 500 ms.
				long startTime = System.currentTimeMillis();
				boolean done = false;
				while (!done && System.currentTimeMillis() - startTime < 500L) {
					if (data.length + 2 < expectedLength) {
						RingBuffer ringBuffer = buffer;
						int next = end + 2;
						if (ringBuffer.peek(next, next + 1)[0] != 126) {
							RingBuffer searchBuffer = buffer;
							end++;
							end = searchBuffer.indexOfPattern(end, suffix);
							if (end < 0) {
								Logger.log(logTag, 7,
										"(%d, [%c], %d) - suffix not found for Mixed suffix data checking", //$NON-NLS-1$
										offset, subCommand, expectedLength);
								// The extended frame is still incomplete, so 0 leaves it in the
								// buffer for a later pass.
								return 0;
							}
							data = buffer.peek(offset, end);
							if (data == null) {
								Logger.error(logTag, "ERROR. %s(%d, [%c], %d) - Failed to peek data", //$NON-NLS-1$
										new Object[] { Logger.getMethodName(), offset, subCommand,
										expectedLength });
								return end + 2;
							}
						} else {
							done = true;
						}
					} else {
						done = true;
					}
				}
			}
			if (listener != null && eventThread != null) {
				eventThread.postMessage(101, subCommand, data);
			}
			if (Logger.isLoggable(7)) {
				Logger.log(logTag, 7, "(%d, [%c], %d) - [%d]", //$NON-NLS-1$
						offset, subCommand, expectedLength, end + 2);
			}
		}
		return end + 2;
	}

	/**
	 * Matches the reply to the request whose command is this one plus 32, for example 82 to 114.
	 * An unmatched frame is logged and still consumed.
	 */
	int processResponse(int offset, int command, int subCommand) {
		int end = buffer.indexOfPattern(offset, suffix);
		if (end < 0) {
			Logger.error(logTag, "ERROR. %s(%d, [%c], [%c]) - Failed to find suffix [%d]", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, command, subCommand, end });
			return 0;
		}
		if (buffer.distance(offset, end) < 4) {
			Logger.error(logTag, "ERROR. %s(%d, [%c], [%c]) - Not enough receive packet length", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, command, subCommand });
			return 0;
		}
		PendingPacket pending = findPending(command + 32, subCommand);
		if (pending == null) {
			Logger.error(logTag, "ERROR. %s(%d, [%c], [%c]) - Failed to find sub command", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, command, subCommand });
		} else {
			byte[] data = buffer.peek(offset, end);
			if (data == null) {
				Logger.error(logTag, "ERROR. %s(%d, [%c], [%c]) - Failed to find suffix", //$NON-NLS-1$
						new Object[] { Logger.getMethodName(), offset, command, subCommand });
			} else {
				pending.setResponse(data);
				if (Logger.isLoggable(7)) {
					Logger.log(logTag, 7, "(%d, [%c], [%c]) - [%d]", //$NON-NLS-1$
							offset, command, subCommand, end + 2);
				}
			}
		}
		return end + 2;
	}

	/**
	 * Replies here are always matched against a request with command 100, together with the
	 * frame's subCommand.
	 */
	int processDeviceResponse(int offset, int subCommand) {
		int end = buffer.indexOfPattern(offset, suffix);
		if (end < 0) {
			Logger.error(logTag, "ERROR. %s(%d, [%c]) - Failed to find suffix", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand });
			return 0;
		}
		if (buffer.distance(offset, end) < 4) {
			Logger.error(logTag, "ERROR. %s(%d, [%c]) - Not enough receive packet length", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand });
			return 0;
		}
		PendingPacket pending = findPending(100, subCommand);
		if (pending == null) {
			Logger.error(logTag, "ERROR. %s(%d, [%c]) - Failed to find sub command", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand });
		} else {
			byte[] data = buffer.peek(offset, end);
			if (data == null) {
				Logger.error(logTag, "ERROR. %s(%d, [%c]) - Failed to find suffix", //$NON-NLS-1$
						new Object[] { Logger.getMethodName(), offset, subCommand });
			} else {
				pending.setResponse(data);
				if (Logger.isLoggable(7)) {
					Logger.log(logTag, 7, "(%d, [%c]) - [%d]", //$NON-NLS-1$
							offset, subCommand, end + 2);
				}
			}
		}
		return end + 2;
	}

	/**
	 * Decodes the frame as ASCII only to log it; nothing is forwarded, and the frame is consumed.
	 */
	int processTextMessage(int offset, int subCommand) {
		int end = buffer.indexOfPattern(offset, suffix);
		if (end < 0) {
			Logger.error(logTag, "ERROR. %s(%d, [%c]) - Failed to find suffix", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand });
			return 0;
		}
		byte[] data = buffer.peek(offset, end);
		if (data == null) {
			Logger.error(logTag, "ERROR. %s(%d, [%c]) - Failed to find suffix", //$NON-NLS-1$
					new Object[] { Logger.getMethodName(), offset, subCommand });
		} else {
			String message = new String(data, Charset.forName("ASCII")); //$NON-NLS-1$
			if (Logger.isLoggable(7)) {
				Logger.log(logTag, 7, "(%d, [%c]) - [%s]", offset, subCommand, message); //$NON-NLS-1$
			}
		}
		return end + 2;
	}
}
