/*
 * Defines the common face of a UHF RFID reader: a fixed set of abstract settings and tag
 * operations that each concrete reader fills in, plus shared plumbing around them. A subclass
 * receives the device in the constructor and is expected to assign mModule; until then getType
 * reports None and PumpEvent does nothing. Listener registration is handed to an
 * ATRfidUhfEventManager created per instance, which later posts read, access and power events to
 * the main thread. Settings methods report failure by throwing ATException, while the tag
 * operations and stop return a ResultCode instead.
 */
package com.ellevio.lib.module.rfid.uhf;

import com.ellevio.lib.device.IReader;
import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.module.rfid.uhf.event.ATRfidUhfEventManager;
import com.ellevio.lib.module.rfid.uhf.event.IATRfidUhfEventListener;
import com.ellevio.lib.module.rfid.uhf.module.ATModuleRfidUhf;
import com.ellevio.lib.module.rfid.uhf.params.EpcMaskParam;
import com.ellevio.lib.module.rfid.uhf.params.FreqTableList;
import com.ellevio.lib.module.rfid.uhf.params.Lock6bParam;
import com.ellevio.lib.module.rfid.uhf.params.Lock6cParam;
import com.ellevio.lib.module.rfid.uhf.params.Mask6cPattern;
import com.ellevio.lib.module.rfid.uhf.params.PermaLock6cParam;
import com.ellevio.lib.module.rfid.uhf.params.PowerRange;
import com.ellevio.lib.module.rfid.uhf.params.SelectMask6cParam;
import com.ellevio.lib.module.rfid.uhf.types.AlgorithmType;
import com.ellevio.lib.module.rfid.uhf.types.BankType;
import com.ellevio.lib.module.rfid.uhf.types.GlobalBandType;
import com.ellevio.lib.module.rfid.uhf.types.Mask6cAction;
import com.ellevio.lib.module.rfid.uhf.types.Mask6cTarget;
import com.ellevio.lib.module.rfid.uhf.types.SelectFlag;
import com.ellevio.lib.module.rfid.uhf.types.SessionFlag;
import com.ellevio.lib.module.rfid.uhf.types.SessionTarget;
import com.ellevio.lib.types.ModuleRfidUhfType;
import com.ellevio.lib.types.ResultCode;

public abstract class ATRfidUhf {
	/**
	 * Not final and protected, so a subclass may replace it; as written it always holds the base
	 * class's simple name, not the subclass's.
	 */
	protected String TAG = ATRfidUhf.class.getSimpleName();

	protected static final int INFO = 6;

	/**
	 * Device handed to the constructor, kept only for subclasses to use.
	 */
	protected IReader					mReader;
	/**
	 * Null until a subclass assigns it, so every use in this class checks for null first.
	 */
	protected ATModuleRfidUhf			mModule = null;
	/**
	 * Created in the constructor, so listeners can be added straight away; destroy empties it.
	 */
	protected ATRfidUhfEventManager		mListeners;

	public ATRfidUhf(IReader reader) {

		mReader = reader;

		mListeners = new ATRfidUhfEventManager();
	}

	/**
	 * Drops the manager's listener list; the manager itself stays referenced, and no reader-side
	 * resources are released here.
	 */
	public void destroy(){

		if( mListeners != null ){
			mListeners.destroy();
		}
	}

	/**
	 * Reports None rather than failing when no module has been assigned yet.
	 */
	public ModuleRfidUhfType getType(){
		return mModule == null ? ModuleRfidUhfType.None : mModule.getType();
	}

	/**
	 * The manager keeps every added listener but delivers events only to the most recently added
	 * one.
	 */
	public void addListener(IATRfidUhfEventListener listener) {
		mListeners.addListener(listener);
	}

	public void removeListener(IATRfidUhfEventListener listener) {
		mListeners.removeListener(listener);
	}

	public void clearListener() {
		mListeners.clear();
	}


	/**
	 * The boolean is this method's only way to report failure, unlike the setters below, which
	 * throw ATException.
	 */
	public abstract boolean initMoudle();


	/**
	 * Q values come as a minimum, maximum and starting triple, each read and written separately
	 * with its own call.
	 */
	public abstract int getMinQ() throws ATException;

	public abstract void setMinQ(int value)  throws ATException;

	public abstract int getMaxQ()  throws ATException;

	public abstract void setMaxQ(int value)  throws ATException;

	public abstract int getStartQ()  throws ATException;

	public abstract void setStartQ( int value ) throws ATException;


	public abstract void setPower(int value) throws ATException;

	public abstract int getPower() throws ATException;

	/**
	 * Lets callers learn the allowed bounds before calling setPower, which itself only signals a
	 * bad value through ATException.
	 */
	public abstract PowerRange getPowerRange() throws ATException;


	public abstract AlgorithmType getAlgorithmType() throws ATException;

	public abstract void setAlgorithmType(AlgorithmType type) throws ATException;


	public abstract String getVersion() throws ATException;


	public abstract void setIdleTime(int value) throws ATException;

	public abstract int getIdleTime() throws ATException;

	public abstract void setOperationTime(int value) throws ATException;

	public abstract int getOperationTime() throws ATException;


	public abstract void setReportRssi(boolean enabled) throws ATException;

