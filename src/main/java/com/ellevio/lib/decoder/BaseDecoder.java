/*
 * Drives a scan module (ReaderCommand) on behalf of a ReaderDevice. Decode start and raw parameter
 * reads and writes first check that a module with a scan engine is attached and that the device
 * action is Stop, while stopDecode checks only the module. These calls then run under a lock on
 * the module, store the result with setError and end with commit or rollback. Symbology setup goes
 * out in batches of five symbols, with the bytes for each batch built and parsed by the subclass
 * hooks. Raw event data is passed to the module through handleRawData, and listeners register on
 * the dispatcher held in buffer. module is null after construction, so calls that use the module
 * cannot succeed until a subclass assigns it.
 */
package com.ellevio.lib.decoder;

import com.ellevio.lib.util.HexaUtil;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.common.ScanEngine;
import com.ellevio.lib.decoder.buffer.BarcodeDispatcher;
import com.ellevio.lib.decoder.buffer.BarcodeListener;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.decoder.config.PostalSymbology;
import com.ellevio.lib.decoder.module.ReaderCommand;
import com.ellevio.lib.decoder.symbol.BarcodeQueue;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader.ReaderDevice;
import com.ellevio.lib.reader2.Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;

public abstract class BaseDecoder
{
	/**
	 * Holds the shared action and error state that the checked calls read and update.
	 */
	protected ReaderDevice device;
	
	/**
	 * Receives every command; while it is null, getScanEngine reports None and handleRawData drops
	 * data.
	 */
	protected ReaderCommand module;
	
	/**
	 * Walked in batches of five by defaultAllSymbols, setAllSymbolEnabled and getSymbolStateList.
	 */
	protected BarcodeSymbology[] symbols;
	
	/**
	 * Per-index default flags matching symbols, passed whole to encodeSymbolsFlags along with each
	 * batch range.
	 */
	protected boolean[] symbolEnabled;
	
	/**
	 * If this is null, defaultOptions() sends nothing.
	 */
	protected byte[] defaultOption;
	
	/**
	 * Created in the constructor; addListener and removeListener forward to it.
	 */
	protected BarcodeDispatcher buffer;
	
	protected String logTag = BaseDecoder.class.getSimpleName();
	
	public BaseDecoder(ReaderDevice device)
	{
		this.device = device;
		this.module = null;
		this.defaultOption = null;
		
		this.buffer = new BarcodeDispatcher();
	}
	
	public abstract boolean isReady();
	public abstract boolean initialize();
	
	public abstract String getVersion() throws ResultException;
	
	public abstract PostalSymbology getPostalState()  throws ResultException;
	public abstract void setSymbologyState(PostalSymbology config)  throws ResultException;
	
	public final void clearBuffer()
	{
		if (buffer != null)
		{
			buffer.clear();
		}
	}
	
	/**
	 * Returns None when no module is attached, otherwise the engine the module reports.
	 */
	public final ScanEngine getScanEngine()
	{
		return (module == null) ? ScanEngine.None : module.getLink();
	}
	
	public final void addListener(BarcodeListener listener)
	{
		buffer.addListener(listener);
	}
	
	public final void removeListener(BarcodeListener listener)
	{
		buffer.removeListener(listener);
	}
	
	/**
	 * assertAction fails while any action other than Stop is in progress, so a second start
	 * returns the stored InOperation code without reaching the module.
	 */
	public final ErrorCode startDecode()
	{
		try
		{
			assertAction(null);
		}
		catch (ResultException ignore)
		{
			Logger.error(logTag, "ERROR. startDecode() - Failed to assert action");
			
			return device.getError();
		}

		// Locking on module serialises this call with the other locked calls on the same module.
		synchronized (module)
		{
			// The action is set before the module call; its result goes into setError, and then
			// rollback or commit closes the change.
			device.setAction(RfidCommand.Decoding);
			device.setError(module.startDecode());

			if (device.getError() != ErrorCode.NoError)
			{
				Logger.error(logTag, "ERROR. startDecode() - Failed to start decode");

				device.rollback();
				return device.getError();
			}

			device.commit();

			Logger.info(logTag, 6, "INFO. startDecode()");

			return ErrorCode.NoError;
		}
	}
	
