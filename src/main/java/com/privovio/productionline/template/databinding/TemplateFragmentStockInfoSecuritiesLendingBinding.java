/*
 * Gives typed, direct access to the views of the securities-lending stock-info layout. The inflate
 * overloads inflate that layout resource and pass its root to bind. bind can also be called on an
 * already-inflated view. bind finds ten child views by id and stores them, with the
 * CoordinatorLayout root, in final fields of a new instance, so callers never repeat the lookups.
 * If any of the ten views is absent, no instance is built and a NullPointerException names the
 * missing id.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.productionline.template.R;
import com.privovio.productionline.template.view.customview.LockableCombinedChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances exist only through bind, because the constructor is private, so every field has passed
 * bind's null check.
 */
public final class TemplateFragmentStockInfoSecuritiesLendingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which satisfies the ViewBinding contract for the
   * top-level view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout templateChartTipLinearLayout;

  /**
   * The three guidelines are held as fields like the other views, and bind requires each of them
   * to be present.
   */
  @NonNull
  public final Guideline templateGuideline0;

  @NonNull
  public final Guideline templateGuideline1;

  @NonNull
  public final Guideline templateGuideline2;

  @NonNull
  public final LinearLayout templateHighLightLinearLayout;

  @NonNull
  public final TextView templateHighlightDateTextView;

  @NonNull
  public final FrameLayout templateSecuritiesFrameLayout;

  @NonNull
  public final AppBarLayout templateSecuritiesLendingAppBarLayout;

  @NonNull
  public final LockableCombinedChart templateSecuritiesLendingCombinedChart;

  @NonNull
  public final TabLayout templateSecuritiesLendingTabLayout;

  /**
   * Only stores references, with no checks of its own; bind must have resolved every view before
   * calling it.
   */
  private TemplateFragmentStockInfoSecuritiesLendingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout templateChartTipLinearLayout, @NonNull Guideline templateGuideline0,
      @NonNull Guideline templateGuideline1, @NonNull Guideline templateGuideline2,
      @NonNull LinearLayout templateHighLightLinearLayout,
      @NonNull TextView templateHighlightDateTextView,
      @NonNull FrameLayout templateSecuritiesFrameLayout,
      @NonNull AppBarLayout templateSecuritiesLendingAppBarLayout,
      @NonNull LockableCombinedChart templateSecuritiesLendingCombinedChart,
      @NonNull TabLayout templateSecuritiesLendingTabLayout) {
    this.rootView = rootView;
    this.templateChartTipLinearLayout = templateChartTipLinearLayout;
    this.templateGuideline0 = templateGuideline0;
    this.templateGuideline1 = templateGuideline1;
    this.templateGuideline2 = templateGuideline2;
    this.templateHighLightLinearLayout = templateHighLightLinearLayout;
    this.templateHighlightDateTextView = templateHighlightDateTextView;
    this.templateSecuritiesFrameLayout = templateSecuritiesFrameLayout;
    this.templateSecuritiesLendingAppBarLayout = templateSecuritiesLendingAppBarLayout;
    this.templateSecuritiesLendingCombinedChart = templateSecuritiesLendingCombinedChart;
    this.templateSecuritiesLendingTabLayout = templateSecuritiesLendingTabLayout;
  }

  /**
   * Returns the same CoordinatorLayout that was passed to bind, so hosts can hand it back as their
   * content view.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflated root gets no layout parameters from any
   * container.
   */
  @NonNull
  public static TemplateFragmentStockInfoSecuritiesLendingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentStockInfoSecuritiesLendingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false; when a parent is given, it still
    // supplies the layout parameters for the root.
    View root = inflater.inflate(R.layout.template_fragment_stock_info_securities_lending, parent, false);
    // Attaching happens here instead, so bind always receives the layout's own root view. Passing
    // true with a null parent would fail on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required view is looked up under rootView in the order below, and the first one that
   * cannot be found stops the search.
   */
  @NonNull
  public static TemplateFragmentStockInfoSecuritiesLendingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup leaves this labelled block and skips the return. At that point id still
    // holds the id of the lookup that failed. For example, if the guideline1 search returns null,
    // id equals R.id.template_guideline1 when control reaches the throw.
    missingId: {
      // id is set before each lookup so that the error path can report exactly which view was
      // missing.
      id = R.id.template_chart_tip_linearLayout;
      LinearLayout templateChartTipLinearLayout = rootView.findViewById(id);
      if (templateChartTipLinearLayout == null) {
        break missingId;
      }

      id = R.id.template_guideline0;
      Guideline templateGuideline0 = rootView.findViewById(id);
      if (templateGuideline0 == null) {
        break missingId;
      }

      id = R.id.template_guideline1;
      Guideline templateGuideline1 = rootView.findViewById(id);
      if (templateGuideline1 == null) {
        break missingId;
      }

      id = R.id.template_guideline2;
      Guideline templateGuideline2 = rootView.findViewById(id);
      if (templateGuideline2 == null) {
        break missingId;
      }

      id = R.id.template_high_light_linearLayout;
      LinearLayout templateHighLightLinearLayout = rootView.findViewById(id);
      if (templateHighLightLinearLayout == null) {
        break missingId;
      }

      id = R.id.template_highlight_date_textView;
      TextView templateHighlightDateTextView = rootView.findViewById(id);
      if (templateHighlightDateTextView == null) {
        break missingId;
      }

      id = R.id.template_securities_frameLayout;
      FrameLayout templateSecuritiesFrameLayout = rootView.findViewById(id);
      if (templateSecuritiesFrameLayout == null) {
        break missingId;
      }

      id = R.id.template_securities_lending_appBarLayout;
      AppBarLayout templateSecuritiesLendingAppBarLayout = rootView.findViewById(id);
      if (templateSecuritiesLendingAppBarLayout == null) {
        break missingId;
      }

      id = R.id.template_securities_lending_combinedChart;
      LockableCombinedChart templateSecuritiesLendingCombinedChart = rootView.findViewById(id);
      if (templateSecuritiesLendingCombinedChart == null) {
        break missingId;
      }

      id = R.id.template_securities_lending_tabLayout;
      TabLayout templateSecuritiesLendingTabLayout = rootView.findViewById(id);
      if (templateSecuritiesLendingTabLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new TemplateFragmentStockInfoSecuritiesLendingBinding((CoordinatorLayout) rootView,
          templateChartTipLinearLayout, templateGuideline0, templateGuideline1, templateGuideline2,
          templateHighLightLinearLayout, templateHighlightDateTextView, templateSecuritiesFrameLayout,
          templateSecuritiesLendingAppBarLayout, templateSecuritiesLendingCombinedChart,
          templateSecuritiesLendingTabLayout);
    }
    // Converts the numeric id into its full resource name, in package:type/entry form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
