/*
 * OkHttp asks this body for its type and length, then calls writeTo. writeTo copies the file into
 * the sink in 2048-byte chunks and works out the running percentage after each chunk. It posts
 * that percentage to a main-looper Handler only when it changes. It then posts onFinish, or
 * onError when reading or writing fails.
 */
package com.welnonex.welnonex.utilities;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body that streams a file and reports the percentage sent. The callbacks run on the main
 * thread, so callers may update views from them.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final String mContentType;
    private final UploadCallbacks mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    /**
     * @param contentType top-level media type such as "video"; the body is sent as "video/*".
     */
    public ProgressRequestBody(File file, String contentType, UploadCallbacks listener) {
        mFile = file;
        mContentType = contentType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mContentType + "/*");
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        int lastPercentage = -1;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplying by 100 in long arithmetic before dividing keeps small fractions from
                // truncating to 0. For a 5000-byte file, the chunks give 2048→40, 4096→81 and
                // 5000→100. An empty file never enters the loop, so only onFinish is posted.
                int percentage = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                // Posting only on change caps progress callbacks at 101 per upload.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    postProgress(percentage);
                }
            }
        } catch (IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            // The exception is rethrown so the call fails; onError is already queued ahead of any
            // later callback.
            throw e;
        }
        // Posted once every byte is in the sink, before any server response.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }

    private void postProgress(final int percentage) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onProgressUpdate(percentage);
            }
        });
    }
}
