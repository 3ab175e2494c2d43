/*
 * Gives typed access to the include_image_preview layout: three preview image views and their
 * ConstraintLayout container. The container is the layout root itself, so it needs no lookup.
 * inflate produces the root and passes it to bind. bind finds the three image views in order and
 * throws a NullPointerException naming the first missing one.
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

public final class IncludeImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePreview1ImageView;

  @NonNull
  public final ImageView imagePreview2ImageView;

  @NonNull
  public final ImageView imagePreview3ImageView;

  /**
   * Holds the same object as rootView, because the container is the layout's root view.
   */
  @NonNull
  public final ConstraintLayout imagePreviewContainerConstraintLayout;

  private IncludeImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePreview1ImageView, @NonNull ImageView imagePreview2ImageView,
      @NonNull ImageView imagePreview3ImageView,
      @NonNull ConstraintLayout imagePreviewContainerConstraintLayout) {
    this.rootView = rootView;
    this.imagePreview1ImageView = imagePreview1ImageView;
    this.imagePreview2ImageView = imagePreview2ImageView;
    this.imagePreview3ImageView = imagePreview3ImageView;
    this.imagePreviewContainerConstraintLayout = imagePreviewContainerConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root; when attachToParent is true the
    // root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.include_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The three image ids are checked in number order, so if image_preview2_imageView and
    // image_preview3_imageView are both absent, only image_preview2_imageView is reported.
    missingId: {
      id = R.id.image_preview1_imageView;
      ImageView imagePreview1ImageView = rootView.findViewById(id);
      if (imagePreview1ImageView == null) {
        break missingId;
      }

      id = R.id.image_preview2_imageView;
      ImageView imagePreview2ImageView = rootView.findViewById(id);
      if (imagePreview2ImageView == null) {
        break missingId;
      }

      id = R.id.image_preview3_imageView;
      ImageView imagePreview3ImageView = rootView.findViewById(id);
      if (imagePreview3ImageView == null) {
        break missingId;
      }

      // The root is cast here rather than looked up by id, because the container is the root
      // itself.
      ConstraintLayout imagePreviewContainerConstraintLayout = (ConstraintLayout) rootView;

      // Both the container argument and the root argument are the same cast view, so getRoot() and
      // imagePreviewContainerConstraintLayout return one object.
      return new IncludeImagePreviewBinding((ConstraintLayout) rootView, imagePreview1ImageView,
          imagePreview2ImageView, imagePreview3ImageView, imagePreviewContainerConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
