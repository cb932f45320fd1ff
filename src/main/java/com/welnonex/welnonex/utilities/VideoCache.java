/*
 * Keeps one process-wide ExoPlayer SimpleCache in the "media" folder of the app's external cache
 * directory, created on first request. Least-recently-used eviction caps its size at
 * Constants.MAX_CACHE bytes.
 */
package com.welnonex.welnonex.utilities;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class VideoCache {

    private static SimpleCache sDownloadCache;

    public static SimpleCache getInstance(Context context) {
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(Constants.MAX_CACHE);
        // Only the first call's context and evictor build the cache; later calls return that same
        // instance.
        if (sDownloadCache == null) {
            sDownloadCache = new SimpleCache(new File(context.getExternalCacheDir(), "media"), evictor, new ExoDatabaseProvider(context));
        }
        return sDownloadCache;
    }
}
