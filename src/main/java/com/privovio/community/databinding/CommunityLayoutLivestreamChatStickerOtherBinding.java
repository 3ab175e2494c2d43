/*
 * Binds a sticker chat-row layout under a ConstraintLayout root. Besides the container, time text,
 * guideline and sticker image, it also carries the sender's nickname text and profile image. Both
 * inflate overloads produce a root view and hand it to bind, which resolves six ids in a fixed
 * order and either builds the holder or throws on the first missing one. The fields are final, so
 * one instance keeps pointing at the same views for its whole life.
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

/**
 * Instances can be made only through the static factories because the constructor is private.
 */
public final class CommunityLayoutLivestreamChatStickerOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainerConstrainLayout;

  @NonNull
  public final TextView createTimeTextView;

  /**
   * A Guideline is an invisible ConstraintLayout helper. Exposing it lets callers move the line
   * other views are constrained to, for example with setGuidelinePercent.
   */
  @NonNull
  public final Guideline rightLimitGuideline;

  @NonNull
  public final TextView senderNickNameTextView;

  @NonNull
  public final ImageView senderProfileImageView;

  @NonNull
  public final ImageView stickerImageView;

  private CommunityLayoutLivestreamChatStickerOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainerConstrainLayout,
      @NonNull TextView createTimeTextView, @NonNull Guideline rightLimitGuideline,
      @NonNull TextView senderNickNameTextView, @NonNull ImageView senderProfileImageView,
      @NonNull ImageView stickerImageView) {
    this.rootView = rootView;
    this.contentContainerConstrainLayout = contentContainerConstrainLayout;
    this.createTimeTextView = createTimeTextView;
    this.rightLimitGuideline = rightLimitGuideline;
    this.senderNickNameTextView = senderNickNameTextView;
    this.senderProfileImageView = senderProfileImageView;
    this.stickerImageView = stickerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutLivestreamChatStickerOtherBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatStickerOtherBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's root rather than the
    // parent; attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.community_layout_livestream_chat_sticker_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatStickerOtherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Views are checked in declaration order, so when several are absent the message names the
      // first one, here the container.
      id = R.id.content_container_constrainLayout;
      ConstraintLayout contentContainerConstrainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentContainerConstrainLayout == null) {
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

      id = R.id.sticker_imageView;
      ImageView stickerImageView = (ImageView) rootView.findViewById(id);
      if (stickerImageView == null) {
        break missingId;
      }

      return new CommunityLayoutLivestreamChatStickerOtherBinding((ConstraintLayout) rootView,
          contentContainerConstrainLayout, createTimeTextView, rightLimitGuideline,
          senderNickNameTextView, senderProfileImageView, stickerImageView);
    }
    // For example, if only sticker_imageView is absent, the first five lookups pass, id holds
    // R.id.sticker_imageView, and the message ends in ':id/sticker_imageView'. getResourceName
    // throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
