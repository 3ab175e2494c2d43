/*
 * Holds direct references to the views of the template_item_market_price_info layout: two
 * guidelines, a flash view and three text views. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up each child by id in a fixed order and creates the object
 * only when all six are found; otherwise it throws a NullPointerException naming the first id that
 * failed. Once built, every field is final, so the references stay fixed to that one view tree.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;

public final class TemplateItemMarketPriceInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to ConstraintLayout, so a layout with a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline templateContentBottomGuideline;

  @NonNull
  public final Guideline templateContentTopGuideline;

  /**
   * Declared as plain View, so the layout may use any view class under this id without breaking
   * bind.
   */
  @NonNull
  public final View templateFlashView;

  @NonNull
  public final TextView templateMarketClosePriceTextView;

  @NonNull
  public final TextView templateMarketCommodityNameTextView;

  @NonNull
  public final TextView templateMarketPriceChangeTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private TemplateItemMarketPriceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline templateContentBottomGuideline,
      @NonNull Guideline templateContentTopGuideline, @NonNull View templateFlashView,
      @NonNull TextView templateMarketClosePriceTextView,
      @NonNull TextView templateMarketCommodityNameTextView,
      @NonNull TextView templateMarketPriceChangeTextView) {
    this.rootView = rootView;
    this.templateContentBottomGuideline = templateContentBottomGuideline;
    this.templateContentTopGuideline = templateContentTopGuideline;
    this.templateFlashView = templateFlashView;
    this.templateMarketClosePriceTextView = templateMarketClosePriceTextView;
    this.templateMarketCommodityNameTextView = templateMarketCommodityNameTextView;
    this.templateMarketPriceChangeTextView = templateMarketPriceChangeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's layout_* attributes have no container to be resolved against,
   * and the view is returned detached.
   */
  @NonNull
  public static TemplateItemMarketPriceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent only supplies layout parameters during inflation; attachToRoot is passed as
   * false so that inflate returns the new root rather than the parent, which is the view bind
   * needs.
   */
  @NonNull
  public static TemplateItemMarketPriceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.template_item_market_price_info, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemMarketPriceInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the lookup that failed; reaching the return
    // inside means all six views resolved.
    missingId: {
      id = R.id.template_content_bottom_guideline;
      Guideline templateContentBottomGuideline = rootView.findViewById(id);
      if (templateContentBottomGuideline == null) {
        break missingId;
      }

      id = R.id.template_content_top_guideline;
      Guideline templateContentTopGuideline = rootView.findViewById(id);
      if (templateContentTopGuideline == null) {
        break missingId;
      }

      id = R.id.template_flash_view;
      View templateFlashView = rootView.findViewById(id);
      if (templateFlashView == null) {
        break missingId;
      }

      id = R.id.template_market_close_price_textView;
      TextView templateMarketClosePriceTextView = rootView.findViewById(id);
      if (templateMarketClosePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_market_commodity_name_textView;
      TextView templateMarketCommodityNameTextView = rootView.findViewById(id);
      if (templateMarketCommodityNameTextView == null) {
        break missingId;
      }

      id = R.id.template_market_price_change_textView;
      TextView templateMarketPriceChangeTextView = rootView.findViewById(id);
      if (templateMarketPriceChangeTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a ConstraintLayout.
      return new TemplateItemMarketPriceInfoBinding((ConstraintLayout) rootView,
          templateContentBottomGuideline, templateContentTopGuideline, templateFlashView,
          templateMarketClosePriceTextView, templateMarketCommodityNameTextView,
          templateMarketPriceChangeTextView);
    }
    // Example: if both guidelines resolve but template_flash_view does not, id still equals
    // R.id.template_flash_view, and getResourceName turns it into a
    // "package:id/template_flash_view" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
