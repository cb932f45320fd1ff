// Stand-in for com.daasuu.gpuv.composer.GPUMp4Composer (GPUVideo-android, not served here). It lets the
// flow finish without re-encoding: start copies the source video to the destination on a background
// thread, reporting progress and then completion (or failure) from that thread. The filter is not drawn.
package com.daasuu.gpuv.composer;

import com.daasuu.gpuv.egl.filter.GlWatermarkFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GPUMp4Composer {

    private final String srcPath;
    private final String destPath;
    private GlWatermarkFilter filter;
    private Listener listener;

    public GPUMp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public GPUMp4Composer filter(GlWatermarkFilter filter) {
        this.filter = filter;
        return this;
    }

    public GPUMp4Composer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy();
                } catch (IOException e) {
                    new File(destPath).delete();
                    if (listener != null) {
                        listener.onFailed(e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        }).start();
    }

    /**
     * Reports progress (0 to 1) each time the whole percentage changes.
     */
    private void copy() throws IOException {
        File source = new File(srcPath);
        long total = source.length();
        long done = 0;
        long lastPercent = -1;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (listener != null && total > 0 && done * 100 / total != lastPercent) {
                    lastPercent = done * 100 / total;
                    listener.onProgress((double) done / total);
                }
            }
        }
    }

    public interface Listener {

        void onProgress(double progress);

        void onCompleted();

        void onCanceled();

        void onFailed(Exception exception);
    }
}
