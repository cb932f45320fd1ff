// Stand-in for com.daasuu.gpuv.egl.filter.GlWatermarkFilter (GPUVideo-android, not served here): the
// watermark filter given to GPUMp4Composer. It only holds its bitmap and position; the stand-in
// composer draws nothing.
package com.daasuu.gpuv.egl.filter;

import android.graphics.Bitmap;

public class GlWatermarkFilter {

    private final Bitmap bitmap;
    private final Position position;

    public GlWatermarkFilter(Bitmap bitmap, Position position) {
        this.bitmap = bitmap;
        this.position = position;
    }

    public enum Position {
        RIGHT_TOP
    }
}
