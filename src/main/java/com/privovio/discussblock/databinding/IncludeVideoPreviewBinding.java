/*
 * Gives typed access to the include_video_preview layout: one preview image view inside a
 * ConstraintLayout container that is also the layout root. inflate passes the root to bind. bind
 * casts the root to get the container, looks up the image view, and builds the binding. If the
 * image view is missing, it throws a NullPointerException naming it.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class IncludeVideoPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since the container is the layout's root view.
   */
  @NonNull
  public final ConstraintLayout videoPreviewContainerConstraintLayout;

  @NonNull
  public final ImageView videoPreviewImageView;

  private IncludeVideoPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout videoPreviewContainerConstraintLayout,
      @NonNull ImageView videoPreviewImageView) {
    this.rootView = rootView;
    this.videoPreviewContainerConstraintLayout = videoPreviewContainerConstraintLayout;
    this.videoPreviewImageView = videoPreviewImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; if attachToParent is true,
    // the root is added below, and parent must be non-null.
    View root = inflater.inflate(R.layout.include_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeVideoPreviewBinding bind(@NonNull View rootView) {
    // This cast comes before the lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even when video_preview_imageView is present.
    ConstraintLayout videoPreviewContainerConstraintLayout = (ConstraintLayout) rootView;

    int id;
    // There is only one required child, so leaving this block always reports
    // R.id.video_preview_imageView.
    missingId: {
      id = R.id.video_preview_imageView;
      ImageView videoPreviewImageView = rootView.findViewById(id);
      if (videoPreviewImageView == null) {
        break missingId;
      }

      // getRoot() and videoPreviewContainerConstraintLayout end up holding the same view, because
      // both arguments are the cast root.
      return new IncludeVideoPreviewBinding((ConstraintLayout) rootView,
          videoPreviewContainerConstraintLayout, videoPreviewImageView);
    }
    // getResourceName turns the integer id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
