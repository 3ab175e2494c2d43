/*
 * Binds the edit ImageButton, TabLayout, Toolbar and ViewPager2 of the
 * template_fragment_custom_group layout to public final fields. The inflate overloads build the
 * tree without attaching it, add it to the parent if asked, and pass its root to bind. bind looks
 * up the four views in declaration order. It either builds the binding with the root cast to
 * ConstraintLayout or throws a NullPointerException naming the first id not found. Linking the
 * tabs to the pager is not done in this class.
 */
package com.privovio.productionline.template.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.productionline.template.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Cannot change once built, and only bind creates instances, so all four views are always present.
 */
public final class TemplateFragmentCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton templateCustomGroupEditImageButton;

  @NonNull
  public final TabLayout templateCustomGroupMainTabLayout;

  /**
   * Typed as the framework android.widget.Toolbar; the view under this id must be that class or a
   * subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar templateCustomGroupMainToolbar;

  @NonNull
  public final ViewPager2 templateCustomGroupViewPager2;

  private TemplateFragmentCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton templateCustomGroupEditImageButton,
      @NonNull TabLayout templateCustomGroupMainTabLayout,
      @NonNull Toolbar templateCustomGroupMainToolbar,
      @NonNull ViewPager2 templateCustomGroupViewPager2) {
    this.rootView = rootView;
    this.templateCustomGroupEditImageButton = templateCustomGroupEditImageButton;
    this.templateCustomGroupMainTabLayout = templateCustomGroupMainTabLayout;
    this.templateCustomGroupMainToolbar = templateCustomGroupMainToolbar;
    this.templateCustomGroupViewPager2 = templateCustomGroupViewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TemplateFragmentCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemplateFragmentCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which is what bind needs to
    // search.
    View root = inflater.inflate(R.layout.template_fragment_custom_group, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemplateFragmentCustomGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported by name.
    int id;
    missingId: {
      // Lookups stop at the first absent view; for example, if both the TabLayout and the
      // ViewPager2 are missing, only template_custom_group_main_tabLayout is reported.
      id = R.id.template_custom_group_edit_imageButton;
      // The result is cast to ImageButton, so a view of another class under this id throws
      // ClassCastException rather than breaking.
      ImageButton templateCustomGroupEditImageButton = rootView.findViewById(id);
      if (templateCustomGroupEditImageButton == null) {
        break missingId;
      }

      id = R.id.template_custom_group_main_tabLayout;
      TabLayout templateCustomGroupMainTabLayout = rootView.findViewById(id);
      if (templateCustomGroupMainTabLayout == null) {
        break missingId;
      }

      id = R.id.template_custom_group_main_toolbar;
      Toolbar templateCustomGroupMainToolbar = rootView.findViewById(id);
      if (templateCustomGroupMainToolbar == null) {
        break missingId;
      }

      id = R.id.template_custom_group_viewPager2;
      ViewPager2 templateCustomGroupViewPager2 = rootView.findViewById(id);
      if (templateCustomGroupViewPager2 == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, otherwise this cast throws.
      return new TemplateFragmentCustomGroupBinding((ConstraintLayout) rootView,
          templateCustomGroupEditImageButton, templateCustomGroupMainTabLayout,
          templateCustomGroupMainToolbar, templateCustomGroupViewPager2);
    }
    // Reached only through a break, with id holding the id of the missing view; it is converted to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