	/**
	 * Uses assertModule rather than assertAction, so the device action does not have to be Stop.
	 */
	public final ErrorCode stopDecode()
	{
		try
		{
			assertModule(null);
		}
		catch (ResultException ignore)
		{
			Logger.error(logTag, "ERROR. stop() - Failed to assert module");
			
			return device.getError();
		}

		synchronized (module)
		{
			device.setError(module.stopAction());

			if (device.getError() != ErrorCode.NoError)
			{
				Logger.error(logTag, "ERROR. stop() - Failed to stop action");

				device.rollback();
				return device.getError();
			}

			device.commit();

			Logger.info(logTag, 6, "INFO. stop()");

			return ErrorCode.NoError;
		}
	}
	
	/**
	 * Batch hooks: position is the first index, and the last argument receives the exclusive end
	 * index from the batch loops, not a count; each result is sent as one module message.
	 */
	protected abstract byte[] encodeSymbolsFlags(BarcodeSymbology[] symbols, boolean[] flags, int position, int length);
	protected abstract byte[] encodeSymbolsEnabled(BarcodeSymbology[] symbols, boolean enable, int position, int length);
	protected abstract byte[] encodeSymbols(BarcodeSymbology[] symbols, int position, int length);
	
	/**
	 * Parses one getBarcodeParam reply into entries that getSymbolStateList appends in batch
	 * order.
	 */
	protected abstract BarcodeQueue decodeSymbolState(byte[] data);
	protected abstract byte[] encodeSymbolState(BarcodeQueue queue, int position, int length);
	
	/**
	 * Sends the default enabled flags batch by batch and then sets the module charset to the
	 * platform default; a failing batch is logged and rethrown, and the batches before it have
	 * already been sent.
	 */
	public final void defaultAllSymbols() throws ResultException
	{
		byte[] param = null;
		
		// Symbols are sent to the module in groups of five
		for (int i = 0, count = (int) Math.ceil(symbols.length / 5.0); i < count; i++)
		{
			// Example: 12 symbols give count ceil(2.4) = 3 and the ranges [0,5), [5,10) and
			// [10,12), with the last end clipped by the next line; with no symbols, count is 0 and
			// no batch is sent.
			int offset = (i + 1) * 5;
			
			if (offset > symbols.length) offset = symbols.length;
			
			param = encodeSymbolsFlags(symbols, symbolEnabled, i * 5, offset);
			
			try
			{
				module.setBarcodeParam(param);
			}
			catch (ResultException e)
			{
				Logger.error(logTag, e, "ERROR. defaultSymbol() - Failed to set symbol state");
				
				throw e;
			}
		}
		
		// Reached only after every batch succeeded, because a failing batch rethrows first.
		module.setCharset(Charset.defaultCharset());

		Logger.info(logTag, 6, "INFO. defaultSymbol()");
	}
	
	/**
	 * Sends the default option bytes as one message; when they are null it only logs, and the info
	 * line is logged either way.
	 */
	public final void defaultOptions() throws ResultException
	{
		if (defaultOption != null)
		{
			try
			{
				module.setBarcodeParam(defaultOption);
			}
			catch (ResultException e)
			{
				Logger.error(logTag, e, "ERROR. defaultOption() - Failed to set barcode option");
				
				throw e;
			}
		}
		else
		{
			Logger.debug(logTag, 6, "DEBUG. defaultOption() - default opiont is empty");
		}

		Logger.info(logTag, 6, "INFO. defaultOption()");
	}
	
	/**
	 * Uses the same five-symbol batching as defaultAllSymbols, with one on/off flag applied to
	 * every symbol in a batch.
	 */
	public final void setAllSymbolEnabled(boolean enable) throws ResultException
	{
		byte[] param = null;
		
		for (int i = 0, count = (int) Math.ceil(symbols.length / 5.0); i < count; i++)
		{
			int offset = (i + 1) * 5;
			
			if (offset > symbols.length) offset = symbols.length;
			
			param = encodeSymbolsEnabled(symbols, enable, i * 5, offset);
			
			try
			{
				module.setBarcodeParam(param);
			}
			catch (ResultException e)
			{
				Logger.error(logTag, e, "ERROR. enableAllSymbol(%s) - Failed to set symbol state", enable);
				
				throw e;
			}
		}
		
		Logger.info(logTag, 6, "INFO. enableAllSymbol(%s)", enable);
		
		// For the AT2DSE4710 engine one extra parameter follows; if it fails, the error is logged
		// but not rethrown, so the call still returns normally.
		if (module.getLink() == ScanEngine.AT2DSE4710)
		{
			try
			{
				module.setBarcodeParam(new byte[] { (byte) 0xF0, 'X', 0 });
			}
			catch (ResultException e)
			{
				Logger.error(logTag, e, "ERROR. enableAllSymbol(%s) - Failed to set UPC Composite mode(Never Linked)", enable);
			}
		}
	}
	
