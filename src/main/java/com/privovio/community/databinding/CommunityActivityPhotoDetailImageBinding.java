/*
 * Exposes the controls of the community_activity_photo_detail_image layout: a back ImageButton, a
 * download Button and the ImageView showing the photo, all under a ConstraintLayout root. Both
 * inflate overloads build the layout and pass it to bind. bind resolves the three IDs in the order
 * back, download, image and throws on the first one that is absent. Every field is final and set
 * once in the private constructor.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityActivityPhotoDetailImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final Button downloadImageButton;

  @NonNull
  public final ImageView photoDetailImageView;

  /**
   * Private, so every instance comes from bind, which has already found all three views.
   */
  private CommunityActivityPhotoDetailImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull Button downloadImageButton,
      @NonNull ImageView photoDetailImageView) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.downloadImageButton = downloadImageButton;
    this.photoDetailImageView = photoDetailImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityActivityPhotoDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityActivityPhotoDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, but a non-null parent still supplies layout params.
    // attachToParent true then needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.community_activity_photo_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityActivityPhotoDetailImageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that failed, and
    // later views go unchecked.
    missingId: {
      id = R.id.back_imageButton;
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.download_image_button;
      // A view under this ID must be a Button or a subclass of it, otherwise the assignment throws
      // ClassCastException.
      Button downloadImageButton = rootView.findViewById(id);
      if (downloadImageButton == null) {
        break missingId;
      }

      id = R.id.photo_detail_imageView;
      ImageView photoDetailImageView = rootView.findViewById(id);
      if (photoDetailImageView == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type shows up as
      // ClassCastException, not as a missing view.
      return new CommunityActivityPhotoDetailImageBinding((ConstraintLayout) rootView,
          backImageButton, downloadImageButton, photoDetailImageView);
    }
    // Example: if photo_detail_imageView is missing, the message is the fixed prefix followed by
    // that ID's package:id/photo_detail_imageView name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
