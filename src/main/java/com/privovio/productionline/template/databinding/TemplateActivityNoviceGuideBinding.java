/*
 * Binds the novice guide layout: a ViewPager2, a TabLayout and four ConstraintLayout guidelines,
 * two horizontal and two vertical. inflate creates the tree from
 * R.layout.template_activity_novice_guide and passes its root to bind. bind resolves all six by id
 * and builds the binding only when every one exists. The guidelines are exposed as fields like the
 * other views, so code holding the binding can reach them directly.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

public final class TemplateActivityNoviceGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 templateGuideViewPage2;

  @NonNull
  public final TabLayout templateGuidedTabLayout;

  /**
   * Guidelines are required lookups like any other view here. Removing one from the layout makes
   * bind throw even though it draws nothing.
   */
  @NonNull
  public final Guideline templateHorizontalGuideLine0;

  @NonNull
  public final Guideline templateHorizontalGuideLine1;

  @NonNull
  public final Guideline templateVerticalGuideLine0;

  @NonNull
  public final Guideline templateVerticalGuideLine1;

  private TemplateActivityNoviceGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 templateGuideViewPage2, @NonNull TabLayout templateGuidedTabLayout,
      @NonNull Guideline templateHorizontalGuideLine0,
      @NonNull Guideline templateHorizontalGuideLine1,
      @NonNull Guideline templateVerticalGuideLine0,
      @NonNull Guideline templateVerticalGuideLine1) {
    this.rootView = rootView;
    this.templateGuideViewPage2 = templateGuideViewPage2;
    this.templateGuidedTabLayout = templateGuidedTabLayout;
    this.templateHorizontalGuideLine0 = templateHorizontalGuideLine0;
    this.templateHorizontalGuideLine1 = templateHorizontalGuideLine1;
    this.templateVerticalGuideLine0 = templateVerticalGuideLine0;
    this.templateVerticalGuideLine1 = templateVerticalGuideLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityNoviceGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityNoviceGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call and addView attaches instead, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.template_activity_novice_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityNoviceGuideBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.template_guide_viewPage2;
      // Casting to ViewPager2 and TabLayout means the views under these ids must be those types;
      // otherwise a ClassCastException escapes instead of the missing-view error.
      ViewPager2 templateGuideViewPage2 = (ViewPager2) rootView.findViewById(id);
      if (templateGuideViewPage2 == null) {
        break missingId;
      }

      id = R.id.template_guided_tabLayout;
      TabLayout templateGuidedTabLayout = (TabLayout) rootView.findViewById(id);
      if (templateGuidedTabLayout == null) {
        break missingId;
      }

      id = R.id.template_horizontal_guideLine0;
      Guideline templateHorizontalGuideLine0 = (Guideline) rootView.findViewById(id);
      if (templateHorizontalGuideLine0 == null) {
        break missingId;
      }

      id = R.id.template_horizontal_guideLine1;
      Guideline templateHorizontalGuideLine1 = (Guideline) rootView.findViewById(id);
      if (templateHorizontalGuideLine1 == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine0;
      Guideline templateVerticalGuideLine0 = (Guideline) rootView.findViewById(id);
      if (templateVerticalGuideLine0 == null) {
        break missingId;
      }

      id = R.id.template_vertical_guideLine1;
      Guideline templateVerticalGuideLine1 = (Guideline) rootView.findViewById(id);
      if (templateVerticalGuideLine1 == null) {
        break missingId;
      }

      return new TemplateActivityNoviceGuideBinding((ConstraintLayout) rootView,
          templateGuideViewPage2, templateGuidedTabLayout, templateHorizontalGuideLine0,
          templateHorizontalGuideLine1, templateVerticalGuideLine0, templateVerticalGuideLine1);
    }
    // Only the first missing id in lookup order is reported. For example, a layout missing both
    // vertical guidelines names template_vertical_guideLine0.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
