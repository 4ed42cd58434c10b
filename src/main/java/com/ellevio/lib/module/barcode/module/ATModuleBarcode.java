/*
 * Drives a barcode engine through an IProtocol using two-byte commands. post() sends
 * fire-and-forget actions (start decode, stop), while send() waits up to mTimeout for a Response
 * whose data is parsed (version, parameter read and write). Parameter payloads are framed as one
 * length byte followed by at most 190 bytes. Incoming events arrive through PumpEvent, which
 * decodes 'C' events with the current charset and forwards a type code and the remaining text to
 * the listener given at construction.
 */
package com.ellevio.lib.module.barcode.module;

import com.ellevio.lib.diagnostics.ATException;
import com.ellevio.lib.protocol.IProtocol;
import com.ellevio.lib.protocol.Response;
import com.ellevio.lib.types.ModuleBarcodeType;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.StringUtil;
import com.ellevio.lib.util.converts.BitConvert;
import com.ellevio.lib.util.diagnotics.ATLog;
import com.ellevio.lib.util.HexaUtil;

import java.nio.charset.Charset;

public class ATModuleBarcode {


	/**
	 * Receives decoded reads; type is the header value masked to 0..255, and parameter is null
	 * from PumpEvent.
	 */
	public interface IModuleBarcodeEventListener {
	
		void onReadBarcode( int type, String data, Object parameter );
	}
	
	/**
	 * Log level passed to ATLog for informational messages; PumpEvent checks it before building a
	 * hex dump.
	 */
	protected static final int INFO = 6;

	/**
	 * Initial value of mTimeout, which each send() call in this class passes to the protocol.
	 */
	protected static final int DEFAULT_TIMEOUT = 3000;
	
	protected String TAG = ATModuleBarcode.class.getSimpleName();

	protected IModuleBarcodeEventListener mListener;
	protected int mTimeout;
	private ModuleBarcodeType mType;
	private IProtocol mProtocol;
	private Charset mCharset;
	/**
	 * Caps a payload so its length fits the single prefix byte; longer input is truncated without
	 * an error.
	 */
	private static final int MAX_PARAM_LENGTH = 190;
	
	public ATModuleBarcode( ModuleBarcodeType type, IProtocol protocol, IModuleBarcodeEventListener listener ) {
	
		mType = type;
		mProtocol = protocol;
		mTimeout = DEFAULT_TIMEOUT;
		mListener = listener;
		// Platform default until setCharset replaces it; PumpEvent uses it to turn event bytes
		// into text.
		mCharset = Charset.defaultCharset();
	}

	public ModuleBarcodeType getType() {
	
		return mType;
	}
	
	public IProtocol getProtocol() {
	
		return mProtocol;
	}
	
	public int getTimeout() {
	
		return mTimeout;
	}
	
	public void setTimeout( int timeout ) {
	
		mTimeout = timeout;
	}
	
	public ResultCode startDecode() {
	
		ResultCode res = ResultCode.NoError;
		
		// post() does not wait for a reply, so only the send result is checked.
		res = getProtocol().post( (byte) 'a', (byte) 'd', null );
		if ( res != ResultCode.NoError ) {
		
			ATLog.e( TAG, "ERROR. startDecode() - Failed to send action [%s]", res );
			return res;
		}
		
		ATLog.i( TAG, INFO, "INFO. startDecode()" );
		
		return ResultCode.NoError;
	}
	
	public ResultCode stopAction() {

		ResultCode res = ResultCode.NoError;
		
		res = getProtocol().post( (byte) 'a', (byte) 's', null );
		if ( res != ResultCode.NoError ) {

			ATLog.e( TAG, "ERROR. stopAction() - Failed to send action [%s]", res );
			return res;
		}
		
		ATLog.i( TAG, INFO, "INFO. stopAction()" );
		
		return ResultCode.NoError;
	}

	public String getVersion() throws ATException {
		
		Response res = getProtocol().send( 
				(byte) 'r', 
				(byte) 'K', null, 
				mTimeout 
			);

		// A non-success code becomes an ATException carrying that same ResultCode.
		if ( res.getCode() != ResultCode.NoError ) {
			
			ATLog.e( TAG, "ERROR. getVersion() - Failed to response [%s]", res.getCode() );
			throw new ATException( res.getCode() );
		}

		String version = BitConvert.toString( res.getData() );
		ATLog.i( TAG, INFO, "INFO. getVersion() - [%s]", version );
		
		return version;
	}
	
