/*
 * Base activity that checks a fixed set of runtime permissions and reports the outcome to
 * subclasses through onPermissionResult. On API 23 and later, checkPermissions requests the ones
 * currently denied with request code 1000. The answer arrives in onRequestPermissionsResult, which
 * reports true only if no entry came back denied. When nothing is denied, or the API level is
 * below 23, true is reported at once.
 */
package com.ellevio.app.atx.activity;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ellevio.lib.reader2.LogUtils.Logger;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public abstract class PermissionCheckActivity extends Activity {

    private String logTag = PermissionCheckActivity.class.getSimpleName();

    /**
     * Checked again on every call; only the entries currently denied are requested. For example,
     * if just the two location permissions are denied, a two-entry array is sent.
     */
    private String[] permissions = new String[]{
            permission.WAKE_LOCK,
            permission.WRITE_EXTERNAL_STORAGE,
            permission.READ_EXTERNAL_STORAGE,
            permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION,
            permission.BLUETOOTH_ADMIN,
            permission.BLUETOOTH};

    protected abstract void onPermissionResult(boolean z);

    /**
     * Returns true when a request was sent and the result will come later through the callback.
     * Returns false when onPermissionResult(true) has already been called directly.
     */
    protected final boolean checkPermissions() {

        if (Build.VERSION.SDK_INT >= 23) {
            List<String> requestPermissions = new ArrayList<>();
            String[] permissionArray;

            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, this.permissions[i]) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions.add(permissions[i]);
                }
            }

            if (requestPermissions.size() > 0) {
                permissionArray = new String[requestPermissions.size()];
                requestPermissions.toArray(permissionArray);
                ActivityCompat.requestPermissions(this, requestPermissions.toArray(permissionArray), 1000);
                Logger.log(logTag, 2, "INFO. checkPermission()");
                return true;
            }
        }

        onPermissionResult(true);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for any other request code are ignored and produce no onPermissionResult call.
        if (requestCode != 1000) {

        } else {
            boolean mResult = true;
            // An empty grantResults array leaves the result true.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    mResult &= false;
                }
            }
            onPermissionResult(mResult);
        }
    }
}
