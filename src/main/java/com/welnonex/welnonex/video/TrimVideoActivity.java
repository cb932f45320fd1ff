/*
 * Trims the video given in the "path" extra with K4LVideoTrimmer and passes the result to
 * PreviewVideoActivity. The trimmer's length limit is Variables.max_recording_duration divided by
 * 1000, and it writes to Variables.app_hided_folder. When the trimmed file arrives, it is copied
 * to Variables.outputfile2, the trimmer's own file is deleted, and the preview opens with type
 * "no" and the same "from" value. A progress dialog is shown from the start of trimming until a
 * result, an error or a cancel.
 */
package com.welnonex.welnonex.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.BaseActivity;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class TrimVideoActivity extends BaseActivity implements OnTrimVideoListener {

    private K4LVideoTrimmer mVideoTrimmer;
    private ProgressDialog mProgressDialog;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trim_video_vdo);

        from = getIntent().getStringExtra("from");
        Intent sp = getIntent();
        // Stays empty only when there is no intent, which then gives the trimmer an empty URI.
        String path = "";
        if (sp != null) {
            path = sp.getStringExtra("path");
        }

        mProgressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while trimming runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(getResources().getString(R.string.please_wait));


        mVideoTrimmer = findViewById(R.id.timeLine);
        if (mVideoTrimmer != null) {

            // The value is divided by 1000 before the trimmer gets it; for example, 60000 becomes
            // 60.
            mVideoTrimmer.setMaxDuration(Variables.max_recording_duration / 1000);

            mVideoTrimmer.setMaxDuration(Variables.max_recording_duration / 1000);
            mVideoTrimmer.setOnTrimVideoListener(this);
            mVideoTrimmer.setDestinationPath(Variables.app_hided_folder);
            mVideoTrimmer.setVideoURI(Uri.parse(path));
        }

    }


    @Override
    public void onTrimStarted() {
        mProgressDialog.show();
    }

    @Override
    public void getResult(final Uri uri) {

        mProgressDialog.dismiss();
        try {

            File output = new File(uri.getPath());

            // If the copy throws, the catch only prints the error, so the temporary file stays and
            // the preview is not opened.
            Variables.copyFile(output, new File(Variables.outputfile2));


            if (output.exists()) {
                // Deleted after the copy, so only outputfile2 holds the trimmed video.
                output.delete();
            }
            Intent pp = new Intent(this, PreviewVideoActivity.class);
            pp.putExtra("type", "no");
            pp.putExtra("from", from);
            // This activity is not finished, so going back from the preview returns here.
            startActivity(pp);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancelAction() {
        mProgressDialog.cancel();
        // The trimmer is destroyed here and again in onDestroy; the second call is wrapped so any
        // exception from it is ignored.
        mVideoTrimmer.destroy();
        finish();
    }


    @Override
    protected void onDestroy() {
        try {
            mVideoTrimmer.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onError(String message) {
        // Only the dialog is closed, and the user stays on the trimmer.
        mProgressDialog.dismiss();
    }


}
