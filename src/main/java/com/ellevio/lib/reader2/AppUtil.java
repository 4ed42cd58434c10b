/*
 * Static helpers: a sleep that logs interruption instead of throwing it, a lookup of the app's
 * version name, and one Context shared across the process through a synchronized static field.
 */
package com.ellevio.lib.reader2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ellevio.lib.reader2.LogUtils.Logger;

public class AppUtil {

	private static final String logTag = "d";
	
	/**
	 * Stays null until setContext is called.
	 */
	private static Context context = null;
	
	public static void sleep(int milliSecs) {
		try {
			Thread.sleep(milliSecs);
		} catch (InterruptedException e) {
			// The interruption is swallowed, and Thread.sleep has already cleared the interrupt
			// flag, so callers cannot see it.
			Logger.log(logTag, e, "ERROR. sleep(%d) - Failed to sleep thread", new Object[0]);
		}
	}
	
	public static String getVersionName(Context context) {
		String name = context.getPackageName();
		// Stays empty if the package lookup fails.
		String version = "";
		try {
			PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(name, PackageManager.GET_META_DATA);
			version = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log(logTag, e, "ERROR. getVersion() - Failed to get package version", new Object[0]);
		}
		return version;
	}
	
	public synchronized static void setContext(Context ctx) {
		context = ctx;
	}
	
	public synchronized static Context getContext() {
		return context;
	}
}