	public abstract boolean getReportRssi() throws ATException;

	public abstract void setReadTidLength(int length) throws ATException;

	public abstract int getReadTidLength() throws ATException;

	public abstract void setSameTagReportTime(int time) throws ATException;

	public abstract int getSameTagReportTime() throws ATException;

	public abstract void setInventoryTime(int value) throws ATException;

	public abstract int getInventoryTime() throws ATException;


	public abstract void setGlobalBand(GlobalBandType value) throws ATException;

	public abstract GlobalBandType getGlobalBand() throws ATException;

	/**
	 * Returns a ResultCode instead of throwing, matching the tag operations below.
	 */
	public abstract ResultCode stop();


	public abstract void setReportMode(boolean value) throws ATException;

	public abstract boolean getReportMode() throws ATException;

	public abstract void setContinuousMode(boolean value) throws ATException;

	public abstract boolean getContinuousMode() throws ATException;

	public abstract void setLimitTagCount(int value) throws ATException;

	public abstract int getLimitTagCount() throws ATException;


	public abstract void setSelectFlag(SelectFlag flag) throws ATException;

	public abstract SelectFlag getSelectFlag() throws ATException;

	public abstract void setSessionFlag(SessionFlag value) throws ATException;

	public abstract SessionFlag getSessionFlag() throws ATException;

	public abstract void setSessionTarget(SessionTarget value) throws ATException;

	public abstract SessionTarget getSessionTarget() throws ATException;


	/**
	 * The EPC mask list is managed as a whole: clear it, then add entries one by one, and read
	 * them back by index up to getEpcMaskCount.
	 */
	public abstract void clearEpcMask() throws ATException;

	public abstract int getEpcMaskCount() throws ATException;

	public abstract void addEpcMask( EpcMaskParam param ) throws ATException;

	public abstract EpcMaskParam getEpcMask( int index ) throws ATException;

	public abstract void setEpcMaskMatchMode(boolean value) throws ATException;

	public abstract boolean getEpcMaskMatchMode() throws ATException;


	/**
	 * Select masks live in indexed slots; each field of a slot can be set or read on its own, or
	 * the whole slot at once through SelectMask6cParam.
	 */
	public abstract void setSelectMask6c( int index, SelectMask6cParam param ) throws ATException;

	public abstract SelectMask6cParam getSelectMask6c( int index ) throws ATException;

	public abstract void setSelectMask6cAction( int index, Mask6cAction action ) throws ATException;

	public abstract Mask6cAction getSelectMask6cAction( int index ) throws ATException;

	public abstract void setSelectMask6cTarget( int index, Mask6cTarget action ) throws ATException;

	public abstract Mask6cTarget getSelectMask6cTarget( int index ) throws ATException;

	public abstract void setSelectMask6cPattern( int index, Mask6cPattern action ) throws ATException;

	public abstract Mask6cPattern getSelectMask6cPattern( int index ) throws ATException;

	public abstract void setSelectMask6cBank( int index, BankType action ) throws ATException;

	public abstract BankType getSelectMask6cBank( int index ) throws ATException;

	public abstract void setSelectMask6cOffset( int index, int action ) throws ATException;

	public abstract int getSelectMask6cOffset( int index ) throws ATException;

	public abstract void setSelectMask6cEnabled( int index, boolean action ) throws ATException;

	public abstract boolean getSelectMask6cEnabled( int index ) throws ATException;


	/**
	 * The access password is held as a string, as are the per-call passwords taken by the memory,
	 * lock and kill operations.
	 */
	public abstract void setAccessPassword( String value ) throws ATException;

	public abstract String getAccessPassword() throws ATException;

	public abstract void setCurrentLinkProfile( int value ) throws ATException;

	public abstract int getCurrentLinkProfile() throws ATException;

	public abstract void setDefaultLinkProfile( int value ) throws ATException;

	public abstract int getDefaultLinkProfile() throws ATException;


	public abstract void setFreqTable( FreqTableList value ) throws ATException;

	public abstract FreqTableList getFreqTable() throws ATException;


	/**
	 * Tag operations return a ResultCode for starting the request rather than throwing.
	 */
	public abstract ResultCode inventory6c();

	public abstract ResultCode inventory6b();


	public abstract ResultCode readMemory6c(BankType bank, int offset, int length, String password);

	public abstract ResultCode readMemory6b(int offset, int length, String password);


	/**
	 * The data to write is passed as a hex string, not as raw bytes.
	 */
	public abstract ResultCode writeMemory6c(BankType bank, int offset, String hexData, String password);

	public abstract ResultCode writememory6b(int offset, String hexData, String password);


	public abstract ResultCode lock6c(Lock6cParam param, String password);

	public abstract ResultCode lock6b(Lock6bParam param, String password);


	public abstract ResultCode permaLock6c(PermaLock6cParam param, String password);


	public abstract ResultCode kill6c(String password);


	/**
	 * Hands raw bytes from the device to the module with their event id; input arriving before a
	 * module is assigned is silently dropped.
	 */
	public void PumpEvent( int readEventId, byte[] buffer ){
		if( mModule != null )
			mModule.PumpEvent(readEventId, buffer);
	}
}
