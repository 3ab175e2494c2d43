/*
 * Binds the market screen's layout into one object with typed fields for a tab strip, a toolbar
 * and a ViewPager2. The inflate overloads inflate the layout and hand its root to bind. bind runs
 * three id lookups in order and throws NullPointerException at the first one that returns null. It
 * only constructs the object when all three views exist.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

public final class TemplateActivityMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the Material TabLayout. The binding only holds it and does not connect it to the
   * ViewPager2 below.
   */
  @NonNull
  public final TabLayout templateMarketMainTabLayout;

  /**
   * This is the platform android.widget.Toolbar from the imports, not the AppCompat class.
   */
  @NonNull
  public final Toolbar templateMarketMainToolbar;

  /**
   * This is the AndroidX ViewPager2, so it needs an adapter set by the caller before it shows any
   * pages.
   */
  @NonNull
  public final ViewPager2 templateMarketMainViewPager2;

  private TemplateActivityMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout templateMarketMainTabLayout,
      @NonNull Toolbar templateMarketMainToolbar,
      @NonNull ViewPager2 templateMarketMainViewPager2) {
    this.rootView = rootView;
    this.templateMarketMainTabLayout = templateMarketMainTabLayout;
    this.templateMarketMainToolbar = templateMarketMainToolbar;
    this.templateMarketMainViewPager2 = templateMarketMainViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateActivityMarketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateActivityMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root. The false flag keeps the
    // layout root as the value that bind receives.
    View root = inflater.inflate(R.layout.template_activity_market, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateActivityMarketBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run tab layout, then toolbar, then pager. For example, if only the pager is
      // missing, id ends at R.id.template_market_main_viewPager2 and the exception names it.
      id = R.id.template_market_main_tabLayout;
      TabLayout templateMarketMainTabLayout = rootView.findViewById(id);
      if (templateMarketMainTabLayout == null) {
        break missingId;
      }

      id = R.id.template_market_main_toolbar;
      Toolbar templateMarketMainToolbar = rootView.findViewById(id);
      if (templateMarketMainToolbar == null) {
        break missingId;
      }

      id = R.id.template_market_main_viewPager2;
      ViewPager2 templateMarketMainViewPager2 = rootView.findViewById(id);
      if (templateMarketMainViewPager2 == null) {
        break missingId;
      }

      // The unchecked cast requires the bound root to be a ConstraintLayout, otherwise it throws a
      // ClassCastException.
      return new TemplateActivityMarketBinding((ConstraintLayout) rootView,
          templateMarketMainTabLayout, templateMarketMainToolbar, templateMarketMainViewPager2);
    }
    // Maps the numeric id to its resource name so the thrown message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