	/**
	 * The local queue shadows the field, so this.symbols supplies the batches and symbols collects
	 * the merged replies, one read per batch.
	 */
	public final BarcodeQueue getSymbolStateList() throws ResultException
	{
		byte[] param = null;
		byte[] result = null;
		
		BarcodeQueue symbols = new BarcodeQueue();
		
		for (int i = 0, count = (int) Math.ceil(this.symbols.length / 5.0); i < count; i++)
		{
			int offset = (i + 1) * 5;
			
			if (offset > this.symbols.length) offset = this.symbols.length;
			
			param = encodeSymbols(this.symbols, i * 5, offset);
			
			try
			{
				result = module.getBarcodeParam(param);
			}
			catch (ResultException e)
			{
				Logger.error(logTag, e, "ERROR. getSymbolState() - Failed to get symbol state");
				
				throw e;
			}
			
			symbols.addAll(decodeSymbolState(result));
		}

		Logger.info(logTag, 6, "INFO. getSymbolState() - [%d]", symbols.size());

		return symbols;
	}
	
	/**
	 * Batches over the queue size rather than the symbols field; for example, 7 entries give the
	 * ranges [0,5) and [5,7).
	 */
	public final void setSymbologyState(BarcodeQueue symbols) throws ResultException
	{
		byte[] param = null;
		
		for (int i = 0, count = (int) Math.ceil(symbols.size() / 5.0); i < count; i++)
		{
			int offset = (i + 1) * 5;
			
			if (offset > symbols.size()) offset = symbols.size();
			
			param = encodeSymbolState(symbols, i * 5, offset);

			try
			{
				module.setBarcodeParam(param);
			}
			catch (ResultException e)
			{
				Logger.error(logTag, e, "ERROR. setSymbolState(%d) - Failed to set symbol state", symbols.size());
				
				throw e;
			}
		}
		
		Logger.info(logTag, 6, "INFO. setSymbolState(%d)", symbols.size());
	}
	
	/**
	 * When the module fails, handleError stores the code and rolls back before the rethrow;
	 * success commits. param reaches assertAction only so its error logs can show it in hex.
	 */
	public final byte[] getBarcodeParam(byte[] param) throws ResultException
	{
		assertAction(param);

		byte[] result = null;
		
		synchronized (module)
		{
			try
			{
				result = module.getBarcodeParam(param);
			}
			catch (ResultException e)
			{
				handleError(e);
				Logger.error(logTag, e, "ERROR. getBarcodeParam([%s]) - Failed to get barcode param [%s]", HexaUtil.toString(param), device.getError());

				throw e;
			}

			device.commit();
			
			Logger.info(logTag, 6, "INFO. getBarcodeParam([%s]) - [%s]", HexaUtil.toString(param), HexaUtil.toString(result));
		}
		
		return result;
	}
	
	/**
	 * Write counterpart of getBarcodeParam, with the same checks, lock and commit or rollback.
	 */
	public final void setBarcodeParam(byte[] param) throws ResultException
	{
		assertAction(param);

		synchronized (module)
		{
			try
			{
				module.setBarcodeParam(param);
			}
			catch (ResultException e)
			{
				handleError(e);
				Logger.error(logTag, e, "ERROR. setBarcodeParam([%s]) - Failed to set barcode param [%s]", HexaUtil.toString(param), device.getError());

				throw e;
			}

			device.commit();
			
			Logger.info(logTag, 6, "INFO. setBarcodeParam([%s])", HexaUtil.toString(param));
		}
	}

