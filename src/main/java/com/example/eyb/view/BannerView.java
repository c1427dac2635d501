/*
 * Advances one page every three seconds, wrapping from the last page to the first. It does this by
 * posting a runnable that reposts itself. The loop starts only on startAutoScroll and stops when
 * the view leaves the window.
 */
package com.example.eyb.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.example.eyb.adapter.NetImagePageAdapter;

/**
 * The home banner: pages of images that turn by themselves, from the last back to the first.
 */
public class BannerView extends ViewPager {
    private static final long SCROLL_DELAY = 3000;

    private final Runnable scroll = new Runnable() {
        @Override
        public void run() {
            // The adapter is read on every tick. A missing or empty adapter skips the turn while
            // the loop keeps running.
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 0) {
                // With 3 pages: 0 to 1, 1 to 2, then (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerAdapter(NetImagePageAdapter adapter) {
        setAdapter(adapter);
    }

    public void startAutoScroll() {
        // Removing first stops repeated calls from stacking several loops that would turn pages
        // faster.
        removeCallbacks(scroll);
        postDelayed(scroll, SCROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the pending runnable would keep reposting after the banner is detached.
        removeCallbacks(scroll);
        super.onDetachedFromWindow();
    }
}
