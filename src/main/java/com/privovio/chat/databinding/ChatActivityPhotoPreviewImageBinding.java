/*
 * Binds the photo preview layout to typed fields for five child views plus the ConstraintLayout
 * root. inflate builds the view tree and passes its root to bind. bind finds each child by ID in
 * turn and then either returns a binding with every field set or throws on the first view it
 * cannot find.
 */
package com.privovio.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chat.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class ChatActivityPhotoPreviewImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final View gradientBottomView;

  @NonNull
  public final View gradientTopView;

  @NonNull
  public final PhotoView photoDetailImageView;

  @NonNull
  public final Button sendImageButton;

  private ChatActivityPhotoPreviewImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull View gradientBottomView,
      @NonNull View gradientTopView, @NonNull PhotoView photoDetailImageView,
      @NonNull Button sendImageButton) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.gradientBottomView = gradientBottomView;
    this.gradientTopView = gradientTopView;
    this.photoDetailImageView = photoDetailImageView;
    this.sendImageButton = sendImageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityPhotoPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityPhotoPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching is done by hand below. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.chat_activity_photo_preview_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityPhotoPreviewImageBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so the error path can name exactly the view that
    // failed.
    int id;
    missingId: {
      id = R.id.back_imageButton;
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.gradient_bottom_view;
      View gradientBottomView = rootView.findViewById(id);
      if (gradientBottomView == null) {
        break missingId;
      }

      id = R.id.gradient_top_view;
      View gradientTopView = rootView.findViewById(id);
      if (gradientTopView == null) {
        break missingId;
      }

      id = R.id.photo_detail_imageView;
      PhotoView photoDetailImageView = rootView.findViewById(id);
      if (photoDetailImageView == null) {
        break missingId;
      }

      id = R.id.send_image_button;
      Button sendImageButton = rootView.findViewById(id);
      if (sendImageButton == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeeded. The root cast fails if the
      // layout's top element is not a ConstraintLayout.
      return new ChatActivityPhotoPreviewImageBinding((ConstraintLayout) rootView, backImageButton,
          gradientBottomView, gradientTopView, photoDetailImageView, sendImageButton);
    }
    // getResourceName normally returns the package:type/entry name used in the message. If the ID
    // has no resource entry, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
