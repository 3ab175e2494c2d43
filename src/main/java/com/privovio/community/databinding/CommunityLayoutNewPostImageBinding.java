/*
 * Binds a ConstraintLayout layout holding two image views and one plain View. inflate creates the
 * root, and bind finds the three views by id in order, then builds the holder or throws with the
 * first missing id. The fields are final and public for direct use.
 */
package com.privovio.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community.R;

public final class CommunityLayoutNewPostImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this id is accepted without a cast; code that needs a
   * subtype must cast it itself.
   */
  @NonNull
  public final View cancelUploadImageTouchView;

  @NonNull
  public final ImageView cancelUploadImageView;

  @NonNull
  public final ImageView newPostSendImageImageView;

  private CommunityLayoutNewPostImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cancelUploadImageTouchView, @NonNull ImageView cancelUploadImageView,
      @NonNull ImageView newPostSendImageImageView) {
    this.rootView = rootView;
    this.cancelUploadImageTouchView = cancelUploadImageTouchView;
    this.cancelUploadImageView = cancelUploadImageView;
    this.newPostSendImageImageView = newPostSendImageImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutNewPostImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from its XML layout attributes
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutNewPostImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_layout_new_post_image, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutNewPostImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_upload_image_touch_view;
      // No cast is applied, so only absence can fail this lookup. The two ImageView lookups after
      // it can also fail with ClassCastException.
      View cancelUploadImageTouchView = rootView.findViewById(id);
      if (cancelUploadImageTouchView == null) {
        break missingId;
      }

      id = R.id.cancel_upload_imageView;
      ImageView cancelUploadImageView = (ImageView) rootView.findViewById(id);
      if (cancelUploadImageView == null) {
        break missingId;
      }

      id = R.id.newPost_send_image_imageView;
      ImageView newPostSendImageImageView = (ImageView) rootView.findViewById(id);
      if (newPostSendImageImageView == null) {
        break missingId;
      }

      return new CommunityLayoutNewPostImageBinding((ConstraintLayout) rootView,
          cancelUploadImageTouchView, cancelUploadImageView, newPostSendImageImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
