/*
 * Wraps a ConstraintLayout cell whose only bound child is one image view. inflate reads the cell
 * layout and passes its root to bind. bind checks that the image exists before building the
 * binding, and getRoot later returns that root.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemLinkingFormViewBooleanCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateBooleanImageView;

  private TemplateItemLinkingFormViewBooleanCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateBooleanImageView) {
    this.rootView = rootView;
    this.templateBooleanImageView = templateBooleanImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemLinkingFormViewBooleanCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemLinkingFormViewBooleanCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens only through addView below, never inside the inflater. A null parent with
    // attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.template_item_linking_form_view_boolean_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemLinkingFormViewBooleanCellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      // Only one child is required, so a failure here is the only way to reach the throw, and its
      // message always names this id.
      id = R.id.template_boolean_imageView;
      ImageView templateBooleanImageView = rootView.findViewById(id);
      if (templateBooleanImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TemplateItemLinkingFormViewBooleanCellBinding((ConstraintLayout) rootView,
          templateBooleanImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
