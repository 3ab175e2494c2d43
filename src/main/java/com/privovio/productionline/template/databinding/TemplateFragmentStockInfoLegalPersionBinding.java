/*
 * Wraps the views of the template_fragment_stock_info_legal_persion layout so callers reach each
 * one as a typed, non-null field instead of looking it up again. The static inflate methods build
 * the view tree from that layout, can attach it to a parent, and then hand it to bind. bind looks
 * up every required child by id in a fixed order and builds an instance only when all of them are
 * present. The private constructor just stores those references, so each field is final and set
 * once. If any lookup fails, bind throws a NullPointerException that names the first missing id by
 * its resource name, and no partial binding is returned.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.privovio.productionline.template.view.customview.LockableCombinedChart;
import com.google.android.material.tabs.TabLayout;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot, while the rest of the
 * layout is exposed through the public final fields below.
 */
public final class TemplateFragmentStockInfoLegalPersionBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind fills it by casting the view it receives, so it
   * is the same object the tree was built under, not a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that draw nothing, but they are bound like
   * the other views, so removing one from the layout also makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier2;

  /**
   * The six TextViews from here to booleanTopTitleTextView come in pairs of a value view and a
   * title view with the same prefix, and bind checks them in the order bottom, middle, top.
   */
  @NonNull
  public final TextView booleanBottomTextView;

  @NonNull
  public final TextView booleanBottomTitleTextView;

  @NonNull
  public final TextView booleanMiddleTextView;

  @NonNull
  public final TextView booleanMiddleTitleTextView;

  @NonNull
  public final TextView booleanTopTextView;

  @NonNull
  public final TextView booleanTopTitleTextView;

  /**
   * Every price and highlight TextView is required by bind, so deleting one from the layout while
   * its field stays here makes bind fail for every caller.
   */
  @NonNull
  public final TextView closePriceTextView;

  @NonNull
  public final TextView highestPriceTextView;

  @NonNull
  public final TextView highlightDateTextView;

  @NonNull
  public final TextView highlightPriceTextView;

  @NonNull
  public final TextView lowestPriceTextView;

  /**
   * Fields and lookups follow the alphabetical order of the id names, which is why ma20 comes
   * before ma5 and ma60 here ("ma2" sorts before "ma5" and "ma6").
   */
  @NonNull
  public final TextView ma20TextView;

  @NonNull
  public final TextView ma20TitleTextView;

  @NonNull
  public final TextView ma5TextView;

  @NonNull
  public final TextView ma5TitleTextView;

  @NonNull
  public final TextView ma60TextView;

  @NonNull
  public final TextView ma60TitleTextView;

  @NonNull
  public final TextView openPriceTextView;

  @NonNull
  public final TextView priceChangeTextView;

  /**
   * Three LockableCombinedChart fields are bound: this one and the first and second sub-info
   * charts below; the layout must declare that class under each of those ids.
   */
  @NonNull
  public final LockableCombinedChart templateCandleStickCombinedChart;

  /**
   * Material TabLayout; like every field here it is found by id under rootView, so it must sit
   * inside this layout's own tree.
   */
  @NonNull
  public final TabLayout templateChartCombinationTabLayout;

  @NonNull
  public final TextView templateCloseTitleTextView;

  /**
   * The first and second caption views are typed as LinearLayout, so the layout must keep a
   * LinearLayout or a subclass under those ids.
   */
  @NonNull
  public final LinearLayout templateFirstCaptionLinearLayout;

  @NonNull
  public final LockableCombinedChart templateFirstSubInfoCombinedChart;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView even though both have the
   * same type.
   */
  @NonNull
  public final ConstraintLayout templateFirstSubInfoConstraintLayout;

  @NonNull
  public final TextView templateFirstSubInfoTextView;

  @NonNull
  public final TextView templateHighTitleTextView;

  /**
   * Two horizontal and three vertical Guideline fields are bound; bind fails if any of the five is
   * removed from the layout.
   */
  @NonNull
  public final Guideline templateHorizontalGuideLine0;

  @NonNull
  public final Guideline templateHorizontalGuideLine1;

  @NonNull
  public final TextView templateLowTitleTextView;

  @NonNull
  public final TextView templateOpenTitleTextView;

  @NonNull
  public final LinearLayout templateSecondCaptionLinearLayout;

  @NonNull
  public final LockableCombinedChart templateSecondSubInfoCombinedChart;

  @NonNull
  public final ConstraintLayout templateSecondSubInfoConstraintLayout;

  @NonNull
  public final TextView templateSecondSubInfoTextView;

  @NonNull
  public final TextView templateTotalTitleTextView;

  @NonNull
  public final Guideline templateVerticalGuideLine0;

  @NonNull
  public final Guideline templateVerticalGuideLine1;

  @NonNull
  public final Guideline templateVerticalGuideLine2;

  /**
   * time_textView and total_volume_textView sort last among the ids, so they are the final lookups
   * bind performs.
   */
  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView totalVolumeTextView;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * the constructor itself does no checking.
   */
  private TemplateFragmentStockInfoLegalPersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Barrier barrier2, @NonNull TextView booleanBottomTextView,
      @NonNull TextView booleanBottomTitleTextView, @NonNull TextView booleanMiddleTextView,
      @NonNull TextView booleanMiddleTitleTextView, @NonNull TextView booleanTopTextView,
      @NonNull TextView booleanTopTitleTextView, @NonNull TextView closePriceTextView,
      @NonNull TextView highestPriceTextView, @NonNull TextView highlightDateTextView,
      @NonNull TextView highlightPriceTextView, @NonNull TextView lowestPriceTextView,
      @NonNull TextView ma20TextView, @NonNull TextView ma20TitleTextView,
      @NonNull TextView ma5TextView, @NonNull TextView ma5TitleTextView,
      @NonNull TextView ma60TextView, @NonNull TextView ma60TitleTextView,
      @NonNull TextView openPriceTextView, @NonNull TextView priceChangeTextView,
      @NonNull LockableCombinedChart templateCandleStickCombinedChart,
      @NonNull TabLayout templateChartCombinationTabLayout,
      @NonNull TextView templateCloseTitleTextView,
      @NonNull LinearLayout templateFirstCaptionLinearLayout,
      @NonNull LockableCombinedChart templateFirstSubInfoCombinedChart,
      @NonNull ConstraintLayout templateFirstSubInfoConstraintLayout,
      @NonNull TextView templateFirstSubInfoTextView,
      @NonNull TextView templateHighTitleTextView, @NonNull Guideline templateHorizontalGuideLine0,
      @NonNull Guideline templateHorizontalGuideLine1,
      @NonNull TextView templateLowTitleTextView, @NonNull TextView templateOpenTitleTextView,
      @NonNull LinearLayout templateSecondCaptionLinearLayout,
      @NonNull LockableCombinedChart templateSecondSubInfoCombinedChart,
      @NonNull ConstraintLayout templateSecondSubInfoConstraintLayout,
      @NonNull TextView templateSecondSubInfoTextView,
      @NonNull TextView templateTotalTitleTextView,
      @NonNull Guideline templateVerticalGuideLine0,
      @NonNull Guideline templateVerticalGuideLine1,
      @NonNull Guideline templateVerticalGuideLine2, @NonNull TextView timeTextView,
      @NonNull TextView totalVolumeTextView) {
    // Each assignment stores one reference; the binding keeps all of these views reachable for as
    // long as the binding itself is held.
    this.rootView = rootView;
    this.barrier = barrier;
    this.barrier2 = barrier2;
    this.booleanBottomTextView = booleanBottomTextView;
    this.booleanBottomTitleTextView = booleanBottomTitleTextView;
    this.booleanMiddleTextView = booleanMiddleTextView;
    this.booleanMiddleTitleTextView = booleanMiddleTitleTextView;
    this.booleanTopTextView = booleanTopTextView;
    this.booleanTopTitleTextView = booleanTopTitleTextView;
    this.closePriceTextView = closePriceTextView;
    this.highestPriceTextView = highestPriceTextView;
    this.highlightDateTextView = highlightDateTextView;
    this.highlightPriceTextView = highlightPriceTextView;
    this.lowestPriceTextView = lowestPriceTextView;
    this.ma20TextView = ma20TextView;
    this.ma20TitleTextView = ma20TitleTextView;
    this.ma5TextView = ma5TextView;
    this.ma5TitleTextView = ma5TitleTextView;
    this.ma60TextView = ma60TextView;
    this.ma60TitleTextView = ma60TitleTextView;
    this.openPriceTextView = openPriceTextView;
    this.priceChangeTextView = priceChangeTextView;
    this.templateCandleStickCombinedChart = templateCandleStickCombinedChart;
    this.templateChartCombinationTabLayout = templateChartCombinationTabLayout;
    this.templateCloseTitleTextView = templateCloseTitleTextView;
    this.templateFirstCaptionLinearLayout = templateFirstCaptionLinearLayout;
    this.templateFirstSubInfoCombinedChart = templateFirstSubInfoCombinedChart;
    this.templateFirstSubInfoConstraintLayout = templateFirstSubInfoConstraintLayout;
    this.templateFirstSubInfoTextView = templateFirstSubInfoTextView;
    this.templateHighTitleTextView = templateHighTitleTextView;
    this.templateHorizontalGuideLine0 = templateHorizontalGuideLine0;
    this.templateHorizontalGuideLine1 = templateHorizontalGuideLine1;
    this.templateLowTitleTextView = templateLowTitleTextView;
    this.templateOpenTitleTextView = templateOpenTitleTextView;
    this.templateSecondCaptionLinearLayout = templateSecondCaptionLinearLayout;
    this.templateSecondSubInfoCombinedChart = templateSecondSubInfoCombinedChart;
    this.templateSecondSubInfoConstraintLayout = templateSecondSubInfoConstraintLayout;
    this.templateSecondSubInfoTextView = templateSecondSubInfoTextView;
    this.templateTotalTitleTextView = templateTotalTitleTextView;
    this.templateVerticalGuideLine0 = templateVerticalGuideLine0;
    this.templateVerticalGuideLine1 = templateVerticalGuideLine1;
    this.templateVerticalGuideLine2 = templateVerticalGuideLine2;
    this.timeTextView = timeTextView;
    this.totalVolumeTextView = totalVolumeTextView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored reference, the same object that was passed to bind.
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflater has no parent from which to build layout
   * parameters for the root until the caller adds the view somewhere.
   */
  @NonNull
  public static TemplateFragmentStockInfoLegalPersionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Always passes a null parent with false, so this path never reaches parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required whenever attachToParent is true, because that branch calls
   * parent.addView directly.
   */
  @NonNull
  public static TemplateFragmentStockInfoLegalPersionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachToRoot is false so the call returns the layout's own root instead of the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.template_fragment_stock_info_legal_persion, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so it stays in the parent even if bind then throws for
      // a missing child.
      parent.addView(root);
    }
    // All id lookups happen in bind; inflate only creates the tree and optionally attaches it.
    return bind(root);
  }

  /**
   * Accepts any view whose tree was built from this layout, not only one from inflate; rootView
   * itself must be a ConstraintLayout because of the cast at the end.
   */
  @NonNull
  public static TemplateFragmentStockInfoLegalPersionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Only the first absent id is reported: if both barrier2 and time_textView are missing, id
    // stays R.id.barrier2, the block is left at that check, and time_textView is never searched.
    missingId: {
      id = R.id.barrier;
      // findViewById searches rootView and its descendants; the typed local forces a cast here, so
      // a view of another class under this id throws ClassCastException instead of reaching the
      // break.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier2 = rootView.findViewById(id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.boolean_bottom_textView;
      TextView booleanBottomTextView = rootView.findViewById(id);
      if (booleanBottomTextView == null) {
        break missingId;
      }

      id = R.id.boolean_bottom_title_textView;
      TextView booleanBottomTitleTextView = rootView.findViewById(id);
      if (booleanBottomTitleTextView == null) {
        break missingId;
      }

      id = R.id.boolean_middle_textView;
      TextView booleanMiddleTextView = rootView.findViewById(id);
      if (booleanMiddleTextView == null) {
        break missingId;
      }

      id = R.id.boolean_middle_title_textView;
      TextView booleanMiddleTitleTextView = rootView.findViewById(id);
      if (booleanMiddleTitleTextView == null) {
        break missingId;
      }

      id = R.id.boolean_top_textView;
      TextView booleanTopTextView = rootView.findViewById(id);
      if (booleanTopTextView == null) {
        break missingId;
      }

      id = R.id.boolean_top_title_textView;
      TextView booleanTopTitleTextView = rootView.findViewById(id);
      if (booleanTopTitleTextView == null) {
        break missingId;
      }

      id = R.id.close_price_textView;
      TextView closePriceTextView = rootView.findViewById(id);
      if (closePriceTextView == null) {
        break missingId;
      }

      id = R.id.highest_price_textView;
      TextView highestPriceTextView = rootView.findViewById(id);
      if (highestPriceTextView == null) {
        break missingId;
      }

      id = R.id.highlight_date_textView;
      TextView highlightDateTextView = rootView.findViewById(id);
      if (highlightDateTextView == null) {
        break missingId;
      }

      id = R.id.highlight_price_textView;
      TextView highlightPriceTextView = rootView.findViewById(id);
      if (highlightPriceTextView == null) {
        break missingId;
      }

      id = R.id.lowest_price_textView;
      TextView lowestPriceTextView = rootView.findViewById(id);
      if (lowestPriceTextView == null) {
        break missingId;
      }

      id = R.id.ma20_textView;
      TextView ma20TextView = rootView.findViewById(id);
      if (ma20TextView == null) {
        break missingId;
      }

      id = R.id.ma20_title_textView;
      TextView ma20TitleTextView = rootView.findViewById(id);
      if (ma20TitleTextView == null) {
        break missingId;
      }

      id = R.id.ma5_textView;
      TextView ma5TextView = rootView.findViewById(id);
      if (ma5TextView == null) {
        break missingId;
      }

      id = R.id.ma5_title_textView;
      TextView ma5TitleTextView = rootView.findViewById(id);
      if (ma5TitleTextView == null) {
        break missingId;
      }

      id = R.id.ma60_textView;
      TextView ma60TextView = rootView.findViewById(id);
      if (ma60TextView == null) {
        break missingId;
      }

      id = R.id.ma60_title_textView;
      TextView ma60TitleTextView = rootView.findViewById(id);
      if (ma60TitleTextView == null) {
        break missingId;
      }

      id = R.id.open_price_textView;
      TextView openPriceTextView = rootView.findViewById(id);
      if (openPriceTextView == null) {
        break missingId;
      }

      id = R.id.price_change_textView;
      TextView priceChangeTextView = rootView.findViewById(id);
      if (priceChangeTextView == null) {
        break missingId;
      }

      // The chart lookups follow the same pattern as the TextViews; a null result here stops bind
      // before any of the later template_ ids are checked.
      id = R.id.template_candle_stick_combinedChart;
      LockableCombinedChart templateCandleStickCombinedChart = rootView.findViewById(id);
      if (templateCandleStickCombinedChart == null) {
        break missingId;
      }

      id = R.id.template_chart_combination_tabLayout;
      TabLayout templateChartCombinationTabLayout = rootView.findViewById(id);
      if (templateChartCombinationTabLayout == null) {
        break missingId;
      }

      id = R.id.template_close_title_textView;
      TextView templateCloseTitleTextView = rootView.findViewById(id);
      if (templateCloseTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_first_caption_linearLayout;
      LinearLayout templateFirstCaptionLinearLayout = rootView.findViewById(id);
      if (templateFirstCaptionLinearLayout == null) {
        break missingId;
      }

      id = R.id.template_first_sub_info_combinedChart;
      LockableCombinedChart templateFirstSubInfoCombinedChart = rootView.findViewById(id);
      if (templateFirstSubInfoCombinedChart == null) {
        break missingId;
      }

      id = R.id.template_first_sub_info_constraintLayout;
      ConstraintLayout templateFirstSubInfoConstraintLayout = rootView.findViewById(id);
      if (templateFirstSubInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.template_first_sub_info_textView;
      TextView templateFirstSubInfoTextView = rootView.findViewById(id);
      if (templateFirstSubInfoTextView == null) {
        break missingId;
      }

      id = R.id.template_high_title_textView;
      TextView templateHighTitleTextView = rootView.findViewById(id);
      if (templateHighTitleTextView == null) {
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

      id = R.id.template_low_title_textView;
      TextView templateLowTitleTextView = rootView.findViewById(id);
      if (templateLowTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_open_title_textView;
      TextView templateOpenTitleTextView = rootView.findViewById(id);
      if (templateOpenTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_second_caption_linearLayout;
      LinearLayout templateSecondCaptionLinearLayout = rootView.findViewById(id);
      if (templateSecondCaptionLinearLayout == null) {
        break missingId;
      }

      id = R.id.template_second_sub_info_combinedChart;
      LockableCombinedChart templateSecondSubInfoCombinedChart = rootView.findViewById(id);
      if (templateSecondSubInfoCombinedChart == null) {
        break missingId;
      }

      id = R.id.template_second_sub_info_constraintLayout;
      ConstraintLayout templateSecondSubInfoConstraintLayout = rootView.findViewById(id);
      if (templateSecondSubInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.template_second_sub_info_textView;
      TextView templateSecondSubInfoTextView = rootView.findViewById(id);
      if (templateSecondSubInfoTextView == null) {
        break missingId;
      }

      id = R.id.template_total_title_textView;
      TextView templateTotalTitleTextView = rootView.findViewById(id);
      if (templateTotalTitleTextView == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine0;
      Guideline templateVerticalGuideLine0 = rootView.findViewById(id);
      if (templateVerticalGuideLine0 == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine1;
      Guideline templateVerticalGuideLine1 = rootView.findViewById(id);
      if (templateVerticalGuideLine1 == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine2;
      Guideline templateVerticalGuideLine2 = rootView.findViewById(id);
      if (templateVerticalGuideLine2 == null) {
        break missingId;
      }

      id = R.id.time_textView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.total_volume_textView;
      TextView totalVolumeTextView = rootView.findViewById(id);
      if (totalVolumeTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView to ConstraintLayout comes
      // last, so a root of another type fails only after all children were found.
      return new TemplateFragmentStockInfoLegalPersionBinding((ConstraintLayout) rootView, barrier,
          barrier2, booleanBottomTextView, booleanBottomTitleTextView, booleanMiddleTextView,
          booleanMiddleTitleTextView, booleanTopTextView, booleanTopTitleTextView, closePriceTextView,
          highestPriceTextView, highlightDateTextView, highlightPriceTextView, lowestPriceTextView,
          ma20TextView, ma20TitleTextView, ma5TextView, ma5TitleTextView, ma60TextView, ma60TitleTextView,
          openPriceTextView, priceChangeTextView, templateCandleStickCombinedChart,
          templateChartCombinationTabLayout, templateCloseTitleTextView,
          templateFirstCaptionLinearLayout, templateFirstSubInfoCombinedChart,
          templateFirstSubInfoConstraintLayout, templateFirstSubInfoTextView,
          templateHighTitleTextView, templateHorizontalGuideLine0, templateHorizontalGuideLine1,
          templateLowTitleTextView, templateOpenTitleTextView, templateSecondCaptionLinearLayout,
          templateSecondSubInfoCombinedChart, templateSecondSubInfoConstraintLayout,
          templateSecondSubInfoTextView, templateTotalTitleTextView, templateVerticalGuideLine0,
          templateVerticalGuideLine1, templateVerticalGuideLine2, timeTextView, totalVolumeTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example ending in
    // id/barrier2, so the message names the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the failure is thrown as a NullPointerException, a caller that catches that type
    // also catches this missing-view case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
