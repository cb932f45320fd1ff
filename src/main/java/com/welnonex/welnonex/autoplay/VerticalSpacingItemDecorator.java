/*
 * Adds a fixed bottom inset, in pixels, to each item view through getItemOffsets, which
 * RecyclerView calls for each item during layout.
 */
package com.welnonex.welnonex.autoplay;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a fixed gap (in pixels) below every item of a vertical list.
 */
public class VerticalSpacingItemDecorator extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public VerticalSpacingItemDecorator(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Only the bottom side is set, so the last item gets the gap too, and the other sides are
        // left untouched.
        outRect.bottom = verticalSpaceHeight;
    }
}
