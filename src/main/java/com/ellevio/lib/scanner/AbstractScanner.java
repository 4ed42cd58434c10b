package com.ellevio.lib.scanner;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModule;
import com.ellevio.lib.reader.dispatch.EventDispatcher;
import com.ellevio.lib.reader.dispatch.EventListener;
import com.ellevio.lib.rfid.gen2.InventoryTarget;
import com.ellevio.lib.rfid.gen2.MemoryBank;
import com.ellevio.lib.rfid.gen2.QValueMode;
import com.ellevio.lib.rfid.gen2.RegionCode;
import com.ellevio.lib.rfid.gen2.Session;
import com.ellevio.lib.rfid.gen2.SlFilter;
import com.ellevio.lib.reader.listener.TagReader;
import com.ellevio.lib.reader.model.FrequencyChannels;
import com.ellevio.lib.reader.model.IntPair;
import com.ellevio.lib.reader.model.LockConfig;
import com.ellevio.lib.reader.model.PermaLockConfig;
import com.ellevio.lib.reader.model.TagConfig;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.reader.ReaderDevice;

/**
 * Abstract scanner definition.
 */
public abstract class AbstractScanner {

	/** Class name. */
	protected String className = getClass().getName();

	/**
	 * Port options.
	 */
	protected ReaderDevice settings;

	/** RFID transport interface. */
	protected TagReader transport = null;

	/** Listener list to marshal events. */
	protected EventDispatcher listeners;

	/**
	 * Constructor.
	 * 
	 * @param settings
	 *            port options.
	 */
	public AbstractScanner(final ReaderDevice settings) {

		// Stored by reference, so later changes to the caller's object are seen by this scanner.
		this.settings = settings;
		// The dispatcher is created here because addListener and removeListener use it without a
		// null check and may be called right after construction. If a subclass sets the field to
		// null, those two methods fail, while clearListeners does nothing.
		this.listeners = new EventDispatcher();
	}

	/**
	 * Clear all listener implementations.
	 */
	public final void clearListeners() {

		// Check the dispatcher.
		if (null != this.listeners) {
			// Only the registrations are dropped and the dispatcher itself stays, so listeners can
			// be added again afterwards.
			this.listeners.clearListeners();
		}
	}

	/**
	 * Get reader connection status.
	 * 
	 * @return the reader module, or None without a transport.
	 */
	public final ReaderModule getStatus() {

		// Validate current transport.
		if (null == this.transport) {
			// The transport starts null and stays null until a subclass assigns one, so status
			// reads as None instead of failing before a connection exists.
			return ReaderModule.None;
		}

		// The transport is asked on every call, so the result follows whatever the transport
		// currently reports.
		return this.transport.getTransport();
	}

	/**
	 * Add a event listener.
	 * 
	 * @param listener
	 *            the listener.
	 */
	public final void addListener(final EventListener listener) {

		// Update the dispatcher.
		this.listeners.addListener(listener);
	}

	/**
	 * Remove a event listener.
	 * 
	 * @param listener
	 *            the listener to remove.
	 */
	public final void removeListener(final EventListener listener) {

		// Update the dispatcher.
		this.listeners.removeListener(listener);
	}

	/**
	 * Send a binary message to the reader.
	 * 
	 * @param command
	 *            the command to send.
	 * @param message
	 *            the binary data to send.
	 */
	public final void handleRawData(final int command, final byte[] message) {

		// Validate current transport.
		if (null == this.transport) {
			// Without a transport the message is dropped and the caller gets no error, so anything
			// sent before a transport is assigned is lost.
			return;
		}

		// Command and message are passed on unchanged, and nothing here checks the message length
		// or content.
		this.transport.onData(command, message);
	}

	/**
	 * Decode tag data bytes.
	 * 
	 * @param config
	 *            the lock configuration.
	 * @param password
	 *            the access password.
	 * @return the result status.
	 */
	public abstract ErrorCode decode(LockConfig config, String password);

