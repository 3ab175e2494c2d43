/*
 * Holds typed references to every view that bind requires from the template_fragment_market_trend
 * layout, so callers reach them as fields instead of repeating id lookups. Either inflate overload
 * builds the view tree and hands its root to bind, and bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each id under the root in a fixed sequence and calls the
 * private constructor only once all of them are found, so an instance never exists with a missing
 * view. A missing id instead ends in a NullPointerException that names the resource, and the root
 * itself must be a NestedScrollView, which getRoot returns.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.privovio.productionline.template.view.customview.LockableBarChart;
import com.privovio.productionline.template.view.customview.LockableLineChart;

/**
 * Instances do not change after construction: every field is final and is set once from the views
 * bind found.
 */
public final class TemplateFragmentMarketTrendBinding implements ViewBinding {
  /**
   * Top of the bound tree, cast from the View passed to bind; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Guidelines and barriers are ConstraintLayout helpers that position other views, but bind
   * requires them like every other id, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline templateContentEndGuideline;

  @NonNull
  public final Guideline templateContentStartGuideline;

  @NonNull
  public final Guideline templateInfoSeventyFivePercentGuideline;

  /**
   * Barrier fields are required ids like the guidelines above; bind fails if the layout drops any
   * of them.
   */
  @NonNull
  public final Barrier templateMarketChartLegendStartBarrier;

  /**
   * Price and volume rows pair a value TextView with a title TextView, and the two are looked up
   * separately, so both ids must exist in the layout.
   */
  @NonNull
  public final TextView templateMarketHighestPriceTextView;

  @NonNull
  public final TextView templateMarketHighestPriceTitleTextView;

  @NonNull
  public final Guideline templateMarketInfoFiftyPercentGuideline;

  @NonNull
  public final Guideline templateMarketInfoTwentyFivePercentGuideline;

  @NonNull
  public final TextView templateMarketLowestPriceTextView;

  @NonNull
  public final TextView templateMarketLowestPriceTitleTextView;

  @NonNull
  public final TextView templateMarketOpenPriceTextView;

  @NonNull
  public final TextView templateMarketOpenPriceTitleTextView;

  @NonNull
  public final TextView templateMarketPreviousClosePriceTextView;

  @NonNull
  public final TextView templateMarketPreviousClosePriceTitleTextView;

  /**
   * Typed as the custom LockableLineChart, so the layout element with this id must be of that
   * class for bind to succeed.
   */
  @NonNull
  public final LockableLineChart templateMarketPriceTrendLineChart;

  @NonNull
  public final Barrier templateMarketPriceTrendLineChartTopBarrier;

  @NonNull
  public final TextView templateMarketTotalVolumeTextView;

  @NonNull
  public final TextView templateMarketTotalVolumeTitleTextView;

  @NonNull
  public final Barrier templateMarketTrendDownInfoTopBarrier;

  @NonNull
  public final TextView templateMarketTrendGrowthCountTextView;

  @NonNull
  public final TextView templateMarketTrendGrowthCountTitleTextView;

  /**
   * Containers are bound as well as their children; findViewById searches the whole tree below
   * rootView, so each child is found whether or not it sits inside this container.
   */
  @NonNull
  public final ConstraintLayout templateMarketTrendHighlightContainerConstraintLayout;

  /**
   * Bound only as a view; no adapter or layout manager is set here, so the caller must attach them
   * before the list shows any items.
   */
  @NonNull
  public final RecyclerView templateMarketTrendRecycleView;

  @NonNull
  public final TextView templateMarketTrendShrinkCountTextView;

  @NonNull
  public final TextView templateMarketTrendShrinkCountTitleTextView;

  @NonNull
  public final TextView templateMarketTrendTimeHighlighTextView;

  @NonNull
  public final TextView templateMarketTrendTimeHighlightTitleTextView;

  @NonNull
  public final ConstraintLayout templateMarketTrendTopInfoConstraintLayout;

  /**
   * The Twa00 and Txf1 fields each come as a price highlight value, its title and an indicator
   * TextView, and all six are required ids.
   */
  @NonNull
  public final TextView templateMarketTrendTwa00PriceHighlightTextView;

  @NonNull
  public final TextView templateMarketTrendTwa00PriceHighlightTitleTextView;

  @NonNull
  public final TextView templateMarketTrendTxf1PriceHighlightTextView;

  @NonNull
  public final TextView templateMarketTrendTxf1PriceHighlightTitleTextView;

  @NonNull
  public final TextView templateMarketTrendVolumeHighlightTextView;

  @NonNull
  public final TextView templateMarketTrendVolumeHighlightTitleTextView;

