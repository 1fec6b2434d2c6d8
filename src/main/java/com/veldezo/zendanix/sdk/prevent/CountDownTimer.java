/*
 * Runs a countdown on an Android Handler. start sets a deadline on the elapsed-realtime clock and
 * posts a tick message. Each handled message calls onTick with the time left and reschedules
 * itself until the deadline passes, when onFinish runs. stop saves the remaining time and removes
 * pending ticks, resume rebuilds the deadline from it, and cancel removes ticks until start is
 * called again. State is guarded by the timer's own lock, which the handler also takes.
 */
package com.veldezo.zendanix.sdk.prevent;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {


    private static final int TICK_MESSAGE = 1;

    private final long millisInFuture;

    private final long countDownInterval;

    /**
     * Deadline on the SystemClock.elapsedRealtime clock, so changes to wall-clock time do not
     * shift it.
     */
    private long stopTimeMillis;

    private long millisLeft;

    private boolean cancelled = false;

    private boolean paused = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }


    public final synchronized CountDownTimer start() {
        cancelled = false;
        paused = false;
        // A zero or negative length finishes at once and synchronously, with no onTick call.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
            mHandler.sendMessage(mHandler.obtainMessage(TICK_MESSAGE));
        }
        return this;
    }

    /**
     * does nothing unless stop ran first. The new deadline comes from millisLeft as saved by
     * stop.
     */
    public final synchronized CountDownTimer resume() {
        if (paused) {
            paused = false;

            if (millisLeft <= 0) {
                onFinish();
            } else {
                stopTimeMillis = SystemClock.elapsedRealtime() + millisLeft;
                mHandler.sendMessage(mHandler.obtainMessage(TICK_MESSAGE));
            }
        }
        return this;

    }

    public final synchronized void cancel() {
        cancelled = true;
        mHandler.removeMessages(TICK_MESSAGE);
    }

    public final synchronized void stop() {
        // Only the first stop saves the remaining time, so a second stop while paused keeps the
        // saved value instead of measuring against the old deadline.
        if (!paused) {
            millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
        }
        paused = true;
        mHandler.removeMessages(TICK_MESSAGE);
    }

    public boolean isPaused() {

        return paused;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                if (cancelled || paused)
                    return;

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                CountDownTimer.this.millisLeft = millisLeft;
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // time spent in onTick is taken off the next delay
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;

                    // Near the end the last tick lands on the deadline: with 400 ms left and a 50
                    // ms onTick, the delay is 350.
                    if (millisLeft < countDownInterval) {
                        delay = Math.max(millisLeft - tickDuration,
                                0);
                    } else {
                        delay = countDownInterval - tickDuration;
                        // Skips whole intervals that onTick overran: with a 1000 ms interval and a
                        // 1500 ms onTick, -500 becomes 500.
                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }

                    sendMessageDelayed(obtainMessage(TICK_MESSAGE), delay);
                }
            }
        }
    };
}
