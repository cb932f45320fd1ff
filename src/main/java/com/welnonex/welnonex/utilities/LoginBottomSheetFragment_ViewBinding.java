/*
 * Binds a LoginBottomSheetFragment's view fields to the views in an inflated layout and sends
 * clicks to its handler methods. The constructor finds each required view under source by id,
 * casts it to the field's type and stores it on the target. For the six clickable views it also
 * installs a debounced listener that calls the matching target method. Those six views are kept in
 * fields of this object so that unbind can clear the target's fields and detach every listener it
 * added, and unbind may run only once per binding.
 */
package com.welnonex.welnonex.utilities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LoginBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private LoginBottomSheetFragment target;

  /**
   * Clickable views are held here rather than read back from the target, because two of them, the
   * ll_l_g and ll_l_fb rows, have no target field and unbind still has to remove their listeners.
   */
  private View llBackView;

  private View tvResendOTPView;

  private View tvNextView;

  private View imgCancelView;

  private View llGoogleView;

  private View llFacebookView;

  public LoginBottomSheetFragment_ViewBinding(final LoginBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception whose message names the quoted field
    // when the id is absent from source or the view has another type, so the layout must contain
    // every id used here.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", AppCompatEditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", RoundedImageView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", AppCompatTextView.class);
    // For a view that is both a field and a click target, it is found once, then cast, stored on
    // the target and given a listener; the description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap reaches onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.llOtp = Utils.findRequiredViewAsType(source, R.id.llOtp, "field 'llOtp'", LinearLayout.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.llNumber, "field 'llNumber'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.llName, "field 'llName'", LinearLayout.class);
    target.llOthers = Utils.findRequiredViewAsType(source, R.id.llOthers, "field 'llOthers'", LinearLayout.class);
    target.tvPreResend = Utils.findRequiredViewAsType(source, R.id.tvPreResend, "field 'tvPreResend'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvResendOTP, "field 'tvResendOTP' and method 'sendOTP'");
    target.tvResendOTP = Utils.castView(view, R.id.tvResendOTP, "field 'tvResendOTP'", AppCompatTextView.class);
    tvResendOTPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOTP();
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", AppCompatTextView.class);
    // The OTP field is bound from the txt_pin_entry id, not from an id named after the field.
    target.etOtp = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'etOtp'", PinEntryEditText.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNext'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", AppCompatTextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCancel, "field 'imgCancel' and method 'onCancel'");
    target.imgCancel = Utils.castView(view, R.id.imgCancel, "field 'imgCancel'", ImageView.class);
    imgCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    target.tvReferral = Utils.findRequiredViewAsType(source, R.id.tvReferral, "field 'tvReferral'", TextView.class);
    // The ll_l_g and ll_l_fb rows are only click targets; they are looked up and given listeners
    // but never stored on the target.
    view = Utils.findRequiredView(source, R.id.ll_l_g, "method 'onGoogle'");
    llGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_l_fb, "method 'onFacebook'");
    llFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebook();
      }
    });
  }

  @Override
  public void unbind() {
    LoginBottomSheetFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields and listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etName = null;
    target.ivProfile = null;
    target.tvPrivacy = null;
    target.llBack = null;
    target.llOtp = null;
    target.llNumber = null;
    target.llName = null;
    target.llOthers = null;
    target.tvPreResend = null;
    target.tvResendOTP = null;
    target.tvHeader = null;
    target.etOtp = null;
    target.tvNext = null;
    target.imgCancel = null;
    target.tvReferral = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target fragment.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvResendOTPView.setOnClickListener(null);
    tvResendOTPView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    imgCancelView.setOnClickListener(null);
    imgCancelView = null;
    llGoogleView.setOnClickListener(null);
    llGoogleView = null;
    llFacebookView.setOnClickListener(null);
    llFacebookView = null;
  }
}
