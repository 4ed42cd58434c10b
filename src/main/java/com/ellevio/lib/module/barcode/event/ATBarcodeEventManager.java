/*
 * Queues barcode-read results onto the main thread and hands each one to the most recently added
 * listener. generateBarcodeReadData packs its arguments into a ReadBarcodeEventArgs and posts it
 * to a Handler bound to the main Looper, and the handler callback unpacks it in onReadBarcode on
 * that thread. Listeners share one list, and only its last entry receives events. destroy() drops
 * queued reads and nulls the list, and add, remove, clear and generate dereference the list
 * without a null check, so they belong before destroy().
 */
package com.ellevio.lib.module.barcode.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellevio.lib.module.barcode.ATBarcode;
import com.ellevio.lib.module.barcode.types.BarcodeType;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.ArrayList;
import java.util.Locale;

public class ATBarcodeEventManager {

	private static final String TAG = ATBarcodeEventManager.class.getSimpleName();
	
	/**
	 * Message code routed by the callback; destroy() removes pending messages carrying this code.
	 */
	private static final int EVENT_READ_BARCODE = 2000;
	
	private ArrayList<IATBarcodeEventListener> mListeners;
	
	private Handler mHandler;
	/**
	 * Runs on the main thread; returning false for unknown codes lets the Handler treat them as
	 * unhandled.
	 */
	private Handler.Callback mEventCallback = new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			boolean handled = true;
			
			switch ( msg.what ) {					
			
				case EVENT_READ_BARCODE:
					onReadBarcode( (ReadBarcodeEventArgs)msg.obj );
					break;
					
				default:
					handled = false;
					break;
			}
			
			return handled;
		}
	};

	public ATBarcodeEventManager( ) {
	
		mListeners = new ArrayList<IATBarcodeEventListener>();	
		// Binding to the main looper makes listener callbacks run on the UI thread whichever
		// thread calls generateBarcodeReadData.
		mHandler = new Handler( Looper.getMainLooper(), mEventCallback );
	}

	public void destroy() {
		
		// Discards reads that are queued but not yet delivered, so no listener is called after
		// teardown.
		mHandler.removeMessages( EVENT_READ_BARCODE );
		
		if ( mListeners != null ) {
		
			mListeners.clear();
			mListeners = null;
		}		
	}
	
	public void addListener( IATBarcodeEventListener listener ) {
	
		mListeners.add(listener);
	}
	
	public void removeListener( IATBarcodeEventListener listener ) {
	
		mListeners.remove(listener);
	}
	
	public void clear() {
	
		mListeners.clear();
	}
	
	public void generateBarcodeReadData( final ATBarcode barcode, final BarcodeType type, final String codeId, final String data, final Object parameter ) {
	
		// With no listeners the read is dropped at once instead of queued; a message already
		// queued still goes to whatever listener is last when it runs.
		if ( mListeners.isEmpty() ) {
		
			return;
		}
		
		ReadBarcodeEventArgs args = new ReadBarcodeEventArgs( barcode, type, codeId, data, parameter );
		mHandler.sendMessage( mHandler.obtainMessage( EVENT_READ_BARCODE, args ) );			
	}
	
	/**
	 * Returns null when the list was destroyed or is empty, e.g. size 0 gives pos -1.
	 */
	private IATBarcodeEventListener getLastListener() {
	
		if ( mListeners == null ) {
		
			return null;
		}
		
		int pos = mListeners.size() - 1;
		
		if ( pos < 0 ) {
		
			return null; 
		}
		
		return mListeners.get(pos);
	}
	
	private void onReadBarcode( final ReadBarcodeEventArgs args ) {
	
		IATBarcodeEventListener listener = getLastListener();
		if ( listener != null ) {
		
			try {

				// Listener exceptions are logged and swallowed so they do not propagate out of the
				// main-thread handler.
				listener.onBarcodeReadData(args.Barcode, args.Type, args.CodeId, args.Data, args.Params );
			
			} catch (Exception e) {
			
				ATLog.e( TAG, e, "ERROR. onReaderReadBarcode([%s])", args );
			}
		}
	}
	
	/**
	 * Immutable carrier for one read, passed as Message.obj; its toString feeds the error log.
	 */
	private class ReadBarcodeEventArgs {
		
		private final ATBarcode Barcode;
		private final BarcodeType Type;
		private final String CodeId;
		private final String Data;
		private final Object Params;
		
		protected ReadBarcodeEventArgs( ATBarcode barcode, BarcodeType type, String codeid, String data, Object parameter ) {
			
			Barcode = barcode;
			Type = type;
			CodeId = codeid;
			Data = data;
			Params = parameter;
		}
		
		@Override
		public String toString() {
			
			return String.format( Locale.US, "[%s], %s, [%s], [%s], [%s]", Barcode, Type, CodeId, Data, Params == null ? "NULL" : Params );
		}
	}	
}
