package com.ellevio.lib.device.stub;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * Delivers listener callbacks on its own looper thread, one at a time in posting order.
 */
final class EventDispatchThread extends HandlerThread implements Handler.Callback {
	private PacketSession session;
	private Handler handler = null;

	public EventDispatchThread(PacketSession session) {
		super("EventThread"); //$NON-NLS-1$
		this.session = session;
	}

	public final void postMessage(int type, int field1, byte[] data) {
		getHandler().obtainMessage(
				1000
				, type
				, field1
				, data
				).sendToTarget();
	}
	
	public final void stopLooper() {
		getHandler().getLooper().quit();
	}

	/**
	 * getLooper() waits until HandlerThread.run() has prepared the looper, so a message posted or
	 * a stop made just after start() finds the handler.
	 */
	private synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}
		return handler;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// 1000 is the only code postMessage sends.
		if ( msg.what == 1000 ) {
			if ( session.listener != null ) {
				session.listener.onData(msg.arg1, msg.arg2, (byte[]) msg.obj);
			}
			
			return true;
		}
		
		return false;
	}
}
