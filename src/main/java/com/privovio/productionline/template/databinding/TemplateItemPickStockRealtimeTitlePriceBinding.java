/*
 * Binds the price-column title cell, exposing a sort image view and a title text view beneath a
 * ConstraintLayout root. Callers either inflate a fresh tree here or pass an existing root to
 * bind. Both routes end in bind, which either returns a full binding or throws for the first view
 * it could not locate.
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

public final class TemplateItemPickStockRealtimeTitlePriceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from this layout's template_sort_imageView, which uses the same id name as in the name
   * and change-rate title layouts.
   */
  @NonNull
  public final ImageView templateSortImageView;

  @NonNull
  public final TextView templateTitleTextView;

  private TemplateItemPickStockRealtimeTitlePriceBinding(@NonNull ConstraintLayout rootView,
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
  public static TemplateItemPickStockRealtimeTitlePriceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Creates a detached root; getRoot() has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitlePriceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params; attachment happens separately so the
    // inflated root can be bound directly.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_title_price, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; this throws if parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitlePriceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.template_sort_imageView;
      ImageView templateSortImageView = rootView.findViewById(id);
      if (templateSortImageView == null) {
        break missingId;
      }

      // Looked up only after the sort image is found, so the title check never runs when the sort
      // image is missing.
      id = R.id.template_title_textView;
      TextView templateTitleTextView = rootView.findViewById(id);
      if (templateTitleTextView == null) {
        break missingId;
      }

      return new TemplateItemPickStockRealtimeTitlePriceBinding((ConstraintLayout) rootView,
          templateSortImageView, templateTitleTextView);
    }
    // getResourceName converts the numeric id into its package:type/name form so the message
    // identifies the layout's missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
