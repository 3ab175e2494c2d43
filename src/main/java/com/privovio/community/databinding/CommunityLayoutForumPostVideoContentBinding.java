/*
 * Binds the three video views of community_layout_forum_post_video_content, whose root must be a
 * ConstraintLayout, to typed fields. inflate inflates the layout, optionally adds it to a parent,
 * and hands the root to bind. bind looks up each view by ID and builds the binding only when all
 * three are present; otherwise it throws, naming the first absent ID.
 * CommunityLayoutForumPostVideoBinding looks up the same three R.id constants, which resolve
 * within whichever root is searched.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutForumPostVideoContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar videoLoadingProgressBar;

  @NonNull
  public final FrameLayout videoPlayContainerFrameLayout;

  @NonNull
  public final ImageView videoThumbnailImageView;

  /**
   * Performs no checks; bind has already confirmed that each argument is non-null.
   */
  private CommunityLayoutForumPostVideoContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar videoLoadingProgressBar,
      @NonNull FrameLayout videoPlayContainerFrameLayout,
      @NonNull ImageView videoThumbnailImageView) {
    this.rootView = rootView;
    this.videoLoadingProgressBar = videoLoadingProgressBar;
    this.videoPlayContainerFrameLayout = videoPlayContainerFrameLayout;
    this.videoThumbnailImageView = videoThumbnailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutForumPostVideoContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived LayoutParams and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutForumPostVideoContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root rather than parent;
    // attaching is left to the addView below.
    View root = inflater.inflate(R.layout.community_layout_forum_post_video_content, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutForumPostVideoContentBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // Lookups run in the order progress bar, play container, thumbnail. If the first two are both
    // missing, id holds video_loading_progressBar's ID at the break, and that is the one reported.
    missingId: {
      id = R.id.video_loading_progressBar;
      ProgressBar videoLoadingProgressBar = rootView.findViewById(id);
      if (videoLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.video_play_container_frameLayout;
      FrameLayout videoPlayContainerFrameLayout = rootView.findViewById(id);
      if (videoPlayContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.video_thumbnail_imageView;
      ImageView videoThumbnailImageView = rootView.findViewById(id);
      if (videoThumbnailImageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it runs only
      // after all three lookups have succeeded.
      return new CommunityLayoutForumPostVideoContentBinding((ConstraintLayout) rootView,
          videoLoadingProgressBar, videoPlayContainerFrameLayout, videoThumbnailImageView);
    }
    // Reached only through a break, so id is the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
