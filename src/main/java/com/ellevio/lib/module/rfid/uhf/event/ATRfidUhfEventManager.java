/*
 * Queues reader events onto the Android main thread and hands each one to a registered listener.
 * Each generate method first checks that at least one listener exists, then wraps its arguments in
 * a small immutable args object and posts it to a Handler bound to the main looper. The handler's
 * callback switches on the message id and calls the matching on-method, which looks up the most
 * recently added listener at delivery time. Listener callbacks therefore always run on the main
 * thread in the order the events were posted, and a listener that throws is logged instead of
 * stopping delivery.
 */
package com.ellevio.lib.module.rfid.uhf.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ellevio.lib.module.rfid.uhf.ATRfidUhf;
import com.ellevio.lib.types.ActionState;
import com.ellevio.lib.types.ResultCode;
import com.ellevio.lib.util.diagnotics.ATLog;

import java.util.ArrayList;
import java.util.Locale;

public class ATRfidUhfEventManager {
	private static final String TAG = ATRfidUhfEventManager.class.getSimpleName();

	/////////////////////////////////////////////////////////////////////////
	//
	//	Event
	//
	/////////////////////////////////////////////////////////////////////////
	private static final int EVENT_READ_TAG = 4000;
	/**
	 * Message ids checked in mEventCallback; each id must match the args type cast there.
	 */
	private static final int EVENT_ACCESS_RESULT = 4001;
	private static final int EVENT_POWER_GAIN_CHANGED = 4002;


	/////////////////////////////////////////////////////////////////////////
	//
	//	Instance Data
	//
	/////////////////////////////////////////////////////////////////////////
	private Handler.Callback mEventCallback = new Handler.Callback() {
		// Returning false for an unknown id lets the Handler fall back to its own handleMessage.
		@Override
		public boolean handleMessage(Message msg) {
			boolean result = true;

			switch (msg.what) {
			case EVENT_READ_TAG:
				onReadTag((ReadTagEventArgs) msg.obj);
				break;
			case EVENT_ACCESS_RESULT:
				onAccessResult((AccessResultEventArgs) msg.obj);
				break;
			case EVENT_POWER_GAIN_CHANGED:
				onPowerGainChanged((PowerGainChangedEventArgs) msg.obj);
				break;
			default:
				result = false;
				break;
			}

			return result;
		}
	};

	/**
	 * Insertion order matters: only the tail entry receives events.
	 */
	private ArrayList<IATRfidUhfEventListener> mListeners = new ArrayList<IATRfidUhfEventListener>();
	/**
	 * Bound to the main looper, so delivery happens on the main thread whichever thread posts the
	 * event.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper(), mEventCallback);


	/////////////////////////////////////////////////////////////////////////
	//
	//	Public Method
	//
	/////////////////////////////////////////////////////////////////////////
	public void destroy(){
		// After this the list is null; getLastListener checks for that and then returns no
		// listener.
		if( mListeners != null ) {
			if (mListeners != null) {
				mListeners.clear();
				mListeners = null;
			}
		}
	}

	/**
	 * ArrayList allows the same listener twice; remove takes out only the first match.
	 */
	public void addListener(IATRfidUhfEventListener listener) {
		mListeners.add(listener);
	}

	public void removeListener(IATRfidUhfEventListener listener) {
		mListeners.remove(listener);
	}

	public void clear() {
		mListeners.clear();
	}

	/**
	 * Emptiness is checked when the event is posted; if every listener is removed before the
	 * message runs, delivery finds none and the event is dropped.
	 */
	public void generateRfidUhfReadTag( ATRfidUhf uhf, String tag, Object params ){

		if( !mListeners.isEmpty() ) {
			ReadTagEventArgs args = new ReadTagEventArgs(uhf, tag, params);
			mHandler.sendMessage(mHandler.obtainMessage(EVENT_READ_TAG, args));
		}
	}

	/**
	 * Carries the outcome of a tag operation: result code, action, EPC, data and caller
	 * parameters.
	 */
	public void generateRfidUhfAccessResult( ATRfidUhf uhf, ResultCode code, ActionState action, String epc, String data, Object params ){

		if( !mListeners.isEmpty() ) {
			AccessResultEventArgs args = new AccessResultEventArgs(uhf, code, action, epc, data, params);
			mHandler.sendMessage(mHandler.obtainMessage(EVENT_ACCESS_RESULT, args));
		}
	}

