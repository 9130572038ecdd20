/*
 * The same ImageView list feeds the adapter, the click listeners and the timer. build() attaches
 * the adapter and starts a self-reposting Runnable on the view's handler; removing it on detach
 * ends the loop.
 */
package com.zj.drarira.view.adpageview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The advert banner: one page per picture, turning to the next (after the last, the first) every
 * few seconds; a tap on a page tells the click listener its position. Set up as
 * setImageViews(...).setSourceNum(seconds).setPageClickListener(...).build().
 */
public class RecycleTimePageView extends ViewPager {
    /**
     * Held in the order given; a page's index here is the position reported to the click listener.
     */
    private final List<ImageView> pages = new ArrayList<>();
    private int seconds = 3;
    private AdPageCallbacks.PageClickListener listener;

    /**
     * Reposts itself on every run, even when it does not turn, so the loop lasts until its
     * callbacks are removed; with 3 pages on page 2 it turns to (2 + 1) % 3 = 0.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && pages.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % pages.size());
            }
            // seconds is read anew on each run, so a later setSourceNum changes the next delay.
            postDelayed(this, seconds * 1000L);
        }
    };

    public RecycleTimePageView(Context context) {
        super(context);
    }

    public RecycleTimePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleTimePageView setImageViews(List<ImageView> views) {
        // The view keeps its own copy of the list, so the caller's list can change afterwards
        // without affecting the banner.
        pages.clear();
        pages.addAll(views);
        return this;
    }

    /** The seconds each page stays before the next. */
    public RecycleTimePageView setSourceNum(int seconds) {
        this.seconds = seconds;
        return this;
    }

    public RecycleTimePageView setPageClickListener(AdPageCallbacks.PageClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shows the pictures from the first and starts turning them. */
    public void build() {
        for (int i = 0; i < pages.size(); i++) {
            // Each page's listener captures its own index.
            final int position = i;
            pages.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClick(position);
                    }
                }
            });
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The stored ImageView itself is added and returned as the page's key, which is
                // why isViewFromObject compares by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing a pending turn first means that calling build() again does not start a second
        // loop.
        removeCallbacks(turn);
        postDelayed(turn, seconds * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this the Runnable would keep reposting itself after the banner leaves the
        // window.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
