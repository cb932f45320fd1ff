/*
 * Binds `ProfileFragment`'s view fields to views found by id in `source`, and makes a click on the
 * update button call `updateProfile`. The constructor does the binding; `unbind` must be called at
 * most once afterwards. It nulls every bound field and removes the click listener. A second
 * `unbind` throws `IllegalStateException`.
 */
package com.welnonex.welnonex.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;
import com.welnonex.welnonex.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * Kept so that `unbind` can remove the click listener after the target's field has been nulled.
   */
  private View btnUpdateView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if its id is absent from `source` or the view has the wrong type,
    // so the layout must contain every view listed here.
    target.spinGender = Utils.findRequiredViewAsType(source, R.id.spinGender, "field 'spinGender'", AppCompatSpinner.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", SmartMaterialSpinner.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", AppCompatEditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", AppCompatEditText.class);
    target.tvDob = Utils.findRequiredViewAsType(source, R.id.tvDob, "field 'tvDob'", AppCompatTextView.class);
    // The view is looked up once and used twice, as the `btnUpdate` field and as the holder of the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'updateProfile'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", AppCompatTextView.class);
    btnUpdateView = view;
    // The debouncing listener ignores further clicks until the next main-thread frame, so a double
    // tap calls `updateProfile` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateProfile();
      }
    });
    target.etRefaralCode = Utils.findRequiredViewAsType(source, R.id.etRefaralCode, "field 'etRefaralCode'", AppCompatTextView.class);
    target.etAboutme = Utils.findRequiredViewAsType(source, R.id.etAboutme, "field 'etAboutme'", AppCompatEditText.class);
    target.etQualification = Utils.findRequiredViewAsType(source, R.id.etQualification, "field 'etQualification'", AppCompatEditText.class);
    target.etProfession = Utils.findRequiredViewAsType(source, R.id.etProfession, "field 'etProfession'", AppCompatEditText.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing `this.target` first makes any later call take this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinGender = null;
    target.spinnerCity = null;
    target.etName = null;
    target.etEmail = null;
    target.etMobile = null;
    target.tvDob = null;
    target.btnUpdate = null;
    target.etRefaralCode = null;
    target.etAboutme = null;
    target.etQualification = null;
    target.etProfession = null;
    target.rlPhone = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