	/**
	 * Converts to and from ASCII around getBarcodeParam: an encoding failure becomes
	 * InvalidParameter on the way in and InvalidResponseData on the way out, and module errors
	 * pass through unchanged.
	 */
	public final String getBarcodeParamString(String param) throws ResultException
	{
		byte[] data = null;
		byte[] result = null;
		
		String response = null;

		try
		{
			data = param.getBytes("ASCII");
		}
		catch (UnsupportedEncodingException ignore)
		{
			Logger.error(logTag, "ERROR. getBarcodeParamString([%s]) - Failed to invalid parameter", param);

			throw new ResultException(ErrorCode.InvalidParameter);
		}

		result = getBarcodeParam(data);

		try
		{
			response = new String(result, "ASCII");
		}
		catch (UnsupportedEncodingException e)
		{
			Logger.error(logTag, e, "ERROR. getBarcodeParamString() - Failed to invalid response data");

			throw new ResultException(ErrorCode.InvalidResponseData);
		}

		Logger.info(logTag, 6, "INFO. getBarcodeParamString() - [%s]", response);

		return response;
	}

	/**
	 * The checks, lock and commit happen inside setBarcodeParam after the ASCII conversion.
	 */
	public final void setBarcodeParamString(String param) throws ResultException
	{
		byte[] data = null;

		try
		{
			data = param.getBytes("ASCII");
		}
		catch (UnsupportedEncodingException e)
		{
			Logger.error(logTag, e, "ERROR. setBarcodeParamString([%s]) - Failed to invalid parameter", param);

			throw new ResultException(ErrorCode.InvalidParameter);
		}

		setBarcodeParam(data);
		
		Logger.info(logTag, 6, "INFO. setBarcodeParamString([%s])", param);
	}

	/**
	 * Checks only that a module exists; it neither looks at the device action nor takes the module
	 * lock.
	 */
	public final Charset getCharset() throws ResultException
	{
		if (module == null)
		{
			throw new ResultException(ErrorCode.InvalidModule);
		}
		
		Charset charset = module.getCharset();
		
		Logger.info(logTag, 6, "INFO. getCharset(%s)", charset.name());

		return charset;
	}
	
	public final void setCharset(Charset charset) throws ResultException
	{
		if (module == null)
		{
			throw new ResultException(ErrorCode.InvalidModule);
		}

		module.setCharset(charset);
		
		Logger.info(logTag, 6, "INFO. setCharset(%s)", charset.name());
	}
	
	/**
	 * No module gives InvalidModule, and a module linked to no engine gives NotSupported; each
	 * code is stored on the device before the throw, and param only adds a hex suffix to the log.
	 */
	private void assertModule(byte[] param) throws ResultException
	{
		if (module == null)
		{
			device.setError(ErrorCode.InvalidModule);
			
			Logger.error(logTag, "ERROR. assertModule() - Failed to invalid module object%s",
				(param == null) ? "" : String.format(Locale.US, " [%s]", HexaUtil.toString(param)));

			throw new ResultException(ErrorCode.InvalidModule);
		}

		if (module.getLink() == ScanEngine.None)
		{
			device.setError(ErrorCode.NotSupported);

			Logger.error(logTag, "ERROR. assertModule() - Failed to not supported%s",
				(param == null) ? "" : String.format(Locale.US, " [%s]", HexaUtil.toString(param)));

			throw new ResultException(device.getError());
		}
	}

	/**
	 * Lets subclasses run the same module and idle checks before their own commands.
	 */
	protected final void checkAction() throws ResultException
	{
		assertAction(null);
	}

	/**
	 * On top of the module checks, the device action must be Stop; anything else, such as Decoding
	 * after startDecode, fails with InOperation.
	 */
	private void assertAction(byte[] param) throws ResultException
	{
		assertModule(param);

		if (device.getAction() != RfidCommand.Stop)
		{
			device.setError(ErrorCode.InOperation);

			Logger.error(logTag, "ERROR. assertAction() - Failed to in operation%s",
				(param == null) ? "" : String.format(Locale.US, " [%s]", HexaUtil.toString(param)));

			throw new ResultException(device.getError());
		}
	}

	/**
	 * Copies the exception's code to the device and rolls back; the callers here rethrow
	 * afterwards.
	 */
	protected final void handleError(ResultException e)
	{
		device.setError(e.getError());
		device.rollback();
	}
	
	/**
	 * With no module attached, the data is dropped without any log.
	 */
	public final void handleRawData(int param, byte[] value)
	{
		if (module == null) return;
		
		module.pumpEvent(param, value);
	}
}
