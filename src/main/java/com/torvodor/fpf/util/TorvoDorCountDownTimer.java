package com.torvodor.fpf.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future, with regular notifications on
 * intervals along the way.
 *
 * Example of showing a 30 second countdown in a text field:
 * 
 * <pre class="prettyprint">
 * new TorvoDorCountDownTimer(30000, 1000) {
 *
 *     public void onTick(long millisUntilFinished) {
 *         mTextField.setText("seconds remaining: " + millisUntilFinished / 1000);
 *     }
 *
 *     public void onFinish() {
 *         mTextField.setText("done!");
 *     }
 *  }.start();
 * </pre>
 * 
 * The calls to {@link #onTick(long)} are synchronized to this object so that one call to
 * {@link #onTick(long)} won't ever occur before the previous callback is complete.
 * 
 * This is only true for the same TorvoDorCountDownTimer instance.
 * 
 */
public abstract class TorvoDorCountDownTimer {

	private static final int MSG = 1;

	private final long mMillisInFuture;

	private final long mCountdownInterval;

	// the system time (millis since boot) when this timer will
	// be finished
	private long mStopTimeInFuture;

	// boolean representing if the timer was cancelled
	private boolean mCancelled = false;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to start() until the countdown is done and onFinish() is called.
	 * @param countDownInterval
	 *            The interval along the way to receive onTick(long) callbacks.
	 */
	public TorvoDorCountDownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	/**
	 * Cancel the countdown.
	 */
	public final synchronized void cancel() {
		mCancelled = true;
		// Clears queued ticks; the flag also stops a message already being handled.
		mHandler.removeMessages(MSG);
	}

	/**
	 * Start the countdown.
	 */
	public final synchronized TorvoDorCountDownTimer start() {
		mCancelled = false;
		// A zero or negative duration calls onFinish at once, with no ticks.
		if (mMillisInFuture <= 0) {
			onFinish();
		} else {
			mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
			mHandler.sendMessage(mHandler.obtainMessage(MSG));
		}
		return this;
	}

	/**
	 * Callback fired on regular interval.
	 *
	 * @param millisUntilFinished
	 *            The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	/**
	 * Created with no Looper argument, so the timer must be built on a thread that has a Looper,
	 * and callbacks run there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			synchronized (TorvoDorCountDownTimer.this) {
				if (mCancelled) {
					return;
				}

				// Remaining time uses elapsedRealtime, which is unaffected by wall-clock changes.
				final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

				if (millisLeft <= 0) {
					onFinish();
				} else if (millisLeft < mCountdownInterval) {
					// no tick, just delay until done
					sendMessageDelayed(obtainMessage(MSG), millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					onTick(millisLeft);

					// take into account user's onTick taking time to execute
					long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

					// special case: user's onTick took
					// more than interval to
					// complete, skip to next interval
					while (delay < 0) {
						// An overrun skips whole intervals; a 2300 ms onTick with a 1000 interval
						// gives -1300 + 2000 = 700 ms.
						delay += mCountdownInterval;
					}

					sendMessageDelayed(obtainMessage(MSG), delay);
				}
			}
		}
	};
}