	/**
	 * Decode tag data bytes.
	 * 
	 * @param config
	 *            the lock configuration.
	 * @param password
	 *            the access password.
	 * @return the result status.
	 */
	public abstract ErrorCode decode(PermaLockConfig config, String password);

	/**
	 * Decode tag data bytes.
	 * 
	 * @param bank
	 *            the memory bank code.
	 * @param address
	 *            the memory address.
	 * @param blockLength
	 *            the data length.
	 * @param password
	 *            the access password.
	 * @return the result status.
	 */
	public abstract ErrorCode decode(MemoryBank bank, int address, int blockLength, String password);

	/**
	 * Decode tag data bytes.
	 * 
	 * @param bank
	 *            the memory bank code.
	 * @param address
	 *            the memory address.
	 * @param mask
	 *            the tag mask.
	 * @param password
	 *            the access password.
	 * @return the result status.
	 */
	public abstract ErrorCode decode(MemoryBank bank, int address, String mask, String password);

	/**
	 * Set the operating mode of the reader.
	 * 
	 * @param mode
	 *            The operating mode of the reader.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setMode(int mode) throws ResultException;

	/**
	 * Set the configuration of the specified symbology type.
	 * 
	 * @param symbology
	 *            The symbology type.
	 * @param config
	 *            the symbology configuration.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setSymbologyConfig(int symbology, TagConfig config) throws ResultException;

	/**
	 * Set the symbology usage of the specified symbology type.
	 * 
	 * @param symbology
	 *            The symbology type.
	 * @param option
	 *            the enable flag.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setSymbologyEnabled(int symbology, boolean option) throws ResultException;

	/**
	 * Set frequency channel option.
	 * 
	 * @param option
	 *            the frequency channels.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setFrequencyChannels(FrequencyChannels option) throws ResultException;

	/**
	 * Set data code option.
	 * 
	 * @param option
	 *            the code option.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setCodeOptions(QValueMode option) throws ResultException;

	/**
	 * Set region code option.
	 * 
	 * @param option
	 *            the region code.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setReaderSettings(RegionCode option) throws ResultException;

	/**
	 * Set data filter option.
	 * 
	 * @param option
	 *            the filter option.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setDecodeOptions(SlFilter option) throws ResultException;

	/**
	 * Set data target option.
	 * 
	 * @param option
	 *            the target option.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setVideoOptions(InventoryTarget option) throws ResultException;

	/**
	 * Set data session option.
	 * 
	 * @param option
	 *            the session option.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setOutputOptions(Session option) throws ResultException;

	/**
	 * Set the name.
	 * 
	 * @param option
	 *            the name.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setName(String option) throws ResultException;

	/**
	 * Enable/Disable barcode reader module.
	 * 
	 * @param flag
	 *            Enable/Disable barcode module.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setEnabled(boolean flag) throws ResultException;

	/**
	 * Set the buzzer sound time.
	 * 
	 * @param option
	 *            the buzzer sound time.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setBeepTime(int option) throws ResultException;

	/**
	 * Enable/Disable the buzzer.
	 * 
	 * @param option
	 *            Enable/Disable the buzzer.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setBeep(boolean option) throws ResultException;

	/**
	 * Set the LED lamp brightness.
	 * 
	 * @param option
	 *            the LED lamp brightness.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setLightLevel(int option) throws ResultException;

	/**
	 * Enable/Disable auto-read.
	 * 
	 * @param flag
	 *            Enable/Disable auto-read.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setAutoRead(boolean flag) throws ResultException;

	/**
	 * Get the connection status.
	 * 
	 * @return true if connected.
	 */
	public abstract boolean initialize();

	/**
	 * Read the result.
	 * 
	 * @return the result status.
	 */
	public abstract ErrorCode readResult();

	/**
	 * Set the LED mode.
	 * 
	 * @param option
	 *            the LED mode.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setLedMode(int option) throws ResultException;

	/**
	 * Read the code.
	 * 
	 * @return the result status.
	 */
	public abstract ErrorCode stop();

