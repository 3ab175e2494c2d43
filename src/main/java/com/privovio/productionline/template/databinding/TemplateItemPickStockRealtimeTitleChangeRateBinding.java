/*
 * Wraps the change-rate title cell: a sort image view and a title text view under a
 * ConstraintLayout root. inflate produces the root, and bind checks for both children before
 * building the holder. The same two ids also appear in the name and price title bindings. Each
 * binding searches only the root it is given, so the shared names do not mix up views from
 * different rows.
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

public final class TemplateItemPickStockRealtimeTitleChangeRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under template_sort_imageView within this layout's root only.
   */
  @NonNull
  public final ImageView templateSortImageView;

  @NonNull
  public final TextView templateTitleTextView;

  private TemplateItemPickStockRealtimeTitleChangeRateBinding(@NonNull ConstraintLayout rootView,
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
  public static TemplateItemPickStockRealtimeTitleChangeRateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must later add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitleChangeRateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated root rather than the
    // parent, whatever attachToParent is.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_title_change_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimeTitleChangeRateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The sort image is checked first, so if both views are missing the error names
      // template_sort_imageView.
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

      // Both lookups have succeeded here, so the binding never holds a null field.
      return new TemplateItemPickStockRealtimeTitleChangeRateBinding((ConstraintLayout) rootView,
          templateSortImageView, templateTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
