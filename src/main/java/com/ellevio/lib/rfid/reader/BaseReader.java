/*
 * Abstract base for a reader device that ties one transport to a protocol module, an RFID module
 * and a barcode module. It fans their events out to registered ReaderListeners through a single
 * EventDispatcher. The constructor makes the reader the transport's state listener. Module
 * callbacks such as onTag and onBarcodeRead arrive here and are forwarded with the reader as
 * source. connect and disconnect are synchronized and refuse to act until module is set. rollback
 * and commit track consecutive failures and disconnect once too many pile up. Subclasses supply
 * the configuration methods and report device events through the protected notify helpers.
 */
package com.ellevio.lib.rfid.reader;

import com.ellevio.lib.common.ErrorCode;
import com.ellevio.lib.common.ReaderModel;
import com.ellevio.lib.common.RfidCommand;
import com.ellevio.lib.reader.ReaderDevice;
import com.ellevio.lib.error.ResultException;
import com.ellevio.lib.info.CommandResponseParser;
import com.ellevio.lib.decoder.BaseDecoder;
import com.ellevio.lib.decoder.buffer.BarcodeListener;
import com.ellevio.lib.decoder.config.BarcodeSymbology;
import com.ellevio.lib.model.ScannerBase;
import com.ellevio.lib.reader.dispatch.EventListener;
import com.ellevio.lib.scanner.AbstractScanner;
import com.ellevio.lib.event.ChargeSource;
import com.ellevio.lib.event.DeviceAlert;
import com.ellevio.lib.event.InsertState;
import com.ellevio.lib.event.KeyAction;
import com.ellevio.lib.event.KeyType;
import com.ellevio.lib.event.ScanMode;
import com.ellevio.lib.f.events.EventDispatcher;
import com.ellevio.lib.f.events.ReaderListener;
import com.ellevio.lib.f.protocol.Protocol;
import com.ellevio.lib.transport.BaseTransport;
import com.ellevio.lib.transport.StateListener;
import com.ellevio.lib.transport.types.ConnectionState;
import com.ellevio.lib.transport.types.TransportType;
import com.ellevio.lib.reader2.DeviceVersion;
import com.ellevio.lib.reader2.Logger;

import java.util.Date;
import java.util.Locale;

/**
 * Basic Reader
 */
public abstract class BaseReader implements ReaderDevice, StateListener, EventListener, BarcodeListener
{
    ///////////////////////////////////////////////////////////////////////
    // Log Tag
    ///////////////////////////////////////////////////////////////////////

    public String tag;

    ///////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////

    private EventDispatcher listeners;

    /**
     * The constructor registers this reader as the transport's state listener. connect,
     * disconnect and release all act on it.
     */
    protected BaseTransport transport;

    /**
     * Must be set before connect or disconnect do anything, since both check it for null first.
     * getParser dereferences it without a check.
     */
    public Protocol module;

    protected AbstractScanner tagProtocol;

    protected ScannerBase legacyTagProtocol;

    protected BaseDecoder sensorModule;

    /**
     * Cached copy of the last state passed to setTransportState. getTransportState reads the
     * transport directly, not this field.
     */
    private volatile ConnectionState transportState;

    private volatile ConnectionState previousTransportState;

    /**
     * Both setAction and updateState write this field; setAction notifies no one, while
     * updateState notifies listeners.
     */
    public volatile RfidCommand readerState;

    protected DeviceVersion deviceInfo;

    /**
     * Holds the most recent failure. connect and disconnect overwrite it on failure but leave it
     * unchanged on success, so check it only after a call has reported failure.
     */
    public ErrorCode lastError;

    public volatile int timeout;

    public volatile boolean autoReconnect;

    /**
     * Counts consecutive failures since the last commit; rollback raises it and commit sets it
     * back to zero.
     */
    protected volatile int failureCount;

    /**
     * Wall-clock milliseconds of the last rollback or commit. It stays 0 until either one runs.
     */
    public volatile long lastActivityTime;

    /**
     * Guards disconnect against repeat calls. It is set only after transport.disconnect runs and
     * is cleared on each successful connect.
     */
    private volatile boolean disconnected;

    ///////////////////////////////////////////////////////////////////////
    // Constructors
    ///////////////////////////////////////////////////////////////////////

    /**
     * Constructor
     * @param transport Transport
     */
    public BaseReader( BaseTransport transport ){

        // Uses the BaseReader class literal rather than getClass(), so subclasses log as
        // BaseReader unless they reassign the public tag field.
        this.tag = BaseReader.class.getSimpleName();
        this.listeners = new EventDispatcher();
        this.transport = transport;
        this.module = null;
        this.tagProtocol = null;
        this.legacyTagProtocol = null;
        this.sensorModule = null;
        this.transportState = ConnectionState.Disconnected;
        this.previousTransportState = this.transportState;
        this.readerState = RfidCommand.Stop;
        this.deviceInfo = new DeviceVersion();
        // Starts as NoError. In this class only setError and the failure paths of connect and
        // disconnect change it afterwards.
        this.lastError = ErrorCode.NoError;
        // Default timeout of 3000. setBatteryInterval replaces it, and volatile makes the change visible
        // across threads.
        this.timeout = 3000;
        this.autoReconnect = false;
        this.failureCount = 0;
        this.lastActivityTime = 0;
        this.disconnected = false;

        // Runs last, after every field above is set, so a state callback that arrives at once sees
        // them initialized. At this point a subclass constructor has not yet run.
        transport.setListener( this );
    }

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    ///// Common Methods /////

