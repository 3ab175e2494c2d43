/*
 * Binds the loading layout, which exposes only its ConstraintLayout root and has no child views to
 * look up. inflate builds the view detached and, when asked, adds it to parent itself. bind only
 * checks for null and casts, so a root of another type fails with ClassCastException.
 */
package com.example.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.forum.R;

public final class ForumLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ForumLayoutLoadingBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forum_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumLayoutLoadingBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored and
    // surface later; rejecting it here names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ForumLayoutLoadingBinding((ConstraintLayout) rootView);
  }
}
