/*
 * Holds a full wake lock while any activity is started, counting the start and stop events
 * delivered to these lifecycle callbacks. The start that takes the count from 0 to 1 creates a
 * FULL_WAKE_LOCK and stores it in the device management activity's wakeLock field. The stop that
 * brings the count back to 0 releases the lock and clears the field. The other callbacks take no
 * action.
 */
package com.ellevio.app.atx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

import com.ellevio.lib.reader2.LogUtils.Logger;

/**
 * activity가 시작/정지될 때, wake lock 처리 클래스
 */
public class WakeLockLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private DeviceManageActivity activity;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. For example, starting
     * A, starting B, then stopping A leaves 1, and the lock stays held.
     */
    private int startedCount;
    private String tag;

    public WakeLockLifecycleCallbacks(DeviceManageActivity activity) {
        this.activity = activity;
        startedCount = 0;
        // The tag passed to newWakeLock is this class's simple name.
        tag = WakeLockLifecycleCallbacks.class.getSimpleName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        PowerManager powerManager;

        startedCount++;
        Logger.log(DeviceManageActivity.TAG, 2, "INFO. ActivityLifecycleManager.onActivityStarted : " + startedCount);

        // 첫 번째 인스턴스가 시작된 경우 wake lock을 획득한다.
        if (startedCount == 1) {
            Context context = activity.getApplicationContext();
            if (this.activity.wakeLock != null) {
                Logger.log(DeviceManageActivity.TAG, 2, "INFO. Already exist wake lock");
            }
            // The lock is created from the application context's PowerManager and acquired with no
            // timeout.
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            this.activity.wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, tag);
            this.activity.wakeLock.acquire();
            Logger.log(DeviceManageActivity.TAG, 2, "INFO. Acquires the wake lock.");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        Logger.log(DeviceManageActivity.TAG, 2, "INFO. ActivityLifecycleManager.onActivityStopped : " + startedCount);

        // 모든 인스턴스가 종료되어 더이상 실행되지 않으면 wake lock을 해제한다.
        if (startedCount == 0) {
            // Returns early when no lock is stored, so release is not called on null.
            if (this.activity.wakeLock == null) {
                return;
            }

            this.activity.wakeLock.release();
            // The field is cleared so the next first start creates a fresh lock.
            this.activity.wakeLock = null;
            Logger.log(DeviceManageActivity.TAG, 2, "INFO. Releases the wake lock.");
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
