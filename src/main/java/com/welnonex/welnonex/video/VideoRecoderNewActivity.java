package com.welnonex.welnonex.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.activities.BaseActivity;

import java.io.File;

/**
 * Records a video with the device's camera app (limited to Variables.max_recording_duration) and
 * hands the recorded file to TrimVideoActivity with the caller's "from" ("createad" or
 * "sharepost"). Closes itself in every case; a cancelled recording just returns to the caller.
 */
public class VideoRecoderNewActivity extends BaseActivity {

    private static final int REQUEST_VIDEO_CAPTURE = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after the camera app (e.g. rotation): the request is already running.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Variables.max_recording_duration / 1000);
        try {
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Uri uri = data.getData();
                File file = FileUtils.getFileFromUri(this, uri);
                Intent intent = new Intent(this, TrimVideoActivity.class);
                intent.putExtra("path", file.getAbsolutePath());
                intent.putExtra("from", getIntent().getStringExtra("from"));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.somthing_went_wrong), Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
