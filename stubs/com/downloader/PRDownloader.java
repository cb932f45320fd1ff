// Stand-in for com.downloader.PRDownloader (PRDownloader, not served here): a small downloader over
// OkHttp. download(url, dirPath, fileName) builds a request that saves url to dirPath/fileName;
// cancelAll stops every running download.
package com.downloader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PRDownloader {

    private static OkHttpClient client;
    private static final List<Call> running = new ArrayList<>();

    private PRDownloader() {
    }

    public static synchronized void initialize(Context context) {
        if (client == null) {
            client = new OkHttpClient();
        }
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static synchronized void cancelAll() {
        for (Call call : running) {
            call.cancel();
        }
        running.clear();
    }

    static synchronized Call newCall(Request request) {
        Call call = client.newCall(request);
        running.add(call);
        return call;
    }

    static synchronized void finished(Call call) {
        running.remove(call);
    }
}
