/*
 * Binds the one ProgressBar of the template_dialog_window_lock layout, held in the field named
 * progressTextView, together with the layout's ConstraintLayout root. Inflating passes the root to
 * bind. If the ProgressBar is absent, bind throws a NullPointerException naming its id, so every
 * binding that is built holds both views.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

/**
 * Cannot change once built; the private constructor is called only from bind, after its null
 * check.
 */
public final class TemplateDialogWindowLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressTextView;

  private TemplateDialogWindowLockBinding(@NonNull ConstraintLayout rootView,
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
  public static TemplateDialogWindowLockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means layout params declared on the XML root are not generated for the
    // returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateDialogWindowLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the call returns the layout root that bind expects; attaching
    // happens below, and only when asked.
    View root = inflater.inflate(R.layout.template_dialog_window_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateDialogWindowLockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported by name.
    int id;
    missingId: {
      id = R.id.progress_textView;
      ProgressBar progressTextView = rootView.findViewById(id);
      if (progressTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new TemplateDialogWindowLockBinding((ConstraintLayout) rootView, progressTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
