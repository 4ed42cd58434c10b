/*
 * Turns USB broadcasts into changes to the transport's flags. A permission answer stores whether
 * access was granted and ends openPort's polling wait. A detach of this transport's device, or any
 * detach while no driver is held, clears ready and, with auto-connect on, disconnects a transport
 * that is ready and open. An attach sets ready and, with auto-connect on, connects a transport
 * that is not yet open. Other actions are ignored.
 */
package com.ellevio.lib.transport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.ellevio.lib.reader2.LogUtils.Logger;

final class UsbEventReceiver extends BroadcastReceiver {

	private UsbTransport transport;
	
	UsbEventReceiver(UsbTransport transport) {
		this.transport = transport;
	}
	
	@Override 
	public final void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
		Logger.log(transport.tag, 7, "() - action [%s] AutoConnect[%s] Attach[%s] Open[%s]", action, transport.autoConnect, transport.ready, transport.opened);
	
		if (UsbTransport.ACTION_USB_PERMISSION.equals(action) == true) {
			
			// A missing extra counts as a denial.
			transport.permissionResult = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
			// Cleared after permissionResult is stored, so openPort's loop reads the answer once
			// it sees the wait has ended.
			transport.waitingPermission = false;
			
			if (transport.permissionResult == false) {
				Logger.error(transport.tag, "ERROR. %s() - Failed to obtain permission", Logger.methodName());
			}
			
			return;
		}
		
		if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action) == true) {
			
			// Another device unplugged leaves this transport as it is.
			if (transport.driver != null && !transport.driver.getDevice().equals(intent.getParcelableExtra(UsbManager.EXTRA_DEVICE))) {
				return;
			}
			
			if (transport.autoConnect == true) {

				try {

					if (transport.ready == true && transport.opened == true) {
						transport.disconnect();
					}

				} catch(Exception e) {
					Logger.error(transport.tag, "ERROR. %s() - Failed to disconnect", Logger.methodName());
					
					// ready is also cleared below. The early clear matters only if disconnect
					// throws.
					transport.ready = false;
				}
			}
			
			transport.ready = false;
			
			return;
		}
	
		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action) == true) {
			
			// Set before the auto-connect check, so the ready test below always passes on an
			// attach.
			transport.ready = true;
		
			if (transport.autoConnect == true) {

				try {

					if (transport.ready == true && transport.opened != true) {
						transport.connect();
					}

				} catch (Exception e) {
					Logger.error(transport.tag, "ERROR. %s() - Failed to connect", Logger.methodName());
				}
			}
			
			return;
		}
	}
	
}
