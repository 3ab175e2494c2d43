/*
 * Turns the price-content row layout into a typed holder for its views. inflate builds the
 * layout's view tree, optionally adds it to a parent, and passes the root to bind. bind finds the
 * two text views and the image view by id. It either builds the binding from them or throws an
 * error that names the first id it could not find. Every reference is final, so each view is
 * looked up once and later reads need no further searches.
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

public final class TemplateItemPickStockRealtimePriceContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView templateChangeRateTextView;

  @NonNull
  public final TextView templateClosePriceTextView;

  @NonNull
  public final ImageView templatePickStockItemStockChangePriceImageview;

  private TemplateItemPickStockRealtimePriceContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateChangeRateTextView,
      @NonNull TextView templateClosePriceTextView,
      @NonNull ImageView templatePickStockItemStockChangePriceImageview) {
    this.rootView = rootView;
    this.templateChangeRateTextView = templateChangeRateTextView;
    this.templateClosePriceTextView = templateClosePriceTextView;
    this.templatePickStockItemStockChangePriceImageview = templatePickStockItemStockChangePriceImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact ConstraintLayout that bind received, so adding this view to a container
    // moves the bound tree itself.
    return rootView;
  }

  @NonNull
  public static TemplateItemPickStockRealtimePriceContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot build layout params for the root. Use the
    // three-argument form when the row will sit in a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockRealtimePriceContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent's
    // type without adding it yet.
    View root = inflater.inflate(R.layout.template_item_pick_stock_realtime_price_content, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockRealtimePriceContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.template_change_rate_textView;
      TextView templateChangeRateTextView = rootView.findViewById(id);
      if (templateChangeRateTextView == null) {
        break missingId;
      }

      id = R.id.template_close_price_textView;
      TextView templateClosePriceTextView = rootView.findViewById(id);
      if (templateClosePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_change_price_imageview;
      ImageView templatePickStockItemStockChangePriceImageview = rootView.findViewById(id);
      if (templatePickStockItemStockChangePriceImageview == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; binding any other view type
      // throws ClassCastException here.
      return new TemplateItemPickStockRealtimePriceContentBinding((ConstraintLayout) rootView,
          templateChangeRateTextView, templateClosePriceTextView,
          templatePickStockItemStockChangePriceImageview);
    }
    // Lookups run in field order, so when all three views are absent the message names only
    // template_change_rate_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
