/*
 * Binds the views and click handlers of SubscriptionActivity. The constructor looks up eleven
 * views by id into the activity's fields. It attaches debouncing listeners that send clicks on
 * four views to onOfferClick, onBack, onSubscribe and onCallForHelp. Views that only carry a click
 * are kept in this binding's own fields rather than the activity's, so unbind can remove their
 * listeners. unbind nulls every bound field and listener and throws if called a second time.
 */
package com.welnonex.welnonex.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  private SubscriptionActivity target;

  private View llOfferView;

  private View rlBackView;

  private View btnSubscribeView;

  private View tvCallView;

  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SubscriptionActivity_ViewBinding(final SubscriptionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, using
    // the description string in the message.
    target.pbCenter = Utils.findRequiredViewAsType(source, R.id.pbCenter, "field 'pbCenter'", ProgressBar.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tvTermsandcondi = Utils.findRequiredViewAsType(source, R.id.tvTermsandcondi, "field 'tvTermsandcondi'", AppCompatTextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tvCounter, "field 'tvCounter'", AppCompatTextView.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    // The frameLayout field is filled from the media_container id, not an id of the same name.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.media_container, "field 'frameLayout'", FrameLayout.class);
    target.rvPlans = Utils.findRequiredViewAsType(source, R.id.rvPlans, "field 'rvPlans'", RecyclerView.class);
    // llOffer is both a field and a click target, so it is looked up once, cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.llOffer, "field 'llOffer' and method 'onOfferClick'");
    target.llOffer = Utils.castView(view, R.id.llOffer, "field 'llOffer'", LinearLayout.class);
    llOfferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOfferClick();
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AppCompatTextView.class);
    // rlBack, btnSubscribe and tvCall only get click listeners and have no activity field; this
    // binding's own fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.rlBack, "method 'onBack'");
    rlBackView = view;
    // The debouncing listener drops rapid repeat clicks, so onBack is not run twice for one quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubscribe, "method 'onSubscribe'");
    btnSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribe();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCall, "method 'onCallForHelp'");
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCallForHelp();
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionActivity target = this.target;
    // Clearing target first makes any later call fail on the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbCenter = null;
    target.llTop = null;
    target.llBottom = null;
    target.tvTermsandcondi = null;
    target.tvCounter = null;
    target.imgCross = null;
    target.thumbnail = null;
    target.frameLayout = null;
    target.rvPlans = null;
    target.llOffer = null;
    target.tvAmount = null;

    // Removing the listeners stops the views from calling the activity's handlers after unbinding.
    llOfferView.setOnClickListener(null);
    llOfferView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    btnSubscribeView.setOnClickListener(null);
    btnSubscribeView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
  }
}
