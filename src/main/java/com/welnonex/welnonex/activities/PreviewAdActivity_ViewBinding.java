/*
 * Connects a PreviewAdActivity to the views in its layout and routes three buttons to its methods.
 * The constructor looks up each required view by id, stores ten of them in the activity's fields,
 * and attaches click listeners that call onSubmit or onBack. unbind() reverses this by clearing
 * those fields and detaching the listeners, and it may be called only once per binding.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class PreviewAdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind() sets it to null; that null is how a second unbind() is
   * detected.
   */
  private PreviewAdActivity target;

  /**
   * The click-only views are kept here rather than on the activity so that unbind() can remove
   * their listeners.
   */
  private View btnSubmitClickView;

  private View imgBackClickView;

  private View btnBackClickView;

  public PreviewAdActivity_ViewBinding(PreviewAdActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before this constructor runs, or the lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewAdActivity_ViewBinding(final PreviewAdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has a different
    // class. The quoted text names the field in that error message.
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.ivImageView, "field 'ivImageView'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.tvPostTitle = Utils.findRequiredViewAsType(source, R.id.tvPostTitle, "field 'tvPostTitle'", AppCompatTextView.class);
    target.tvWaNumber = Utils.findRequiredViewAsType(source, R.id.tvWaNumber, "field 'tvWaNumber'", AppCompatTextView.class);
    target.tvMobileNumber = Utils.findRequiredViewAsType(source, R.id.tvMobileNumber, "field 'tvMobileNumber'", AppCompatTextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", AppCompatTextView.class);
    target.tvCatetgory = Utils.findRequiredViewAsType(source, R.id.tvCatetgory, "field 'tvCatetgory'", AppCompatTextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", AppCompatTextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", AppCompatTextView.class);
    // The submit button is not stored on the activity. It is only referenced here so that its
    // listener can be cleared later.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmit'");
    btnSubmitClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap runs onSubmit
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    // Both imgBack and btnBack lead to onBack, so either control performs the same back action.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
    btnBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewAdActivity target = this.target;
    // A second call fails fast instead of dereferencing the null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageView = null;
    target.rlTop = null;
    target.ivVideo = null;
    target.tvPostTitle = null;
    target.tvWaNumber = null;
    target.tvMobileNumber = null;
    target.tvCity = null;
    target.tvCatetgory = null;
    target.tvDetail = null;
    target.tvDays = null;

    // Removing the listener drops the anonymous class, which holds the activity, so a view that
    // outlives the binding no longer keeps it reachable.
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    btnBackClickView.setOnClickListener(null);
    btnBackClickView = null;
  }
}
