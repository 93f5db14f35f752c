/*
 * ViewPager that moves to the next page on a main-thread Handler. A single Runnable advances one
 * page and reposts itself, so exactly one step is pending while scrolling is on. startAutoScroll
 * and stopAutoScroll add and remove that post, and a touch or detaching from the window removes
 * it. autoScroll records whether scrolling is on, so a touch only stops a running scroll.
 */
package com.garlaza.porsi.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that advances itself every interval while started. With cycle on, the last page
 * is followed by the first; a touch stops the scrolling when asked to.
 */
public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private boolean autoScroll;

    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With no adapter or only one page there is nothing to move to, but the step still
            // reposts, so scrolling picks up by itself once pages appear.
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next < count) {
                    setCurrentItem(next, true);
                } else if (cycle) {
                    setCurrentItem(0, true);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    /** Starts scrolling; the first page change comes after delay milliseconds. */
    public void startAutoScroll(long delay) {
        // Clearing first stops a second start from leaving two posts, which would double the
        // speed.
        stopAutoScroll();
        autoScroll = true;
        handler.postDelayed(scrollNext, delay);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollNext);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (stopScrollWhenTouch && autoScroll && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollNext);
        super.onDetachedFromWindow();
    }
}
