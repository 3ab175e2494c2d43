/*
 * Inflates the template_item_custom_group layout and binds twelve children to final fields, along
 * with the root ConstraintLayout. The children are one CandlestickView, three Guidelines, a plain
 * View, two ImageViews and five TextViews. The one-argument inflate delegates with a null parent
 * and no attach. The three-argument inflate inflates without attaching, adds the root to the
 * parent when attachToParent is true, and then hands it to bind. bind resolves the ids one by one
 * in a fixed order, returning a complete binding only if all twelve exist. Otherwise it throws
 * NullPointerException naming the first id not found.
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

public final class TemplateItemCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is typed as CandlestickView, so the layout element with this id must be that class or a
   * subclass. Otherwise the lookup's cast in bind throws ClassCastException.
   */
  @NonNull
  public final CandlestickView templateCustomGroupCandleStickChartsView;

  /**
   * The three Guidelines are invisible ConstraintLayout positions that other children constrain
   * to. Exposing them lets callers move those boundaries at runtime.
   */
  @NonNull
  public final Guideline templateCustomGroupChangeRateEndGuideline;

  @NonNull
  public final Guideline templateCustomGroupDealPriceEndGuideline;

  /**
   * Typed as plain View, so the layout may use any view class for this id. The lookup fails only
   * if the id is absent.
   */
  @NonNull
  public final View templateCustomGroupFlashView;

  @NonNull
  public final TextView templateCustomGroupItemDealPriceTextView;

  @NonNull
  public final ImageView templateCustomGroupItemStockChangePriceImageview;

  @NonNull
  public final TextView templateCustomGroupItemStockChangePriceTextView;

  @NonNull
  public final TextView templateCustomGroupItemStockChangeRateTextView;

  @NonNull
  public final TextView templateCustomGroupItemStockNameTextView;

  @NonNull
  public final TextView templateCustomGroupItemStockNumberTextView;

  @NonNull
  public final Guideline templateCustomGroupNameEndGuideline;

  @NonNull
  public final ImageView templateCustomGroupStockTrendChartImageView;

  /**
   * Several parameters share the same type: five TextViews, three Guidelines and two ImageViews.
   * Swapping two of them at the call site would still compile but would bind the wrong views to
   * the fields.
   */
  private TemplateItemCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull CandlestickView templateCustomGroupCandleStickChartsView,
      @NonNull Guideline templateCustomGroupChangeRateEndGuideline,
      @NonNull Guideline templateCustomGroupDealPriceEndGuideline,
      @NonNull View templateCustomGroupFlashView,
      @NonNull TextView templateCustomGroupItemDealPriceTextView,
      @NonNull ImageView templateCustomGroupItemStockChangePriceImageview,
      @NonNull TextView templateCustomGroupItemStockChangePriceTextView,
      @NonNull TextView templateCustomGroupItemStockChangeRateTextView,
      @NonNull TextView templateCustomGroupItemStockNameTextView,
      @NonNull TextView templateCustomGroupItemStockNumberTextView,
      @NonNull Guideline templateCustomGroupNameEndGuideline,
      @NonNull ImageView templateCustomGroupStockTrendChartImageView) {
    this.rootView = rootView;
    this.templateCustomGroupCandleStickChartsView = templateCustomGroupCandleStickChartsView;
    this.templateCustomGroupChangeRateEndGuideline = templateCustomGroupChangeRateEndGuideline;
    this.templateCustomGroupDealPriceEndGuideline = templateCustomGroupDealPriceEndGuideline;
    this.templateCustomGroupFlashView = templateCustomGroupFlashView;
    this.templateCustomGroupItemDealPriceTextView = templateCustomGroupItemDealPriceTextView;
    this.templateCustomGroupItemStockChangePriceImageview = templateCustomGroupItemStockChangePriceImageview;
    this.templateCustomGroupItemStockChangePriceTextView = templateCustomGroupItemStockChangePriceTextView;
    this.templateCustomGroupItemStockChangeRateTextView = templateCustomGroupItemStockChangeRateTextView;
    this.templateCustomGroupItemStockNameTextView = templateCustomGroupItemStockNameTextView;
    this.templateCustomGroupItemStockNumberTextView = templateCustomGroupItemStockNumberTextView;
    this.templateCustomGroupNameEndGuideline = templateCustomGroupNameEndGuideline;
    this.templateCustomGroupStockTrendChartImageView = templateCustomGroupStockTrendChartImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateItemCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout parameters are applied, and the caller attaches the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateItemCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself. The explicit addView runs only for attachToParent
    // true, and a null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.template_item_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateItemCustomGroupBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in "id".
    int id;
    missingId: {
      // The twelve checks run in the order written, and each runs only if every earlier one found
      // its view. A failure therefore reports the earliest missing id in this order, not
      // necessarily the earliest in the layout.
      id = R.id.template_custom_group_candle_stick_charts_view;
      CandlestickView templateCustomGroupCandleStickChartsView = rootView.findViewById(id);
      if (templateCustomGroupCandleStickChartsView == null) {
        break missingId;
      }

      id = R.id.template_custom_group_change_rate_end_guideline;
      // Example: if the candlestick view exists but
      // template_custom_group_change_rate_end_guideline does not, the block exits here with id set
      // to that guideline. The remaining ten ids are not looked up.
      Guideline templateCustomGroupChangeRateEndGuideline = rootView.findViewById(id);
      if (templateCustomGroupChangeRateEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_custom_group_deal_price_end_guideline;
      Guideline templateCustomGroupDealPriceEndGuideline = rootView.findViewById(id);
      if (templateCustomGroupDealPriceEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_custom_group_flash_view;
      View templateCustomGroupFlashView = rootView.findViewById(id);
      if (templateCustomGroupFlashView == null) {
        break missingId;
      }

      id = R.id.template_custom_group_item_deal_price_textView;
      TextView templateCustomGroupItemDealPriceTextView = rootView.findViewById(id);
      if (templateCustomGroupItemDealPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_custom_group_item_stock_change_price_imageview;
      // The assignment casts to ImageView, so a TextView mistakenly given this id throws
      // ClassCastException here, not the missing-view exception.
      ImageView templateCustomGroupItemStockChangePriceImageview = rootView.findViewById(id);
      if (templateCustomGroupItemStockChangePriceImageview == null) {
        break missingId;
      }

      id = R.id.template_custom_group_item_stock_change_price_textView;
      TextView templateCustomGroupItemStockChangePriceTextView = rootView.findViewById(id);
      if (templateCustomGroupItemStockChangePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_custom_group_item_stock_change_rate_textView;
      TextView templateCustomGroupItemStockChangeRateTextView = rootView.findViewById(id);
      if (templateCustomGroupItemStockChangeRateTextView == null) {
        break missingId;
      }

      id = R.id.template_custom_group_item_stock_name_textView;
      TextView templateCustomGroupItemStockNameTextView = rootView.findViewById(id);
      if (templateCustomGroupItemStockNameTextView == null) {
        break missingId;
      }

      id = R.id.template_custom_group_item_stock_number_textView;
      TextView templateCustomGroupItemStockNumberTextView = rootView.findViewById(id);
      if (templateCustomGroupItemStockNumberTextView == null) {
        break missingId;
      }

      id = R.id.template_custom_group_name_end_guideline;
      Guideline templateCustomGroupNameEndGuideline = rootView.findViewById(id);
      if (templateCustomGroupNameEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_custom_group_stock_trend_chart_imageView;
      ImageView templateCustomGroupStockTrendChartImageView = rootView.findViewById(id);
      if (templateCustomGroupStockTrendChartImageView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Because many share a
      // type, the compiler cannot catch a transposition. The root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new TemplateItemCustomGroupBinding((ConstraintLayout) rootView,
          templateCustomGroupCandleStickChartsView, templateCustomGroupChangeRateEndGuideline,
          templateCustomGroupDealPriceEndGuideline, templateCustomGroupFlashView,
          templateCustomGroupItemDealPriceTextView, templateCustomGroupItemStockChangePriceImageview,
          templateCustomGroupItemStockChangePriceTextView,
          templateCustomGroupItemStockChangeRateTextView,
          templateCustomGroupItemStockNameTextView, templateCustomGroupItemStockNumberTextView,
          templateCustomGroupNameEndGuideline, templateCustomGroupStockTrendChartImageView);
    }
    // getResourceName yields package:id/entry. In the example above, the message would end with
    // id/template_custom_group_change_rate_end_guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
