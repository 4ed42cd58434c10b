/*
 * Plays short success and fail sounds from raw resources through a SoundPool. create loads both
 * samples, and the load-complete callback marks each one ready as it finishes. Play calls made
 * before a sample is ready are silently skipped. close releases the pool and resets all state, so
 * create can be called again.
 */
package com.ellevio.app.atx.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ellevio.app.atx.R;
import com.ellevio.lib.util.diagnotics.ATLog;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

	private static final int INFO = 3;
	private static final String TAG = SoundPlayer.class.getSimpleName();
	/**
	 * At most two streams may play at the same time.
	 */
	private static final int MAX_ALARM = 2;

	private SoundPool mSound = null;
	private int mSuccessId = 0;
	private int mFailId = 0;
	private boolean mIsReadySuccess = false;
	private boolean mIsReadyFail = false;

    /**
     * 생성자
     */
    public SoundPlayer() {
    }

    /**
     * 	초기화를 수행합니다.
     */
	public void create(Context context) {

		// The sounds play on the notification stream; the last argument is the sample-rate
		// conversion quality.
		mSound = new SoundPool(MAX_ALARM, AudioManager.STREAM_NOTIFICATION, 0);
		mSound.setOnLoadCompleteListener(this);
		mSuccessId = mSound.load(context, R.raw.success, 1);
        mFailId = mSound.load(context, R.raw.fail, 1);

        ATLog.i(TAG, INFO, "INFO. create()");

	}

    /**
     * 	해제를 수행합니다.
     */
	public void close() {

		if ( mSound != null ) {
			mSound.release();
			mSound = null;
			mSuccessId = 0;
            mFailId = 0;
			mIsReadySuccess = false;
            mIsReadyFail = false;

            ATLog.i(TAG, INFO, "INFO. close()");
		}

	}

    /**
     * 	성공 사운드를 출력합니다.
     */
	public void playSuccess() {

		if ( mIsReadySuccess && mSound != null ) {
			// Plays at full left and right volume, with priority 1, no loop and normal rate.
			mSound.play(mSuccessId, 1.0f, 1.0f, 1, 0, 1.0f);
            ATLog.i(TAG, INFO, "INFO. playSuccess()");
        }

	}

    /**
     * 	실패 사운드를 출력합니다.
     */
    public void playFail() {

        if ( mIsReadyFail && mSound != null ) {
            mSound.play(mFailId, 1.0f, 1.0f, 1, 0, 1.0f);
            ATLog.i(TAG, INFO, "INFO. palyFail()");
        }

    }

    @Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

        // Matches the finished sample to the ids returned by create. Both checks run because
        // either load may finish first.
        if ( mSuccessId == sampleId )
		{
			mIsReadySuccess = true;
		}

		if ( mFailId == sampleId ) {
			mIsReadyFail = true;
		}

        ATLog.i(TAG, INFO, "INFO. onLoadComplete(%d, %d)", sampleId, status);

	}

}
