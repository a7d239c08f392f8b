/*
 * Pages are advanced by one Runnable that reposts itself on a Handler every interval.
 * startAutoScroll starts that chain, and detaching from the window ends it. interval is 0 until
 * setInterval is called.
 */
package com.qualatec.game.ad.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to its next page by itself every interval, back to the first after the last.
 */
public class AutoScrollViewPager extends ViewPager {
	private final Handler handler = new Handler();
	private long interval;
	private final Runnable next = new Runnable() {
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			if (count > 1) {
				// The modulo wraps the last page back to the first: with 3 pages, item 2 becomes
				// 0.
				setCurrentItem((getCurrentItem() + 1) % count, true);
			}
			// This reposts even when there are fewer than two pages, so scrolling resumes once an
			// adapter with more pages is set.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		// Removing first keeps repeated starts from running two chains at once.
		handler.removeCallbacks(next);
		handler.postDelayed(next, interval);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
