/*
 * Reads bytes from the session's transport into its ring buffer, then parses packets that begin
 * with 0x7E and dispatches each on its command byte to a PacketSession handler. Each handler
 * returns the index just past what it used: a positive value becomes the new read index and
 * parsing continues, while zero or less stops parsing until the next read. The volatile running
 * flag stops the loop, and terminate clears it and joins. Asynchronous Inventory and Stop events
 * set the session's own running flag, which lets the parser look ahead for a later packet prefix.
 */
package com.ellevio.lib.device.stub;

import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.common.LegacyCommand;
import com.ellevio.lib.reader2.Logger;

final class ReceiveThread extends Thread
{
	private PacketSession transport;
	
	String logTag = getClass().getName();
	
	volatile boolean running = false;
	
	ReceiveThread(PacketSession transport)
	{
		super();
		this.transport = transport;
	}
	
	@Override
	public final void run()
	{
		// One 4096-byte read buffer, reused on every pass; count is the number of bytes the last
		// read returned.
		byte[] data = new byte[4096];
		int count = 0;
		int offset = -1;
		int start = 0;
		
		int length = 0;
		int command = 0;
		int section = 0;
		int subcommand = 0;
		int consume = 0;
		
		running = true;
		
		Logger.log(logTag, 7, "() +++");
		
		while (running && (Thread.currentThread().isInterrupted() == false))
		{
			// A zero-byte read retries at once, and a negative count ends the thread.
			if ((count = transport.transport.read(data, 0, data.length)) == 0)
			{
				continue;
			}
			else if (count < 0)
			{
				Logger.error(logTag, "ERROR. %s() - Failed to read data the transport", Logger.methodName());
				break;
			}
			
			if (Logger.isLoggable(8))
			{
				Logger.log(logTag, 8, "() >>> RECV.[%s,<%s>] [%4d], [%s]",
					transport.transport.getDeviceAddress(), transport.transport.getDeviceName(),
					count, HexaUtil.toString(data, 0, count));
			}
			
			try
			{
				// Parsing waits until enqueue returns at least 5, the same minimum that lengthAt
				// must report for a packet.
				if (transport.buffer.enqueue(data, 0, count) < 5)
				{
					continue;
				}
			}
			catch(Exception ex)
			{
				Logger.error(logTag, ex, "ERROR. %s() - Failed to enqueue receive data", Logger.methodName());
				continue;
			}
			
			// 0x7E marks the start of a packet
			if (((offset = transport.buffer.indexOf(0x7E)) >= 0) &&
				((length = transport.buffer.lengthAt(offset)) >= 5))
			{
				// consume adds up the packet length and is handed to processDataEvent; it resets
				// after each handled packet.
				consume += length;
				
				while (running)
				{
					// While an inventory is running, look for a later packet start
					if (((transport.bluetoothLe || transport.ready) && transport.running) &&
						((start = transport.findNextPrefix(offset + 1)) >= 0))
					{
						if ((length = transport.buffer.lengthAt(start)) < 5)
						{
							if (Logger.isLoggable(9))
							{
								Logger.log(logTag, 9, "() - Not enough packet length [%d]", length);
							}
							
							break;
						}
					}
					else
					{
						start = offset;
					}
					
					// The byte after the prefix is the command and the next one the subcommand;
					// the modulo wraps around the ring, so with capacity 4096 and the prefix at
					// 4095 the command is at 0, the subcommand at 1 and the payload starts at 2.
					section = ++start % transport.buffer.capacity();
					command = transport.buffer.byteAt(section) & 0xFF;
					
					section = ++section % transport.buffer.capacity();
					subcommand = transport.buffer.byteAt(section) & 0xFF;
					
					section = ++section % transport.buffer.capacity();
					
					switch(command)
					{
					case 'A':
						
						section = transport.processAsyncEvent(section, subcommand);
						
						// The session's running flag changes only when the handler returned a
						// positive index.
						if ((transport.bluetoothLe || transport.ready) && (section > 0))
						{
							if (LegacyCommand.fromCode(subcommand) == LegacyCommand.Inventory)
							{
								transport.running = true;
							}
							else if (LegacyCommand.fromCode(subcommand) == LegacyCommand.Stop)
							{
								transport.running = false;
							}
						}
						
						break;	
					case 'H':
						section = transport.processResponse(section, command, subcommand);
						break;
					case 'e':
						section = transport.processDataEvent(section, subcommand, consume);
						break;
						
					case 'R':
					case 'W':
						
						// A read response needs a packet length of at least 9; a shorter one sets
						// section to -1, which stops parsing.
						if ((command == 'R') && (length < 9))
						{
							Logger.error(logTag, "ERROR. %s() -  [%c] not enough packet length [%d]",
								Logger.methodName(), command, length);
							
							section = -1;
						}
						else
						{
							section = transport.processReaderResponse(section, command, subcommand);
						}
						break;
						
					case 'D':
						section = transport.processDeviceResponse(section, subcommand);
						break;
						
					case 'E':
						section = transport.processTextMessage(section, subcommand);
						break;
						
					// An unknown command leaves section at the payload index, which, when
					// positive, moves the read index past the prefix, command and subcommand
					// bytes.
					default:
						Logger.error(logTag, "ERROR. %s() - Unknown [0x%02X] %d", Logger.methodName(),
							command, section);
						break;
					}
					
					if (section <= 0) break;
					
					// After a handled packet the next prefix is searched for; the inner loop ends
					// when none is found or its length is under 5.
					transport.buffer.setReadIndex(section);
					consume = 0;
					
					if (((offset = transport.buffer.indexOf(0x7E)) < 0) ||
						((length = transport.buffer.lengthAt(offset)) < 5))
					{
						break;
					}
					
					consume += length;
				}
			}
		}
		
		Logger.log(logTag, 7, "() ---");
	}
	
	// Stops the receive loop and waits for the thread to end
	static void terminate(ReceiveThread thread)
	{
		// A thread that has already ended is left alone; otherwise join waits until the loop sees
		// the cleared flag after its current read returns.
		if (thread.isAlive())
		{
			thread.running = false;
			
			try
			{
				thread.join();
			}
			catch (InterruptedException ex)
			{
				Logger.error(thread.logTag, ex, "ERROR. %s() - Failed to wait thread termination", Logger.methodName());
			}
		}
	}
}
