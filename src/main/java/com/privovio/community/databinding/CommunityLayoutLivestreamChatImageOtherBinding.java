/*
 * Builds or binds a chat-row layout whose root is a ConstraintLayout, and exposes its content
 * image, time text, guideline, nickname text and profile image as final fields. Both inflate
 * overloads end in bind. bind looks up each view by id in a fixed order, then either builds the
 * holder through the private constructor or throws, naming the first id it could not find. Nothing
 * changes after construction, and getRoot hands back the root so the caller can place it in a
 * hierarchy.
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

public final class CommunityLayoutLivestreamChatImageOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImageView;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final Guideline rightLimitGuideline;

  @NonNull
  public final TextView senderNickNameTextView;

  @NonNull
  public final ImageView senderProfileImageView;

  private CommunityLayoutLivestreamChatImageOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImageView, @NonNull TextView createTimeTextView,
      @NonNull Guideline rightLimitGuideline, @NonNull TextView senderNickNameTextView,
      @NonNull ImageView senderProfileImageView) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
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
  public static CommunityLayoutLivestreamChatImageOtherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatImageOtherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of its type. Attaching
    // stays false so the inflater returns the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.community_layout_livestream_chat_image_other, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatImageOtherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_imageView;
      // findViewById searches the root and its descendants. If a view has this id but another
      // type, the cast throws ClassCastException before the null check is reached.
      ImageView contentImageView = (ImageView) rootView.findViewById(id);
      if (contentImageView == null) {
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

      id = R.id.sender_profile_imageView;
      ImageView senderProfileImageView = (ImageView) rootView.findViewById(id);
      if (senderProfileImageView == null) {
        break missingId;
      }

      return new CommunityLayoutLivestreamChatImageOtherBinding((ConstraintLayout) rootView,
          contentImageView, createTimeTextView, rightLimitGuideline, senderNickNameTextView,
          senderProfileImageView);
    }
    // getResourceName yields the package:type/entry form, so a missing create_time_textView gives
    // a message ending in ':id/create_time_textView'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
