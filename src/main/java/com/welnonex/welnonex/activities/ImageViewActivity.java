/*
 * Shows a swipeable pager of images passed in through the launching Intent, opened on the image
 * that matches the "image" extra. init reads the title, image, nocache and images extras and picks
 * the start page. It then hands the list and the nocache value to a SliderAdapter set on the
 * pager. The back row finishes the activity, and each resume reports the screen view to the app
 * tracker.
 */
package com.welnonex.welnonex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnonex.welnonex.MyApp;
import com.welnonex.welnonex.R;
import com.welnonex.welnonex.adapters.SliderAdapter;
import com.welnonex.welnonex.utilities.Constants;
import com.welnonex.welnonex.utilities.ExtendedViewPager;
import com.welnonex.welnonex.utilities.Util;

import java.util.ArrayList;
import java.util.List;

public class ImageViewActivity extends BaseActivity {

    @BindView(R.id.vpImageView)
    ExtendedViewPager vpImageView;
    public List<String> images = new ArrayList<>();

    @BindView(R.id.llMenu)
    LinearLayout llMenu;

    @BindView(R.id.lltoph)
    LinearLayout lltoph;

    @BindView(R.id.llBack)
    LinearLayout llBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;



    private String nocache = "", profileImage;
    private int selectedPosition=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.getInstance().trackScreenView(this, Constants.IMAGE_VIEW_SCREEN);
    }

    private void init() {
        Util.setStatusBarOther(this, lltoph);
        llMenu.setVisibility(View.GONE);
        llBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getIntent().getStringExtra("title"));
        profileImage=getIntent().getStringExtra("image");
        nocache=getIntent().getStringExtra("nocache");
        images = (List<String>) getIntent().getSerializableExtra("images");
        // An absent or empty "images" extra is replaced by a list holding only the "image" extra,
        // so the list has at least one entry.
        if((images == null)||(!(images.size()>0))) {
            images = new ArrayList<>();
            images.add(0,profileImage);
        }
        // The loop has no break, so if the image appears twice the last match wins. For example,
        // list [a, b, a] with image a gives position 2. With no match, selectedPosition stays 0.
        for (int i=0;i<images.size();i++){
            if(profileImage.equals(images.get(i))){
                selectedPosition=i;
            }
        }
        SliderAdapter sliderAdapter = new SliderAdapter(this,images,nocache);
        vpImageView.setAdapter(sliderAdapter);
        vpImageView.setCurrentItem(selectedPosition);
    }

    @OnClick(R.id.llBack)
    public void goBack() {
        finish();
    }
}
