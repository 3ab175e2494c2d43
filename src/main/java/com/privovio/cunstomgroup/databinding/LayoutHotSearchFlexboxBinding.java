/*
 * Binds the two named children of layout_hot_search_flexbox, a title TextView and an ImageView, to
 * final fields alongside the ConstraintLayout root. The inflate overloads create the tree and pass
 * it to bind, which looks up both ids in order and either returns a binding or throws naming the
 * first missing one.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;

public final class LayoutHotSearchFlexboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hotSearchTitleTextView;

  @NonNull
  public final ImageView topThreeImageView;

  private LayoutHotSearchFlexboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hotSearchTitleTextView, @NonNull ImageView topThreeImageView) {
    this.rootView = rootView;
    this.hotSearchTitleTextView = hotSearchTitleTextView;
    this.topThreeImageView = topThreeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned without layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to LayoutInflater, so root is always this layout's root; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_hot_search_flexbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotSearchFlexboxBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.hot_search_title_textView;
      TextView hotSearchTitleTextView = rootView.findViewById(id);
      if (hotSearchTitleTextView == null) {
        break missingId;
      }

      // Runs only after the title view was found; if this lookup fails, id names
      // top_three_imageView in the exception.
      id = R.id.top_three_imageView;
      ImageView topThreeImageView = rootView.findViewById(id);
      if (topThreeImageView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new LayoutHotSearchFlexboxBinding((ConstraintLayout) rootView, hotSearchTitleTextView,
          topThreeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
