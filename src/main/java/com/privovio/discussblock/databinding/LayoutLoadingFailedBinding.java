/*
 * Gives typed access to the layout_loading_failed views: alert_textView, refresh_button_textView
 * and the ConstraintLayout root that contains them. inflate builds the tree and passes its root to
 * bind. bind checks the two children by id in order, throws on the first one absent, and otherwise
 * builds the instance through the private constructor.
 */
package com.privovio.discussblock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.discussblock.R;

public final class LayoutLoadingFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertTextView;

  /**
   * Same object as rootView, filled in bind by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout loadingFailedContainerConstraintLayout;

  @NonNull
  public final TextView refreshButtonTextView;

  /**
   * Private, so an instance exists only after bind has found both TextViews.
   */
  private LayoutLoadingFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertTextView,
      @NonNull ConstraintLayout loadingFailedContainerConstraintLayout,
      @NonNull TextView refreshButtonTextView) {
    this.rootView = rootView;
    this.alertTextView = alertTextView;
    this.loadingFailedContainerConstraintLayout = loadingFailedContainerConstraintLayout;
    this.refreshButtonTextView = refreshButtonTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so the root's layout attributes are applied, but never attaches, so
    // the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_loading_failed, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingFailedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If alert_textView is found but refresh_button_textView is not, id ends as
      // R.id.refresh_button_textView, and that name goes into the exception message.
      id = R.id.alert_textView;
      TextView alertTextView = rootView.findViewById(id);
      if (alertTextView == null) {
        break missingId;
      }

      // Runs after the first lookup, so a root that is not a ConstraintLayout but holds
      // alert_textView fails here with a ClassCastException.
      ConstraintLayout loadingFailedContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.refresh_button_textView;
      TextView refreshButtonTextView = rootView.findViewById(id);
      if (refreshButtonTextView == null) {
        break missingId;
      }

      return new LayoutLoadingFailedBinding((ConstraintLayout) rootView, alertTextView,
          loadingFailedContainerConstraintLayout, refreshButtonTextView);
    }
    // Resolves the numeric id to its resource name only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
