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
	 * Lock fields of the tag memory; the result comes as an access-result event.
	 * 
	 * @param config
	 *            the lock configuration.
	 * @param password
	 *            the access password.
	 * @return the result status.
	 */
	public abstract ErrorCode lock(LockConfig config, String password);

	/**
	 * Perma-lock fields of the tag memory; the result comes as an access-result event.
	 * 
	 * @param config
	 *            the perma-lock configuration.
	 * @param password
	 *            the access password.
	 * @return the result status.
	 */
	public abstract ErrorCode permaLock(PermaLockConfig config, String password);

	/**
	 * Read tag memory; the data comes as an access-result event.
	 * 
	 * @param bank
	 *            the memory bank.
	 * @param address
	 *            the start address, in words.
	 * @param blockLength
	 *            the length, in words.
	 * @param password
	 *            the access password.
	 * @return the result status.
	 */
	public abstract ErrorCode readMemory(MemoryBank bank, int address, int blockLength, String password);

	/**
	 * Write tag memory; the result comes as an access-result event.
	 * 
	 * @param bank
	 *            the memory bank.
	 * @param address
	 *            the start address, in words.
	 * @param data
	 *            the data to write, in hex.
	 * @param password
	 *            the access password.
	 * @return the result status.
	 */
	public abstract ErrorCode writeMemory(MemoryBank bank, int address, String data, String password);

	/**
	 * Set the power gain.
	 * 
	 * @param power
	 *            the power gain, in tenths of a dBm.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setPowerGain(int power) throws ResultException;

	/**
	 * Set a select mask.
	 * 
	 * @param index
	 *            the select mask index.
	 * @param config
	 *            the select mask.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setSelectMask6c(int index, TagConfig config) throws ResultException;

	/**
	 * Enable or disable a select mask.
	 * 
	 * @param index
	 *            the select mask index.
	 * @param enabled
	 *            true to enable.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setSelectMask6cEnabled(int index, boolean enabled) throws ResultException;

	/**
	 * Set the frequency table: the channels in use.
	 * 
	 * @param table
	 *            the frequency channels.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setFrequencyTable(FrequencyChannels table) throws ResultException;

	/**
	 * Set the inventory algorithm.
	 * 
	 * @param algorithm
	 *            fixed or dynamic Q.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setAlgorithm(QValueMode algorithm) throws ResultException;

	/**
	 * Set the global band (region).
	 * 
	 * @param region
	 *            the region.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setGlobalBand(RegionCode region) throws ResultException;

	/**
	 * Set the select flag.
	 * 
	 * @param flag
	 *            the select flag.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setSelectFlag(SlFilter flag) throws ResultException;

	/**
	 * Set the session flag (inventoried target).
	 * 
	 * @param flag
	 *            the session flag.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setSessionFlag(InventoryTarget flag) throws ResultException;

	/**
	 * Set the session target.
	 * 
	 * @param session
	 *            the session.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setSessionTarget(Session session) throws ResultException;

	/**
	 * Set the access password used by tag access.
	 * 
	 * @param password
	 *            the access password.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setAccessPassword(String password) throws ResultException;

	/**
	 * Enable/Disable continuous mode.
	 * 
	 * @param enabled
	 *            true to enable.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setContinuousMode(boolean enabled) throws ResultException;

	/**
	 * Set the operation time.
	 * 
	 * @param time
	 *            the operation time.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setOperationTime(int time) throws ResultException;

	/**
	 * Enable/Disable the RSSI and phase in tag reports.
	 * 
	 * @param enabled
	 *            true to enable.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setReportRssi(boolean enabled) throws ResultException;

	/**
	 * Set the inventory time.
	 * 
	 * @param time
	 *            the inventory time, in ms.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setInventoryTime(int time) throws ResultException;

	/**
	 * Set the report mode.
	 * 
	 * @param enabled
	 *            true to enable.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setReportMode(boolean enabled) throws ResultException;

	/**
	 * Initialize the module: read its power range.
	 * 
	 * @return true on success.
	 */
	public abstract boolean initialize();

	/**
	 * Start an inventory; tags come as tag-read events until stop.
	 * 
	 * @return the result status.
	 */
	public abstract ErrorCode startInventory();

	/**
	 * Set the idle time.
	 * 
	 * @param time
	 *            the idle time, in ms.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setIdleTime(int time) throws ResultException;

	/**
	 * Stop the running action.
	 * 
	 * @return the result status.
	 */
	public abstract ErrorCode stop();

	/**
	 * Set the start Q.
	 * 
	 * @param startQ
	 *            the start Q.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setStartQ(int startQ) throws ResultException;

	/**
	 * Get the module version.
	 * 
	 * @return The module version.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract String getVersion() throws ResultException;

	/**
	 * Set the minimum Q.
	 * 
	 * @param minQ
	 *            the minimum Q.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setMinQ(int minQ) throws ResultException;

	/**
	 * Get the power gain range.
	 * 
	 * @return the minimum and maximum power gain.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract IntPair getPowerRange() throws ResultException;

	/**
	 * Set the maximum Q.
	 * 
	 * @param maxQ
	 *            the maximum Q.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setMaxQ(int maxQ) throws ResultException;

	/**
	 * Get the power gain.
	 * 
	 * @return the power gain, in tenths of a dBm.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getPowerGain() throws ResultException;

	/**
	 * Get whether a select mask is enabled.
	 * 
	 * @param index
	 *            the select mask index.
	 * @return true if enabled.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract boolean isSelectMask6cEnabled(int index) throws ResultException;

	/**
	 * Get a select mask.
	 * 
	 * @param index
	 *            the select mask index.
	 * @return the select mask.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract TagConfig getSelectMask6c(int index) throws ResultException;

	/**
	 * Get whether continuous mode is on.
	 * 
	 * @return true if on.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract boolean isContinuousMode() throws ResultException;

	/**
	 * Get the access password.
	 * 
	 * @return the access password.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract String getAccessPassword() throws ResultException;

	/**
	 * Set the current link profile.
	 * 
	 * @param profile
	 *            the link profile, 0 to 3.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setCurrentLinkProfile(int profile) throws ResultException;

	/**
	 * Get the global band (region).
	 * 
	 * @return the region.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract RegionCode getGlobalBand() throws ResultException;

	/**
	 * Set the default link profile.
	 * 
	 * @param profile
	 *            the link profile, 0 to 3.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract void setDefaultLinkProfile(int profile) throws ResultException;

	/**
	 * Get whether tag reports carry RSSI and phase.
	 * 
	 * @return true if on.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract boolean isReportRssi() throws ResultException;

	/**
	 * Get the operation time.
	 * 
	 * @return the operation time.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getOperationTime() throws ResultException;

	/**
	 * Get the inventory time.
	 * 
	 * @return the inventory time, in ms.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getInventoryTime() throws ResultException;

	/**
	 * Get the idle time.
	 * 
	 * @return the idle time, in ms.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getIdleTime() throws ResultException;

	/**
	 * Get the report mode.
	 * 
	 * @return true if on.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract boolean isReportMode() throws ResultException;

	/**
	 * Get the inventory algorithm.
	 * 
	 * @return fixed or dynamic Q.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract QValueMode getAlgorithm() throws ResultException;

	/**
	 * Get the start Q.
	 * 
	 * @return the start Q.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getStartQ() throws ResultException;

	/**
	 * Get the minimum Q.
	 * 
	 * @return the minimum Q.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getMinQ() throws ResultException;

	/**
	 * Get the maximum Q.
	 * 
	 * @return the maximum Q.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getMaxQ() throws ResultException;

	/**
	 * Get the frequency table.
	 * 
	 * @return the frequency channels.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract FrequencyChannels getFrequencyTable() throws ResultException;

	/**
	 * Get the select flag.
	 * 
	 * @return the select flag.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract SlFilter getSelectFlag() throws ResultException;

	/**
	 * Get the session flag (inventoried target).
	 * 
	 * @return the session flag.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract InventoryTarget getSessionFlag() throws ResultException;

	/**
	 * Get the session target.
	 * 
	 * @return the session.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract Session getSessionTarget() throws ResultException;

	/**
	 * Get the current link profile.
	 * 
	 * @return the link profile.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getCurrentLinkProfile() throws ResultException;

	/**
	 * Get the default link profile.
	 * 
	 * @return the link profile.
	 * @throws ResultException
	 *             if the request fails or timeout.
	 */
	public abstract int getDefaultLinkProfile() throws ResultException;

}
