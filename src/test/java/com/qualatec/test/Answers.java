package com.qualatec.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Lets the answers of the stand-ins and of the stand-in server (request threads, posted results)
 * reach the main looper.
 */
public final class Answers {
	private Answers() {
	}

	/**
	 * Idles the main looper 25 times, 40 ms apart, about one second, so answers posted from other
	 * threads get run.
	 */
	public static void await() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
