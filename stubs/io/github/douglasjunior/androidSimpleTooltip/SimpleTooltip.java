// Stand-in for io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip (+ Builder) (androidSimpleTooltip,
// not served here). A PopupWindow showing the content layout centred above (Gravity.TOP) or below (any
// other gravity) the anchor; a tap on it or outside it dismisses it. No arrow or overlay is drawn.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class SimpleTooltip {

    private final PopupWindow popupWindow;
    private final View anchorView;
    private final int gravity;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        View content = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null);
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (builder.animated) {
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows the tooltip once the anchor has been laid out; nothing is shown if the anchor is not in a
     * window by then.
     */
    public void show() {
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (!anchorView.isAttachedToWindow()) {
                    return;
                }
                View content = popupWindow.getContentView();
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                int x = location[0] + (anchorView.getWidth() - content.getMeasuredWidth()) / 2;
                int y = gravity == Gravity.TOP
                        ? location[1] - content.getMeasuredHeight()
                        : location[1] + anchorView.getHeight();
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            }
        });
    }

    public static class Builder {

        private final Context context;
        private int contentLayout;
        private View anchorView;
        private int gravity = Gravity.BOTTOM;
        private boolean animated;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder contentView(int layoutRes) {
            this.contentLayout = layoutRes;
            return this;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Accepted for the caller; this stand-in never draws an arrow.
         */
        public Builder showArrow(boolean showArrow) {
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /**
         * Accepted for the caller; this stand-in draws no overlay, so it is always transparent.
         */
        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
