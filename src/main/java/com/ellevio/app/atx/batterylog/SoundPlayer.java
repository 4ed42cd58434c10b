/*
 * Plays a success sound from a SoundPool. load creates the pool and starts loading both sounds,
 * and the load callback marks the player ready when the success sound arrives. release frees the
 * pool and resets the state.
 */
package com.ellevio.app.atx.batterylog;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ellevio.app.atx.R;
import com.ellevio.lib.reader2.Logger;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Members

    private static final String TAG = "g";

    private SoundPool soundPool = null;
    private int successId = 0;
    private int failId = 0;
    private boolean loaded = false;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    // Methods

    /**
     * Loads audio data.
     */
    public final synchronized void load(Context context) {
        // Allows at most two streams at once, on the notification stream; the last argument is the
        // sample-rate quality.
        soundPool = new SoundPool(2, AudioManager.STREAM_NOTIFICATION, 0);
        soundPool.setOnLoadCompleteListener(this);

        successId = soundPool.load(context, R.raw.success, 1);
        failId = soundPool.load(context, R.raw.fail, 1);

        Logger.info(TAG, 3, "INFO. create()");
    }

    /** Releases the sound pool and resets the loaded sounds. */
    public final synchronized void release() {
        if (soundPool == null) {
            return;
        }

        soundPool.release();
        soundPool = null;

        successId = 0;
        failId = 0;
        loaded = false;

        Logger.info(TAG, 3, "INFO. close()");
    }

    /**
     * Plays success audio.
     */
    public final void playSuccess() {
        // Returns silently until the success sound has loaded, and after release.
        if (!loaded || soundPool == null) {
            return;
        }

        // Plays at full left and right volume, priority 1, with no loop and the normal playback
        // rate.
        soundPool.play(successId, 1.0f, 1.0f, 1, 0, 1.0f);
        Logger.info(TAG, 3, "INFO. playSuccess()");
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int soundId, int status) {
        // Only the success sound's id sets the flag; other completed loads are just logged.
        if (successId == soundId) {
            loaded = true;
        }

        Logger.info(TAG, 3, "INFO. onLoadComplete(%d, %d)", soundId, status);
    }
}
