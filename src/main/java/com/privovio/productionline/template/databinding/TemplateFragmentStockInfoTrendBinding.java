/*
 * Binds the views of layout template_fragment_stock_info_trend to typed fields, so callers reach
 * each one without their own lookups. An instance comes only from bind. Either inflate builds the
 * view tree from the layout and passes its root to bind, or a caller hands bind a root it already
 * has. bind finds each required child by id in a fixed order and passes all of them to the private
 * constructor, or throws if any is absent. Every field is final and set once, so each view
 * reference stays the same and non-null for the life of the binding.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.privovio.productionline.template.view.stockinfo.trend.DetailTrendCustomBarChart;
import com.privovio.productionline.template.view.stockinfo.trend.DetailTrendCustomLineChart;

/**
 * Holds references only; none of its methods changes a view, sets text or feeds data to the
 * charts.
 */
public final class TemplateFragmentStockInfoTrendBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind fills it by casting the view it receives, so
   * that view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is named after the id that bind looks it up by; this one comes from
   * R.id.template_buy_percent_textView. Renaming a field does not change which id is searched.
   */
  @NonNull
  public final TextView templateBuyPercentTextView;

  @NonNull
  public final LinearLayout templateBuyRatioLinearLayout;

  @NonNull
  public final TextView templateBuyRatioTextView;

  @NonNull
  public final ConstraintLayout templateBuySellRatioConstrainLayout;

  @NonNull
  public final ConstraintLayout templateChartConstraintLayout;

  @NonNull
  public final TextView templateClosePriceTextView;

  @NonNull
  public final TextView templateCloseTitleTextView;

  /**
   * Only the FrameLayout itself is bound; whatever it contains gets no field here.
   */
  @NonNull
  public final FrameLayout templateFivePriceFrameLayout;

  @NonNull
  public final TextView templateHighestPriceTextView;

  @NonNull
  public final TextView templateHighestTitleTextView;

  /**
   * Guidelines are bound like ordinary children, so a layout that drops any of the four guideline
   * ids fails bind just as one missing a text view does.
   */
  @NonNull
  public final Guideline templateHorizontalGuideLine0;

  @NonNull
  public final Guideline templateHorizontalGuideLine1;

  /**
   * Declared as DetailTrendCustomBarChart, so the view under its id must be that class or a
   * subclass; any other view there makes bind fail with ClassCastException.
   */
  @NonNull
  public final DetailTrendCustomBarChart templateInfoTrendBarChart;

  /**
   * Typed as plain View, so any view class under this id passes bind; the same holds for the left,
   * right and top line views.
   */
  @NonNull
  public final View templateInfoTrendBottomLineView;

  @NonNull
  public final ImageView templateInfoTrendChangeInterfaceImageView;

  /**
   * Two ImageViews are bound, this one and templateInfoTrendChangeInterfaceImageView; the layout
   * must provide both as ImageView or a subclass.
   */
  @NonNull
  public final ImageView templateInfoTrendChangePriceImageView;

  @NonNull
  public final TextView templateInfoTrendChangePriceTextView;

  @NonNull
  public final TextView templateInfoTrendChangeRateTextView;

  @NonNull
  public final TextView templateInfoTrendClosePriceTextView;

  /**
   * Title and value are separate fields from separate ids, as with
   * templateInfoTrendClosePriceTextView, so each can be updated on its own.
   */
  @NonNull
  public final TextView templateInfoTrendClosePriceTitleTextView;

  @NonNull
  public final TextView templateInfoTrendHighPriceTextView;

  @NonNull
  public final TextView templateInfoTrendHighPriceTitleTextView;

  @NonNull
  public final TextView templateInfoTrendInfoAmountTextView;

  @NonNull
  public final ConstraintLayout templateInfoTrendInfoConstraintLayout;

  @NonNull
  public final TextView templateInfoTrendInfoPriceTextView;

  @NonNull
  public final TextView templateInfoTrendInfoTimeTextView;

  @NonNull
  public final View templateInfoTrendLeftLineView;

  /**
   * Same typing rule as the bar chart: the element under this id must be a
   * DetailTrendCustomLineChart or a subclass.
   */
  @NonNull
  public final DetailTrendCustomLineChart templateInfoTrendLineChart;

  @NonNull
  public final TextView templateInfoTrendLowPriceTextView;

  @NonNull
  public final TextView templateInfoTrendLowPriceTitleTextView;

  @NonNull
  public final TextView templateInfoTrendOpenPriceTextView;

  @NonNull
  public final TextView templateInfoTrendOpenPriceTitleTextView;

  @NonNull
  public final View templateInfoTrendRightLineView;

  @NonNull
  public final View templateInfoTrendTopLineView;

  @NonNull
  public final TextView templateLowestPriceTextView;

  @NonNull
  public final TextView templateLowestTitleTextView;

  @NonNull
  public final TextView templateOpenPriceTextView;

  @NonNull
  public final TextView templateOpenTitleTextView;

  @NonNull
  public final Guideline templateRatioGuideLine;

  /**
   * Buy and sell sides mirror each other: a percent text, a ratio LinearLayout and a ratio text
   * exist for both, each bound from its own id.
   */
  @NonNull
  public final TextView templateSellPercentTextView;

  @NonNull
  public final LinearLayout templateSellRatioLinearLayout;

  @NonNull
  public final TextView templateSellRatioTextView;

  @NonNull
  public final Guideline templateVerticalGuideLine0;

  /**
   * Private, so bind is its only caller and every argument that reaches it has already passed a
   * null check. Parameters follow field order, and most share the TextView type, so swapping two
   * arguments in the call from bind would still compile but would wire views to the wrong fields.
   */
  private TemplateFragmentStockInfoTrendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView templateBuyPercentTextView,
      @NonNull LinearLayout templateBuyRatioLinearLayout,
      @NonNull TextView templateBuyRatioTextView,
      @NonNull ConstraintLayout templateBuySellRatioConstrainLayout,
      @NonNull ConstraintLayout templateChartConstraintLayout,
      @NonNull TextView templateClosePriceTextView, @NonNull TextView templateCloseTitleTextView,
      @NonNull FrameLayout templateFivePriceFrameLayout,
      @NonNull TextView templateHighestPriceTextView,
      @NonNull TextView templateHighestTitleTextView,
      @NonNull Guideline templateHorizontalGuideLine0,
      @NonNull Guideline templateHorizontalGuideLine1,
      @NonNull DetailTrendCustomBarChart templateInfoTrendBarChart,
      @NonNull View templateInfoTrendBottomLineView,
      @NonNull ImageView templateInfoTrendChangeInterfaceImageView,
      @NonNull ImageView templateInfoTrendChangePriceImageView,
      @NonNull TextView templateInfoTrendChangePriceTextView,
      @NonNull TextView templateInfoTrendChangeRateTextView,
      @NonNull TextView templateInfoTrendClosePriceTextView,
      @NonNull TextView templateInfoTrendClosePriceTitleTextView,
      @NonNull TextView templateInfoTrendHighPriceTextView,
      @NonNull TextView templateInfoTrendHighPriceTitleTextView,
      @NonNull TextView templateInfoTrendInfoAmountTextView,
      @NonNull ConstraintLayout templateInfoTrendInfoConstraintLayout,
      @NonNull TextView templateInfoTrendInfoPriceTextView,
      @NonNull TextView templateInfoTrendInfoTimeTextView, @NonNull View templateInfoTrendLeftLineView,
      @NonNull DetailTrendCustomLineChart templateInfoTrendLineChart,
      @NonNull TextView templateInfoTrendLowPriceTextView,
      @NonNull TextView templateInfoTrendLowPriceTitleTextView,
      @NonNull TextView templateInfoTrendOpenPriceTextView,
      @NonNull TextView templateInfoTrendOpenPriceTitleTextView,
      @NonNull View templateInfoTrendRightLineView, @NonNull View templateInfoTrendTopLineView,
      @NonNull TextView templateLowestPriceTextView, @NonNull TextView templateLowestTitleTextView,
      @NonNull TextView templateOpenPriceTextView, @NonNull TextView templateOpenTitleTextView,
      @NonNull Guideline templateRatioGuideLine, @NonNull TextView templateSellPercentTextView,
      @NonNull LinearLayout templateSellRatioLinearLayout,
      @NonNull TextView templateSellRatioTextView,
      @NonNull Guideline templateVerticalGuideLine0) {
    // Plain reference assignments; nothing is checked here because bind has already checked every
    // view.
    this.rootView = rootView;
    this.templateBuyPercentTextView = templateBuyPercentTextView;
    this.templateBuyRatioLinearLayout = templateBuyRatioLinearLayout;
    this.templateBuyRatioTextView = templateBuyRatioTextView;
    this.templateBuySellRatioConstrainLayout = templateBuySellRatioConstrainLayout;
    this.templateChartConstraintLayout = templateChartConstraintLayout;
    this.templateClosePriceTextView = templateClosePriceTextView;
    this.templateCloseTitleTextView = templateCloseTitleTextView;
    this.templateFivePriceFrameLayout = templateFivePriceFrameLayout;
    this.templateHighestPriceTextView = templateHighestPriceTextView;
    this.templateHighestTitleTextView = templateHighestTitleTextView;
    this.templateHorizontalGuideLine0 = templateHorizontalGuideLine0;
    this.templateHorizontalGuideLine1 = templateHorizontalGuideLine1;
    this.templateInfoTrendBarChart = templateInfoTrendBarChart;
    this.templateInfoTrendBottomLineView = templateInfoTrendBottomLineView;
    this.templateInfoTrendChangeInterfaceImageView = templateInfoTrendChangeInterfaceImageView;
    this.templateInfoTrendChangePriceImageView = templateInfoTrendChangePriceImageView;
    this.templateInfoTrendChangePriceTextView = templateInfoTrendChangePriceTextView;
    this.templateInfoTrendChangeRateTextView = templateInfoTrendChangeRateTextView;
    this.templateInfoTrendClosePriceTextView = templateInfoTrendClosePriceTextView;
    this.templateInfoTrendClosePriceTitleTextView = templateInfoTrendClosePriceTitleTextView;
    this.templateInfoTrendHighPriceTextView = templateInfoTrendHighPriceTextView;
    this.templateInfoTrendHighPriceTitleTextView = templateInfoTrendHighPriceTitleTextView;
    this.templateInfoTrendInfoAmountTextView = templateInfoTrendInfoAmountTextView;
    this.templateInfoTrendInfoConstraintLayout = templateInfoTrendInfoConstraintLayout;
    this.templateInfoTrendInfoPriceTextView = templateInfoTrendInfoPriceTextView;
    this.templateInfoTrendInfoTimeTextView = templateInfoTrendInfoTimeTextView;
    this.templateInfoTrendLeftLineView = templateInfoTrendLeftLineView;
    this.templateInfoTrendLineChart = templateInfoTrendLineChart;
    this.templateInfoTrendLowPriceTextView = templateInfoTrendLowPriceTextView;
    this.templateInfoTrendLowPriceTitleTextView = templateInfoTrendLowPriceTitleTextView;
    this.templateInfoTrendOpenPriceTextView = templateInfoTrendOpenPriceTextView;
    this.templateInfoTrendOpenPriceTitleTextView = templateInfoTrendOpenPriceTitleTextView;
    this.templateInfoTrendRightLineView = templateInfoTrendRightLineView;
    this.templateInfoTrendTopLineView = templateInfoTrendTopLineView;
    this.templateLowestPriceTextView = templateLowestPriceTextView;
    this.templateLowestTitleTextView = templateLowestTitleTextView;
    this.templateOpenPriceTextView = templateOpenPriceTextView;
    this.templateOpenTitleTextView = templateOpenTitleTextView;
    this.templateRatioGuideLine = templateRatioGuideLine;
    this.templateSellPercentTextView = templateSellPercentTextView;
    this.templateSellRatioLinearLayout = templateSellRatioLinearLayout;
    this.templateSellRatioTextView = templateSellRatioTextView;
    this.templateVerticalGuideLine0 = templateVerticalGuideLine0;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout and returns the exact view bind
   * received, so after inflate it is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false); no parent is involved, so the caller must add
   * getRoot() to the view hierarchy itself.
   */
  @NonNull
  public static TemplateFragmentStockInfoTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, because attaching calls
   * parent.addView and a null parent throws NullPointerException there.
   */
  @NonNull
  public static TemplateFragmentStockInfoTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater returns the new root rather than parent and uses a
    // non-null parent only to build the root's layout params; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.template_fragment_stock_info_trend, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, with the layout params built during inflation,
      // before any lookup runs.
      parent.addView(root);
    }
    // All id lookups and checks happen in bind; both inflate variants end here.
    return bind(root);
  }

  /**
   * Accepts any root, not only one from inflate, such as a view inflated elsewhere from the same
   * layout. findViewById searches rootView and its descendants, so required views may sit at any
   * depth. Preconditions: each of the 43 ids resolves to a view of a compatible class, and
   * rootView itself is a ConstraintLayout.
   */
  @NonNull
  public static TemplateFragmentStockInfoTrendBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one ends the block with its id.
    int id;
    // id is assigned before every findViewById so that after any break it still names the lookup
    // that failed. The label and the String declared after the block share a name without
    // clashing, because Java keeps labels and variables in separate namespaces.
    missingId: {
      // Lookups run in field order, alphabetical by name; when several views are missing, only the
      // first in this order is reported.
      id = R.id.template_buy_percent_textView;
      // findViewById takes its result type from the variable, so a view of another class under
      // this id throws ClassCastException here rather than returning null and breaking.
      TextView templateBuyPercentTextView = rootView.findViewById(id);
      if (templateBuyPercentTextView == null) {
        break missingId;
      }

      id = R.id.template_buy_ratio_linearLayout;
      LinearLayout templateBuyRatioLinearLayout = rootView.findViewById(id);
      if (templateBuyRatioLinearLayout == null) {
        break missingId;
      }

      // Example: if the layout lacks only this id, the two lookups above succeed, id becomes
      // R.id.template_buy_ratio_textView, the null check breaks out, and the thrown message ends
      // with that id's resource name.
      id = R.id.template_buy_ratio_textView;
      TextView templateBuyRatioTextView = rootView.findViewById(id);
      if (templateBuyRatioTextView == null) {
        break missingId;
      }

      id = R.id.template_buy_sell_ratio_constrainLayout;
      ConstraintLayout templateBuySellRatioConstrainLayout = rootView.findViewById(id);
      if (templateBuySellRatioConstrainLayout == null) {
        break missingId;
      }

      id = R.id.template_chart_constraintLayout;
      ConstraintLayout templateChartConstraintLayout = rootView.findViewById(id);
      if (templateChartConstraintLayout == null) {
        break missingId;
      }

      id = R.id.template_close_price_textView;
      TextView templateClosePriceTextView = rootView.findViewById(id);
      if (templateClosePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_close_title_textView;
      TextView templateCloseTitleTextView = rootView.findViewById(id);
      if (templateCloseTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_five_price_frameLayout;
      FrameLayout templateFivePriceFrameLayout = rootView.findViewById(id);
      if (templateFivePriceFrameLayout == null) {
        break missingId;
      }

      id = R.id.template_highest_price_textView;
      TextView templateHighestPriceTextView = rootView.findViewById(id);
      if (templateHighestPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_highest_title_textView;
      TextView templateHighestTitleTextView = rootView.findViewById(id);
      if (templateHighestTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_horizontal_guideLine0;
      Guideline templateHorizontalGuideLine0 = rootView.findViewById(id);
      if (templateHorizontalGuideLine0 == null) {
        break missingId;
      }

      id = R.id.template_horizontal_guideLine1;
      Guideline templateHorizontalGuideLine1 = rootView.findViewById(id);
      if (templateHorizontalGuideLine1 == null) {
        break missingId;
      }

      id = R.id.template_info_trend_barChart;
      DetailTrendCustomBarChart templateInfoTrendBarChart = rootView.findViewById(id);
      if (templateInfoTrendBarChart == null) {
        break missingId;
      }

      id = R.id.template_info_trend_bottom_line_view;
      // Assigned to plain View, so only an absent id, never a class mismatch, can stop binding at
      // this step.
      View templateInfoTrendBottomLineView = rootView.findViewById(id);
      if (templateInfoTrendBottomLineView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_change_interface_imageView;
      ImageView templateInfoTrendChangeInterfaceImageView = rootView.findViewById(id);
      if (templateInfoTrendChangeInterfaceImageView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_changePrice_imageView;
      ImageView templateInfoTrendChangePriceImageView = rootView.findViewById(id);
      if (templateInfoTrendChangePriceImageView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_changePrice_textView;
      TextView templateInfoTrendChangePriceTextView = rootView.findViewById(id);
      if (templateInfoTrendChangePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_changeRate_textView;
      TextView templateInfoTrendChangeRateTextView = rootView.findViewById(id);
      if (templateInfoTrendChangeRateTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_closePrice_textView;
      TextView templateInfoTrendClosePriceTextView = rootView.findViewById(id);
      if (templateInfoTrendClosePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_closePrice_title_textView;
      TextView templateInfoTrendClosePriceTitleTextView = rootView.findViewById(id);
      if (templateInfoTrendClosePriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_highPrice_textView;
      TextView templateInfoTrendHighPriceTextView = rootView.findViewById(id);
      if (templateInfoTrendHighPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_highPrice_title_textView;
      TextView templateInfoTrendHighPriceTitleTextView = rootView.findViewById(id);
      if (templateInfoTrendHighPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_info_amount_textView;
      TextView templateInfoTrendInfoAmountTextView = rootView.findViewById(id);
      if (templateInfoTrendInfoAmountTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_info_constraintLayout;
      // Nested ConstraintLayouts like this one are found the same way as leaf views; nothing here
      // checks where they sit in the tree.
      ConstraintLayout templateInfoTrendInfoConstraintLayout = rootView.findViewById(id);
      if (templateInfoTrendInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.template_info_trend_info_price_textView;
      TextView templateInfoTrendInfoPriceTextView = rootView.findViewById(id);
      if (templateInfoTrendInfoPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_info_time_textView;
      TextView templateInfoTrendInfoTimeTextView = rootView.findViewById(id);
      if (templateInfoTrendInfoTimeTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_left_line_view;
      View templateInfoTrendLeftLineView = rootView.findViewById(id);
      if (templateInfoTrendLeftLineView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_lineChart;
      // This lookup comes right after the left line view because of alphabetical order, and it is
      // subject to the same class check as the bar chart.
      DetailTrendCustomLineChart templateInfoTrendLineChart = rootView.findViewById(id);
      if (templateInfoTrendLineChart == null) {
        break missingId;
      }

      id = R.id.template_info_trend_lowPrice_textView;
      TextView templateInfoTrendLowPriceTextView = rootView.findViewById(id);
      if (templateInfoTrendLowPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_lowPrice_title_textView;
      TextView templateInfoTrendLowPriceTitleTextView = rootView.findViewById(id);
      if (templateInfoTrendLowPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_openPrice_textView;
      TextView templateInfoTrendOpenPriceTextView = rootView.findViewById(id);
      if (templateInfoTrendOpenPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_openPrice_title_textView;
      TextView templateInfoTrendOpenPriceTitleTextView = rootView.findViewById(id);
      if (templateInfoTrendOpenPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_right_line_view;
      View templateInfoTrendRightLineView = rootView.findViewById(id);
      if (templateInfoTrendRightLineView == null) {
        break missingId;
      }

      id = R.id.template_info_trend_top_line_view;
      View templateInfoTrendTopLineView = rootView.findViewById(id);
      if (templateInfoTrendTopLineView == null) {
        break missingId;
      }

      id = R.id.template_lowest_price_textView;
      TextView templateLowestPriceTextView = rootView.findViewById(id);
      if (templateLowestPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_lowest_title_textView;
      TextView templateLowestTitleTextView = rootView.findViewById(id);
      if (templateLowestTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_open_price_textView;
      TextView templateOpenPriceTextView = rootView.findViewById(id);
      if (templateOpenPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_open_title_textView;
      TextView templateOpenTitleTextView = rootView.findViewById(id);
      if (templateOpenTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_ratio_guideLine;
      Guideline templateRatioGuideLine = rootView.findViewById(id);
      if (templateRatioGuideLine == null) {
        break missingId;
      }

      id = R.id.template_sell_percent_textView;
      // The sell-side views follow from here; an absent sell view is reported even when its
      // buy-side counterpart was found.
      TextView templateSellPercentTextView = rootView.findViewById(id);
      if (templateSellPercentTextView == null) {
        break missingId;
      }

      id = R.id.template_sell_ratio_linearLayout;
      LinearLayout templateSellRatioLinearLayout = rootView.findViewById(id);
      if (templateSellRatioLinearLayout == null) {
        break missingId;
      }

      id = R.id.template_sell_ratio_textView;
      TextView templateSellRatioTextView = rootView.findViewById(id);
      if (templateSellRatioTextView == null) {
        break missingId;
      }

      // Last lookup: if only this view is absent, all 42 earlier checks pass and the message names
      // template_vertical_guideLine0.
      id = R.id.template_vertical_guideLine0;
      Guideline templateVerticalGuideLine0 = rootView.findViewById(id);
      if (templateVerticalGuideLine0 == null) {
        break missingId;
      }

      // Reached only when all 43 lookups returned non-null. The cast throws ClassCastException,
      // not the NullPointerException below, if rootView is not a ConstraintLayout. The argument
      // order must match the constructor's parameters exactly.
      return new TemplateFragmentStockInfoTrendBinding((ConstraintLayout) rootView,
          templateBuyPercentTextView, templateBuyRatioLinearLayout, templateBuyRatioTextView,
          templateBuySellRatioConstrainLayout, templateChartConstraintLayout,
          templateClosePriceTextView, templateCloseTitleTextView, templateFivePriceFrameLayout,
          templateHighestPriceTextView, templateHighestTitleTextView,
          templateHorizontalGuideLine0, templateHorizontalGuideLine1, templateInfoTrendBarChart,
          templateInfoTrendBottomLineView, templateInfoTrendChangeInterfaceImageView,
          templateInfoTrendChangePriceImageView, templateInfoTrendChangePriceTextView,
          templateInfoTrendChangeRateTextView, templateInfoTrendClosePriceTextView,
          templateInfoTrendClosePriceTitleTextView, templateInfoTrendHighPriceTextView,
          templateInfoTrendHighPriceTitleTextView, templateInfoTrendInfoAmountTextView,
          templateInfoTrendInfoConstraintLayout, templateInfoTrendInfoPriceTextView,
          templateInfoTrendInfoTimeTextView, templateInfoTrendLeftLineView,
          templateInfoTrendLineChart, templateInfoTrendLowPriceTextView,
          templateInfoTrendLowPriceTitleTextView, templateInfoTrendOpenPriceTextView,
          templateInfoTrendOpenPriceTitleTextView, templateInfoTrendRightLineView,
          templateInfoTrendTopLineView, templateLowestPriceTextView, templateLowestTitleTextView,
          templateOpenPriceTextView, templateOpenTitleTextView, templateRatioGuideLine,
          templateSellPercentTextView, templateSellRatioLinearLayout, templateSellRatioTextView,
          templateVerticalGuideLine0);
    }
    // Runs only after a break. getResourceName expands the failing id into package:type/entry
    // form, for example a name ending in :id/template_vertical_guideLine0 when the last lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absence as a NullPointerException that names the resource, so the failure points
    // at the absent id at bind time rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
