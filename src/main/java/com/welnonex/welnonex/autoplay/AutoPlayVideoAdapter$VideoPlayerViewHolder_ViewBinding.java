/*
 * Connects each view field of the video list row holder to its view in the inflated row, and later
 * releases those fields. The constructor looks up every id in the source view and casts it to the
 * field's declared type through the ButterKnife helper. That helper throws, naming the field, if a
 * view is missing or has a different class. unbind() nulls the same fields and the stored target,
 * so each binding can be unbound only once.
 */
package com.welnonex.welnonex.autoplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welnonex.welnonex.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Keeps a reference to the holder it filled so that unbind() can clear it later; a non-null target
 * means the binding is still live.
 */
public class AutoPlayVideoAdapter$VideoPlayerViewHolder_ViewBinding implements Unbinder {
    private AutoPlayVideoAdapter.VideoPlayerViewHolder target;

    /**
     * Called with the row's root view. Every lookup is required, so a layout that lacks any of
     * these ids makes construction throw instead of leaving a field null.
     */
    public AutoPlayVideoAdapter$VideoPlayerViewHolder_ViewBinding(AutoPlayVideoAdapter.VideoPlayerViewHolder target, View source) {
        this.target = target;

        // The quoted string only labels the field in the error raised when the view is absent or
        // its class does not match the requested one.
        target.llRetweet = Utils.findRequiredViewAsType(source, R.id.llRetweet, "field 'llRetweet'", LinearLayout.class);
        target.llRating = Utils.findRequiredViewAsType(source, R.id.llRating, "field 'llRating'", LinearLayout.class);
        target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", ImageView.class);
        target.iconPlay = Utils.findRequiredViewAsType(source, R.id.iconPlay, "field 'iconPlay'", ImageView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tvAreaName, "field 'tvAreaName'", AppCompatTextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", AppCompatEditText.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", AppCompatRatingBar.class);
        target.icRetweet = Utils.findRequiredViewAsType(source, R.id.icRetweet, "field 'icRetweet'", ImageView.class);
        target.tvRetweet = Utils.findRequiredViewAsType(source, R.id.tvRetweet, "field 'tvRetweet'", TextView.class);
        target.ivLikeUnlike = Utils.findRequiredViewAsType(source, R.id.ivLikeUnlike, "field 'ivLikeUnlike'", ImageView.class);
        target.tvLikeUnlike = Utils.findRequiredViewAsType(source, R.id.tvLikeUnlike, "field 'tvLikeUnlike'", TextView.class);
        target.llLikes = Utils.findRequiredViewAsType(source, R.id.llLikes, "field 'llLikes'", LinearLayout.class);
        target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", ImageView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        target.rivHome = Utils.findRequiredViewAsType(source, R.id.rivHome, "field 'rivHome'", RoundedImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.llComments = Utils.findRequiredViewAsType(source, R.id.llComments, "field 'llComments'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.llShare, "field 'llShare'", LinearLayout.class);
        // The class given here must match both the holder's field type and the view in the layout;
        // for imgWa both are LinearLayout.
        target.imgWa = Utils.findRequiredViewAsType(source, R.id.imgWa, "field 'imgWa'", LinearLayout.class);
        target.llCountComment = Utils.findRequiredViewAsType(source, R.id.llCountComment, "field 'llCountComment'", LinearLayout.class);
        target.llLikeCnt = Utils.findRequiredViewAsType(source, R.id.llLikeCnt, "field 'llLikeCnt'", LinearLayout.class);
        target.tvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tvLikeCnt, "field 'tvLikeCnt'", TextView.class);
        target.tvCountComment = Utils.findRequiredViewAsType(source, R.id.tvCountComment, "field 'tvCountComment'", TextView.class);
        target.tvCountLikes = Utils.findRequiredViewAsType(source, R.id.tvCountLikes, "field 'tvCountLikes'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied into a local before the field is cleared, so the nulling below
        // still has a reference to work on.
        AutoPlayVideoAdapter.VideoPlayerViewHolder target = this.target;
        // A second call finds the target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target first lets a repeated call fail at the check above.
        this.target = null;

        // Dropping every view reference lets the row's view tree be garbage collected even if the
        // holder object itself lives on.
        target.llRetweet = null;
        target.llRating = null;
        target.tvSkip = null;
        target.iconPlay = null;
        target.tvSubmit = null;
        target.tvAreaName = null;
        target.etComment = null;
        target.ratingBar = null;
        target.icRetweet = null;
        target.tvRetweet = null;
        target.ivLikeUnlike = null;
        target.tvLikeUnlike = null;
        target.llLikes = null;
        target.ivVerified = null;
        target.ivMenu = null;
        target.rivHome = null;
        target.tvName = null;
        target.tvFollow = null;
        target.tvDate = null;
        target.llComments = null;
        target.llShare = null;
        target.imgWa = null;
        target.llCountComment = null;
        target.llLikeCnt = null;
        target.tvLikeCnt = null;
        target.tvCountComment = null;
        target.tvCountLikes = null;
    }
}
