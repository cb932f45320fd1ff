/*
 * Shows a preview of an ad before submission, filling the text views from the "title", "des",
 * "cat", "city", "days", "mnumber" and "wnumber" intent extras. When "isvideo" is true,
 * showThumbnail takes a frame from Variables.output_filter_file, shows it with the video marker
 * and writes it as a PNG to Variables.output_thumbnail. Otherwise the image at the "path" extra is
 * decoded and shown. Submit opens CreateAdActivity with "from" set to "preview", and either back
 * control returns to the previous screen.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Util;
import com.welnonex.welnonex.video.Variables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PreviewAdActivity extends BaseActivity {

    @BindView(R.id.ivImageView)
    ImageView ivImageView;
    @BindView(R.id.tvCatetgory)
    AppCompatTextView tvCatetgory;
    @BindView(R.id.tvCity)
    AppCompatTextView tvCity;
    @BindView(R.id.ivVideo)
    ImageView ivVideo;
    @BindView(R.id.tvDays)
    AppCompatTextView tvDays;
    @BindView(R.id.tvPostTitle)
    AppCompatTextView tvPostTitle;
    @BindView(R.id.tvMobileNumber)
    AppCompatTextView tvMobileNumber;
    @BindView(R.id.tvWaNumber)
    AppCompatTextView tvWaNumber;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    @BindView(R.id.tvDetail)
    AppCompatTextView tvDetail;
    private Context mContext;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_ad);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mContext = this;
        Util.setStatusBarOther(this,rlTop);
        tvPostTitle.setText(getIntent().getStringExtra("title"));
        tvDetail.setText(getIntent().getStringExtra("des"));
        tvCatetgory.setText(getIntent().getStringExtra("cat"));
        tvCity.setText(getIntent().getStringExtra("city"));
        tvDays.setText(getIntent().getStringExtra("days"));
        // The number fields are set only when the extras are present; otherwise the layout's own
        // text stays.
        if (getIntent().getStringExtra("mnumber") != null) {
            tvMobileNumber.setText(getIntent().getStringExtra("mnumber"));
        }
        if (getIntent().getStringExtra("wnumber") != null) {
            tvWaNumber.setText(getIntent().getStringExtra("wnumber"));
        }


        // "isvideo" defaults to false, so a missing flag takes the image branch.
        if (getIntent().getBooleanExtra("isvideo",false)) {
            showThumbnail();
        }
        else{
            // BitmapFactory.decodeFile returns null for a path it cannot decode, which leaves the
            // image view empty.
            ivImageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
        }

    }

    @OnClick(R.id.btnSubmit)
    public void onSubmit() {
        Intent intent = new Intent(PreviewAdActivity.this, CreateAdActivity.class);
        // The "from" extra carries "preview" to CreateAdActivity, and this activity stays on the
        // back stack because it is not finished.
        intent.putExtra("from", "preview");
        startActivity(intent);
    }

    /**
     * The header image and the back button share this handler.
     */
    @OnClick({R.id.imgBack, R.id.btnBack})
    public void onBack() {
        onBackPressed();
    }

    private void showThumbnail() {

        Bitmap thumb = null;
        // FULL_SCREEN_KIND asks for a full-size frame rather than a small thumbnail.
        thumb = android.media.ThumbnailUtils.createVideoThumbnail(Variables.output_filter_file,
                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

        // When no frame is available, neither the image nor the video marker changes and no file
        // is written.
        if (thumb != null) {
            ivImageView.setImageBitmap(thumb);
            ivVideo.setVisibility(View.VISIBLE);
            String filename = Variables.output_thumbnail;
            OutputStream out = null;

            try {
                File file = new File(filename);
                out = new FileOutputStream(file);
            } catch (Exception e) {
                Toast.makeText(this, getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
            }
            try {
                // PNG is lossless, so the quality value of 100 does not affect the output.
                thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, so returning from CreateAdActivity counts again.
        MyApp.getInstance().trackScreenView(this,Constants.CREATE_AD_SCREEN);
    }
}
