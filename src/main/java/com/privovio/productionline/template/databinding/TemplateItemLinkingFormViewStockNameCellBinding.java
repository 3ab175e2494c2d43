/*
 * Binds a ConstraintLayout cell that shows a lock image, a mask image, a stock name label and a
 * stock number label. inflate reads the cell layout and hands the root to bind. bind resolves the
 * four children by id in a fixed order and stops at the first one that is absent. The fields are
 * final, so the views a binding refers to never change after construction.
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

public final class TemplateItemLinkingFormViewStockNameCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView templateLockImageview;

  @NonNull
  public final ImageView templateStockMaskImageView;

  @NonNull
  public final TextView templateStockNameTextView;

  @NonNull
  public final TextView templateStockNumberTextView;

  private TemplateItemLinkingFormViewStockNameCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView templateLockImageview, @NonNull ImageView templateStockMaskImageView,
      @NonNull TextView templateStockNameTextView, @NonNull TextView templateStockNumberTextView) {
    this.rootView = rootView;
    this.templateLockImageview = templateLockImageview;
    this.templateStockMaskImageView = templateStockMaskImageView;
    this.templateStockNameTextView = templateStockNameTextView;
    this.templateStockNumberTextView = templateStockNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemLinkingFormViewStockNameCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent skips parent layout params and returns the cell unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemLinkingFormViewStockNameCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The row is attached only by addView below when attachToParent
    // is true, and that call fails if parent is null.
    View root = inflater.inflate(R.layout.template_item_linking_form_view_stock_name_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemLinkingFormViewStockNameCellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id still set.
    int id;
    missingId: {
      // Lookups run lock, mask, name, then number. If several views are missing, only the earliest
      // in this order is reported.
      id = R.id.template_lock_imageview;
      // findViewById searches the root and all of its descendants, so these views may sit at any
      // depth under the root.
      ImageView templateLockImageview = rootView.findViewById(id);
      if (templateLockImageview == null) {
        break missingId;
      }

      id = R.id.template_stock_mask_imageView;
      ImageView templateStockMaskImageView = rootView.findViewById(id);
      if (templateStockMaskImageView == null) {
        break missingId;
      }

      id = R.id.template_stock_name_textView;
      TextView templateStockNameTextView = rootView.findViewById(id);
      if (templateStockNameTextView == null) {
        break missingId;
      }

      id = R.id.template_stock_number_textView;
      TextView templateStockNumberTextView = rootView.findViewById(id);
      if (templateStockNumberTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException after all four lookups succeed.
      return new TemplateItemLinkingFormViewStockNameCellBinding((ConstraintLayout) rootView,
          templateLockImageview, templateStockMaskImageView, templateStockNameTextView,
          templateStockNumberTextView);
    }
    // id keeps the value set just before the failed check. For example, with lock and mask found
    // but no name label, the message names template_stock_name_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
