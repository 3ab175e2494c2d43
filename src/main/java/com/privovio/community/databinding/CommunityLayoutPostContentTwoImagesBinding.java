/*
 * Binds the two-image post-content layout: a left and a right ImageView under a ConstraintLayout
 * root. The inflate overloads inflate the layout, attach the root to parent only on request, and
 * then call bind. bind checks both children before it builds the instance. A root with neither
 * view, or only one of them, fails with an exception that names the first absent ID.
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

public final class CommunityLayoutPostContentTwoImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentLeftTwoImageView;

  @NonNull
  public final ImageView contentRightTwoImageView;

  private CommunityLayoutPostContentTwoImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentLeftTwoImageView,
      @NonNull ImageView contentRightTwoImageView) {
    this.rootView = rootView;
    this.contentLeftTwoImageView = contentLeftTwoImageView;
    this.contentRightTwoImageView = contentRightTwoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityLayoutPostContentTwoImagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityLayoutPostContentTwoImagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams that suit
    // parent; attaching happens in the next step. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.community_layout_post_content_two_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityLayoutPostContentTwoImagesBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      // The left image is looked up first. If both images are absent, id still holds
      // R.id.content_left_two_imageView at the break, and that name is reported. If only the right
      // one is absent, the left lookup succeeds and id moves on to the right ID before breaking.
      id = R.id.content_left_two_imageView;
      ImageView contentLeftTwoImageView = rootView.findViewById(id);
      if (contentLeftTwoImageView == null) {
        break missingId;
      }

      id = R.id.content_right_two_imageView;
      ImageView contentRightTwoImageView = rootView.findViewById(id);
      if (contentRightTwoImageView == null) {
        break missingId;
      }

      // Both arguments are ImageViews, so their order must match the constructor's left-then-right
      // parameters. A swap would compile and bind each field to the other image.
      return new CommunityLayoutPostContentTwoImagesBinding((ConstraintLayout) rootView,
          contentLeftTwoImageView, contentRightTwoImageView);
    }
    // getResourceName turns the int id into its full resource name, and the result is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
