/*
 * Binds the stock row layout: a candlestick chart, a trend image, text for name, number, deal
 * price, change price and change rate, a change price icon, a flash view and three guidelines.
 * Either inflate overload creates the tree and hands its root to bind. Bind looks up twelve
 * children by id and fails on the first one missing. The root is exposed twice, through getRoot
 * and through templatePickStockConstraintLayout, and both hold the same object. Bind can also be
 * applied to any tree already built from the same layout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.privovio.productionline.template.view.customview.CandlestickView;

public final class TemplateItemPickStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CandlestickView templatePickStockCandleStickChartsView;

  @NonNull
  public final Guideline templatePickStockChangeRateEndGuideline;

  /**
   * Not a separate child: bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout templatePickStockConstraintLayout;

  @NonNull
  public final Guideline templatePickStockDealPriceEndGuideline;

  /**
   * Typed as plain View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View templatePickStockFlashView;

  @NonNull
  public final TextView templatePickStockItemDealPriceTextView;

  @NonNull
  public final ImageView templatePickStockItemStockChangePriceImageview;

  @NonNull
  public final TextView templatePickStockItemStockChangePriceTextView;

  @NonNull
  public final TextView templatePickStockItemStockChangeRateTextView;

  @NonNull
  public final TextView templatePickStockItemStockNameTextView;

  @NonNull
  public final TextView templatePickStockItemStockNumberTextView;

  @NonNull
  public final Guideline templatePickStockKeyNameGuideline;

  @NonNull
  public final ImageView templatePickStockStockTrendChartImageView;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private TemplateItemPickStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull CandlestickView templatePickStockCandleStickChartsView,
      @NonNull Guideline templatePickStockChangeRateEndGuideline,
      @NonNull ConstraintLayout templatePickStockConstraintLayout,
      @NonNull Guideline templatePickStockDealPriceEndGuideline,
      @NonNull View templatePickStockFlashView,
      @NonNull TextView templatePickStockItemDealPriceTextView,
      @NonNull ImageView templatePickStockItemStockChangePriceImageview,
      @NonNull TextView templatePickStockItemStockChangePriceTextView,
      @NonNull TextView templatePickStockItemStockChangeRateTextView,
      @NonNull TextView templatePickStockItemStockNameTextView,
      @NonNull TextView templatePickStockItemStockNumberTextView,
      @NonNull Guideline templatePickStockKeyNameGuideline,
      @NonNull ImageView templatePickStockStockTrendChartImageView) {
    this.rootView = rootView;
    this.templatePickStockCandleStickChartsView = templatePickStockCandleStickChartsView;
    this.templatePickStockChangeRateEndGuideline = templatePickStockChangeRateEndGuideline;
    this.templatePickStockConstraintLayout = templatePickStockConstraintLayout;
    this.templatePickStockDealPriceEndGuideline = templatePickStockDealPriceEndGuideline;
    this.templatePickStockFlashView = templatePickStockFlashView;
    this.templatePickStockItemDealPriceTextView = templatePickStockItemDealPriceTextView;
    this.templatePickStockItemStockChangePriceImageview = templatePickStockItemStockChangePriceImageview;
    this.templatePickStockItemStockChangePriceTextView = templatePickStockItemStockChangePriceTextView;
    this.templatePickStockItemStockChangeRateTextView = templatePickStockItemStockChangeRateTextView;
    this.templatePickStockItemStockNameTextView = templatePickStockItemStockNameTextView;
    this.templatePickStockItemStockNumberTextView = templatePickStockItemStockNumberTextView;
    this.templatePickStockKeyNameGuideline = templatePickStockKeyNameGuideline;
    this.templatePickStockStockTrendChartImageView = templatePickStockStockTrendChartImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and the new tree is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned view is the layout root that bind
    // expects; attachToParent is honoured by the explicit addView below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.template_item_pick_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemPickStockBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported.
    int id;
    // Lookups run in the order of the fields below, and the first null leaves the block. The error
    // names only the earliest missing view: a missing chart is reported even if the name text view
    // is also absent.
    missingId: {
      id = R.id.template_pick_stock_candle_stick_charts_view;
      // findViewById takes its result type from this variable, so a view of another class under
      // this id throws ClassCastException here rather than yielding null.
      CandlestickView templatePickStockCandleStickChartsView = rootView.findViewById(id);
      if (templatePickStockCandleStickChartsView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_change_rate_end_guideline;
      Guideline templatePickStockChangeRateEndGuideline = rootView.findViewById(id);
      if (templatePickStockChangeRateEndGuideline == null) {
        break missingId;
      }

      // This cast needs no lookup and cannot break out of the block; it throws ClassCastException
      // when the root is not a ConstraintLayout, before the remaining ids are checked.
      ConstraintLayout templatePickStockConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.template_pick_stock_deal_price_end_guideline;
      Guideline templatePickStockDealPriceEndGuideline = rootView.findViewById(id);
      if (templatePickStockDealPriceEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_flash_view;
      View templatePickStockFlashView = rootView.findViewById(id);
      if (templatePickStockFlashView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_deal_price_textView;
      TextView templatePickStockItemDealPriceTextView = rootView.findViewById(id);
      if (templatePickStockItemDealPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_change_price_imageview;
      ImageView templatePickStockItemStockChangePriceImageview = rootView.findViewById(id);
      if (templatePickStockItemStockChangePriceImageview == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_change_price_textView;
      TextView templatePickStockItemStockChangePriceTextView = rootView.findViewById(id);
      if (templatePickStockItemStockChangePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_change_rate_textView;
      TextView templatePickStockItemStockChangeRateTextView = rootView.findViewById(id);
      if (templatePickStockItemStockChangeRateTextView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_name_textView;
      TextView templatePickStockItemStockNameTextView = rootView.findViewById(id);
      if (templatePickStockItemStockNameTextView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_item_stock_number_textView;
      TextView templatePickStockItemStockNumberTextView = rootView.findViewById(id);
      if (templatePickStockItemStockNumberTextView == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_key_name_guideline;
      Guideline templatePickStockKeyNameGuideline = rootView.findViewById(id);
      if (templatePickStockKeyNameGuideline == null) {
        break missingId;
      }

      id = R.id.template_pick_stock_stock_trend_chart_imageView;
      ImageView templatePickStockStockTrendChartImageView = rootView.findViewById(id);
      if (templatePickStockStockTrendChartImageView == null) {
        break missingId;
      }

      // The root is passed both as rootView and as templatePickStockConstraintLayout, so these two
      // fields always refer to the same instance.
      return new TemplateItemPickStockBinding((ConstraintLayout) rootView,
          templatePickStockCandleStickChartsView, templatePickStockChangeRateEndGuideline,
          templatePickStockConstraintLayout, templatePickStockDealPriceEndGuideline,
          templatePickStockFlashView, templatePickStockItemDealPriceTextView,
          templatePickStockItemStockChangePriceImageview,
          templatePickStockItemStockChangePriceTextView, templatePickStockItemStockChangeRateTextView,
          templatePickStockItemStockNameTextView, templatePickStockItemStockNumberTextView,
          templatePickStockKeyNameGuideline, templatePickStockStockTrendChartImageView);
    }
    // Reached only by a break. For example, if the key name guideline is the first missing view,
    // the message ends with a name of the form package:id/template_pick_stock_key_name_guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
