// Stand-in for com.downloader.request.DownloadRequest (PRDownloader, not served here). start downloads
// url to dirPath/fileName with OkHttp on a background thread; progress (whenever the whole percentage
// changes, if the size is known) and the end are reported on the main looper. A cancelled download
// reports nothing and leaves no file. Kept in com.downloader (the app never names the type).
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /**
     * start returns nothing in this stub, unlike PRDownloader, whose start returns the download
     * id.
     */
    public void start(final OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            reportError(listener);
            return;
        }
        Call call = PRDownloader.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PRDownloader.finished(call);
                if (!call.isCanceled()) {
                    reportError(listener);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dirPath, fileName);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    write(body, file);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadComplete();
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    if (!call.isCanceled()) {
                        reportError(listener);
                    }
                } finally {
                    PRDownloader.finished(call);
                }
            }
        });
    }

    private void write(ResponseBody body, File file) throws IOException {
        new File(dirPath).mkdirs();
        final long total = body.contentLength();
        long done = 0;
        long lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (onProgressListener != null && total > 0 && done * 100 / total != lastPercent) {
                    lastPercent = done * 100 / total;
                    final Progress progress = new Progress(done, total);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
        }
    }

    private void reportError(final OnDownloadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new Error());
            }
        });
    }
}
