// Stand-in for life.knowledge4.videotrimmer.K4LVideoTrimmer (K4LVideoTrimmer, not served here). A plain
// view, inflatable from layout XML, that lets the flow finish without trimming: it offers a save button,
// which copies the whole source video into the destination folder (on a background thread) and reports
// the copy's uri, and a cancel button, which reports cancelAction.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends LinearLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnTrimVideoListener listener;
    private Uri videoUri;
    private String destinationPath;
    // Held only: the whole video is kept, so there is nothing to limit.
    private int maxDuration;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancelAction();
                }
            }
        });
        addView(cancel);
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        addView(save);
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    public void setVideoURI(Uri videoUri) {
        this.videoUri = videoUri;
    }

    /**
     * The folder the saved video is written to.
     */
    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    /**
     * The longest result, in seconds.
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Stops reporting: a copy still running after this ends silently.
     */
    public void destroy() {
        listener = null;
    }

    private void save() {
        if (listener != null) {
            listener.onTrimStarted();
        }
        final Uri source = videoUri;
        final File destination = new File(destinationPath, "trimmed_" + System.currentTimeMillis() + ".mp4");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(source, destination);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.getResult(Uri.fromFile(destination));
                            }
                        }
                    });
                } catch (final IOException e) {
                    destination.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e.getMessage());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * A uri without a scheme (a bare path) or a file: uri is read as a file, others through the
     * content resolver.
     */
    private void copy(Uri source, File destination) throws IOException {
        destination.getParentFile().mkdirs();
        InputStream in = source.getScheme() == null || "file".equals(source.getScheme())
                ? new FileInputStream(source.getPath())
                : getContext().getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