  @NonNull
  public final TextView templateMarketTwa00IndicatorTextView;

  @NonNull
  public final TextView templateMarketTxf1IndicatorTextView;

  /**
   * Typed as the custom LockableBarChart; it is the last lookup in bind, so it is reported only
   * when every other id is present.
   */
  @NonNull
  public final LockableBarChart templateMarketVolumeTrendBarChart;

  /**
   * Private, so bind is the only way to create an instance. The constructor checks nothing and
   * relies on bind having already rejected nulls. Parameter order must match the argument order of
   * the call in bind, because two same-typed arguments swapped there would still compile and would
   * bind the wrong views.
   */
  private TemplateFragmentMarketTrendBinding(@NonNull NestedScrollView rootView,
      @NonNull Guideline templateContentEndGuideline,
      @NonNull Guideline templateContentStartGuideline,
      @NonNull Guideline templateInfoSeventyFivePercentGuideline,
      @NonNull Barrier templateMarketChartLegendStartBarrier,
      @NonNull TextView templateMarketHighestPriceTextView,
      @NonNull TextView templateMarketHighestPriceTitleTextView,
      @NonNull Guideline templateMarketInfoFiftyPercentGuideline,
      @NonNull Guideline templateMarketInfoTwentyFivePercentGuideline,
      @NonNull TextView templateMarketLowestPriceTextView,
      @NonNull TextView templateMarketLowestPriceTitleTextView,
      @NonNull TextView templateMarketOpenPriceTextView,
      @NonNull TextView templateMarketOpenPriceTitleTextView,
      @NonNull TextView templateMarketPreviousClosePriceTextView,
      @NonNull TextView templateMarketPreviousClosePriceTitleTextView,
      @NonNull LockableLineChart templateMarketPriceTrendLineChart,
      @NonNull Barrier templateMarketPriceTrendLineChartTopBarrier,
      @NonNull TextView templateMarketTotalVolumeTextView,
      @NonNull TextView templateMarketTotalVolumeTitleTextView,
      @NonNull Barrier templateMarketTrendDownInfoTopBarrier,
      @NonNull TextView templateMarketTrendGrowthCountTextView,
      @NonNull TextView templateMarketTrendGrowthCountTitleTextView,
      @NonNull ConstraintLayout templateMarketTrendHighlightContainerConstraintLayout,
      @NonNull RecyclerView templateMarketTrendRecycleView,
      @NonNull TextView templateMarketTrendShrinkCountTextView,
      @NonNull TextView templateMarketTrendShrinkCountTitleTextView,
      @NonNull TextView templateMarketTrendTimeHighlighTextView,
      @NonNull TextView templateMarketTrendTimeHighlightTitleTextView,
      @NonNull ConstraintLayout templateMarketTrendTopInfoConstraintLayout,
      @NonNull TextView templateMarketTrendTwa00PriceHighlightTextView,
      @NonNull TextView templateMarketTrendTwa00PriceHighlightTitleTextView,
      @NonNull TextView templateMarketTrendTxf1PriceHighlightTextView,
      @NonNull TextView templateMarketTrendTxf1PriceHighlightTitleTextView,
      @NonNull TextView templateMarketTrendVolumeHighlightTextView,
      @NonNull TextView templateMarketTrendVolumeHighlightTitleTextView,
      @NonNull TextView templateMarketTwa00IndicatorTextView,
      @NonNull TextView templateMarketTxf1IndicatorTextView,
      @NonNull LockableBarChart templateMarketVolumeTrendBarChart) {
    // Plain field stores; no view is configured or changed here.
    this.rootView = rootView;
    this.templateContentEndGuideline = templateContentEndGuideline;
    this.templateContentStartGuideline = templateContentStartGuideline;
    this.templateInfoSeventyFivePercentGuideline = templateInfoSeventyFivePercentGuideline;
    this.templateMarketChartLegendStartBarrier = templateMarketChartLegendStartBarrier;
    this.templateMarketHighestPriceTextView = templateMarketHighestPriceTextView;
    this.templateMarketHighestPriceTitleTextView = templateMarketHighestPriceTitleTextView;
    this.templateMarketInfoFiftyPercentGuideline = templateMarketInfoFiftyPercentGuideline;
    this.templateMarketInfoTwentyFivePercentGuideline = templateMarketInfoTwentyFivePercentGuideline;
    this.templateMarketLowestPriceTextView = templateMarketLowestPriceTextView;
    this.templateMarketLowestPriceTitleTextView = templateMarketLowestPriceTitleTextView;
    this.templateMarketOpenPriceTextView = templateMarketOpenPriceTextView;
    this.templateMarketOpenPriceTitleTextView = templateMarketOpenPriceTitleTextView;
    this.templateMarketPreviousClosePriceTextView = templateMarketPreviousClosePriceTextView;
    this.templateMarketPreviousClosePriceTitleTextView = templateMarketPreviousClosePriceTitleTextView;
    this.templateMarketPriceTrendLineChart = templateMarketPriceTrendLineChart;
    this.templateMarketPriceTrendLineChartTopBarrier = templateMarketPriceTrendLineChartTopBarrier;
    this.templateMarketTotalVolumeTextView = templateMarketTotalVolumeTextView;
    this.templateMarketTotalVolumeTitleTextView = templateMarketTotalVolumeTitleTextView;
    this.templateMarketTrendDownInfoTopBarrier = templateMarketTrendDownInfoTopBarrier;
    this.templateMarketTrendGrowthCountTextView = templateMarketTrendGrowthCountTextView;
    this.templateMarketTrendGrowthCountTitleTextView = templateMarketTrendGrowthCountTitleTextView;
    this.templateMarketTrendHighlightContainerConstraintLayout = templateMarketTrendHighlightContainerConstraintLayout;
    this.templateMarketTrendRecycleView = templateMarketTrendRecycleView;
    this.templateMarketTrendShrinkCountTextView = templateMarketTrendShrinkCountTextView;
    this.templateMarketTrendShrinkCountTitleTextView = templateMarketTrendShrinkCountTitleTextView;
    this.templateMarketTrendTimeHighlighTextView = templateMarketTrendTimeHighlighTextView;
    this.templateMarketTrendTimeHighlightTitleTextView = templateMarketTrendTimeHighlightTitleTextView;
    this.templateMarketTrendTopInfoConstraintLayout = templateMarketTrendTopInfoConstraintLayout;
    this.templateMarketTrendTwa00PriceHighlightTextView = templateMarketTrendTwa00PriceHighlightTextView;
    this.templateMarketTrendTwa00PriceHighlightTitleTextView = templateMarketTrendTwa00PriceHighlightTitleTextView;
    this.templateMarketTrendTxf1PriceHighlightTextView = templateMarketTrendTxf1PriceHighlightTextView;
    this.templateMarketTrendTxf1PriceHighlightTitleTextView = templateMarketTrendTxf1PriceHighlightTitleTextView;
    this.templateMarketTrendVolumeHighlightTextView = templateMarketTrendVolumeHighlightTextView;
    this.templateMarketTrendVolumeHighlightTitleTextView = templateMarketTrendVolumeHighlightTitleTextView;
    this.templateMarketTwa00IndicatorTextView = templateMarketTwa00IndicatorTextView;
    this.templateMarketTxf1IndicatorTextView = templateMarketTxf1IndicatorTextView;
    this.templateMarketVolumeTrendBarChart = templateMarketVolumeTrendBarChart;
  }

