package com.welnonex.welnonex.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that pages vertically: touch events are handed to ViewPager with X and Y swapped, and
 * a page transformer moves the horizontally laid out pages into a vertical stack.
 * Two modes can be switched on:
 * enableNews() - news cards: the card on screen stays in place and shrinks a little while the
 * next card slides up over it.
 * enableClick() - a touch that starts while a page is still settling goes to the page's views (so
 * a quick tap on the arriving card works) and the settling finishes; normally ViewPager would
 * stop the page there and take the touch as a new drag.
 */
public class VerticalViewPager extends ViewPager {

    private boolean clickMode = false;
    private int scrollState = SCROLL_STATE_IDLE;
    private boolean ignoreGesture = false;

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    public void enableNews() {
        // Later pages are drawn over earlier ones, so the incoming card covers the current one.
        setPageTransformer(false, new NewsPageTransformer());
    }

    public void enableClick() {
        clickMode = true;
    }

    /**
     * Maps the event into the rotated frame ViewPager works in; applying it twice restores it.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            ev.setLocation((ev.getY() / height) * width, (ev.getX() / width) * height);
        }
        return ev;
    }

    /**
     * In click mode a gesture that starts while the pager settles is left alone entirely.
     */
    private boolean skipGesture(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ignoreGesture = clickMode && scrollState == SCROLL_STATE_SETTLING;
        }
        return ignoreGesture;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (skipGesture(ev)) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (skipGesture(ev)) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * Cancels the horizontal slide and moves the page by its height instead.
     */
    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }

    /**
     * The page leaving upwards stays where it is and shrinks to 90 %, the page coming in slides up
     * from below over it.
     */
    private static class NewsPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            page.setAlpha(1f);
            page.setTranslationX(page.getWidth() * -position);
            if (position <= 0) {
                float scale = 1f + (1f - MIN_SCALE) * position;
                page.setTranslationY(0f);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                page.setTranslationY(position * page.getHeight());
                page.setScaleX(1f);
                page.setScaleY(1f);
            }
        }
    }
}
