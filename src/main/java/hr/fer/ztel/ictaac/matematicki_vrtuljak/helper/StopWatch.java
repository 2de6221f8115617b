/*
 * Measures elapsed time by posting a task every 500 ms on a Handler; each run adds the time since
 * the last tick and reposts itself. pause folds in the partial interval and cancels the task, and
 * resume resets the tick so time spent paused is not counted.
 */
package hr.fer.ztel.ictaac.matematicki_vrtuljak.helper;

import android.os.Handler;

public class StopWatch {

	private static final int TIMER_REFRESH_RATE = 500;

	/**
	 * The no-argument Handler runs posted tasks on the looper of the thread that creates this
	 * object.
	 */
	private Handler timeHandler = new Handler();

	private long elapsedTime = 0L;
	private long lastTick = 0L;

	private Runnable updateTimeTask = new Runnable() {
		public void run() {
			calculateTime();
			timeHandler.postDelayed(this, TIMER_REFRESH_RATE);
		}
	};

	private void calculateTime(){
		long currentMillis = System.currentTimeMillis();
		elapsedTime += ( currentMillis - lastTick );
		lastTick = currentMillis;
	}

	public void start(){
		elapsedTime = 0;
		lastTick = System.currentTimeMillis();
		// Removing any pending task first keeps a second start from running two tick loops.
		timeHandler.removeCallbacks(updateTimeTask);
		timeHandler.postDelayed(updateTimeTask, TIMER_REFRESH_RATE);
	}

	public void resume(){
		lastTick = System.currentTimeMillis();
		timeHandler.postDelayed(updateTimeTask, 0);
	}
	
	public void pause(){
		calculateTime();
		timeHandler.removeCallbacks(updateTimeTask);
	}
	
	public long getElapsedTime(){
		return elapsedTime;
	}
}
