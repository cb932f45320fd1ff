/*
 * Shows a dispute screen with a contact text. Tapping tvNm opens an email chooser addressed to
 * that text, the back control leaves through onBackPressed, and each resume records a screen view
 * with the app's tracker.
 */
package com.welnonex.welnonex.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.Util;

public class RaiseDisputeActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.llMenu)
    LinearLayout llMenu;
    @BindView(R.id.lltoph)
    LinearLayout lltoph;
    @BindView(R.id.llEdit) LinearLayout llEdit;
    @BindView(R.id.tvNm)
    TextView tvNm;
    @BindView(R.id.llBack) LinearLayout llBack;
    @BindView(R.id.llPost) LinearLayout llPost;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_dispute);
        ButterKnife.bind(this);
        context=this;
        init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MyApp.getInstance().trackScreenView(RaiseDisputeActivity.this, Constants.SCREEN_RAISE_DISPUTE);
    }

    private void init(){
        Util.setStatusBarOther(RaiseDisputeActivity.this,lltoph);
        llMenu.setVisibility(View.GONE);
        llEdit.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        llPost.setVisibility(View.GONE);
        // Trailing spaces are added after the title text.
        tvTitle.setText(getString(R.string.rise_dispute)+"        ");
        tvNm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The text of tvNm becomes the mailto recipient. ACTION_SENDTO limits the offered
                // apps to those that handle mailto, and createChooser shows the chooser every
                // time.
                Intent intent=new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", tvNm.getText().toString(), null));
                startActivity(Intent.createChooser(intent,"Send email..."));
            }
        });
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        // Goes through onBackPressed, which only calls the superclass.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
