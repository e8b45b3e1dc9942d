/*
 * Measures wall-clock intervals for each thread: every thread lazily gets its own Timer, and each
 * elapsed or ping call reports the milliseconds since that thread's previous call and restarts
 * from now.
 */
package com.fenlerel.connect.common.util;

public class UtilTimer {

	private static final ThreadLocal<Timer> timer = new ThreadLocal<>();

	private static void assertTimer() {
		if (timer.get() == null)
			timer.set(new Timer());
	}

	public static synchronized long elapsed() {
		assertTimer();
		// The first call on a thread creates the timer just before measuring, so it returns about
		// 0.
		return timer.get().elapsed();
	}

	private static synchronized void ping() {
		ping("");
	}

	private static synchronized void ping(String string) {
		assertTimer();
		timer.get().ping(string);
	}

	public static class Timer {
		private long lastPing;

		private Timer() {
			lastPing = System.currentTimeMillis();
		}

		public long elapsed() {
			long ts = System.currentTimeMillis();
			long res = ts - this.lastPing;
			this.lastPing = ts;
			return res;
		}

		public void ping(String string) {
			long ts = System.currentTimeMillis();
			// The interval is logged through UtilLogger.log, so under the ifThrowable strategy
			// nothing is printed, but the timer still restarts.
			UtilLogger.log("ping:", (ts - lastPing), string);
			lastPing = ts;
		}
	}
}
