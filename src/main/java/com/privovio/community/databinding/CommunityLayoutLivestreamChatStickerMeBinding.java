/*
 * Binds a sticker chat-row layout whose ConstraintLayout root holds a content container, time
 * text, a guideline and the sticker image. Creation runs inflate, then bind, then the private
 * constructor. bind checks the four views in order, stops at the first absent one and turns its id
 * into an exception message. The fields are final and set once, so the binding only hands out
 * references.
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

public final class CommunityLayoutLivestreamChatStickerMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainerConstrainLayout;

  @NonNull
  public final TextView createTimeTextView;

  @NonNull
  public final Guideline leftLimitGuideline;

  @NonNull
  public final ImageView stickerImageView;

  /**
   * Performs no checks; every non-null field relies on bind having found each view first.
   */
  private CommunityLayoutLivestreamChatStickerMeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainerConstrainLayout,
      @NonNull TextView createTimeTextView, @NonNull Guideline leftLimitGuideline,
      @NonNull ImageView stickerImageView) {
    this.rootView = rootView;
    this.contentContainerConstrainLayout = contentContainerConstrainLayout;
    this.createTimeTextView = createTimeTextView;
    this.leftLimitGuideline = leftLimitGuideline;
    this.stickerImageView = stickerImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutLivestreamChatStickerMeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent type to create LayoutParams from. The root's
    // layout attributes from XML are then not applied until the caller adds the view with params
    // of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatStickerMeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_layout_livestream_chat_sticker_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutLivestreamChatStickerMeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_container_constrainLayout;
      // The container is a ConstraintLayout nested inside the root, so the cast succeeds only if
      // the layout declares this id on a ConstraintLayout.
      ConstraintLayout contentContainerConstrainLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentContainerConstrainLayout == null) {
        break missingId;
      }

      id = R.id.create_time_textView;
      TextView createTimeTextView = (TextView) rootView.findViewById(id);
      if (createTimeTextView == null) {
        break missingId;
      }

      id = R.id.left_limit_guideline;
      Guideline leftLimitGuideline = (Guideline) rootView.findViewById(id);
      if (leftLimitGuideline == null) {
        break missingId;
      }

      id = R.id.sticker_imageView;
      ImageView stickerImageView = (ImageView) rootView.findViewById(id);
      if (stickerImageView == null) {
        break missingId;
      }

      // The root is cast too, so a layout whose top element is not a ConstraintLayout fails here
      // with ClassCastException even when all four children were found.
      return new CommunityLayoutLivestreamChatStickerMeBinding((ConstraintLayout) rootView,
          contentContainerConstrainLayout, createTimeTextView, leftLimitGuideline, stickerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
