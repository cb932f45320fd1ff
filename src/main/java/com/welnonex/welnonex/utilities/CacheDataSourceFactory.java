package com.welnonex.welnonex.utilities;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

/**
 * DataSource.Factory that reads media through the shared VideoCache, fetching what is not cached
 * over HTTP (same timeouts and redirect rule as the app's other players) and writing it into the
 * cache in fragments of Constants.CACHE_PER_VIDEO bytes.
 */
public class CacheDataSourceFactory implements DataSource.Factory {

    private final CacheDataSource.Factory cacheDataSourceFactory;

    public CacheDataSourceFactory(Context context) {
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true).setReadTimeoutMs(30000).setConnectTimeoutMs(30000);
        DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(context, httpDataSourceFactory);
        SimpleCache cache = VideoCache.getInstance(context);
        cacheDataSourceFactory = new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(new CacheDataSink.Factory()
                        .setCache(cache)
                        .setFragmentSize(Constants.CACHE_PER_VIDEO))
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    @Override
    public DataSource createDataSource() {
        return cacheDataSourceFactory.createDataSource();
    }
}
