/*
 * Binds community_layout_livestream_chat_image_me, a ConstraintLayout root with an image, a time
 * text and a Guideline, to typed fields. inflate inflates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind finds each child by ID in field order and builds the
 * binding only if all three exist; otherwise the first absent one is named in a
 * NullPointerException.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutLivestreamChatImageMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView createTimeTextView;

  /**
   * A Guideline draws nothing and only gives other views a position to constrain against.
   */
  @NonNull
  public final Guideline leftLimitGuideline;

  /**
   * Performs no checks; bind calls it only once all three views have been found.
   */
  private CommunityLayoutLivestreamChatImageMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImageView, @NonNull TextView createTimeTextView,
      @NonNull Guideline leftLimitGuideline) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
    this.createTimeTextView = createTimeTextView;
    this.leftLimitGuideline = leftLimitGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutLivestreamChatImageMeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived LayoutParams and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatImageMeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.community_layout_livestream_chat_image_me, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatImageMeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // If both create_time_textView and left_limit_guideline are missing, the break comes at
    // create_time_textView, and only that ID is reported.
    missingId: {
      id = R.id.content_imageView;
      ImageView contentImageView = rootView.findViewById(id);
      if (contentImageView == null) {
        break missingId;
      }

      id = R.id.create_time_textView;
      TextView createTimeTextView = rootView.findViewById(id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.left_limit_guideline;
      Guideline leftLimitGuideline = rootView.findViewById(id);
      if (leftLimitGuideline == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last; a root of another type fails here with
      // ClassCastException, after all three lookups have succeeded.
      return new CommunityLayoutLivestreamChatImageMeBinding((ConstraintLayout) rootView,
          contentImageView, createTimeTextView, leftLimitGuideline);
    }
    // Reached only through a break, so id holds the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
