/*
 * Turns the activity_edit_custom_group layout into a holder of typed view references for its
 * fragment container, tab layout, toolbar and two tab items, built anew by each inflate or bind
 * call. Lookups run in a fixed order, and the first missing required view ends the search and is
 * named in a NullPointerException. Code using the two tab-item fields has to handle null, unlike
 * the other three fields.
 */
package com.privovio.cunstomgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.cunstomgroup.R;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_edit_custom_group. bind succeeds only if the three non-tab IDs resolve
 * inside the inflated tree; the tab items may be absent from it.
 */
public final class ActivityEditCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout editCustomGroupFragmentContainerFrameLayout;

  /**
   * Holds null when bind found no view under edit_customGroup_group_tab, because it is stored
   * without a check.
   */
  @Nullable
  public final TabItem editCustomGroupGroupTab;

  /**
   * Like the group tab, this is stored as found, null included.
   */
  @Nullable
  public final TabItem editCustomGroupStockListTab;

  @NonNull
  public final TabLayout editCustomGroupTabLayout;

  @NonNull
  public final Toolbar editCustomGroupToolbar;

  private ActivityEditCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout editCustomGroupFragmentContainerFrameLayout,
      @Nullable TabItem editCustomGroupGroupTab, @Nullable TabItem editCustomGroupStockListTab,
      @NonNull TabLayout editCustomGroupTabLayout, @NonNull Toolbar editCustomGroupToolbar) {
    this.rootView = rootView;
    this.editCustomGroupFragmentContainerFrameLayout = editCustomGroupFragmentContainerFrameLayout;
    this.editCustomGroupGroupTab = editCustomGroupGroupTab;
    this.editCustomGroupStockListTab = editCustomGroupStockListTab;
    this.editCustomGroupTabLayout = editCustomGroupTabLayout;
    this.editCustomGroupToolbar = editCustomGroupToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so a null parent works only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.activity_edit_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCustomGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.edit_customGroup_fragment_container_frameLayout;
      FrameLayout editCustomGroupFragmentContainerFrameLayout = rootView.findViewById(id);
      if (editCustomGroupFragmentContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.edit_customGroup_group_tab;
      // TabLayout does not keep its tab items in the view tree, so these lookups may yield null
      // and are not required.
      TabItem editCustomGroupGroupTab = rootView.findViewById(id);

      // No null check follows, so id simply moves on; a later failure always reports the tab
      // layout or toolbar ID, never a tab item's.
      id = R.id.edit_customGroup_stockList_tab;
      TabItem editCustomGroupStockListTab = rootView.findViewById(id);

      // This view is required: a null result breaks out with id set to edit_customGroup_tabLayout,
      // so the toolbar is never looked up.
      id = R.id.edit_customGroup_tabLayout;
      TabLayout editCustomGroupTabLayout = rootView.findViewById(id);
      if (editCustomGroupTabLayout == null) {
        break missingId;
      }

      id = R.id.edit_customGroup_toolbar;
      Toolbar editCustomGroupToolbar = rootView.findViewById(id);
      if (editCustomGroupToolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, and it runs only once the three
      // required views have been found.
      return new ActivityEditCustomGroupBinding((ConstraintLayout) rootView,
          editCustomGroupFragmentContainerFrameLayout, editCustomGroupGroupTab,
          editCustomGroupStockListTab, editCustomGroupTabLayout, editCustomGroupToolbar);
    }
    // getResourceName gives a package:id/entry string, for example one ending in
    // id/edit_customGroup_toolbar when only the toolbar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
