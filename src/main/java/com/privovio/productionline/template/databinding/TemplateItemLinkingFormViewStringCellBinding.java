/*
 * Wraps a ConstraintLayout cell that exposes one text label. inflate reads the cell layout and
 * passes its root to bind. bind finds the label by id and then calls the private constructor.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemLinkingFormViewStringCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateNumberTextView;

  private TemplateItemLinkingFormViewStringCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateNumberTextView) {
    this.rootView = rootView;
    this.templateNumberTextView = templateNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemLinkingFormViewStringCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemLinkingFormViewStringCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Only addView below attaches the row, and only when attachToParent is true. A null parent in
    // that case throws.
    View root = inflater.inflate(R.layout.template_item_linking_form_view_string_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemLinkingFormViewStringCellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      // This is the single required lookup, so any failure reports this id.
      id = R.id.template_number_textView;
      TextView templateNumberTextView = rootView.findViewById(id);
      if (templateNumberTextView == null) {
        break missingId;
      }

      // Binding requires the root itself to be a ConstraintLayout, or the cast throws.
      return new TemplateItemLinkingFormViewStringCellBinding((ConstraintLayout) rootView,
          templateNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
