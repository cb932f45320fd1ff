package com.welnonex.welnonex.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * AutoScrollViewPager that cannot be swiped: pages change only by the timer. Taps still reach the
 * page views, so their click listeners work.
 */
public class AutoScrollPagerNoTouch extends AutoScrollViewPager {

    public AutoScrollPagerNoTouch(Context context) {
        super(context);
    }

    public AutoScrollPagerNoTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
