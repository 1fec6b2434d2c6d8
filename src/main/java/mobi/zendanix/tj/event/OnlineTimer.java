/*
 * Runs a repeating one-minute tick on its own HandlerThread named online. Each tick calls
 * onOnlineMinute(60), and every tenth tick also calls onOnlineTenMinutes(600). start() creates a
 * fresh thread and resets the counter; stop() removes the pending tick and quits the thread.
 */
package mobi.zendanix.tj.event;

import android.os.Handler;
import android.os.HandlerThread;

public class OnlineTimer
{

    public static final String TAG = "OnlineHandler:";
    
	public static final long ONE_SECOND_MS = 1000;

	public static final long ONE_MINUTE_MS = 60 * ONE_SECOND_MS;

	public static final long TEN_MINUTES_MS = 10 * ONE_MINUTE_MS;


	private HandlerThread thread;

	private Handler handler;

	private int count = 0;

	private OnlineCallback callback;

	public OnlineTimer()
	{
	}

	public void start(OnlineCallback callback)
	{
		thread = new HandlerThread("online");
		thread.start();
		handler = new Handler(thread.getLooper());
		count = 0;
		this.callback = callback;

		handler.postDelayed(tickTask, ONE_MINUTE_MS);
	}

	public void stop()
	{
		count = 0;
		if (handler != null)
		{
			handler.removeCallbacks(tickTask);
		}
		if (thread != null)
		{
			thread.quit();
		}
	}

	Runnable tickTask = new Runnable()
	{
		@Override
		public void run()
		{
			// Reposts itself before calling back, so the next tick is queued ahead of the callback
			// work.
			handler.postDelayed(this, ONE_MINUTE_MS);

			if (OnlineTimer.this.callback != null)
			{
				OnlineTimer.this.callback.onOnlineMinute(ONE_MINUTE_MS / ONE_SECOND_MS);
			}

			count++;
			// After ten ticks, 10 × 60000 ms reaches 600000 ms, so the ten-minute callback fires
			// and the count restarts.
			if (count * ONE_MINUTE_MS >= TEN_MINUTES_MS)
			{
				count = 0;
				if (OnlineTimer.this.callback != null)
				{
					OnlineTimer.this.callback.onOnlineTenMinutes(TEN_MINUTES_MS / ONE_SECOND_MS);
				}
			}
		}
	};
}
