/*
 * Binds the layout_center_title_toolbar_loginlibrary layout, a ConstraintLayout root holding a
 * Toolbar and a title TextView. It can be used alone through inflate. The page bindings also call
 * bind on the view found under toolbar_include, so the same lookup rules apply to every include of
 * this layout.
 */
package com.privovio.loginlibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.loginlibrary.R;

public final class LayoutCenterTitleToolbarLoginlibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The androidx appcompat Toolbar, not android.widget.Toolbar, so code expecting the framework
   * class cannot take this reference.
   */
  @NonNull
  public final Toolbar normalToolbar;

  /**
   * A TextView separate from the Toolbar; setting the Toolbar's own title does not change what
   * this view shows.
   */
  @NonNull
  public final TextView toolbarTitleTextView;

  private LayoutCenterTitleToolbarLoginlibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar normalToolbar, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.normalToolbar = normalToolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCenterTitleToolbarLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout size attributes are not applied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCenterTitleToolbarLoginlibraryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_center_title_toolbar_loginlibrary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCenterTitleToolbarLoginlibraryBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.normal_toolbar;
      Toolbar normalToolbar = rootView.findViewById(id);
      if (normalToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = rootView.findViewById(id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // When called from an including page, rootView is the include's root, so this cast requires
      // the included layout's root to be a ConstraintLayout.
      return new LayoutCenterTitleToolbarLoginlibraryBinding((ConstraintLayout) rootView,
          normalToolbar, toolbarTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
