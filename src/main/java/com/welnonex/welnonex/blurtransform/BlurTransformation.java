package com.welnonex.welnonex.blurtransform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image with a box blur of the given radius (in pixels), run
 * once across the rows and once down the columns.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.welnonex.welnonex.blurtransform.BlurTransformation.1";
    private static final Charset CHARSET = Charset.forName("UTF-8");

    private final int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);

        if (radius > 0) {
            int[] transposed = new int[width * height];
            blurRowsTransposed(pixels, transposed, width, height, radius);
            blurRowsTransposed(transposed, pixels, height, width, radius);
        }

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours along its row (edge pixels repeated) and writes row y,
     * column x of the input to out[x * height + y], so a second call on the output blurs the
     * columns and restores the original layout.
     */
    private static void blurRowsTransposed(int[] in, int[] out, int width, int height, int radius) {
        int div = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int rowStart = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[rowStart + Math.min(Math.max(i, 0), width - 1)];
                a += (p >>> 24);
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                int pAdd = in[rowStart + Math.min(x + radius + 1, width - 1)];
                int pRemove = in[rowStart + Math.max(x - radius, 0)];
                a += (pAdd >>> 24) - (pRemove >>> 24);
                r += ((pAdd >> 16) & 0xff) - ((pRemove >> 16) & 0xff);
                g += ((pAdd >> 8) & 0xff) - ((pRemove >> 8) & 0xff);
                b += (pAdd & 0xff) - (pRemove & 0xff);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
