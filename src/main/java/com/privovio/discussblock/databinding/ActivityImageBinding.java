/*
 * Binds the seven views of the activity_image layout, including a PhotoView and a
 * SwipeDismissFrameLayout, to final fields under a ConstraintLayout root. Both inflate methods
 * create the layout and pass it to bind, which looks up each view by id and calls the private
 * constructor only when all are present. A missing view ends bind with a NullPointerException that
 * names its resource.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;
import com.privovio.discussblock.view.image.SwipeDismissFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Built only through bind, so every field is non-null and never changes after construction.
 */
public final class ActivityImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeTextView;

  /**
   * An ImageView subclass from the PhotoView library, which adds zoom and pan gestures to the
   * displayed image.
   */
  @NonNull
  public final PhotoView contentPhotoView;

  @NonNull
  public final ImageView downloadImageView;

  /**
   * Typed as plain View, so any view class in the layout with this id is accepted.
   */
  @NonNull
  public final View imageBackgroundView;

  @NonNull
  public final ConstraintLayout imageOverlayConstraintLayout;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final SwipeDismissFrameLayout swipeDismissFrameLayout;

  private ActivityImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeTextView, @NonNull PhotoView contentPhotoView,
      @NonNull ImageView downloadImageView, @NonNull View imageBackgroundView,
      @NonNull ConstraintLayout imageOverlayConstraintLayout, @NonNull ImageView shareImageView,
      @NonNull SwipeDismissFrameLayout swipeDismissFrameLayout) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.contentPhotoView = contentPhotoView;
    this.downloadImageView = downloadImageView;
    this.imageBackgroundView = imageBackgroundView;
    this.imageOverlayConstraintLayout = imageOverlayConstraintLayout;
    this.shareImageView = shareImageView;
    this.swipeDismissFrameLayout = swipeDismissFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves the root detached while parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_image, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its resource name.
    int id;
    // The lookups run in a fixed order and stop at the first miss. For example, if only
    // swipe_dismiss_frameLayout is absent, the six earlier lookups succeed and id holds its id
    // when the break occurs.
    missingId: {
      id = R.id.close_textView;
      TextView closeTextView = rootView.findViewById(id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.content_photoView;
      PhotoView contentPhotoView = rootView.findViewById(id);
      if (contentPhotoView == null) {
        break missingId;
      }

      id = R.id.download_imageView;
      ImageView downloadImageView = rootView.findViewById(id);
      if (downloadImageView == null) {
        break missingId;
      }

      id = R.id.image_background_view;
      View imageBackgroundView = rootView.findViewById(id);
      if (imageBackgroundView == null) {
        break missingId;
      }

      id = R.id.image_overlay_constraintLayout;
      ConstraintLayout imageOverlayConstraintLayout = rootView.findViewById(id);
      if (imageOverlayConstraintLayout == null) {
        break missingId;
      }

      id = R.id.share_imageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.swipe_dismiss_frameLayout;
      SwipeDismissFrameLayout swipeDismissFrameLayout = rootView.findViewById(id);
      if (swipeDismissFrameLayout == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; any other root type throws ClassCastException here.
      return new ActivityImageBinding((ConstraintLayout) rootView, closeTextView, contentPhotoView,
          downloadImageView, imageBackgroundView, imageOverlayConstraintLayout, shareImageView,
          swipeDismissFrameLayout);
    }
    // Reached only after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
