/*
 * Connects the seven view fields of a MoreNewsAdapter.VideoHolder to views found inside one
 * inflated item view, and later releases them. The constructor fills every field at once. unbind()
 * clears the same seven fields and then refuses any second call, so a binding object is good for
 * exactly one bind/unbind cycle.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class MoreNewsAdapter$VideoHolder_ViewBinding implements Unbinder {
  private MoreNewsAdapter.VideoHolder target;

  public MoreNewsAdapter$VideoHolder_ViewBinding(MoreNewsAdapter.VideoHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view's hierarchy by id and casts the result to the given
    // class. If the id is absent or the class does not match, the lookup throws, and the quoted
    // description names the field in that error.
    target.iconD = Utils.findRequiredViewAsType(source, R.id.iconD, "field 'iconD'", ImageView.class);
    target.imgFullScreen = Utils.findRequiredViewAsType(source, R.id.imgFullScreen, "field 'imgFullScreen'", ImageView.class);
    target.imgD = Utils.findRequiredViewAsType(source, R.id.imgD, "field 'imgD'", LinearLayout.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", AppCompatTextView.class);
    target.ytPlView = Utils.findRequiredViewAsType(source, R.id.ytPlView, "field 'ytPlView'", YouTubePlayerView.class);
    target.fmVideo = Utils.findRequiredViewAsType(source, R.id.fmVideo, "field 'fmVideo'", FrameLayout.class);
    target.fmYtube = Utils.findRequiredViewAsType(source, R.id.fmYtube, "field 'fmYtube'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MoreNewsAdapter.VideoHolder target = this.target;
    // A second unbind() fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconD = null;
    target.imgFullScreen = null;
    target.imgD = null;
    target.tvAreaName = null;
    target.ytPlView = null;
    target.fmVideo = null;
    target.fmYtube = null;
  }
}
