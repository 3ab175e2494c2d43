/*
 * Exposes the views of the template_fragment_stock_info_main_force layout, whose root is a
 * CoordinatorLayout, as typed non-null fields. inflate builds the tree from the layout, can attach
 * it to a parent, then passes it to bind. bind looks up ten child views in the alphabetical order
 * of their id names and constructs the binding only when all are found. A missing child makes bind
 * throw a NullPointerException naming its resource, so no partly filled binding is ever returned.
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

public final class TemplateFragmentStockInfoMainForceBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the given root to that type; a root of another
   * class throws ClassCastException only after all ten lookups have succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout templateChartTipLinearLayout;

  /**
   * Three Guideline helpers are required even though they draw nothing; removing any of them from
   * the layout makes bind throw.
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

  /**
   * Material AppBarLayout, found by id like the others, so it must be a descendant of rootView.
   */
  @NonNull
  public final AppBarLayout templateMainForceAppBarLayout;

  @NonNull
  public final LockableCombinedChart templateMainForceCombinedChart;

  @NonNull
  public final FrameLayout templateMainForceFrameLayout;

  @NonNull
  public final TabLayout templateMainForceTabLayout;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private TemplateFragmentStockInfoMainForceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout templateChartTipLinearLayout, @NonNull Guideline templateGuideline0,
      @NonNull Guideline templateGuideline1, @NonNull Guideline templateGuideline2,
      @NonNull LinearLayout templateHighLightLinearLayout,
      @NonNull TextView templateHighlightDateTextView,
      @NonNull AppBarLayout templateMainForceAppBarLayout,
      @NonNull LockableCombinedChart templateMainForceCombinedChart,
      @NonNull FrameLayout templateMainForceFrameLayout,
      @NonNull TabLayout templateMainForceTabLayout) {
    this.rootView = rootView;
    this.templateChartTipLinearLayout = templateChartTipLinearLayout;
    this.templateGuideline0 = templateGuideline0;
    this.templateGuideline1 = templateGuideline1;
    this.templateGuideline2 = templateGuideline2;
    this.templateHighLightLinearLayout = templateHighLightLinearLayout;
    this.templateHighlightDateTextView = templateHighlightDateTextView;
    this.templateMainForceAppBarLayout = templateMainForceAppBarLayout;
    this.templateMainForceCombinedChart = templateMainForceCombinedChart;
    this.templateMainForceFrameLayout = templateMainForceFrameLayout;
    this.templateMainForceTabLayout = templateMainForceTabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentStockInfoMainForceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Always passes a null parent and false, so this path never calls parent.addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentStockInfoMainForceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, while attachToRoot false keeps the
    // returned view the layout's own root; attaching is done below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.template_fragment_stock_info_main_force, parent, false);
    if (attachToParent) {
      // Attached before bind runs, so the view stays in the parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentStockInfoMainForceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    // Only the first absent id is reported: if both template_guideline1 and
    // template_main_force_tabLayout are missing, id stays R.id.template_guideline1 and the tab
    // layout is never looked up.
    missingId: {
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

      id = R.id.template_main_force_appBarLayout;
      AppBarLayout templateMainForceAppBarLayout = rootView.findViewById(id);
      if (templateMainForceAppBarLayout == null) {
        break missingId;
      }

      id = R.id.template_main_force_combinedChart;
      // The typed local forces a cast, so a view of another class under this id throws
      // ClassCastException rather than reaching the break.
      LockableCombinedChart templateMainForceCombinedChart = rootView.findViewById(id);
      if (templateMainForceCombinedChart == null) {
        break missingId;
      }

      id = R.id.template_main_force_frameLayout;
      FrameLayout templateMainForceFrameLayout = rootView.findViewById(id);
      if (templateMainForceFrameLayout == null) {
        break missingId;
      }

      id = R.id.template_main_force_tabLayout;
      TabLayout templateMainForceTabLayout = rootView.findViewById(id);
      if (templateMainForceTabLayout == null) {
        break missingId;
      }

      return new TemplateFragmentStockInfoMainForceBinding((CoordinatorLayout) rootView,
          templateChartTipLinearLayout, templateGuideline0, templateGuideline1, templateGuideline2,
          templateHighLightLinearLayout, templateHighlightDateTextView, templateMainForceAppBarLayout,
          templateMainForceCombinedChart, templateMainForceFrameLayout, templateMainForceTabLayout);
    }
    // Converts the numeric id into its full resource name so the message identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
