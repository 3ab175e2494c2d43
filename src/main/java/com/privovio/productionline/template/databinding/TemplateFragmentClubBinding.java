/*
 * Binds the ViewPager2, TabLayout and Toolbar of the template_fragment_club layout, along with its
 * ConstraintLayout root. Inflation always goes through bind, which finds the three views in order
 * and throws a NullPointerException naming the first missing id. The views are only collected
 * here; nothing in this class connects the tabs to the pager.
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

/**
 * Cannot change after construction, and it can only be built by bind, so all three views are
 * always present.
 */
public final class TemplateFragmentClubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 forumPageViewPager2;

  @NonNull
  public final TabLayout templateForumMainTabLayout;

  /**
   * Typed as the framework android.widget.Toolbar, so the view under this id must be that class or
   * a subclass of it, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar templateForumTypeToolBar;

  private TemplateFragmentClubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 forumPageViewPager2, @NonNull TabLayout templateForumMainTabLayout,
      @NonNull Toolbar templateForumTypeToolBar) {
    this.rootView = rootView;
    this.forumPageViewPager2 = forumPageViewPager2;
    this.templateForumMainTabLayout = templateForumMainTabLayout;
    this.templateForumTypeToolBar = templateForumTypeToolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentClubBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params generated from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.template_fragment_club, parent, false);
    if (attachToParent) {
      // Runs only when asked, and requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentClubBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported by name.
    int id;
    missingId: {
      // id is assigned before each lookup, so at a break it names the view that failed; for
      // example, a missing TabLayout is reported as template_forum_main_tabLayout.
      id = R.id.forum_page_viewPager2;
      ViewPager2 forumPageViewPager2 = rootView.findViewById(id);
      if (forumPageViewPager2 == null) {
        break missingId;
      }

      id = R.id.template_forum_main_tabLayout;
      TabLayout templateForumMainTabLayout = rootView.findViewById(id);
      if (templateForumMainTabLayout == null) {
        break missingId;
      }

      id = R.id.template_forum_type_toolBar;
      Toolbar templateForumTypeToolBar = rootView.findViewById(id);
      if (templateForumTypeToolBar == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout; otherwise this cast throws.
      return new TemplateFragmentClubBinding((ConstraintLayout) rootView, forumPageViewPager2,
          templateForumMainTabLayout, templateForumTypeToolBar);
    }
    // Converts the int id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
