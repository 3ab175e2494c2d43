/*
 * Binds a ConstraintLayout title cell that holds a sort image and a title label. inflate reads the
 * cell layout and passes the root to bind. bind checks both children in order before constructing
 * the binding, and getRoot returns that same root.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemLinkingFormViewTitleCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateSortImageView;

  @NonNull
  public final TextView templateTitleTextView;

  private TemplateItemLinkingFormViewTitleCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateSortImageView, @NonNull TextView templateTitleTextView) {
    this.rootView = rootView;
    this.templateSortImageView = templateSortImageView;
    this.templateTitleTextView = templateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemLinkingFormViewTitleCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the cell is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemLinkingFormViewTitleCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. addView below is the only attach step, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.template_item_linking_form_view_title_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemLinkingFormViewTitleCellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      // The sort image is checked first. If both views are missing, the error names the sort image
      // rather than the title label.
      id = R.id.template_sort_imageView;
      ImageView templateSortImageView = rootView.findViewById(id);
      if (templateSortImageView == null) {
        break missingId;
      }

      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      // The cast means bind accepts only a ConstraintLayout root.
      return new TemplateItemLinkingFormViewTitleCellBinding((ConstraintLayout) rootView,
          templateSortImageView, templateTitleTextView);
    }
    // id holds the first missing id. With the sort image present but no title label, the message
    // names template_title_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