    /**
     * Get Transport
     * @return @c BaseTransport
     */
    public final BaseTransport getTransport(){
        return this.transport;
    }

    @Override
    public final ReaderModel getReaderModel(){
        return this.transport.getDeviceClass();
    }

    public final String getDeviceName(){
        return this.transport.getDeviceName();
    }

    public final String getAddress(){
        return this.transport.getDeviceAddress();
    }

    public final TransportType getReceiver(){
        return this.transport.getType();
    }

    public final ConnectionState getTransportState(){
        return this.transport.getState();
    }

    public final void setRadioEnabled( boolean isEnable ){
        this.transport.setAutoConnect( isEnable );
    }

    /**
     * Reports the transport's auto-connect flag set by setRadioEnabled, not whether a link is
     * currently up; getTransportState gives the live state.
     */
    public final boolean isOpen(){
        return this.transport.isAutoConnect();
    }

    public final String getDeviceInfo(){
        return this.deviceInfo.getVersion();
    }

    @Override
    public final int getVersion(){
        return this.deviceInfo.getShortVersion();
    }

    public final int getFirmwareCode(){
        return this.deviceInfo.getPackedVersion();
    }

    @Override
    public final RfidCommand getAction(){
        return this.readerState;
    }

    @Override
    public final void setAction( RfidCommand state ){
        this.readerState = state;
    }

    public final int getBatteryInterval(){
        return this.timeout;
    }

    public final void setBatteryInterval( int timeout ){
        this.timeout = timeout;
    }

    public final void setAutoReconnect( boolean enable ){
        this.autoReconnect = enable;
    }

    // Disconnects after more than 3 consecutive failures
    @Override
    public final void rollback(){
        this.failureCount++;
        this.lastActivityTime = System.currentTimeMillis();
        // Trace: starting from 0, the first three failures only record the time, and the fourth
        // raises the count to 4 and disconnects. Without a commit the count stays above 3, so each
        // further failure calls disconnect again, which then only logs that it is already
        // disconnected.
        if( this.failureCount > 3 ){
            // disconnect leaves the link alone when module is null, so the count keeps rising on
            // later failures.
            this.disconnect();
        }
    }

    @Override
    public final void commit(){
        // Any success resets the run, so three failures, then a commit, then three more failures
        // never trigger a disconnect.
        this.failureCount = 0;
        this.lastActivityTime = System.currentTimeMillis();
    }

    @Override
    public final ErrorCode getError(){
        return this.lastError;
    }

    @Override
    public final void setError( ErrorCode status ){
        this.lastError = status;
    }

    @Override
    public final CommandResponseParser getParser(){
        return this.module.getTransport();
    }

    public final AbstractScanner getTagProtocol(){
        return this.tagProtocol;
    }

    /** The same RFID module as getTagProtocol. */
    public final AbstractScanner getRfidUhf(){
        return this.tagProtocol;
    }

    public final BaseDecoder getSensorModule(){
        return this.sensorModule;
    }

    /** The same barcode module as getSensorModule. */
    public final BaseDecoder getBarcode(){
        return this.sensorModule;
    }

    /**
     * Clears the RFID module's listeners, the barcode buffer, the transport's resources and the
     * reader's own listeners, skipping any module that is still null. It does not go through
     * disconnect, so the disconnected flag keeps its value.
     */
    public void release(){
        if( this.tagProtocol != null ){
            this.tagProtocol.clearListeners();
        }
        if( this.sensorModule != null ){
            this.sensorModule.clearBuffer();
        }
        if( this.transport != null ){
            this.transport.releaseResources();
        }
        this.listeners.clearListeners();
    }

    public final void addListener( ReaderListener listener ){
        this.listeners.addListener( listener );
    }

    public final void removeListener( ReaderListener listener ){
        this.listeners.removeListener( listener );
    }

    @Override
    public String toString(){
        // Reads the class and address live from the transport, giving the device class followed by
        // the address in angle brackets.
        return String.format( Locale.US, "%s<%s>", this.transport.getDeviceClass(),
                this.transport.getDeviceAddress() );
    }

    ///// Module events, passed on to the reader's listener /////

    @Override
    public final void onString( String epc, Object sample ){
        // Each forwarder passes this reader as the event source, so one listener can serve several
        // readers.
        this.listeners.notifyReadTag( this, epc, sample );
    }

    @Override
    public final void onTag( ErrorCode error, RfidCommand command, String epc, String data, Object sample ){
        this.listeners.notifyAccessResult( this, error, command, epc, data, sample );
    }

    @Override
    public final void onValue( int powerGain, Object data ){
        this.listeners.notifyPowerGain( this, powerGain, data );
    }

