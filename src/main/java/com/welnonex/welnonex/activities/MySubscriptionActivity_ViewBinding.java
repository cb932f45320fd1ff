/*
 * Connects a MySubscriptionActivity to the views of its subscription layout. The constructor
 * resolves each id under a root view into a typed field on the target. It also registers handlers
 * on four views: back calls goBack, the offer row calls onOfferClick, the subscribe button calls
 * onSubscribe and the call text calls onCallForHelp. Each clickable view is remembered in a
 * private field, because two of them have no field on the target. unbind throws on a second call.
 * Otherwise it nulls every target field it set and then detaches the four listeners.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class MySubscriptionActivity_ViewBinding implements Unbinder {
  private MySubscriptionActivity target;

  private View viewLlBack;

  private View viewLlOffer;

  /**
   * btnSubscribe only gets a listener and no target field, so this reference is the only way
   * unbind can reach it to remove the handler.
   */
  private View viewBtnSubscribe;

  private View viewTvCall;

  /**
   * Takes the decor view of the activity's window as the search root, so it must run after the
   * content view is set or the lookups throw for missing ids.
   */
  public MySubscriptionActivity_ViewBinding(MySubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MySubscriptionActivity_ViewBinding(final MySubscriptionActivity target, View source) {
    this.target = target;

    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.lltoph = Utils.findRequiredViewAsType(source, R.id.lltoph, "field 'lltoph'", LinearLayout.class);
    // The message names both the field and the method, because this single view serves as the
    // llBack field and as the goBack trigger.
    View view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'goBack'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goBack();
      }
    });
    target.llPlans = Utils.findRequiredViewAsType(source, R.id.llPlans, "field 'llPlans'", LinearLayout.class);
    target.llSubscribe = Utils.findRequiredViewAsType(source, R.id.llSubscribe, "field 'llSubscribe'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llOffer, "field 'llOffer' and method 'onOfferClick'");
    target.llOffer = Utils.castView(view, R.id.llOffer, "field 'llOffer'", LinearLayout.class);
    viewLlOffer = view;
    // Debounced like the other handlers, so a fast repeat tap on the offer row does not start
    // onOfferClick a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOfferClick();
      }
    });
    target.nsView = Utils.findRequiredViewAsType(source, R.id.nsView, "field 'nsView'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
    target.rvCurrentPlan = Utils.findRequiredViewAsType(source, R.id.rvCurrentPlan, "field 'rvCurrentPlan'", RecyclerView.class);
    // Both text views must be AppCompatTextView instances in the layout; castView throws if the
    // found view has another type.
    target.tvTermsandcondi = Utils.findRequiredViewAsType(source, R.id.tvTermsandcondi, "field 'tvTermsandcondi'", AppCompatTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    // Only the method is named here, since the button is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.btnSubscribe, "method 'onSubscribe'");
    viewBtnSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall, "method 'onCallForHelp'");
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCallForHelp();
      }
    });
  }

  @Override
  public void unbind() {
    MySubscriptionActivity target = this.target;
    // After a first unbind target is null, so calling unbind again fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared, and the activity's other state is left
    // alone.
    target.llMenu = null;
    target.lltoph = null;
    target.llBack = null;
    target.llPlans = null;
    target.llSubscribe = null;
    target.llBottom = null;
    target.llOffer = null;
    target.nsView = null;
    target.tvTitle = null;
    target.rvPlans = null;
    target.rvCurrentPlan = null;
    target.tvTermsandcondi = null;
    target.tvAmount = null;

    // Detaching each listener releases the handler's captured reference to the activity; after
    // this, taps on these views do nothing.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlOffer.setOnClickListener(null);
    viewLlOffer = null;
    viewBtnSubscribe.setOnClickListener(null);
    viewBtnSubscribe = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
  }
}
