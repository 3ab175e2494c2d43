/*
 * Wraps a layout whose root ConstraintLayout holds an ImageView and a Guideline, with a typed
 * field for each and for the root. Both inflate methods lead into bind. bind looks up the children
 * by id in a fixed order. It returns a holder, or throws with the resource name of the first id it
 * failed to find.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class LayoutSigninTopCustomviewLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares the root object. bind casts it from rootView rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout loginCustomTopConstrainLayout;

  @NonNull
  public final ImageView signInCustomTopImageView;

  /**
   * A Guideline is a ConstraintLayout helper that takes up no space on screen. bind checks it like
   * any other child, so a layout without it fails to bind.
   */
  @NonNull
  public final Guideline signInImageViewTopGuideline;

  private LayoutSigninTopCustomviewLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginCustomTopConstrainLayout,
      @NonNull ImageView signInCustomTopImageView,
      @NonNull Guideline signInImageViewTopGuideline) {
    this.rootView = rootView;
    this.loginCustomTopConstrainLayout = loginCustomTopConstrainLayout;
    this.signInCustomTopImageView = signInCustomTopImageView;
    this.signInImageViewTopGuideline = signInImageViewTopGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSigninTopCustomviewLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSigninTopCustomviewLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater keeps returning the root itself. If attaching was requested, the
    // next line adds the root to the parent.
    View root = inflater.inflate(R.layout.layout_signin_top_customview_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSigninTopCustomviewLoginlibraryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      ConstraintLayout loginCustomTopConstrainLayout = (ConstraintLayout) rootView;

      // The image is looked up first, then the guideline. The first null stops the search, so with
      // both absent the error names only the image id.
      id = R.id.signIn_customTop_imageView;
      ImageView signInCustomTopImageView = rootView.findViewById(id);
      if (signInCustomTopImageView == null) {
        break missingId;
      }

      id = R.id.signIn_imageView_top_guideline;
      Guideline signInImageViewTopGuideline = rootView.findViewById(id);
      if (signInImageViewTopGuideline == null) {
        break missingId;
      }

      return new LayoutSigninTopCustomviewLoginlibraryBinding((ConstraintLayout) rootView,
          loginCustomTopConstrainLayout, signInCustomTopImageView, signInImageViewTopGuideline);
    }
    // id still holds the last value set before the break, which is the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