	public byte[] getBarcodeParam( byte[] names ) throws ATException {
		
		Response res;
		
		// Example: 200 name bytes yield a 191-byte frame with prefix 190 and the first 190 names;
		// an empty array sends just the byte 0.
		int length = names.length > MAX_PARAM_LENGTH ? MAX_PARAM_LENGTH : names.length;
		byte[] bytes = new byte[length+1];
		
		bytes[0] = (byte)length;
		System.arraycopy(names, 0, bytes, 1, length);
		
		res = getProtocol().send( 
				(byte) 'r', 
				(byte) 'H', bytes, mTimeout
		);

		if ( res.getCode() != ResultCode.NoError ) {
			
			ATLog.e( TAG, "ERROR. getBarcodeParam([%s]) - Failed to response [%s]", HexaUtil.toString( names ), res.getCode() );
			throw new ATException( res.getCode() );
		}
		
		bytes = res.getData();
		// the length prefix is an unsigned byte
		length = bytes[0] & 0xFF;
		
		// The reply must be exactly the prefix plus that many bytes, e.g. prefix 3 needs 4 bytes;
		// anything else raises InvalidResponseData.
		if ( bytes.length != length + 1 ) {
			
			ATLog.e( TAG, "ERROR. getBarcodeParam([%s]) - Failed to invalid response data length", HexaUtil.toString( names ) );
			throw new ATException( ResultCode.InvalidResponseData );
		}
		
		byte[] params = new byte[length]; 
		System.arraycopy( bytes, 1, params, 0, length );
		
		ATLog.i( TAG, INFO, "INFO. getBarcodeParam([%s]) - [%s]", HexaUtil.toString( names ), HexaUtil.toString( params ) );
		
		return params;
	}
	
	public void setBarcodeParam( byte[] params ) throws ATException {

		Response res;
		
		// Same framing and 190-byte cap as getBarcodeParam; only the result code of the write is
		// checked.
		int length = params.length > MAX_PARAM_LENGTH ? MAX_PARAM_LENGTH : params.length;
		byte[] bytes = new byte[length+1];
		
		bytes[0] = (byte)length;
		System.arraycopy(params, 0, bytes, 1, length);
		
		res = getProtocol().send( 
				(byte) 'w', 
				(byte) 'H', bytes, mTimeout		
			);
		
		if ( res.getCode() != ResultCode.NoError ) {

			ATLog.e( TAG, "ERROR. setBarcodeParam([%s]) - Failed to response [%s]", HexaUtil.toString( params ), res.getCode() );
			throw new ATException( res.getCode() );
		}
				
		ATLog.i( TAG, INFO, "INFO. setBarcodeParam(%s)", HexaUtil.toString( params ) );
	}
	
	public Charset getCharset() {
		
		return mCharset;
	}
	
	public void setCharset( Charset charset ) throws ATException {
		
		// Checks by name so an unsupported charset raises NotSupported and the previous charset
		// stays in use.
		if ( Charset.isSupported( charset.name() ) == false ) {
			
			ATLog.e( TAG, "ERROR. setCharset() - Not supported [%s]", charset.name() );
			throw new ATException( ResultCode.NotSupported );
		}
		
		mCharset = charset;
	
		ATLog.i( TAG, INFO, "INFO. setCharset(%s)", charset.name() );
	}
	
	public void PumpEvent( int type, byte[] bytes ) {
	
		// Only 'C' events are decoded; other event types are ignored.
		if ( type == 'C' ) {
		
			String data = new String( bytes, mCharset );

			// the first two characters hold the barcode type in hex
			int barcodeType = StringUtil.toByte( data.substring( 0, 2 ), 16 );
			// Text after the two hex type characters is the barcode payload.
			String barcode = data.substring(2);
			
			if ( mListener != null ) {
			
				// Masking keeps the low eight bits, so the listener always gets 0..255.
				mListener.onReadBarcode( barcodeType & 0xFF, barcode, null );
			}
			
			// Skips building the hex dump when INFO logging is off.
			if ( ATLog.isLogging(INFO) ) {
			
				ATLog.i(TAG, INFO, "INFO. PumpEvent([%c], [%s])", type, HexaUtil.toString(bytes));
			}
		}
	}
}
