/*
 * Holds the loading overlay's root and its progress bar. Both inflate overloads inflate without
 * attaching and finish in bind, which finds the required view and casts the root.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

/**
 * Holds the views of visit_bind_layout_loading (the loading overlay of the visit-bind pages): a ConstraintLayout root that holds progressBar.
 */
public final class VisitBindLayoutLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  private VisitBindLayoutLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitBindLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitBindLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false, so the parent's layout params still apply, and is
    // then added by hand. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.visit_bind_layout_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitBindLayoutLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a missing view break out to one shared error path. id stays set to
    // the view that was not found.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new VisitBindLayoutLoadingBinding((ConstraintLayout) rootView, progressBar);
    }
    // The error names the missing view by its resource name, looked up through the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