    @Override
    public final void onBarcodeRead( BarcodeSymbology symbology, String codeId, String barcode, Object data ){
        this.listeners.notifyReadBarcode( this, symbology, codeId, barcode, data );
    }

    ///////////////////////////////////////////////////////////////////////
    // Connection
    ///////////////////////////////////////////////////////////////////////

    /**
     * Connect to device
     * @return result
     */
    public final synchronized boolean connect(){
        // This check comes first, so a reader without a protocol module never touches the
        // transport.
        if( this.module == null ){
            this.lastError = ErrorCode.InvalidModule;
            Logger.error( this.tag, "ERROR. connect() - Failed to invalid module object" );
            return false;
        }

        // connect and disconnect both lock this reader, so a connect and a disconnect never
        // overlap.
        if( this.transport.connect() ){
            // Clearing the flag here lets the next disconnect actually close the link.
            this.disconnected = false;
            Logger.info( this.tag, 6,
                    "INFO. connect()" );
            return true;
        }
        // Reached only when transport.connect returns false. The disconnected flag keeps its
        // value, so an earlier disconnect still suppresses a repeat one.
        this.lastError = ErrorCode.ConnectFail;
        Logger.error( this.tag, "ERROR. connect() - Failed to connect device" );
        return false;

    }

    /**
     * Disconnect device
     */
    public final synchronized void disconnect(){
        if( this.module == null ){
            this.lastError = ErrorCode.InvalidModule;
            Logger.error( this.tag, "ERROR. disconnect() - Failed to invalid module object" );
        }
        else{
            // A second disconnect with no successful connect in between only logs here and leaves
            // the transport alone.
            if( this.disconnected ){
                Logger.info( this.tag, 6,
                        "INFO. disconnect() - Already disconnect!!!" );
            }
            else{
                // If transport is null the flag stays false, so a later call tries again instead
                // of reporting that it is already disconnected. The info log below runs either
                // way.
                if( this.transport != null ){
                    this.transport.disconnect();
                    this.disconnected = true;
                }

                Logger.info( this.tag, 6,
                        "INFO. disconnect()" );
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // Abstract Methods
    ///////////////////////////////////////////////////////////////////////

    ///// Configuration /////

    public abstract void setAutoOffTime( int second ) throws ResultException;

    /**
     * Get Hardware ID
     * @return Hardware ID
     * @throws ResultException
     */
    public String getHardwareId() throws ResultException{
        // The default reads the label from the version info created in the constructor; subclasses
        // may override it to query the device.
        return this.deviceInfo.getLabel();
    }

    public abstract void setOperationMode( ScanMode mode ) throws ResultException;

    public abstract void setTime( Date date ) throws ResultException;

    public abstract void setEnabled( boolean beep ) throws ResultException;

    public abstract ErrorCode reset();

    public abstract ErrorCode defaultParameter();

    public abstract ErrorCode loadStoredData();

    public abstract ErrorCode removeAllStoredData();

    public abstract int getAutoOffTime() throws ResultException;

    public abstract int getBatteryState();

    public abstract ScanMode getOperationMode() throws ResultException;

    public abstract Date getTime() throws ResultException;

    public abstract int getStoredTagCount() throws ResultException;

    ///////////////////////////////////////////////////////////////////////
    // Internal Methods
    ///////////////////////////////////////////////////////////////////////

    ///// Notification /////

    /**
     * Set connection state change
     * @param state
     * @param data
     */
    protected final void setTransportState(ConnectionState state, Object data ){
        // Stores the state before notifying, so the cached field is already current when listeners
        // run.
        this.transportState = state;
        this.listeners.notifyStateChanged( this, state, data );
    }

    /**
     * Update the state & notify to listener
     * @param status
     * @param state
     * @param data
     */
    protected final void updateState( ErrorCode status, RfidCommand state, Object data ){
        // Sets readerState before notifying, so a listener that calls getAction during the
        // callback sees the new state.
        this.readerState = state;
        this.listeners.notifyActionChanged( this, status, state, data );
    }

    /**
     * Notify operation mode event
     * @param mode
     * @param data
     */
    protected final void notifyOperationModeChanged( ScanMode mode, Object data ){
        this.listeners.notifyOperationMode( this, mode, data );
    }

    /**
     * Notify Battery State code
     * @param code
     * @param data
     */
    protected final void notifyBatteryState( int code, Object data ){
        this.listeners.notifyBattery( this, code, data );
    }

    /**
     * Notify Button
     * @param key
     * @param state
     * @param data
     */
    protected final void notifyKeyChanged( KeyType key, KeyAction state, Object data ){
        this.listeners.notifyKeyChanged( this, key, state, data );
    }

    /**
     * Notify charge source and insert state
     * @param charge
     * @param state
     * @param data
     */
    protected final void notifyUsbChargerChanged( ChargeSource charge, InsertState state, Object data ){
        this.listeners.notifyUsbChargerChanged( this, charge, state, data );
    }

    /**
     * Notify Command
     * @param type
     * @param data
     */
    protected final void notifyNotificationState( DeviceAlert type, Object data ){
        this.listeners.notifyNotificationState( this, type, data );
    }

}
