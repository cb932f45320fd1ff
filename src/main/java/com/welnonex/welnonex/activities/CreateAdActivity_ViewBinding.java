/*
 * Binds the views of a CreateAdActivity layout to the activity's fields and routes taps on ten
 * views to activity methods. Each clickable view is looked up once, stored both in the activity
 * field and in a private field here, and given a debouncing listener, so rapid repeated taps are
 * collapsed. unbind() reverses the work: it clears the activity's fields, then detaches every
 * listener through the private references. A binding instance can be unbound once; a second call
 * throws.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CreateAdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null and then uses that null to
   * reject a second call.
   */
  private CreateAdActivity target;

  /**
   * Each private click view is kept separately from the activity field because unbind() nulls the
   * activity fields before detaching listeners, so these are the only references left for that
   * step.
   */
  private View postClickView;

  private View backClickView;

  private View photoClickView;

  private View removeImageClickView;

  private View imagePostClickView;

  private View spinDaysClickView;

  private View toDateClickView;

  private View fromDateClickView;

  private View previewClickView;

  private View submitClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must be in the content view
   * already set on the activity; otherwise the required lookups fail.
   */
  public CreateAdActivity_ViewBinding(CreateAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateAdActivity_ViewBinding(final CreateAdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error message.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    // The lookup and the cast are split because the same view is needed both as the typed field
    // and as the untyped click target stored below.
    view = Utils.findRequiredView(source, R.id.llPost, "field 'llPost' and method 'sharePost'");
    target.llPost = Utils.castView(view, R.id.llPost, "field 'llPost'", LinearLayout.class);
    postClickView = view;
    // The listener captures the final target, so it keeps calling the activity until unbind()
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePost();
      }
    });
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    // The layout id is llPhoto but the field is llAddPhoto; the description string names the field
    // so a lookup failure points at the right member.
    view = Utils.findRequiredView(source, R.id.llPhoto, "field 'llAddPhoto' and method 'selectPhoto'");
    target.llAddPhoto = Utils.castView(view, R.id.llPhoto, "field 'llAddPhoto'", LinearLayout.class);
    photoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRemoveImage, "field 'llRemoveImage' and method 'removeImage'");
    target.llRemoveImage = Utils.castView(view, R.id.llRemoveImage, "field 'llRemoveImage'", LinearLayout.class);
    removeImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeImage();
      }
    });
    // Tapping the image frame calls openVideo, not a photo method, even though the frame also
    // holds the image view bound below.
    view = Utils.findRequiredView(source, R.id.flImagePost, "field 'flImagePost' and method 'openVideo'");
    target.flImagePost = Utils.castView(view, R.id.flImagePost, "field 'flImagePost'", FrameLayout.class);
    imagePostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVideo();
      }
    });
    // The layout id rivPost is bound to the field ivPost, typed as the rounded image view from the
    // makeramen library.
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.rivPost, "field 'ivPost'", RoundedImageView.class);
    target.imgVdo = Utils.findRequiredViewAsType(source, R.id.imgVdo, "field 'imgVdo'", ImageView.class);
    target.tvMsgDes = Utils.findRequiredViewAsType(source, R.id.tvMsgDes, "field 'tvMsgDes'", AppCompatTextView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.tvMsgTitle, "field 'tvMsgTitle'", AppCompatTextView.class);
    target.spinCategory = Utils.findRequiredViewAsType(source, R.id.spinCategory, "field 'spinCategory'", AppCompatSpinner.class);
    // spinDays is bound as a text view rather than a spinner, so its choices come from the dialog
    // opened by showAdPlansDialog instead of from an adapter.
    view = Utils.findRequiredView(source, R.id.spinDays, "field 'spinDays' and method 'showAdPlansDialog'");
    target.spinDays = Utils.castView(view, R.id.spinDays, "field 'spinDays'", AppCompatTextView.class);
    spinDaysClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAdPlansDialog();
      }
    });
    target.spinCity = Utils.findRequiredViewAsType(source, R.id.spinCity, "field 'spinCity'", AppCompatSpinner.class);
    target.etMob = Utils.findRequiredViewAsType(source, R.id.etMob, "field 'etMob'", AppCompatEditText.class);
    target.etWAnumber = Utils.findRequiredViewAsType(source, R.id.etWAnumber, "field 'etWAnumber'", AppCompatEditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", AppCompatEditText.class);
    target.etDes = Utils.findRequiredViewAsType(source, R.id.etDes, "field 'etDes'", AppCompatEditText.class);
    target.llSales = Utils.findRequiredViewAsType(source, R.id.llSales, "field 'llSales'", LinearLayout.class);
    // The to-date and from-date views each open their own picker method; the two are wired
    // independently and have no ordering between them here.
    view = Utils.findRequiredView(source, R.id.tvToDate, "field 'tvToDate' and method 'toDate'");
    target.tvToDate = Utils.castView(view, R.id.tvToDate, "field 'tvToDate'", AppCompatTextView.class);
    toDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFromDate, "field 'tvFromDate' and method 'fromDate'");
    target.tvFromDate = Utils.castView(view, R.id.tvFromDate, "field 'tvFromDate'", AppCompatTextView.class);
    fromDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fromDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'onPreview'");
    target.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", AppCompatTextView.class);
    previewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreview();
      }
    });
    target.switchNotification = Utils.findRequiredViewAsType(source, R.id.switchNotification, "field 'switchNotification'", SwitchCompat.class);
    target.rgPayment = Utils.findRequiredViewAsType(source, R.id.rgPayment, "field 'rgPayment'", RadioGroup.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rbYes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rbNo, "field 'rbNo'", RadioButton.class);
    // The submit button calls sharePost, the same method as the llPost header view, so both paths
    // reach one handler.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'sharePost'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePost();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPost = Utils.findRequiredViewAsType(source, R.id.tvPost, "field 'tvPost'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateAdActivity target = this.target;
    // Throws on a second unbind so a cleared binding cannot null an activity a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners are removed; the private click-view fields still hold
    // the views for the later step.
    target.llMenu = null;
    target.lltoph = null;
    target.llPost = null;
    target.llBack = null;
    target.llEdit = null;
    target.llAddPhoto = null;
    target.llRemoveImage = null;
    target.flImagePost = null;
    target.ivPost = null;
    target.imgVdo = null;
    target.tvMsgDes = null;
    target.tvMsgTitle = null;
    target.spinCategory = null;
    target.spinDays = null;
    target.spinCity = null;
    target.etMob = null;
    target.etWAnumber = null;
    target.etTitle = null;
    target.etDes = null;
    target.llSales = null;
    target.tvToDate = null;
    target.tvFromDate = null;
    target.btnPreview = null;
    target.switchNotification = null;
    target.rgPayment = null;
    target.rbYes = null;
    target.rbNo = null;
    target.btnSubmit = null;
    target.tvTitle = null;
    target.tvPost = null;

    // Removing each listener releases the anonymous listener's reference to the activity.
    postClickView.setOnClickListener(null);
    postClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    photoClickView.setOnClickListener(null);
    photoClickView = null;
    removeImageClickView.setOnClickListener(null);
    removeImageClickView = null;
    imagePostClickView.setOnClickListener(null);
    imagePostClickView = null;
    spinDaysClickView.setOnClickListener(null);
    spinDaysClickView = null;
    toDateClickView.setOnClickListener(null);
    toDateClickView = null;
    fromDateClickView.setOnClickListener(null);
    fromDateClickView = null;
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