	/**
	 * The gain value travels as the Power field of the args object.
	 */
	public void generateRfidUhfPowerGainChangedEventArgs( ATRfidUhf uhf, int gain, Object params ){

		if( !mListeners.isEmpty() ) {
			PowerGainChangedEventArgs args = new PowerGainChangedEventArgs(uhf, gain, params);
			mHandler.sendMessage(mHandler.obtainMessage(EVENT_POWER_GAIN_CHANGED, args));
		}
	}


	/////////////////////////////////////////////////////////////////////////
	//
	//	Private Method
	//
	/////////////////////////////////////////////////////////////////////////
	private IATRfidUhfEventListener getLastListener(){
		// Reads the field once into a local so the null check and the lookup both use the same
		// list.
		IATRfidUhfEventListener listener = null;
		ArrayList<IATRfidUhfEventListener> listeners = mListeners;
		if( listeners == null ) {
			return null;
		}
		// With three listeners the offset is 2, the last added one; an empty list gives -1 and
		// null is returned.
		int offset = listeners.size() - 1;
		if( offset >= 0 ) {
			listener = listeners.get(offset);
		}
		return listener;
	}


	/////////////////////////////////////////////////////////////////////////
	//
	//	Private Class
	//
	/////////////////////////////////////////////////////////////////////////
	private class ReadTagEventArgs {
		private final ATRfidUhf Uhf;

		private final String Tag;

		private final Object Params;

		/**
		 * Fields are final, so an args object cannot change between posting and delivery.
		 */
		protected ReadTagEventArgs(ATRfidUhf uhf, String tag, Object params) {
			Uhf = uhf;
			Tag = tag;
			Params = params;
		}

		@Override
		public String toString() {
			// Used in error logs; a null Params prints as NULL.
			return String.format(Locale.US, "[%s], [%s], [%s]", Uhf, Tag, Params == null ? "NULL" : Params);
		}
	}

	private class AccessResultEventArgs {
		private final ATRfidUhf Uhf;

		private final ResultCode Code;

		private final ActionState Action;

		private final String Epc;

		private final String Data;

		private final Object Params;

		protected AccessResultEventArgs(ATRfidUhf uhf, ResultCode code, ActionState action, String epc, String data, Object params) {
			Uhf = uhf;
			Code = code;
			Action = action;
			Epc = epc;
			Data = data;
			Params = params;
		}

		@Override
		public String toString() {
			// Code and Action are printed without brackets, while the string and object fields are
			// bracketed.
			return String.format(Locale.US, "[%s], %s, %s, [%s], [%s], [%s]", Uhf, Code, Action, Epc, Data, Params == null ? "NULL" : Params);
		}
	}

	private class PowerGainChangedEventArgs {
		private final ATRfidUhf Uhf;

		private final int Power;

		private final Object Params;

		protected PowerGainChangedEventArgs(ATRfidUhf uhf, int power, Object params) {
			Uhf = uhf;
			Power = power;
			Params = params;
		}

		@Override
		public String toString() {
			return String.format(Locale.US, "[%s], %d, [%s]", Uhf, Power, Params == null ? "NULL" : Params);
		}
	}


	/////////////////////////////////////////////////////////////////////////
	//
	//	Event Method
	//
	/////////////////////////////////////////////////////////////////////////
	private void onReadTag(ReadTagEventArgs args) {

		// The listener is chosen when the message runs, not when it was posted.
		IATRfidUhfEventListener listener = getLastListener();
		if( listener != null ){
			try {
				listener.onRfidUhfReadTag(args.Uhf, args.Tag, args.Params);

			} catch (Exception e) {
				// The exception is logged and swallowed so the handler keeps processing later
				// messages.
				ATLog.e(TAG, e, "ERROR. onReaderReadTag([%s])", args);
			}
		}

	}

	private void onAccessResult(AccessResultEventArgs args) {

		IATRfidUhfEventListener listener = getLastListener();
		if( listener != null ){
			try {
				listener.onRfidUhfAccessResult(args.Uhf, args.Code, args.Action, args.Epc, args.Data, args.Params);

			} catch (Exception e) {
				ATLog.e(TAG, e, "ERROR. onReaderStateChange([%s])", args);
			}
		}

	}

	private void onPowerGainChanged(PowerGainChangedEventArgs args) {
		// Same single-listener delivery as the other events; with no listener the gain change is
		// ignored.
		IATRfidUhfEventListener listener = getLastListener();
		if( listener != null ) {
			try {
				listener.onRfidUhfPowerGainChanged(args.Uhf, args.Power, args.Params);

			} catch (Exception e) {
				ATLog.e(TAG, e, "ERROR. onPowerGainChanged([%s])", args);
			}
		}
	}

}
