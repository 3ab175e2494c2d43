/*
 * Binds a text chat-row layout inside a ConstraintLayout root. It adds the sender's nickname text
 * and profile image to the container, message text, time text and guideline. inflate produces the
 * root and passes it to bind, which checks six ids in a fixed order. Success goes through the
 * private constructor, and failure ends in an exception naming the first absent id. Nothing is
 * mutable after construction.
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

public final class CommunityLayoutLivestreamChatTextOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainerConstrainLayout;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final Guideline rightLimitGuideline;

  @NonNull
  public final TextView senderNickNameTextView;

  @NonNull
  public final ImageView senderProfileImageView;

  /**
   * Checks nothing; the non-null contract on the fields holds only because bind is the sole
   * caller.
   */
  private CommunityLayoutLivestreamChatTextOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainerConstrainLayout,
      @NonNull TextView contentTextView, @NonNull TextView createTimeTextView,
      @NonNull Guideline rightLimitGuideline, @NonNull TextView senderNickNameTextView,
      @NonNull ImageView senderProfileImageView) {
    this.rootView = rootView;
    this.contentContainerConstrainLayout = contentContainerConstrainLayout;
    this.contentTextView = contentTextView;
    this.createTimeTextView = createTimeTextView;
    this.rightLimitGuideline = rightLimitGuideline;
    this.senderNickNameTextView = senderNickNameTextView;
    this.senderProfileImageView = senderProfileImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutLivestreamChatTextOtherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatTextOtherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams of its own type, while attach false makes the inflater
    // return this layout's root instead of the parent.
    View root = inflater.inflate(R.layout.community_layout_livestream_chat_text_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatTextOtherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_container_constrainLayout;
      ConstraintLayout contentContainerConstrainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentContainerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.content_textView;
      TextView contentTextView = (TextView) rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.create_time_textView;
      TextView createTimeTextView = (TextView) rootView.findViewById(id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.right_limit_guideline;
      Guideline rightLimitGuideline = (Guideline) rootView.findViewById(id);
      if (rightLimitGuideline == null) {
        break missingId;
      }

      id = R.id.sender_nickName_textView;
      TextView senderNickNameTextView = (TextView) rootView.findViewById(id);
      if (senderNickNameTextView == null) {
        break missingId;
      }

      // Example: if the layout lacks only sender_profile_imageView, five lookups pass, id ends as
      // R.id.sender_profile_imageView, and the thrown message ends in
      // ':id/sender_profile_imageView'.
      id = R.id.sender_profile_imageView;
      // A view with this id that is not an ImageView makes the cast throw ClassCastException,
      // which skips the missing-view message entirely.
      ImageView senderProfileImageView = (ImageView) rootView.findViewById(id);
      if (senderProfileImageView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new CommunityLayoutLivestreamChatTextOtherBinding((ConstraintLayout) rootView,
          contentContainerConstrainLayout, contentTextView, createTimeTextView, rightLimitGuideline,
          senderNickNameTextView, senderProfileImageView);
    }
    // getResourceName throws Resources.NotFoundException if the id has no entry, and in that case
    // the caller sees that exception instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
