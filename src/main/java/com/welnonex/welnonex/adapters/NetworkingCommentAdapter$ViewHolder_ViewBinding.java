/*
 * Connects the view fields of NetworkingCommentAdapter.ViewHolder to the views of one comment row,
 * and later releases them. The constructor finds each view by id inside source and checks that it
 * has the field's type. It throws if a view is missing or has the wrong type. unbind clears every
 * field and may run only once.
 */
package com.welnonex.welnonex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class NetworkingCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NetworkingCommentAdapter.ViewHolder target;

  public NetworkingCommentAdapter$ViewHolder_ViewBinding(NetworkingCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // tvName is looked up under the id tvNameU, not tvName.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvNameU, "field 'tvName'", TextView.class);
    target.rivComment = Utils.findRequiredViewAsType(source, R.id.rivComment, "field 'rivComment'", RoundedImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.imgGif = Utils.findRequiredViewAsType(source, R.id.imgGif, "field 'imgGif'", ImageView.class);
    target.llbg = Utils.findRequiredViewAsType(source, R.id.llbg, "field 'llbg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NetworkingCommentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.rivComment = null;
    target.tvComment = null;
    target.imgGif = null;
    target.llbg = null;
  }
}