  /**
   * Narrows the ViewBinding return type from View to NestedScrollView, so callers get the concrete
   * root without casting, and every call returns the same object.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static TemplateFragmentMarketTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, because
   * LayoutInflater returns the parent rather than the inflated root when it attaches, and bind
   * needs the layout's own root.
   */
  @NonNull
  public static TemplateFragmentMarketTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here still lets the inflater build layout params that suit the parent's type
    // for the root, even though attaching happens later.
    View root = inflater.inflate(R.layout.template_fragment_market_trend, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a NestedScrollView holding every listed id, including one that
   * was not inflated through these methods. Example: if only the volume bar chart is absent, every
   * earlier lookup succeeds, id still holds R.id.template_market_volume_trend_barChart when the
   * block is left, and the exception names that resource.
   */
  @NonNull
  public static TemplateFragmentMarketTrendBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break, which
    // is the error path.
    missingId: {
      // When several ids are missing, only the earliest in this sequence is reported. Example:
      // with both the open price text view and the volume bar chart absent, the message names
      // template_market_open_price_textView, and the bar chart is reported only after that view is
      // restored.
      id = R.id.template_content_end_guideline;
      // findViewById checks rootView itself and then its descendants. Its generic result is cast
      // to the declared type at this assignment, so an element of another class with this id
      // throws ClassCastException instead of reaching the null check.
      Guideline templateContentEndGuideline = rootView.findViewById(id);
      if (templateContentEndGuideline == null) {
        break missingId;
      }

      id = R.id.template_content_start_guideline;
      Guideline templateContentStartGuideline = rootView.findViewById(id);
      if (templateContentStartGuideline == null) {
        break missingId;
      }

      id = R.id.template_info_seventy_five_percent_guideline;
      Guideline templateInfoSeventyFivePercentGuideline = rootView.findViewById(id);
      if (templateInfoSeventyFivePercentGuideline == null) {
        break missingId;
      }

      id = R.id.template_market_chart_legend_start_barrier;
      Barrier templateMarketChartLegendStartBarrier = rootView.findViewById(id);
      if (templateMarketChartLegendStartBarrier == null) {
        break missingId;
      }

      id = R.id.template_market_highest_price_textView;
      TextView templateMarketHighestPriceTextView = rootView.findViewById(id);
      if (templateMarketHighestPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_market_highest_price_title_textView;
      TextView templateMarketHighestPriceTitleTextView = rootView.findViewById(id);
      if (templateMarketHighestPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_info_fifty_percent_guideline;
      Guideline templateMarketInfoFiftyPercentGuideline = rootView.findViewById(id);
      if (templateMarketInfoFiftyPercentGuideline == null) {
        break missingId;
      }

      id = R.id.template_market_info_twenty_five_percent_guideline;
      Guideline templateMarketInfoTwentyFivePercentGuideline = rootView.findViewById(id);
      if (templateMarketInfoTwentyFivePercentGuideline == null) {
        break missingId;
      }

      id = R.id.template_market_lowest_price_textView;
      TextView templateMarketLowestPriceTextView = rootView.findViewById(id);
      if (templateMarketLowestPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_market_lowest_price_title_textView;
      TextView templateMarketLowestPriceTitleTextView = rootView.findViewById(id);
      if (templateMarketLowestPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_open_price_textView;
      TextView templateMarketOpenPriceTextView = rootView.findViewById(id);
      if (templateMarketOpenPriceTextView == null) {
        break missingId;
      }

      id = R.id.template_market_open_price_title_textView;
      TextView templateMarketOpenPriceTitleTextView = rootView.findViewById(id);
      if (templateMarketOpenPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_previous_close_price_textView;
      TextView templateMarketPreviousClosePriceTextView = rootView.findViewById(id);
      if (templateMarketPreviousClosePriceTextView == null) {
        break missingId;
      }

      id = R.id.template_market_previous_close_price_title_textView;
      TextView templateMarketPreviousClosePriceTitleTextView = rootView.findViewById(id);
      if (templateMarketPreviousClosePriceTitleTextView == null) {
        break missingId;
      }

      // A view with this id that is not a LockableLineChart fails at this assignment with
      // ClassCastException, not with the missing-view message below.
      id = R.id.template_market_price_trend_lineChart;
      LockableLineChart templateMarketPriceTrendLineChart = rootView.findViewById(id);
      if (templateMarketPriceTrendLineChart == null) {
        break missingId;
      }

      id = R.id.template_market_price_trend_lineChart_top_barrier;
      Barrier templateMarketPriceTrendLineChartTopBarrier = rootView.findViewById(id);
      if (templateMarketPriceTrendLineChartTopBarrier == null) {
        break missingId;
      }

      id = R.id.template_market_total_volume_textView;
      TextView templateMarketTotalVolumeTextView = rootView.findViewById(id);
      if (templateMarketTotalVolumeTextView == null) {
        break missingId;
      }

      id = R.id.template_market_total_volume_title_textView;
      TextView templateMarketTotalVolumeTitleTextView = rootView.findViewById(id);
      if (templateMarketTotalVolumeTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_down_info_top_barrier;
      Barrier templateMarketTrendDownInfoTopBarrier = rootView.findViewById(id);
      if (templateMarketTrendDownInfoTopBarrier == null) {
        break missingId;
      }

      id = R.id.template_market_trend_growth_count_textView;
      TextView templateMarketTrendGrowthCountTextView = rootView.findViewById(id);
      if (templateMarketTrendGrowthCountTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_growth_count_title_textView;
      TextView templateMarketTrendGrowthCountTitleTextView = rootView.findViewById(id);
      if (templateMarketTrendGrowthCountTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_highlight_container_constraintLayout;
      ConstraintLayout templateMarketTrendHighlightContainerConstraintLayout = rootView.findViewById(id);
      if (templateMarketTrendHighlightContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.template_market_trend_recycleView;
      RecyclerView templateMarketTrendRecycleView = rootView.findViewById(id);
      if (templateMarketTrendRecycleView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_shrink_count_textView;
      TextView templateMarketTrendShrinkCountTextView = rootView.findViewById(id);
      if (templateMarketTrendShrinkCountTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_shrink_count_title_textView;
      TextView templateMarketTrendShrinkCountTitleTextView = rootView.findViewById(id);
      if (templateMarketTrendShrinkCountTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_time_highligh_textView;
      TextView templateMarketTrendTimeHighlighTextView = rootView.findViewById(id);
      if (templateMarketTrendTimeHighlighTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_time_highlight_title_textView;
      TextView templateMarketTrendTimeHighlightTitleTextView = rootView.findViewById(id);
      if (templateMarketTrendTimeHighlightTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_top_info_constraintLayout;
      ConstraintLayout templateMarketTrendTopInfoConstraintLayout = rootView.findViewById(id);
      if (templateMarketTrendTopInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.template_market_trend_twa00_price_highlight_textView;
      TextView templateMarketTrendTwa00PriceHighlightTextView = rootView.findViewById(id);
      if (templateMarketTrendTwa00PriceHighlightTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_twa00_price_highlight_title_textView;
      TextView templateMarketTrendTwa00PriceHighlightTitleTextView = rootView.findViewById(id);
      if (templateMarketTrendTwa00PriceHighlightTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_txf1_price_highlight_textView;
      TextView templateMarketTrendTxf1PriceHighlightTextView = rootView.findViewById(id);
      if (templateMarketTrendTxf1PriceHighlightTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_txf1_price_highlight_title_textView;
      TextView templateMarketTrendTxf1PriceHighlightTitleTextView = rootView.findViewById(id);
      if (templateMarketTrendTxf1PriceHighlightTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_volume_highlight_textView;
      TextView templateMarketTrendVolumeHighlightTextView = rootView.findViewById(id);
      if (templateMarketTrendVolumeHighlightTextView == null) {
        break missingId;
      }

      id = R.id.template_market_trend_volume_highlight_title_textView;
      TextView templateMarketTrendVolumeHighlightTitleTextView = rootView.findViewById(id);
      if (templateMarketTrendVolumeHighlightTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_market_twa00_indicator_textView;
      TextView templateMarketTwa00IndicatorTextView = rootView.findViewById(id);
      if (templateMarketTwa00IndicatorTextView == null) {
        break missingId;
      }

      id = R.id.template_market_txf1_indicator_textView;
      TextView templateMarketTxf1IndicatorTextView = rootView.findViewById(id);
      if (templateMarketTxf1IndicatorTextView == null) {
        break missingId;
      }

      id = R.id.template_market_volume_trend_barChart;
      LockableBarChart templateMarketVolumeTrendBarChart = rootView.findViewById(id);
      if (templateMarketVolumeTrendBarChart == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast requires the layout's top element
      // to be a NestedScrollView; any other root type throws ClassCastException here even though
      // all ids were found.
      return new TemplateFragmentMarketTrendBinding((NestedScrollView) rootView,
          templateContentEndGuideline, templateContentStartGuideline,
          templateInfoSeventyFivePercentGuideline, templateMarketChartLegendStartBarrier,
          templateMarketHighestPriceTextView, templateMarketHighestPriceTitleTextView,
          templateMarketInfoFiftyPercentGuideline, templateMarketInfoTwentyFivePercentGuideline,
          templateMarketLowestPriceTextView, templateMarketLowestPriceTitleTextView,
          templateMarketOpenPriceTextView, templateMarketOpenPriceTitleTextView,
          templateMarketPreviousClosePriceTextView, templateMarketPreviousClosePriceTitleTextView,
          templateMarketPriceTrendLineChart, templateMarketPriceTrendLineChartTopBarrier,
          templateMarketTotalVolumeTextView, templateMarketTotalVolumeTitleTextView,
          templateMarketTrendDownInfoTopBarrier, templateMarketTrendGrowthCountTextView,
          templateMarketTrendGrowthCountTitleTextView,
          templateMarketTrendHighlightContainerConstraintLayout, templateMarketTrendRecycleView,
          templateMarketTrendShrinkCountTextView, templateMarketTrendShrinkCountTitleTextView,
          templateMarketTrendTimeHighlighTextView, templateMarketTrendTimeHighlightTitleTextView,
          templateMarketTrendTopInfoConstraintLayout, templateMarketTrendTwa00PriceHighlightTextView,
          templateMarketTrendTwa00PriceHighlightTitleTextView,
          templateMarketTrendTxf1PriceHighlightTextView,
          templateMarketTrendTxf1PriceHighlightTitleTextView,
          templateMarketTrendVolumeHighlightTextView,
          templateMarketTrendVolumeHighlightTitleTextView, templateMarketTwa00IndicatorTextView,
          templateMarketTxf1IndicatorTextView, templateMarketVolumeTrendBarChart);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message shows
    // a readable identifier rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means that callers of bind and of both inflate methods
    // never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