	/**
	 * Set the LED lamp illumination.
	 * 
	 * @param option
	 *            Illumination switch mode.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setIllumination(int option) throws ResultException;

	/**
	 * Get the module version.
	 * 
	 * @return The module version.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract String getVersion() throws ResultException;

	/**
	 * Set the trigger mode.
	 * 
	 * @param option
	 *            the trigger mode.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setTrigger(int option) throws ResultException;

	/**
	 * Get the device information.
	 * 
	 * @return the device information.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract IntPair getPowerRange() throws ResultException;

	/**
	 * Set the volume.
	 * 
	 * @param option
	 *            the buzzer volume.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setVolume(int option) throws ResultException;

	/**
	 * Get the error code.
	 * 
	 * @return the error code.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getErrorCode() throws ResultException;

	/**
	 * Get the specific symbol type enabled or disabled.
	 * 
	 * @param option
	 *            The symbol type.
	 * @return The enabled or disabled information is returned by specifying the
	 *         symbol type.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract boolean isSymbologyEnabled(int option) throws ResultException;

	/**
	 * Get the selected symbol state.
	 * 
	 * @param option
	 *            The symbol type to query.
	 * @return Additional symbol configuration.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract TagConfig getSymbologyOptions(int option) throws ResultException;

	/**
	 * Get the scan status.
	 * 
	 * @return Scan ready status.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract boolean isReady() throws ResultException;

	/**
	 * Get the firmware version.
	 * 
	 * @return The firmware version.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract String getFirmwareVersion() throws ResultException;

	/**
	 * Set the power mode.
	 * 
	 * @param option
	 *            the power mode.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setPowerMode(int option) throws ResultException;

	/**
	 * Get the region code setting.
	 * 
	 * @return the region code.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract RegionCode getGlobalBand() throws ResultException;

	/**
	 * Set the process delay.
	 * 
	 * @param option
	 *            the process delay.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setDelay(int option) throws ResultException;

	/**
	 * Get the status information.
	 * 
	 * @return true when busy.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract boolean isReportRssi() throws ResultException;

	/**
	 * Get the minimum reading length.
	 * 
	 * @return Minimum length.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getMinLength() throws ResultException;

	/**
	 * Get the maximum read length.
	 * 
	 * @return Maximum length.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getInventoryTime() throws ResultException;

	/**
	 * Get the decode count.
	 * 
	 * @return the decode count.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getIdleTime() throws ResultException;

	/**
	 * Get the support status.
	 * 
	 * @return true if supported.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract boolean isSupported() throws ResultException;

	/**
	 * Get the scan options.
	 * 
	 * @return the scan options.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract QValueMode getScanOptions() throws ResultException;

	/**
	 * Get the retry count.
	 * 
	 * @return Retry count.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getRetryCount() throws ResultException;

	/**
	 * Get the response timeout.
	 * 
	 * @return the response timeout.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getTimeout() throws ResultException;

	/**
	 * Get the configured serial port baud rate.
	 * 
	 * @return the baud rate.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getBaudRate() throws ResultException;

	/**
	 * Get the configured frequency channel.
	 * 
	 * @return the configured frequency channel.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract FrequencyChannels getChannelTable() throws ResultException;

	/**
	 * Get the filter option.
	 * 
	 * @return the filter option.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract SlFilter getDecodeOptionsValue() throws ResultException;

	/**
	 * Get the target option.
	 * 
	 * @return the target option.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract InventoryTarget getVideoOptions() throws ResultException;

	/**
	 * Get the session option.
	 * 
	 * @return the session option.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract Session getOutputOptions() throws ResultException;

	/**
	 * Get the number of symbol types supported.
	 * 
	 * @return The number of symbol types supported.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getSymbolCount() throws ResultException;

	/**
	 * Get the operating mode of the reader.
	 * 
	 * @return The operating mode of the reader.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getMode() throws ResultException;

}
