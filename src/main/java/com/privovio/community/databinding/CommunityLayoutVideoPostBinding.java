/*
 * Binds the video post layout: a ConstraintLayout root with a FrameLayout container, two TextViews
 * and two ImageViews. The inflate overloads pass the inflated root to bind, which resolves the
 * five ids in a fixed order and builds the binding only when all are present. Otherwise it throws,
 * naming the first missing id.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutVideoPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed FrameLayout, so the view under this id must be a FrameLayout or one of its subclasses
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final FrameLayout videoContainerFrameLayout;

  @NonNull
  public final TextView videoReleaseDateTextView;

  @NonNull
  public final ImageView videoThumbnailImageView;

  @NonNull
  public final TextView videoTitleTextView;

  @NonNull
  public final ImageView vipOnlyImageView;

  private CommunityLayoutVideoPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout videoContainerFrameLayout, @NonNull TextView videoReleaseDateTextView,
      @NonNull ImageView videoThumbnailImageView, @NonNull TextView videoTitleTextView,
      @NonNull ImageView vipOnlyImageView) {
    this.rootView = rootView;
    this.videoContainerFrameLayout = videoContainerFrameLayout;
    this.videoReleaseDateTextView = videoReleaseDateTextView;
    this.videoThumbnailImageView = videoThumbnailImageView;
    this.videoTitleTextView = videoTitleTextView;
    this.vipOnlyImageView = vipOnlyImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutVideoPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, so the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutVideoPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as this layout's root for bind, while a given parent still
    // supplies layout params. Attachment follows only when requested.
    View root = inflater.inflate(R.layout.community_layout_video_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all five ids under rootView, in order, before creating anything.
   */
  @NonNull
  public static CommunityLayoutVideoPostBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so the error names the first failure. For example, a missing
      // video_title_textView exits after three successful lookups with id holding its value.
      id = R.id.video_container_frameLayout;
      FrameLayout videoContainerFrameLayout = rootView.findViewById(id);
      if (videoContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_release_date_textView;
      TextView videoReleaseDateTextView = rootView.findViewById(id);
      if (videoReleaseDateTextView == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_imageView;
      ImageView videoThumbnailImageView = rootView.findViewById(id);
      if (videoThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.video_title_textView;
      TextView videoTitleTextView = rootView.findViewById(id);
      if (videoTitleTextView == null) {
        break missingId;
      }

      id = R.id.vip_only_imageView;
      ImageView vipOnlyImageView = rootView.findViewById(id);
      if (vipOnlyImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all children
      // were found.
      return new CommunityLayoutVideoPostBinding((ConstraintLayout) rootView,
          videoContainerFrameLayout, videoReleaseDateTextView, videoThumbnailImageView,
          videoTitleTextView, vipOnlyImageView);
    }
    // Turns the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
