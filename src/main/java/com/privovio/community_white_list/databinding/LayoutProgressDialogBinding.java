/*
 * Binds the layout_progress_dialog layout, whose root must be a ConstraintLayout containing a
 * ProgressBar under the progress_textView ID. inflate builds the tree and calls bind, which
 * resolves the one required view and throws with the ID's resource name if it is absent.
 */
package com.privovio.community_white_list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.community_white_list.R;

public final class LayoutProgressDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressTextView;

  private LayoutProgressDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressTextView) {
    this.rootView = rootView;
    this.progressTextView = progressTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root for that parent, and
    // this method decides whether to add it.
    View root = inflater.inflate(R.layout.layout_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progress_textView;
      ProgressBar progressTextView = rootView.findViewById(id);
      if (progressTextView == null) {
        break missingId;
      }

      // With a single lookup, id at the throw can only be progress_textView; a root that is not a
      // ConstraintLayout throws ClassCastException here instead.
      return new LayoutProgressDialogBinding((ConstraintLayout) rootView, progressTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
