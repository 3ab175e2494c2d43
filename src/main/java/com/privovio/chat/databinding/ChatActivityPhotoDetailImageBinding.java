/*
 * Binds the photo detail layout to typed fields. inflate builds the view tree and hands its root
 * to bind. bind looks up each of the eight child views by ID and stores them, with the
 * ConstraintLayout root, in an immutable holder. bind either returns a binding whose public fields
 * are all non-null or throws, so a successfully built instance never holds a null view.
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
import com.privovio.chat.view.photo.detail.SwipeDismissFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;

public final class ChatActivityPhotoDetailImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final View gradientBottomView;

  @NonNull
  public final View gradientTopView;

  @NonNull
  public final View imageBackgroundView;

  @NonNull
  public final PhotoView photoDetailImageView;

  @NonNull
  public final Button sendImageButton;

  @NonNull
  public final Button shareImageButton;

  @NonNull
  public final SwipeDismissFrameLayout swipeDismissFrameLayout;

  private ChatActivityPhotoDetailImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull View gradientBottomView,
      @NonNull View gradientTopView, @NonNull View imageBackgroundView,
      @NonNull PhotoView photoDetailImageView, @NonNull Button sendImageButton,
      @NonNull Button shareImageButton, @NonNull SwipeDismissFrameLayout swipeDismissFrameLayout) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.gradientBottomView = gradientBottomView;
    this.gradientTopView = gradientTopView;
    this.imageBackgroundView = imageBackgroundView;
    this.photoDetailImageView = photoDetailImageView;
    this.sendImageButton = sendImageButton;
    this.shareImageButton = shareImageButton;
    this.swipeDismissFrameLayout = swipeDismissFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatActivityPhotoDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the inflater drops the layout params
    // from the root's XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatActivityPhotoDetailImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to resolve layout params, and attaching happens separately below.
    // If attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chat_activity_photo_detail_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatActivityPhotoDetailImageBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup just made, so after a break it names the view that was
    // not found.
    int id;
    missingId: {
      // Lookups run in a fixed order, and a break at any step skips the rest. If several views are
      // absent, only the first one in this order is reported.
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

      id = R.id.image_background_view;
      View imageBackgroundView = rootView.findViewById(id);
      if (imageBackgroundView == null) {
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

      id = R.id.share_image_button;
      Button shareImageButton = rootView.findViewById(id);
      if (shareImageButton == null) {
        break missingId;
      }

      id = R.id.swipe_dismiss_frameLayout;
      SwipeDismissFrameLayout swipeDismissFrameLayout = rootView.findViewById(id);
      if (swipeDismissFrameLayout == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups returned non-null. The cast assumes the
      // layout's top element is a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new ChatActivityPhotoDetailImageBinding((ConstraintLayout) rootView, backImageButton,
          gradientBottomView, gradientTopView, imageBackgroundView, photoDetailImageView,
          sendImageButton, shareImageButton, swipeDismissFrameLayout);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the message names the
    // view. For example, a missing share button reports a name ending in id/share_image_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
