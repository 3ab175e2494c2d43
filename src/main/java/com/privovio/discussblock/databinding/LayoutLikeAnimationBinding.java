/*
 * Wraps the layout_like_animation layout, whose only bound view is its RelativeLayout root.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class LayoutLikeAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills both from the one cast.
   */
  @NonNull
  public final RelativeLayout likeAnimationRelativeLayout;

  private LayoutLikeAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout likeAnimationRelativeLayout) {
    this.rootView = rootView;
    this.likeAnimationRelativeLayout = likeAnimationRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLikeAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLikeAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false, so the inflater returns the RelativeLayout root; adding
    // it to parent happens only when the flag is true.
    View root = inflater.inflate(R.layout.layout_like_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLikeAnimationBinding bind(@NonNull View rootView) {
    // No child ids are looked up, so a non-null root always binds as long as it is a
    // RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type fails here with a ClassCastException.
    RelativeLayout likeAnimationRelativeLayout = (RelativeLayout) rootView;

    return new LayoutLikeAnimationBinding((RelativeLayout) rootView, likeAnimationRelativeLayout);
  }
}
