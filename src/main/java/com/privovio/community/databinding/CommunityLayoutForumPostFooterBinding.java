/*
 * Wraps the forum post footer layout: a bookmark image, discuss, like and third-option Buttons,
 * like and reply count texts with their icons, and a share image, all under a ConstraintLayout
 * root. inflate produces the view tree and calls bind. bind finds each of the nine children by id,
 * in a fixed order, before calling the private constructor, so the public fields are never null
 * once an instance exists. If a child is missing, bind throws with the first missing id's resource
 * name and returns nothing.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutForumPostFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bookmark and share are ImageViews rather than Buttons, so the layout must use ImageView (or a
   * subclass) at those ids.
   */
  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final Button discussButton;

  @NonNull
  public final Button likeButton;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ImageView likeIconImageView;

  @NonNull
  public final TextView replyCountTextView;

  @NonNull
  public final ImageView replyIconImageView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final Button thirdOptionButton;

  /**
   * Private, so bind is the only entry point and every argument has already passed a null check
   * there.
   */
  private CommunityLayoutForumPostFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkImageView, @NonNull Button discussButton,
      @NonNull Button likeButton, @NonNull TextView likeCountTextView,
      @NonNull ImageView likeIconImageView, @NonNull TextView replyCountTextView,
      @NonNull ImageView replyIconImageView, @NonNull ImageView shareImageView,
      @NonNull Button thirdOptionButton) {
    this.rootView = rootView;
    this.bookmarkImageView = bookmarkImageView;
    this.discussButton = discussButton;
    this.likeButton = likeButton;
    this.likeCountTextView = likeCountTextView;
    this.likeIconImageView = likeIconImageView;
    this.replyCountTextView = replyCountTextView;
    this.replyIconImageView = replyIconImageView;
    this.shareImageView = shareImageView;
    this.thirdOptionButton = thirdOptionButton;
  }

  /**
   * Returns the ConstraintLayout root, the same object bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the return value is the inflated root and never the parent.
    // This is what lets bind cast it as the layout's own root.
    View root = inflater.inflate(R.layout.community_layout_forum_post_footer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Nine lookups run in the order written, from bookmark_imageView to third_option_button.
    // Example: if like_count_textView and share_imageView are both missing, id holds
    // R.id.like_count_textView at the break, and only that one is reported.
    missingId: {
      id = R.id.bookmark_imageView;
      // findViewById's generic return is cast to ImageView on assignment, so a view of another
      // class at this id throws ClassCastException before the null check.
      ImageView bookmarkImageView = rootView.findViewById(id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.discuss_button;
      Button discussButton = rootView.findViewById(id);
      if (discussButton == null) {
        break missingId;
      }

      id = R.id.like_button;
      Button likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count_textView;
      TextView likeCountTextView = rootView.findViewById(id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.like_icon_imageView;
      ImageView likeIconImageView = rootView.findViewById(id);
      if (likeIconImageView == null) {
        break missingId;
      }

      id = R.id.reply_count_textView;
      TextView replyCountTextView = rootView.findViewById(id);
      if (replyCountTextView == null) {
        break missingId;
      }

      id = R.id.reply_icon_imageView;
      ImageView replyIconImageView = rootView.findViewById(id);
      if (replyIconImageView == null) {
        break missingId;
      }

      id = R.id.share_imageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.third_option_button;
      Button thirdOptionButton = rootView.findViewById(id);
      if (thirdOptionButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout's top element
      // to be a ConstraintLayout.
      return new CommunityLayoutForumPostFooterBinding((ConstraintLayout) rootView,
          bookmarkImageView, discussButton, likeButton, likeCountTextView, likeIconImageView,
          replyCountTextView, replyIconImageView, shareImageView, thirdOptionButton);
    }
    // getResourceName gives the package:type/entry form of the id that failed, which becomes part
    // of the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception goes to the caller of bind or inflate, and no partially filled binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
