/*
 * Connects a SharePostActivity's layout to its view fields and click handler methods, and later
 * removes those connections. The constructor finds each view by resource id under a root view and
 * casts it to the field's declared type. For clickable views it also installs a listener that
 * calls a method on the activity, and keeps the view in a private field. unbind clears the target,
 * nulls every activity field it set, and detaches each stored listener. Binding must happen before
 * the activity reads these fields, and unbind works only once per instance.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.welnonex.welnonex.utilities.PasteEdittext;
import com.makeramen.roundedimageview.RoundedImageView;

public class SharePostActivity_ViewBinding implements Unbinder {
  private SharePostActivity target;

  /**
   * Each of these private view fields holds a view that received a click listener, so unbind can
   * detach that listener after the activity's own field has been nulled; imgDeleteWebUrlView has
   * no matching activity field and exists only here.
   */
  private View llBackView;

  private View llPostView;

  private View llPhotoView;

  private View flImagePostView;

  private View llRemoveImageView;

  private View tvPostBView;

  private View rlCategoryView;

  private View rlAreaView;

  private View imgDeleteWebUrlView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set, or the required lookups below will not find their ids.
   */
  public SharePostActivity_ViewBinding(SharePostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The ButterKnife Utils lookups throw when an id is absent from the source tree or the view is
   * not of the requested class; the quoted text only labels which field or method was being bound
   * in that error.
   */
  public SharePostActivity_ViewBinding(final SharePostActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    // One local is reused for every view that needs both a field and a listener: it is found once,
    // cast into the field, stored privately, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks, across all such listeners,
    // until the main thread runs its next posted task, so a quick double tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    // llPost and tvPostB both call sharePost2, so either control starts the same share action.
    view = Utils.findRequiredView(source, R.id.llPost, "field 'llPost' and method 'sharePost2'");
    target.llPost = Utils.castView(view, R.id.llPost, "field 'llPost'", LinearLayout.class);
    llPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePost2();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhoto, "field 'llPhoto' and method 'selectPhoto'");
    target.llPhoto = Utils.castView(view, R.id.llPhoto, "field 'llPhoto'", LinearLayout.class);
    llPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    target.llAddPhoto = Utils.findRequiredViewAsType(source, R.id.llAddPhoto, "field 'llAddPhoto'", LinearLayout.class);
    // The field name and the layout id differ here (ivPost is bound from rivPost), so renaming
    // either side needs this line updated.
    target.ivPost = Utils.findRequiredViewAsType(source, R.id.rivPost, "field 'ivPost'", RoundedImageView.class);
    target.imgVdo = Utils.findRequiredViewAsType(source, R.id.imgVdo, "field 'imgVdo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", PasteEdittext.class);
    target.rivUser = Utils.findRequiredViewAsType(source, R.id.rivUser, "field 'rivUser'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flImagePost, "field 'flImagePost' and method 'openVideo'");
    target.flImagePost = Utils.castView(view, R.id.flImagePost, "field 'flImagePost'", FrameLayout.class);
    flImagePostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRemoveImage, "field 'llRemoveImage' and method 'removeImage'");
    target.llRemoveImage = Utils.castView(view, R.id.llRemoveImage, "field 'llRemoveImage'", LinearLayout.class);
    llRemoveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeImage();
      }
    });
    target.ivSpeak = Utils.findRequiredViewAsType(source, R.id.ivSpeak, "field 'ivSpeak'", ImageView.class);
    target.speakTitle = Utils.findRequiredViewAsType(source, R.id.speakTitle, "field 'speakTitle'", ImageView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tvPostB, "field 'tvPostB' and method 'sharePost2'");
    target.tvPostB = Utils.castView(view, R.id.tvPostB, "field 'tvPostB'", TextView.class);
    tvPostBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePost2();
      }
    });
    target.rvUsers = Utils.findRequiredViewAsType(source, R.id.rvUsers, "field 'rvUsers'", RecyclerView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.flContentImage = Utils.findRequiredViewAsType(source, R.id.flContentImage, "field 'flContentImage'", FrameLayout.class);
    target.llOgInfo = Utils.findRequiredViewAsType(source, R.id.llOgInfo, "field 'llOgInfo'", LinearLayout.class);
    target.imgOg = Utils.findRequiredViewAsType(source, R.id.imgOg, "field 'imgOg'", ImageView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", AppCompatTextView.class);
    target.tvTitleOg = Utils.findRequiredViewAsType(source, R.id.tvTitleOg, "field 'tvTitleOg'", AppCompatTextView.class);
    // tvCatMain is bound from the id tvCat, not from an id of the same name.
    target.tvCatMain = Utils.findRequiredViewAsType(source, R.id.tvCat, "field 'tvCatMain'", AppCompatTextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rlCategory, "field 'rlCategory' and method 'selectCategory'");
    target.rlCategory = Utils.castView(view, R.id.rlCategory, "field 'rlCategory'", RelativeLayout.class);
    rlCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlArea, "field 'rlArea' and method 'selectArea'");
    target.rlArea = Utils.castView(view, R.id.rlArea, "field 'rlArea'", RelativeLayout.class);
    rlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    // Only a click handler is bound for this id; the activity gets no field for the view, so it
    // can reach it only through this handler.
    view = Utils.findRequiredView(source, R.id.imgDeleteWebUrl, "method 'onCancelWebLink'");
    imgDeleteWebUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelWebLink();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the instance field is nulled first, so a second unbind
    // call hits the check and throws instead of clearing twice.
    SharePostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree, so the views are
    // not kept alive through the activity after unbind.
    target.llMenu = null;
    target.lltoph = null;
    target.llEdit = null;
    target.llBack = null;
    target.llPost = null;
    target.llPhoto = null;
    target.llAddPhoto = null;
    target.ivPost = null;
    target.imgVdo = null;
    target.tvTitle = null;
    target.etDesc = null;
    target.rivUser = null;
    target.tvName = null;
    target.flImagePost = null;
    target.llRemoveImage = null;
    target.ivSpeak = null;
    target.speakTitle = null;
    target.etTitle = null;
    target.tvPostB = null;
    target.rvUsers = null;
    target.rlTitle = null;
    target.flContentImage = null;
    target.llOgInfo = null;
    target.imgOg = null;
    target.tvUrl = null;
    target.tvTitleOg = null;
    target.tvCatMain = null;
    target.tvArea = null;
    target.rlCategory = null;
    target.rlArea = null;

    // Each anonymous listener captured the final target parameter, so clearing the listeners
    // breaks the path from the views back to the activity; the private view fields are then nulled
    // so this binding holds no views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llPostView.setOnClickListener(null);
    llPostView = null;
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
    flImagePostView.setOnClickListener(null);
    flImagePostView = null;
    llRemoveImageView.setOnClickListener(null);
    llRemoveImageView = null;
    tvPostBView.setOnClickListener(null);
    tvPostBView = null;
    rlCategoryView.setOnClickListener(null);
    rlCategoryView = null;
    rlAreaView.setOnClickListener(null);
    rlAreaView = null;
    imgDeleteWebUrlView.setOnClickListener(null);
    imgDeleteWebUrlView = null;
  }
}
